/*
 * Pages through cursor rows as fragments: the subclass builds each fragment from the cursor moved
 * to its row, and the row's _id serves as the item id. instantiateItem records which _id each page
 * object came from and destroyItem forgets it. getItemPosition can then find the page through
 * idPositions, an _id-to-position map, when that map is set. A null cursor makes the adapter
 * empty.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * An adapter designed to display and manage the output of a cursor.
 *
 */
public abstract class CursorPagerAdapter extends FragmentPagerAdapter {
    /**
     * Maps each live page object to the _id of the row it was created for.
     */
    protected HashMap<Object, Integer> objectIds = new HashMap<Object, Integer>();

    protected Cursor cursor;
    protected boolean cursorValid;
    protected int idColumn;
    protected Context context;
    protected SparseIntArray idPositions;

    public CursorPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
        super(fm);
        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        this.cursorValid = cursorPresent;
        this.context = context;
        // Throws IllegalArgumentException when the cursor has no _id column; -1 marks an absent
        // cursor.
        this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        this.objectIds.remove(object);
        super.destroyItem(container, position, object);
    }

    public int getCount() {
        return this.cursorValid ? this.cursor.getCount() : 0;
    }

    public Fragment getItem(int position) {
        Fragment fragment = null;

        if (this.cursorValid) {
            cursor.moveToPosition(position);
            fragment = getFragment(cursor);
        }

        return (fragment);
    }

    /**
     * FragmentPagerAdapter tags fragments by this id, so a row keeps its fragment when it moves;
     * without a valid cursor or row it falls back to the superclass id.
     */
    public long getItemId(int position) {
        long id = super.getItemId(position);
        if (!cursorValid)
            return id;
        if (cursor.moveToPosition(position)) {
            id = cursor.getInt(idColumn);
        }
        return id;
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager to drop the page. It is returned for unknown objects or
        // while idPositions is unset.
        int position = POSITION_NONE;
        Integer id = this.objectIds.get(object);
        if ((id != null) && (this.idPositions != null)) {
            position = this.idPositions.get(id.intValue(), POSITION_NONE);
        }
        return position;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        if (!this.cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        // Both failures throw instead of creating a page with no row behind it.
        if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        int id = this.cursor.getInt(this.idColumn);

        Object object = super.instantiateItem(container, position);

        this.objectIds.put(object, Integer.valueOf(id));

        return object;
    }

    public abstract Fragment getFragment(Cursor cursor);
}
