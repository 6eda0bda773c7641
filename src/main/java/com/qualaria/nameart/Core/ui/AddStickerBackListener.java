/*
 * Handles the back button of the sticker frame editor: asks for confirmation while there are
 * unsaved changes, otherwise closes the screen at once.
 */
package com.qualaria.nameart.Core.ui;

import android.view.View;

final class AddStickerBackListener implements View.OnClickListener {

    private AddStickerFrameActivity activity;

    AddStickerBackListener(AddStickerFrameActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (activity.hasUnsavedChanges) {
            activity.confirmExit();
        } else {
            activity.finish();
        }
    }
}
