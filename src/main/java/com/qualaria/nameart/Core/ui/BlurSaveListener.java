/*
 * Starts a SaveBlurTask on AsyncTask's thread pool when the blur screen's save view is clicked;
 * the task then handles progress, result and finishing.
 */
package com.qualaria.nameart.Core.ui;

import android.os.AsyncTask;
import android.view.View;

final class BlurSaveListener implements View.OnClickListener {

    private BlureActivity activity;

    BlurSaveListener(BlureActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        new SaveBlurTask(activity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
