package com.belberio.android.sdk.parse.locale;

import java.util.Locale;

public final class LocaleUtils
{
    /**
     * Retrieve the lower-cased two characters language code corresponding to the
     * application's current locale.
     *
     * @return language code in lower-case, 2-characters string if available. An
     * empty string is returned otherwise.
     */
    public static String getLanguage2()
    {
        // Longer codes, for example "fil", have no two-letter form and give an empty result. The
        // result is also empty when the locale has no language.
        String language = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
        if (language.length() > 2)
        {
            language = "";
        }
        
        return language;
    }
    
    public static String getCountry2()
    {
        // The same truncation applies, so a numeric region such as "419" becomes "41". The result
        // is empty when no country is set.
        String country = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        if (country.length() > 2)
        {
            country = country.substring(0, 2);
        }
        
        return country;
    }
}
