/*
 * Four gesture modes, visible only inside this package because the enum is not public.
 */
package com.qualaria.nameart.View.customView;

/**
 * What a TouchImageView's fingers are doing.
 */
enum TouchState {
    NONE, DRAG, ZOOM, FLING
}
