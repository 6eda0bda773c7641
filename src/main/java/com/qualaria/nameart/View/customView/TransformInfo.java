/*
 * Plain value holder: TouchTracker keeps one copy as a gesture's starting transform and fills
 * another with each move's result.
 */
package com.qualaria.nameart.View.customView;

/**
 * A sticker's centre, scale (uniform, and per axis) and angle in radians. The update flags tell
 * TouchTracker which of them a gesture may change.
 */
public final class TransformInfo {
    private float x;
    private float y;
    private float scale;
    private float scaleX;
    private float scaleY;
    private float angle;
    /**
     * Package-private so TouchTracker reads them directly; scale and the scaleX/scaleY pair are
     * separate values that a gesture multiplies by the same factor when allowed.
     */
    boolean updateScale;
    boolean updateScaleXY;
    boolean updateAngle;

    /**
     * Each flag comes just before the value or values it governs; every field is overwritten and
     * nothing is merged.
     */
    public void set(float x, float y, boolean updateScale, float scale, boolean updateScaleXY,
                    float scaleX, float scaleY, boolean updateAngle, float angle) {
        this.x = x;
        this.y = y;
        this.updateScale = updateScale;
        this.scale = scale;
        this.updateScaleXY = updateScaleXY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.updateAngle = updateAngle;
        this.angle = angle;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScale() {
        return scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getAngle() {
        return angle;
    }
}
