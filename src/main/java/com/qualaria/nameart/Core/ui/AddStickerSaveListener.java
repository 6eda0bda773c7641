/*
 * Handles the sticker frame editor's save button: clears the sticker selection and hides its
 * controls, then starts a SaveStickerFrameTask on AsyncTask's thread pool.
 */
package com.qualaria.nameart.Core.ui;

import android.os.AsyncTask;
import android.view.View;

final class AddStickerSaveListener implements View.OnClickListener {

    private AddStickerFrameActivity activity;

    AddStickerSaveListener(AddStickerFrameActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.stickerView.clearSelection();
        activity.stickerView.hideControls();
        // Passing true selects share mode, so a successful save opens ShareActivity and clears the
        // unsaved-changes flag.
        new SaveStickerFrameTask(activity, true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
