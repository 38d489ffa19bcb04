/*
 * Fills gallery rows from the activity_titles and activity_subtitles string arrays, one row per
 * title, with a thumbnail fetched per row position through an ImageLoader. getView reuses recycled
 * rows and their GalleryViewHolder and shows a cached thumbnail at once. Otherwise it queues an
 * ImageRequest and starts the loader's thread the same way AsyncImageLoader does. recycle and
 * refreshResources pass lifecycle events on to the loader.
 */
package com.mivorio.dev37130.app344096;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class GalleryAdapter extends BaseAdapter {
    protected final LayoutInflater inflater;
    protected int rowLayout;
    protected int thumbnailId;
    protected int titleId;
    protected int subtitleId;

    private final Context context;
    private TypedArray typedArray;
    private String[] titles;
    private String[] subtitles;
    private ImageLoader imageLoader = null;
    private int defaultColor;
    private Bitmap placeholder = null;

    public GalleryAdapter(Context context) {
        // Cache the LayoutInflater to avoid asking for a new one each time.
        this.context = context;
        inflater = LayoutInflater.from(context);
        rowLayout = R.layout.mivorio_dashboard_gallery_row;
        thumbnailId = R.id.dashboard_thumbnail;
        titleId = R.id.dashboard_title;
        subtitleId = R.id.dashboard_subtitle;

        Resources resources = context.getResources();
        if (resources != null) {
            titles = resources.getStringArray(R.array.activity_titles);
            subtitles = resources.getStringArray(R.array.activity_subtitles);
            imageLoader = new ImageLoader(new DiskImageCache(context), context);

            try {
                // A found color returns early; a missing resource or missing color falls through
                // to the fixed fallback below.
                defaultColor = resources.getColor(R.color.secondary_color);
                return;
            } catch (Resources.NotFoundException nfe1) {
            }
        }
        defaultColor = 0xFF0084C1;
    }

    public View createView(ViewGroup group) {
        // The parent supplies layout params, but attachToRoot is false because the AdapterView
        // adds the row itself.
        View view = inflater.inflate(rowLayout, group, false);

        if (view != null) {
            GalleryViewHolder holder = new GalleryViewHolder();
            holder.titleView = (TextView) view.findViewById(titleId);
            holder.subtitleView = (TextView) view.findViewById(subtitleId);
            holder.thumbnailView = (ImageView) view.findViewById(thumbnailId);
            view.setTag(holder);
        }

        return (view);
    }

    public final void recycle() {
        if (typedArray != null) {
            typedArray.recycle();
        }

        if (imageLoader != null) {
            imageLoader.cancel();
        }
    }

    public final void refreshResources(Context context) {
        if (context != null && imageLoader != null) {
            Resources resources = context.getResources();
            if (resources != null)
                imageLoader.refreshResources(resources);
        }
    }

    public int getCount() {
        // Titles set the row count; subtitles is indexed by the same position, so it needs at
        // least as many entries.
        return titles.length;
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Rows come from fixed arrays, so the position is a stable id, in line with hasStableIds.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if(convertView == null) {
            view = createView(parent);
        } else {
            view = convertView;
        }

        if (view != null) {
            GalleryViewHolder holder = (GalleryViewHolder) view.getTag();
            if (holder != null) {
                if (holder.thumbnailView != null) {
                    ThumbnailTarget target = new ThumbnailTarget(holder.thumbnailView, position);
                    // Tags the view with its current position before any request is queued; the
                    // tag is cleared again when a cached drawable is set here.
                    holder.thumbnailView.setTag(position);
                    ImageLoader loader = this.imageLoader;
                    Drawable drawable = null;
                    // The loader's cache is keyed by row position, not by URL.
                    if (loader.cache.contains(position)) {
                        drawable = loader.cache.get(position);
                    }
                    if (drawable == null) {
                        // Not cached yet: queue the request for the loader thread.
                        ImageRequest request = new ImageRequest(loader);
                        request.position = position;
                        request.target = target;
                        loader.queue.add(request);
                        // A terminated Thread can't be restarted, so a new one is made around the
                        // same loaderTask; a running thread takes the request from the queue.
                        if (loader.thread.getState() == Thread.State.NEW) {
                            loader.thread.start();
                        } else if (loader.thread.getState() == Thread.State.TERMINATED) {
                            loader.thread = new Thread(loader.loaderTask);
                            loader.thread.start();
                        }
                    }
                    if (drawable != null) {
                        holder.thumbnailView.setImageDrawable(drawable);
                        holder.thumbnailView.setTag(null);
                    } else {
                        // Clears the image a recycled row still shows while its own thumbnail
                        // loads.
                        holder.thumbnailView.setImageBitmap(null);
                    }
                }

                if(holder.subtitleView != null){
                    holder.subtitleView.setText(subtitles[position]);
                    // The subtitle text is set but the view is hidden, so it takes no space.
                    holder.subtitleView.setVisibility(View.GONE);
                }

                if (holder.titleView != null) {
                    holder.titleView.setText(titles[position]);
                }
            }
        }

        return view;
    }

    public boolean hasStableIds() {
        return true;
    }
}
