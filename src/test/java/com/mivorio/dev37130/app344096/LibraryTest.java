/*
 * Tests small library pieces under Robolectric: a cursor-backed ViewPager adapter, per-thread UTC
 * date formats, an input stream wrapper whose skip keeps going after short skips, and
 * NavigationUtils lookups against the app's resource arrays, along with AppStore detection.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * A minimal CursorPagerAdapter whose pages are plain Fragments carrying column 0 of their row
     * under "name".
     */
    static class Pages extends CursorPagerAdapter {
        Pages(FragmentActivity activity, Cursor cursor) {
            super(activity, activity.getSupportFragmentManager(), cursor);
        }

        public Fragment getFragment(Cursor cursor) {
            Bundle args = new Bundle();
            args.putString("name", cursor.getString(0));
            Fragment fragment = new Fragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Test
    public void cursorPagerAdapterPagesTheRows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatrixCursor cursor = new MatrixCursor(new String[] {"name", "_id"});
        cursor.addRow(new Object[] {"a", 7});
        cursor.addRow(new Object[] {"b", 9});
        Pages adapter = new Pages(activity, cursor);
        assertEquals(2, adapter.getCount());
        assertEquals("b", adapter.getItem(1).getArguments().getString("name"));
        // Item ids come from the _id column, so row 1 gives 9 rather than its position.
        assertEquals(9, adapter.getItemId(1));
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id before the fragment manager can add pages into it.
        pager.setId(1);
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        // Idling lets the pager's fragment transaction commit, so the pages are really added.
        shadowOf(getMainLooper()).idle();
        // objectIds maps each created page to its row id; finding both 7 and 9 shows that both
        // pages were built and tracked.
        assertEquals(new HashSet<Object>(Arrays.asList(7, 9)), new HashSet<Object>(adapter.objectIds.values()));
        for (Object page : adapter.objectIds.keySet()) {
            assertTrue(((Fragment) page).isAdded());
        }
        // A null cursor gives a count of 0, and instantiateItem then throws IllegalStateException
        // instead of building a page.
        Pages empty = new Pages(activity, null);
        assertEquals(0, empty.getCount());
        try {
            empty.instantiateItem(pager, 0);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void dateFormatsArePerThreadInUtc() throws Exception {
        SimpleDateFormat format = DateFormats.getFormat("yyyy-MM-dd", false);
        // On one thread the same pattern gives back the same instance, whatever the boolean
        // argument is.
        assertSame(format, DateFormats.getFormat("yyyy-MM-dd", true));
        assertEquals("UTC", format.getTimeZone().getID());
        final SimpleDateFormat[] other = new SimpleDateFormat[1];
        // Another thread gets a different instance, which matters because a SimpleDateFormat must
        // not be shared between threads.
        Thread thread = new Thread(() -> other[0] = DateFormats.getFormat("yyyy-MM-dd", false));
        thread.start();
        thread.join();
        assertNotNull(other[0]);
        assertNotSame(format, other[0]);
    }

    @Test
    public void skipCarriesOnOverShortSkipsAndStopsAtTheEnd() throws IOException {
        InputStream in = stingy();
        // The inner skip moves one byte on odd calls and none on even ones, yet skip(5) still
        // reports 5 and the next byte read is '5'.
        assertEquals(5, in.skip(5));
        assertEquals('5', in.read());
        // Asking for 15 of 10 bytes stops at the end and reports only the 10 skipped.
        assertEquals(10, stingy().skip(15));
    }

    /** Ten digits behind a stream whose skip moves at most one byte and every other call none. */
    private static InputStream stingy() {
        return new SkippingInputStream(new FilterInputStream(new ByteArrayInputStream("0123456789".getBytes())) {
            int calls;

            public long skip(long n) throws IOException {
                // The pre-increment makes calls 2, 4 and so on return 0 without moving; odd calls
                // move at most one byte.
                return ++calls % 2 == 0 ? 0 : super.skip(Math.min(n, 1));
            }
        });
    }

    @Test
    public void navigationUsesTheAppsArrays() {
        Context app = RuntimeEnvironment.getApplication();
        // The upper-case name still resolves to the package name plus the class, and an unknown
        // name gives an empty string instead of failing.
        assertEquals(app.getPackageName() + ".Website204095", NavigationUtils.getClassName(app, "WEBSITE204095"));
        assertEquals("", NavigationUtils.getClassName(app, "Website204098"));
        // The application context is not one of the listed pages and gives -1, while a
        // Website204097 activity sits at index 4.
        assertEquals(-1, NavigationUtils.getCurrentIndex(app));
        assertEquals(4, NavigationUtils.getCurrentIndex(Robolectric.buildActivity(Website204097.class).create().get()));
        // Titles are indexed from 0, so index 7 is "Page 8"; -1 and 8 are out of range and give
        // empty strings.
        assertEquals("Page 8", NavigationUtils.getTitleAt(app, 7));
        assertEquals("", NavigationUtils.getTitleAt(app, -1));
        assertEquals("", NavigationUtils.getTitleAt(app, 8));
        // Under Robolectric the store is detected as GOOGLE_PLAY.
        assertEquals(AppStore.GOOGLE_PLAY, AppStore.detectStore());
    }
}
