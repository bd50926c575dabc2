/*
 * Completes a RemoteControlClient metadata edit begun by
 * MediaSessionHelper.updateRemoteClientMetadata, which puts the track's text fields into the
 * editor before it starts the Glide cover load. The loaded bitmap on success, or the owner's
 * default art on failure, is copied and stored as artwork. The editor is then applied, so text and
 * image are committed together.
 */
package com.renvoza.core.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RemoteControlClient;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ArtworkMetadataTarget extends SimpleTarget<Bitmap>{
        final MediaSessionHelper owner;
        final RemoteControlClient.MetadataEditor metadataEditor;

         ArtworkMetadataTarget(MediaSessionHelper owner, RemoteControlClient.MetadataEditor remoteEditor){
            this.owner = owner;
            this.metadataEditor = remoteEditor;
        }

        @Override
        public void onResourceReady(Bitmap resource,
                GlideAnimation<? super Bitmap> glideAnimation) {
            // getConfig returns null for bitmaps whose format has no Config constant, so ARGB_8888
            // is used in that case; the editor receives an immutable copy rather than the bitmap
            // Glide supplied.
            Bitmap.Config config = resource.getConfig() != null ? resource.getConfig()
                    : Bitmap.Config.ARGB_8888;

            metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK,
                    resource.copy(config, false));
            metadataEditor.apply();
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            Bitmap.Config config = owner.defaultArt.getConfig() != null ? owner.defaultArt.getConfig()
                    : Bitmap.Config.ARGB_8888;

            metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK,
                    owner.defaultArt.copy(config, false));
            metadataEditor.apply();
        }
    }
