package com.deezer.sdk.web;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Locale;

/**
 * Utility class for web calls.
 */
public final class WebUtils {
    
    private WebUtils() {
    }
  
    private static final String tag = WebUtils.class.getSimpleName();
    
    /**
     * Charset names are case-insensitive, so the lower-case form works for URLEncoder, URLDecoder
     * and getBytes.
     */
    private static final String charset = "UTF-8".toLowerCase(Locale.US);
  
    /**
     * Cached for the life of the process after the first getDeviceId call.
     */
    private static String deviceId;
    
    /**
     * Parses a URL to return its parameters.
     * 
     * @param url the URL
     * 
     * @return a Bundle with the parameters
     */
    public static Bundle parseUrl(final String url) {
        Bundle params;
        try {
            final String normalUrl = url.replace(getRedirectScheme(), "http://");
            final URL currentUrl = new URL(normalUrl);
            params = parseQuery(currentUrl.getQuery());
            params.putAll(parseQuery(currentUrl.getRef()));
        } catch (MalformedURLException e) {
            // A URL that still cannot be parsed yields an empty Bundle, never null.
            params = new Bundle();
        }
        
        return params;
    }  
    
    /**
     * Returns the redirect scheme followed by ://
     * 
     */
    public static String getRedirectScheme() {
        return new StringBuilder("dzconnect").append("://").toString();
    }

    /**
     * Encodes parameters into the URL.
     * 
     * @param parameters the parameters
     * 
     * @return a String with the parameters
     */
    public static String encodeParams(final Bundle parameters) {
        // Null parameters give an empty string. Keys that are empty, or whose value is missing or
        // not a String, are skipped. Order follows the Bundle's key set. Example: a="x y" gives
        // a=x+y.
        String params;
        if (parameters == null) {
            params = "";
        } else {

            StringBuilder builder = new StringBuilder();
            for (Iterator<String> it = parameters.keySet().iterator(); it.hasNext();) {
                String key = it.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = parameters.getString(key);
                    if (value != null) {
                        try {
                            builder.append(URLEncoder.encode(key, charset))
                                .append("=")
                                .append(URLEncoder.encode(value, charset))
                                .append("&");
                        } catch (UnsupportedEncodingException e) {
                            // the parameter is skipped
                        }
                    }
                }

            }

            // drop the trailing "&", if any parameter was written
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
            params = builder.toString();
        }

        return params;
    }

    /**
     * Convenient method to convert a byte array into a string representing the hex values of each byte.
     * 
     * @param bytes the byte array
     * 
     * @return the String with the bytes in Hex
     * 
     */
    public static String toHex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        
        for (byte b : bytes)
        {
            // Masking with 0xFF avoids sign extension, and the pad keeps two lower-case digits per
            // byte: -1 gives ff, 10 gives 0a.
            String s = Integer.toHexString(b & 0xFF);
            if (s.length() < 2) {
                s = '0' + s;
            }
            sb.append(s);
        }

        return sb.toString();
    }
    
    /**
     * Clears all cookies.
     * 
     * @param context the context
     */
    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        // Best effort: the sync manager is created before the cookie manager is used, and an
        // IllegalStateException from these calls is ignored.
        try {
            //obtain sync instance
            CookieSyncManager.createInstance(context);
            //obtain the cookies instance
            CookieManager cookieManager = CookieManager.getInstance();
            //empty the cookies
            cookieManager.removeAllCookie(); 
        } catch (IllegalStateException e) {
            // we do not take care if there is an error.
        }
    }
    
    /**
     * Returns the application scheme that is responsible for handling the OAuth dialog response,
     * in the form {@code dzconnect://<package name>/success}.
     * 
     * @param context the context
     * 
     * @return an url representing the application scheme
     */
    public static String getSuccessUrl(Context context) {
        final StringBuilder builder = new StringBuilder(); 
        builder.append(getRedirectScheme());
        builder.append(context.getPackageName());
        builder.append("/");
        builder.append("success");
        return builder.toString();
    }
    
    /**
     * Parses the query to return parameters as a Bundle.
     * 
     * @param query the query
     * 
     * @return a Bundle with the parameters
     */
    private static Bundle parseQuery(String query) {
        Bundle params = new Bundle();
        if (query != null) {
            // Example: a=1&b gives a="1" and b="". A lone "=" splits into zero parts and is
            // skipped. Only the first two parts of a pair are used.
            String array[] = query.split("&");
            for (int parameter = 0, len = array.length; parameter < len; parameter++) {
                String keyValue[] = array[parameter].split("=");
                try {
                    switch (keyValue.length) {
                    case 0:
                        break;
                    case 1:
                        params.putString(URLDecoder.decode(keyValue[0], charset), "");
                        break;
                    default:
                        params.putString(URLDecoder.decode(keyValue[0], charset), URLDecoder.decode(keyValue[1], charset));
                        break;
                    }
                } catch (UnsupportedEncodingException e) {
                    // ignore the issue
                }
            }
        }
        return params;
    }    
    
    /**
     * Returns the ANDROID_ID.
     * The {@code ANDROID_ID} of the device running the application is stored for caching purposes. If it is null returns
     * {@code 0123456789ABCDEF}.
     * 
     * @param context it is used to get the content resolver.
     * 
     * @return Returns the Android ID.
     */
    public static String getDeviceId(Context context) {
        // The context is used only on the first call; later calls return the cached value.
        if (deviceId == null) {
            String androidId =
                Settings.Secure.getString(context.getContentResolver(),
                                 android.provider.Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                // Fallback when the platform reports no ANDROID_ID.
                deviceId = "0123456789ABCDEF";
            } else {
                deviceId = androidId;
            }
        }
        
        return deviceId;
    }

    /**
     * Transforms the given string into an MD5 hash.
     * 
     * @param s the string
     * 
     * @return the MD5 version of {@code s} 
     * 
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException 
     * 
     */
    public static String md5(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException { 
        final MessageDigest digest;
        digest = MessageDigest.getInstance("MD5");
        // Hashes the UTF-8 bytes, giving 32 lower-case hex characters.
        final byte[] bytes = digest.digest(s.getBytes(charset));
        
        return toHex(bytes);
    }
}
