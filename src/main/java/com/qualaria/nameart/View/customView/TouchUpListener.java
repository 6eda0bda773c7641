/*
 * A single no-argument callback, so a lambda or a method reference can implement it.
 */
package com.qualaria.nameart.View.customView;

/**
 * StickerView.onTouchEvent calls this when the last finger lifts.
 */
public interface TouchUpListener {
	public void onTouchUp();
}
