/*
 * Called from StickerView.onDraw when a selected sticker is touched while bounds checking is on
 * and transforms are off.
 */
package com.qualaria.nameart.View.customView;

public interface OutOfBoundsListener {
	public void onOutOfBounds();
}
