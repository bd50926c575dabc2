package com.renvoza.core.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.f;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Adds the loaded artwork to a builder whose text fields are already set, then pushes the metadata
 * to the session.
 */
class ArtworkMediaTarget extends SimpleTarget<Bitmap>{
        final MediaSessionHelper owner;
        final f metadataBuilder;

         ArtworkMediaTarget(MediaSessionHelper owner, f mediaMetadataBuilder){
            this.owner = owner;
            this.metadataBuilder = mediaMetadataBuilder;
        }

        @Override
        public void a(Bitmap resource,
                GlideAnimation<? super Bitmap> glideAnimation) {
            metadataBuilder.a(
                    android.media.MediaMetadata.METADATA_KEY_ART,
                    resource);
                    
            owner.mediaSession.a(metadataBuilder.a());
        }

        @Override
        public void a(Exception e, Drawable errorDrawable) {
            // On failure the default art itself is used, without a copy.
            metadataBuilder.a(android.media.MediaMetadata.METADATA_KEY_ART,
                    owner.defaultArt);

            owner.mediaSession.a(metadataBuilder.a());
        }
    }
