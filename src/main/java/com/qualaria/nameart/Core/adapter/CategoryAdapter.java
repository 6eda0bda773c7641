/*
 * Shows each FrameCategory of the given list as one text row and reports taps by row index.
 * ArrayAdapter builds or recycles the row, getView puts the category's name on it, and a click
 * listener hands the row's position to the FrameSelectCallback.
 */
package com.qualaria.nameart.Core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaria.nameart.View.Object.FrameCategory;

import java.util.List;

/**
 * One row a category, showing its name; a tap goes to the FrameSelectCallback.
 */
public final class CategoryAdapter extends ArrayAdapter<FrameCategory> {

    private final FrameSelectCallback callback;

    public CategoryAdapter(Context context, List<FrameCategory> categories, FrameSelectCallback callback) {
        // simple_list_item_1 is a layout whose root is a TextView, which is what lets getView cast
        // the row ArrayAdapter returns.
        super(context, android.R.layout.simple_list_item_1, categories);
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        // The listener is set anew on every call, so a recycled row reports the position it now
        // shows, not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFrameSelected(position);
            }
        });
        return view;
    }
}
