/*
 * Closes the frame chooser screen when its close view is clicked.
 */
package com.qualaria.nameart.Core.ui;

import android.view.View;

final class ChooseFramesCloseListener implements View.OnClickListener {

    private ChooseFramesActivity activity;

    ChooseFramesCloseListener(ChooseFramesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
