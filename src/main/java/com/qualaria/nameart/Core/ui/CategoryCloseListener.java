/*
 * Closes the category list screen when its close view is clicked.
 */
package com.qualaria.nameart.Core.ui;

import android.view.View;

final class CategoryCloseListener implements View.OnClickListener {

    private CategoryFramesActivity activity;

    CategoryCloseListener(CategoryFramesActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
