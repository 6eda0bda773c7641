/*
 * Single-method callback that receives a StickerEvent through onItemChanged.
 */
package com.qualaria.nameart.View.customView;

public interface ElementListener {
    public void onItemChanged(StickerEvent stickerItemEvent);
}
