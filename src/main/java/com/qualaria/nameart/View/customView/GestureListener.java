/*
 * Maps gestures from a GestureDetector onto a TouchImageView. Single taps and long presses become
 * the view's click and long-click, and flings start a FlingRunnable. Double taps return false, so
 * they are not consumed.
 */
package com.qualaria.nameart.View.customView;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener
{
    private TouchImageView imageView;

    GestureListener(TouchImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        return imageView.performClick();
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
        imageView.performLongClick();
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Only one fling should drive the matrix at a time, so any running fling is stopped before
        // the new one is stored and posted.
        if (imageView.fling != null) imageView.fling.cancelFling();

        imageView.fling = new FlingRunnable(imageView, (int) velocityX, (int) velocityY);

        TouchImageView.postOnAnimationCompat(imageView, imageView.fling);

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e)
    {
        return false;
    }
}
