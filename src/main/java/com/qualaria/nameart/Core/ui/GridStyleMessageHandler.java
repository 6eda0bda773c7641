/*
 * Runs on the looper of the thread that created it. When a style builder exists, it builds the
 * frame grid at a 3 by 4 size and hands gridItems to the adapter.
 */
package com.qualaria.nameart.Core.ui;

import android.os.Handler;
import android.os.Message;

final class GridStyleMessageHandler extends Handler {

    private ChooseGridStyleFrameActivity activity;

    GridStyleMessageHandler(ChooseGridStyleFrameActivity a) {
        activity = a;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.styleBuilder != null) {
            activity.styleBuilder.with(activity.frameData, activity.frameType)
                    .setGridSize(3, 4)
                    .build();
            activity.gridAdapter.setItems(activity.gridItems);
        }

        // Dismissed even when styleBuilder is null, so the dialog closes in both cases.
        activity.progressDialog.dismiss();
    }
}
