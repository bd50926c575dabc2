/*
 * Background task that runs once DriveAsyncTask has connected the API client. It asks
 * DriveHelper.createFile to make a file from title and name inside the given folder and returns
 * its DriveId. UploadFileTask calls this step first and treats a null id as failure.
 */
package com.belberio.android.sdk.drive.task;

import android.content.Context;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveFolder;

import com.belberio.android.sdk.drive.util.DriveHelper;

public abstract class DriveIdTask extends DriveAsyncTask<Void, Boolean, DriveId> {

    private static final String TAG = DriveIdTask.class.getName();

    private DriveFolder driveFolder;
    private String title;
    private String name;

    public DriveIdTask(Context context, DriveFolder driveFolder, String title, String name) {
        super(context);
        this.driveFolder = driveFolder;
        this.title = title;
        this.name = name;
    }


    @Override
    protected DriveId performInBackground(Void... voids) {

        return DriveHelper.createFile(getApiClient(), driveFolder, title, name);
    }

}
