package com.qualaria.nameart.View.customView;

/**
 * What ElementListener.onItemChanged receives: the sticker item that changed.
 */
public final class StickerEvent {
    public final StickerItem item;

    public StickerEvent(StickerItem item) {
        this.item = item;
    }
}
