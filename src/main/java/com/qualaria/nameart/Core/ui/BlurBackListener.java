/*
 * Closes the blur screen when its back view is clicked, without saving and without setting a
 * result.
 */
package com.qualaria.nameart.Core.ui;

import android.view.View;

final class BlurBackListener implements View.OnClickListener {

    private BlureActivity activity;

    BlurBackListener(BlureActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
