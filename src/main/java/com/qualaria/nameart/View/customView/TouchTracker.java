/*
 * Each MotionEvent enters onTouchEvent. A press, or any change in the number of fingers, calls
 * begin, which copies the sticker's transform into start and records the fingers' anchor, span and
 * angle. Each move then calls move, which builds current from start plus the change since that
 * snapshot and passes it to the container. begin must fill start and the start fields before move
 * reads them, and sticker, set on the press and cleared on the final lift, gates both.
 */
package com.qualaria.nameart.View.customView;

import android.view.MotionEvent;

/**
 * Turns touches into sticker moves for a StickerContainer. A press picks the sticker under it (or
 * clears the selection); one finger drags it; two fingers scale it by their spread and turn it by
 * their angle, always measured from the transform the gesture started with.
 */
public final class TouchTracker<T> {

    private final StickerContainer container;
    private final TouchPoint touchPoint = new TouchPoint();
    private final TransformInfo start = new TransformInfo();
    private final TransformInfo current = new TransformInfo();
    /**
     * The sticker picked on the press; while it is null, begin returns early and moves are ignored
     * until the next press.
     */
    private Object sticker;
    private float startX;
    private float startY;
    private float startSpan;
    private float startAngle;

    public TouchTracker(StickerContainer container) {
        this.container = container;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set(event.getX(), event.getY(), true);
                sticker = container.findStickerAt(touchPoint);
                container.selectSticker(sticker, touchPoint);
                if (sticker == null) {
                    container.clearSelection();
                }
                // Runs after the pick, because begin does nothing when no sticker was found.
                begin(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                begin(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting finger is still part of this event, so its index is excluded and the
                // anchor moves to the fingers that remain, which keeps the sticker from jumping on
                // the next move.
                begin(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (sticker != null) {
                    move(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchPoint.set(event.getX(), event.getY(), false);
                container.selectSticker(null, touchPoint);
                sticker = null;
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps Android delivering the rest
        // of the gesture here.
        return true;
    }

    /**
     * Restarts the gesture from the sticker's current transform with the fingers that stay down;
     * lifting is the index of a finger about to go, or -1.
     */
    private void begin(MotionEvent event, int lifting) {
        if (sticker == null) {
            return;
        }
        container.populateTransform(sticker, start);
        // Example: with three fingers and lifting 0, first becomes 1 and the loop picks 2; with
        // two fingers and lifting 1, no second is found, so a one-finger anchor is used.
        int first = lifting == 0 ? 1 : 0;
        int second = -1;
        for (int i = first + 1; i < event.getPointerCount() && second < 0; i++) {
            if (i != lifting) {
                second = i;
            }
        }
        startX = event.getX(first);
        startY = event.getY(first);
        if (second >= 0) {
            startX = (startX + event.getX(second)) / 2;
            startY = (startY + event.getY(second)) / 2;
            startSpan = span(event, first, second);
            startAngle = angle(event, first, second);
        }
    }

    private void move(MotionEvent event) {
        float x = event.getX(0);
        float y = event.getY(0);
        float factor = 1;
        float turn = 0;
        if (event.getPointerCount() > 1) {
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            // A zero start span, from fingers on the same spot or no two-finger begin yet, leaves
            // the factor at 1 instead of an infinite quotient.
            if (startSpan > 0) {
                factor = span(event, 0, 1) / startSpan;
            }
            turn = angle(event, 0, 1) - startAngle;
        }
        // Example: start centre 200, anchor 200 and fingers now at 230 give a centre of 230. Scale
        // and angle change only where start's flag allows it, and the flags are copied so the
        // container sees the same ones.
        current.set(start.getX() + x - startX, start.getY() + y - startY,
                start.updateScale, start.updateScale ? start.getScale() * factor : start.getScale(),
                start.updateScaleXY,
                start.updateScaleXY ? start.getScaleX() * factor : start.getScaleX(),
                start.updateScaleXY ? start.getScaleY() * factor : start.getScaleY(),
                start.updateAngle, start.updateAngle ? start.getAngle() + turn : start.getAngle());
        touchPoint.set(x, y, true);
        container.transformSticker(sticker, current, touchPoint);
    }

    private static float span(MotionEvent event, int a, int b) {
        return (float) Math.hypot(event.getX(b) - event.getX(a), event.getY(b) - event.getY(a));
    }

    private static float angle(MotionEvent event, int a, int b) {
        return (float) Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a));
    }
}
