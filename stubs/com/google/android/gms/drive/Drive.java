package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Play services' Drive entry point (not served from Maven Central). The Drive it
 * gives keeps every file in a local folder of the app (see {@link LocalDrive}).
 */
public final class Drive {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
    public static final DriveApi DriveApi = new LocalDrive();

    private Drive() {
    }
}
