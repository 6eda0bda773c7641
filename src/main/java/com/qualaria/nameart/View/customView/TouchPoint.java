/*
 * Mutable holder that TouchTracker keeps one instance of and refills for every event, instead of
 * allocating a new point per touch.
 */
package com.qualaria.nameart.View.customView;

/**
 * A touch position (the fingers' midpoint while two are down) and whether a finger is down.
 */
public final class TouchPoint {
    private float x;
    private float y;
    private boolean down;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /**
     * Overwrites all three fields at once, with no checks on the values.
     */
    public void set(float x, float y, boolean down) {
        this.x = x;
        this.y = y;
        this.down = down;
    }

    public void set(TouchPoint other) {
        set(other.x, other.y, other.down);
    }
}
