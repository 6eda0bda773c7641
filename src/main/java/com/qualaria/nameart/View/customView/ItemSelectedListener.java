package com.qualaria.nameart.View.customView;

/**
 * StickerView.selectSticker calls this after raising the hit sticker to the top.
 */
public interface ItemSelectedListener {
	/**
	 * Called when a <em>Sticker</em> is selected.
	 */
	public void onItemSelected();
}
