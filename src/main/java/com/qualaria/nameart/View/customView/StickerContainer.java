/*
 * Lets TouchTracker hit-test, select and transform stickers without knowing their class. Stickers
 * pass through as Object, and the container both reads a sticker's transform into TransformInfo
 * and applies a new one.
 */
package com.qualaria.nameart.View.customView;

/**
 * What TouchTracker calls back into: StickerView implements it for its StickerItems.
 */
public interface StickerContainer {
    /**
     * The sticker under the touch, or null.
     */
    Object findStickerAt(TouchPoint touchPoint);

    /**
     * Called on every press and lift; sticker is null on a miss and on a lift.
     */
    void selectSticker(Object sticker, TouchPoint touchPoint);

    /**
     * Fills outInfo with the sticker's current centre, scale and angle.
     */
    void populateTransform(Object sticker, TransformInfo outInfo);

    boolean transformSticker(Object sticker, TransformInfo info, TouchPoint touchPoint);

    void clearSelection();
}
