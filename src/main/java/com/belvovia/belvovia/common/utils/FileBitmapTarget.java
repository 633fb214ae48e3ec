/*
 * Glide target for one bitmap load: onResourceReady opens a fixed-name PNG file in the app's
 * external cache, compresses the bitmap into it, and invokes the callback with that File or with
 * null. Because the name never changes, each load overwrites the file from the previous one.
 */
package com.belvovia.belvovia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.FileOutputStream;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Writes a loaded bitmap as PNG into the external cache directory and passes the file, or
 * {@code null} if writing failed, to the callback.
 */
public final class FileBitmapTarget extends CustomTarget<Bitmap> {
    public final Function1 callback;
    public final Context context;


    public FileBitmapTarget(Context context, Function1 callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Bitmap result, Transition<? super Bitmap> transition) {
        File directory = context.getExternalCacheDir();
        File fileFromBitmap = new File(directory, "fileFromBitmap.png");
        try (FileOutputStream out = new FileOutputStream(fileFromBitmap)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception x) {
            // A failure while opening or writing, not only while compressing, reports null, so the
            // callback never receives a file whose write failed.
            fileFromBitmap = null;
        }
        callback.invoke(fileFromBitmap);
    }
}
