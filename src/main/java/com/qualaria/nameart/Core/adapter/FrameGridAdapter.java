/*
 * Serves a list of image paths to a GridView as ImageViews. setItems swaps the list and asks the
 * grid to redraw. getView builds or reuses one ImageView for each cell, sizes it to the column
 * width and the current cellHeight, and loads its bitmap from the path through
 * ImageUtils.loadBitmap.
 */
package com.qualaria.nameart.Core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualaria.nameart.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a GridView one thumbnail a cell, each given by its path (see ImageUtils.loadBitmap).
 */
public final class FrameGridAdapter extends BaseAdapter {

    private final Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Height of each cell in pixels; GridStyleBuilder sets it, otherwise cells wrap their thumbnail.
     */
    int cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public FrameGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter keeps the caller's list itself, not a copy, so later changes to that list show
     * once notifyDataSetChanged runs again.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        // Layout params are set on every call, recycled cells included, so a new cellHeight
        // reaches every cell on the next redraw.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The bitmap is loaded on the UI thread each time a cell is bound, also when scrolling
        // brings a cell back.
        view.setImageBitmap(ImageUtils.loadBitmap(context, items.get(position)));
        return view;
    }
}
