/*
 * Maps seek bar progress straight to the blur view's radius and redraws on every change, including
 * programmatic ones, because fromUser is ignored.
 */
package com.qualaria.nameart.Core.ui;

import android.widget.SeekBar;

final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private BlureActivity activity;

    BlurSeekBarListener(BlureActivity a) {
        activity = a;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        // Progress is used unscaled, so progress 25 gives radius 25.
        activity.blurView.blurRadius = progress;
        activity.blurView.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
