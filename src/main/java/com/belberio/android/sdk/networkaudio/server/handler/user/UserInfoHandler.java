/*
 * Answers a request with a JSON description of the local device: its id from DeviceIdHelper, the
 * user name from UsernameLoader and the hardware model from Build.MODEL. Only the query handler is
 * overridden, and the request's query values are parsed but never read.
 */
package com.belberio.android.sdk.networkaudio.server.handler.user;

import android.content.Context;
import android.os.Build;

import com.belberio.android.sdk.networkaudio.client.settings.UsernameLoader;
import com.belberio.android.sdk.networkaudio.model.NetworkUser;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;
import com.belberio.android.sdk.networkaudio.server.error.server.InternalServerErrorException;
import com.belberio.android.sdk.networkaudio.server.handler.BaseCommandHandler;
import com.belberio.android.sdk.networkaudio.server.util.DeviceIdHelper;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * Handler dealing with users.
 */
public class UserInfoHandler extends BaseCommandHandler {

    public UserInfoHandler(Context context) {
        // Hands the context to BaseCommandHandler together with a name string; handleQuery reads
        // the context back through this.context.
        super(context, "UserCommandHandler");
    }

    @Override
    public void handleQuery(HttpRequest request, HttpResponse response, HttpContext context)
            throws BadRequestException, InternalServerErrorException {
        // parsed only to reject malformed request URIs
        HttpUtils.parseQuery(request.getRequestLine().getUri());
        try {
            // Never null: DeviceIdHelper falls back to a random UUID when the platform id is
            // unavailable.
            String device = DeviceIdHelper.getDeviceId(this.context);
            UsernameLoader loader = new UsernameLoader();
            String name = loader.getUsername(this.context);
            String deviceName = Build.MODEL;
            HttpUtils.sendJson(response, new NetworkUser(device, name, deviceName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new InternalServerErrorException();
        }
    }
}
