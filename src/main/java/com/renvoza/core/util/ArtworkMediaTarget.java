/*
 * Finishes the MediaMetadataCompat builder that MediaSessionHelper.updateMediaSessionMetadata
 * filled with the track's text fields, once Glide's asynchronous cover load ends. On success the
 * loaded bitmap goes under the art key, and on failure the owner's default art does. Either way,
 * the built metadata is pushed to the owner's media session.
 */
package com.renvoza.core.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ArtworkMediaTarget extends SimpleTarget<Bitmap>{
        final MediaSessionHelper owner;
        final MediaMetadataCompat.Builder metadataBuilder;

         ArtworkMediaTarget(MediaSessionHelper owner, MediaMetadataCompat.Builder mediaMetadataBuilder){
            this.owner = owner;
            this.metadataBuilder = mediaMetadataBuilder;
        }

        @Override
        public void onResourceReady(Bitmap resource,
                GlideAnimation<? super Bitmap> glideAnimation) {
            metadataBuilder.putBitmap(
                    android.media.MediaMetadata.METADATA_KEY_ART,
                    resource);
                    
            owner.mediaSession.setMetadata(metadataBuilder.build());
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // The text fields already in the builder are still published on failure, so the track
            // still shows, with the default image.
            metadataBuilder.putBitmap(android.media.MediaMetadata.METADATA_KEY_ART,
                    owner.defaultArt);

            owner.mediaSession.setMetadata(metadataBuilder.build());
        }
    }
