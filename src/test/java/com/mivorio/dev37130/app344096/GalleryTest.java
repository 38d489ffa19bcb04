/*
 * Checks the gallery adapters and the async image loader under Robolectric. GalleryAdapter rows
 * load a 48 by 48 thumbnail off the main thread, save it in the cache directory by position, and
 * serve it from disk to a later adapter, and a recycled row keeps the thumbnail of its newest
 * position. SelectableGalleryAdapter sizes only rows made after setSize. AsyncImageLoader fetches
 * from a local HTTP server, ignores URLs that fail, and then answers from memory. Background
 * results are waited for by running the main looper in a polling loop.
 */
package com.mivorio.dev37130.app344096;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rows are inflated against this parent for their layout params but are never added to it.
     */
    private final ViewGroup parent = new FrameLayout(app);

    /**
     * Polls every 10 ms of real time and runs the queued main-looper tasks before each check,
     * because results are posted from another thread. It fails with "timed out" once 10 s have
     * passed.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static ImageView thumb(View row) {
        return (ImageView) row.findViewById(R.id.dashboard_thumbnail);
    }

    // getView clears a pending row with setImageBitmap(null): a drawable without a bitmap.
    private static Bitmap bitmap(ImageView view) {
        Drawable d = view.getDrawable();
        return d == null ? null : ((BitmapDrawable) d).getBitmap();
    }

    /**
     * Asserts a 48 by 48 thumbnail and returns its middle pixel as ARGB, the value the tests
     * compare against a known colour.
     */
    private static int centre(ImageView view) {
        Bitmap b = bitmap(view);
        assertEquals(48, b.getWidth());
        assertEquals(48, b.getHeight());
        return b.getPixel(24, 24);
    }

    @Test
    public void galleryLoadsThumbnailsThroughDiskCache() throws Exception {
        GalleryAdapter adapter = new GalleryAdapter(app);
        assertEquals(8, adapter.getCount());
        View row = adapter.getView(1, null, parent);
        assertEquals("Page 2", ((TextView) row.findViewById(R.id.dashboard_title)).getText().toString());
        // Rows with no subtitle hide that view entirely instead of leaving it empty.
        assertEquals(View.GONE, row.findViewById(R.id.dashboard_subtitle).getVisibility());
        final ImageView view = thumb(row);
        await(() -> bitmap(view) != null);
        assertEquals(0xFFFB8C00, centre(view));
        // The cache file is named after the row position, so position 1 becomes thumbnail_1.png in
        // the cache directory.
        assertTrue(new File(app.getCacheDir(), "thumbnail_1.png").isFile());

        // A new adapter finds position 1 on disk and shows it at once.
        GalleryAdapter second = new GalleryAdapter(app);
        // No await here: the thumbnail must already be set when getView returns, because it comes
        // from disk.
        ImageView cached = thumb(second.getView(1, null, parent));
        assertEquals(0xFFFB8C00, centre(cached));
        assertNull(cached.getTag());

        // A row recycled from pending position 0 to cached position 1 keeps thumbnail 1 when the
        // load for 0 arrives.
        View recycled = second.createView(parent);
        second.getView(0, recycled, parent);
        // Position 0 has no cached file yet, so its image is cleared while its load runs in the
        // background.
        assertNull(bitmap(thumb(recycled)));
        second.getView(1, recycled, parent);
        Drawable shown = thumb(recycled).getDrawable();
        // The loader's worker thread is reached by reflection and joined, so the late result for
        // position 0 is already queued before the looper runs it.
        Field loader = GalleryAdapter.class.getDeclaredField("imageLoader");
        loader.setAccessible(true);
        ((ImageLoader) loader.get(second)).thread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        // The same drawable instance is still shown, so the late result for 0 did not replace
        // thumbnail 1, yet it was still written to disk.
        assertSame(shown, thumb(recycled).getDrawable());
        assertTrue(new File(app.getCacheDir(), "thumbnail_0.png").isFile());
    }

    @Test
    public void selectableSizeAppliesToLaterRows() {
        SelectableGalleryAdapter adapter = new SelectableGalleryAdapter(app);
        View before = adapter.getView(0, null, parent);
        // setSize comes after the first row is built; that row must keep its old width, so the new
        // size does not reach rows already made.
        adapter.setSize(40);
        View after = adapter.getView(0, null, parent);
        assertNotEquals(40, thumb(before).getLayoutParams().width);
        // Both the thumbnail and the selector overlay get a 40 by 40 size.
        for (int id : new int[] {R.id.dashboard_thumbnail, R.id.dashboard_selector}) {
            ViewGroup.LayoutParams lp = after.findViewById(id).getLayoutParams();
            assertEquals(40, lp.width);
            assertEquals(40, lp.height);
        }
    }

    @Test
    public void asyncLoaderDownloadsCachesAndDropsBadUrls() throws Exception {
        // A 4 by 4 opaque green PNG is encoded once and returned for every request, whatever the
        // path.
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF00FF00);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        final byte[] png = out.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        int closed;
        // A free port is bound and released at once, giving a URL whose connection should be
        // refused right away.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x.png";
            AsyncImageLoader loader = AsyncImageLoader.create();
            // Bad URLs call nothing; the good load queued behind them shows the queue went past.
            final List<String> called = new ArrayList<String>();
            for (final String bad : new String[] {"http://127.0.0.1:" + closed + "/x.png", "no url"}) {
                // load returns null when the image is not in memory yet; the callback for a
                // failing URL must never run.
                assertNull(loader.load(bad, d -> called.add(bad)));
            }
            final ImageView view = new ImageView(app);
            view.setTag(url);
            assertNull(loader.load(url, new ViewDrawableCallback(view, url)));
            await(() -> bitmap(view) != null);
            assertEquals(new ArrayList<String>(), called);
            assertEquals(0xFF00FF00, bitmap(view).getPixel(1, 1));
            // A repeat load of the same URL is answered at once from memory, even with a null
            // callback, and shares the bitmap already shown.
            Drawable hit = loader.load(url, null);
            assertSame(bitmap(view), ((BitmapDrawable) hit).getBitmap());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }
}
