/*
 * Stores thumbnails as PNG files in the app cache directory, one file per position, and reads them
 * back as drawables. ImageLoader checks contains, reads with get, and writes with put after
 * decoding a resource. The file name is built from the position alone, so position 3 always maps
 * to thumbnail_3.png.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Thumbnails by position, kept as PNG files in the app's cache directory.
 */
final class DiskImageCache {
    private final Context context;

    DiskImageCache(Context context) {
        this.context = context;
    }

    private File getFile(int position) {
        return new File(this.context.getCacheDir(), "thumbnail_" + position + ".png");
    }

    boolean contains(int position) {
        return getFile(position).exists();
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    Drawable get(int position) {
        Bitmap bitmap = BitmapFactory.decodeFile(getFile(position).getPath());
        return (bitmap == null) ? null : new BitmapDrawable(this.context.getResources(), bitmap);
    }

    /**
     * The PNG is written beside the file and renamed into place, so contains() never sees half a
     * file. A file that cannot be written is left out, so the thumbnail is decoded again next time.
     */
    void put(int position, Bitmap bitmap) {
        File target = getFile(position);
        // The temporary name is the target name plus .tmp, for example thumbnail_3.png.tmp.
        File file = new File(target.getPath() + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The quality argument is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the file even when compress throws.
                out.close();
            }
            file.renameTo(target);
        } catch (IOException e) {
            // Removes the partly written temporary file; the target file is left as it was.
            file.delete();
        }
    }
}
