/*
 * Holds one DriveEntity subtype in a field that a caller or Gson may fill; getValue returns null
 * until it is set.
 */
package com.belberio.android.sdk.drive.model.wrapper;

import com.belberio.android.sdk.drive.model.container.DriveEntity;

public class GenericWrapper<U extends DriveEntity> {
    @SuppressWarnings("CanBeFinal")
    protected U value;

    public U getValue() {
        return value;
    }

    public void setValue(U value) {
        this.value = value;
    }
}
