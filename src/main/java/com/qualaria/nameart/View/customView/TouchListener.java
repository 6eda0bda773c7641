/*
 * Pans a TouchImageView by touch. Each event goes first to the view's scale and gesture detectors.
 * Then, only while the state is NONE, DRAG or FLING, a down starts a drag, a move shifts the
 * matrix by the finger's travel, and an up ends the drag. The matrix is applied to the view on
 * every event, and the event is then passed to any user listener.
 */
package com.qualaria.nameart.View.customView;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link android.view.View.OnTouchListener} that facilitates {@link android.view.View} panning.
 */
final class TouchListener implements View.OnTouchListener
{
    private TouchImageView imageView;
    private PointF lastTouch;

    TouchListener(TouchImageView imageView)
    {
        this.imageView = imageView;
        this.lastTouch = new PointF();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        imageView.scaleDetector.onTouchEvent(event);
        imageView.gestureDetector.onTouchEvent(event);

        PointF currTouch = new PointF(event.getX(), event.getY());

        if (imageView.state == TouchState.NONE || imageView.state == TouchState.DRAG || imageView.state == TouchState.FLING)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    lastTouch.set(currTouch);

                    // Touching down stops a running fling, so its frames do not fight the drag.
                    if (imageView.fling != null)
                    {
                        imageView.fling.cancelFling();
                    }

                    imageView.state = TouchState.DRAG;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (imageView.state == TouchState.DRAG)
                    {
                        // The delta is measured from the previous move, not from the down point,
                        // because the matrix already holds the earlier steps.
                        float deltaX = currTouch.x - lastTouch.x, deltaY = currTouch.y - lastTouch.y;
                        float fixTransX = TouchImageView.fixDragTranslation(deltaX, imageView.viewWidth, imageView.getImageWidth());
                        float fixTransY = TouchImageView.fixDragTranslation(deltaY, imageView.viewHeight, imageView.getImageHeight());

                        imageView.matrix.postTranslate(fixTransX, fixTransY);
                        imageView.fixTranslation();

                        lastTouch.set(currTouch.x, currTouch.y);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    imageView.state = TouchState.NONE;
                    break;
            }
        }

        imageView.setImageMatrix(imageView.matrix);

        // User-defined OnTouchListener
        if (imageView.userTouchListener != null)
        {
            imageView.userTouchListener.onTouch(v, event);
        }

        // Returning true keeps the later events of the gesture coming to this listener; the user
        // listener's return value is ignored.
        return true; // indicate event was handled
    }
}
