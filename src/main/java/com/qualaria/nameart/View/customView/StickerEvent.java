package com.qualaria.nameart.View.customView;

/**
 * What ElementListener.onItemChanged receives when a sticker item changes.
 */
public final class StickerEvent {
}
