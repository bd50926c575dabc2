/*
 * Callback for SoundcloudLibrary.getFollowers; onComplete copies the shared followers result under
 * its lock, tags each user with the library's id and passes that snapshot to each listener via
 * onFollowersLoaded.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudUser;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.User;

class FollowersLoader extends ListItemCallback<User, SoundcloudUser> {
    final SoundcloudLibrary parent;

    FollowersLoader(SoundcloudLibrary parent, PagedResult<User> result, int offset) {
        super(parent, result, offset);
        this.parent = parent;
    }

    @Override public void onComplete() {
        PagedResult<User> copied = SoundcloudLibrary.copyWithSourceId(pagedResult, parent.getId());
        for (ResultListener listener : parent.listeners) listener.onFollowersLoaded(copied);
    }
}
