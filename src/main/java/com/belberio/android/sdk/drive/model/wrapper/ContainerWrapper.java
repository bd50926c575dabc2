/*
 * Adds only an explicit no-argument constructor to GenericWrapper's single DriveEntity value.
 */
package com.belberio.android.sdk.drive.model.wrapper;

import com.belberio.android.sdk.drive.model.container.DriveEntity;

public class ContainerWrapper<U extends DriveEntity> extends GenericWrapper<U> {
    public ContainerWrapper() {

    }
}
