package com.qualaria.nameart.View.customView;

/**
 * StickerView.clearSelection calls this once per sticker in the list.
 */
public interface SelectionClearedListener {
	/**
	 * Callback called when the selection is cleared.
	 */
	public void onSelectionCleared();
}
