/*
 * Implements PictureSelector's image engine with Glide, with createGlideEngine handing out one
 * lazily created shared instance. Each load method starts a Glide request bound to the given
 * Context. Grid and folder thumbnails are decoded at fixed pixel sizes and centre-cropped. The
 * preview load decodes a Bitmap and routes it to either the regular view or the long-image view,
 * reporting the start and end of loading through the optional callback.
 */
package com.synorio.shops.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Glide-backed image loading for PictureSelector (album grid, folder covers and preview).
 */
public class PictureSelectorGlideUtil implements ImageEngine {

    private static PictureSelectorGlideUtil instance;

    private PictureSelectorGlideUtil() {
    }

    public static PictureSelectorGlideUtil createGlideEngine() {
        if (instance == null) {
            instance = new PictureSelectorGlideUtil();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: PictureSelector shows either imageView or, for very long pictures, longImageView;
     * the picture goes into whichever is visible.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap is required because SubsamplingScaleImageView takes an ImageSource built from a
        // Bitmap, not a Drawable.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(android.graphics.drawable.Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                // The loading indicator is hidden before the null check, so a null result still
                // clears it.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // The long view is used only when it is present and VISIBLE; otherwise the bitmap
                // goes into the wrapped ImageView through the target's view field.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    view.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Covers are decoded at 180x180 pixels instead of full size, and centerCrop fills that
        // square without distortion.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
