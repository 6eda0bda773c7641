/*
 * Opens the frame chooser for the tapped category, passing the category's thumbnail prefix, image
 * prefix, name, type and folder as intent extras.
 */
package com.qualaria.nameart.Core.ui;

import android.content.Intent;

import com.qualaria.nameart.Core.adapter.FrameSelectCallback;

final class CategorySelectListener implements FrameSelectCallback {

    private CategoryFramesActivity activity;

    CategorySelectListener(CategoryFramesActivity a) {
        activity = a;
    }

    @Override
    public final void onFrameSelected(int position) {
        // isOpening blocks a second launch from rapid taps; it is set here but never cleared in
        // this class, so later taps are ignored until something else resets it.
        if (!activity.isOpening) {
            activity.isOpening = true;
            Intent intent = new Intent(activity, ChooseFramesActivity.class);
            intent.putExtra("preFixThum", activity.categoryList.get(position).getPreFixThum());
            intent.putExtra("preFix", activity.categoryList.get(position).getPreFix());
            intent.putExtra("name", activity.categoryList.get(position).getName());
            intent.putExtra("type", activity.categoryList.get(position).getType());
            intent.putExtra("folder", activity.categoryList.get(position).getFolder());
            activity.startActivity(intent);
        }
    }
}
