/*
 * Applies a picked color to the blur screen: it paints the color button with it, stores it as the
 * blur view's color and redraws the view.
 */
package com.qualaria.nameart.Core.ui;

import com.mocolara.blurimageedit.R;

final class BlurColorListener implements net.margaritov.preference.colorpicker.d {

    private BlureActivity activity;

    BlurColorListener(BlureActivity a) {
        activity = a;
    }

    @Override
    public final void a(int color) {
        activity.findViewById(R.id.btnColor).setBackgroundColor(color);
        activity.blurView.blurColor = color;
        activity.blurView.invalidate();
    }
}
