/*
 * Writes each of four names into its matching drive file through DriveHelper.writeFileContent on a
 * background thread. It reports true only when all four writes succeed, and ids and names are
 * paired by position in the constructor.
 */
package com.belberio.android.sdk.drive.task;

import android.content.Context;

import com.google.android.gms.drive.DriveId;

import com.belberio.android.sdk.drive.util.DriveHelper;

public class VerifyPairsTask extends DriveAsyncTask<Void, Boolean, Boolean> {
    private DriveId firstId;
    private DriveId secondId;
    private DriveId thirdId;
    private DriveId fourthId;

    private String firstName;
    private String secondName;
    private String thirdName;
    private String fourthName;

    public VerifyPairsTask(Context context,
                           DriveId firstId, String firstName,
                           DriveId secondId, String secondName,
                           DriveId thirdId, String thirdName,
                           DriveId fourthId, String fourthName) {
        super(context);
        this.firstId = firstId;
        this.firstName = firstName;
        this.secondId = secondId;
        this.secondName = secondName;
        this.thirdId = thirdId;
        this.thirdName = thirdName;
        this.fourthId = fourthId;
        this.fourthName = fourthName;
    }


    @Override
    protected Boolean performInBackground(Void... params) {
        // &= on booleans does not short-circuit, so all four writes run even after a failure. For
        // example, results true, false, true, true still write the third and fourth files but
        // return false.
        boolean success = true;

        success &= DriveHelper.writeFileContent(getApiClient(), firstId, firstName);
        success &= DriveHelper.writeFileContent(getApiClient(), secondId, secondName);
        success &= DriveHelper.writeFileContent(getApiClient(), thirdId, thirdName);
        success &= DriveHelper.writeFileContent(getApiClient(), fourthId, fourthName);

        return success;
    }
}
