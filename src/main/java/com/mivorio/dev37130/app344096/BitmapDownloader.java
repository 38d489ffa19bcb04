/*
 * Fetches an image over a URL connection and decodes it, returning null instead of throwing when
 * the URL is malformed, the connection fails or the data doesn't decode.
 */
package com.mivorio.dev37130.app344096;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloader {
    private static final String logTag = BitmapDownloader.class.getName();

    public static Bitmap download(String url) {
        return fetchBitmap(url);
    }

    private static Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        SkippingInputStream sis = null;
        try {
            URL aURL = new URL(url);
            URLConnection connection = aURL.openConnection();
            connection.connect();
            in = connection.getInputStream();
            // The wrapper makes skip consume the full requested count unless the stream ends,
            // rather than stopping at whatever one underlying skip returns.
            sis = new SkippingInputStream(in);
            bitmap = BitmapFactory.decodeStream(sis);
        } catch (MalformedURLException exception) {
        } catch (IOException exception) {
        } finally {
            try {
                // Both streams are closed and close failures are swallowed, so a decoded bitmap is
                // still returned.
                if (in != null)
                    in.close();
                if (sis != null)
                    sis.close();
            } catch (IOException exception) {
            }
        }
        return bitmap;
    }
}
