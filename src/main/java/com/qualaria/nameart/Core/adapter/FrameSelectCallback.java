/*
 * Receives the zero-based index of a tapped CategoryAdapter row, which is also its index in the
 * adapter's category list.
 */
package com.qualaria.nameart.Core.adapter;

/**
 * Told which row of a CategoryAdapter was tapped.
 */
public interface FrameSelectCallback {
    void onFrameSelected(int position);
}
