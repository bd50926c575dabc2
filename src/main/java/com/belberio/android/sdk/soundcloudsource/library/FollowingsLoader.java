/*
 * Callback for SoundcloudLibrary.getFollowings; onComplete copies the shared followings result
 * under its lock, tags each user with the library's id and delivers the snapshot to each listener
 * via onFollowingsLoaded.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudUser;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.User;

class FollowingsLoader extends ListItemCallback<User, SoundcloudUser> {
    final SoundcloudLibrary parent;

    FollowingsLoader(SoundcloudLibrary parent, PagedResult<User> result, int offset) {
        super(parent, result, offset);
        this.parent = parent;
    }

    @Override public void onComplete() {
        PagedResult<User> copied = SoundcloudLibrary.copyWithSourceId(pagedResult, parent.getId());
        for (ResultListener listener : parent.listeners) listener.onFollowingsLoaded(copied);
    }
}
