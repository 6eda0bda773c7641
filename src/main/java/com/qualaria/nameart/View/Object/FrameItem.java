/*
 * Immutable holder for one frame object of categories.json, built by FrameCategory.loadAll from
 * its entry, type and insert strings; none of them are checked or changed here.
 */
package com.qualaria.nameart.View.Object;

/**
 * One frame of a category: entry is appended to the category's preFix (the frame) and preFixThum
 * (its thumbnail).
 */
public final class FrameItem {
    private final String entry;
    private final String type;
    private final String insert;

    public FrameItem(String entry, String type, String insert) {
        this.entry = entry;
        this.type = type;
        this.insert = insert;
    }

    public String getEntry() {
        return entry;
    }

    public String getType() {
        return type;
    }

    public String getInsert() {
        return insert;
    }
}
