/*
 * Custom view that holds an ordered list of StickerItems and draws them first to last, so the last
 * item is on top. It acts as the StickerContainer its TouchTracker is built with, and onTouchEvent
 * forwards every event to that tracker. The container overrides find, select and transform items
 * for a given TouchPoint or TransformInfo. Public helpers add items, export or swap the selected
 * drawable, and change the selected item's scale and rotation. Each StickerItem reads the view
 * size, flags and corner settings directly, so these should be set before items are added.
 */
package com.qualaria.nameart.View.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualaria.nameart.util.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class StickerView extends View implements StickerContainer {
    /**
     * Bits of controlFlags: FLAG_ROTATE marks rotation as allowed in populateTransform, and
     * FLAG_SCALE_XY switches from uniform to per-axis scaling.
     */
    public static final int FLAG_ROTATE = 1;
    public static final int FLAG_SCALE_XY = 2;
    public static final int STYLE_NONE = 0;
    public static final int STYLE_FRAME = 1;
    public static final int STYLE_L_SHAPE_ROLLED = 2;
    public static final int STYLE_L_SHAPE_ROLLED_2 = 3;
    private static final int CORNER_THICKNESS = 30;
    private static final int CORNER_LENGTH = 30;
    /**
     * Set through setViewWidth and setViewHeight and read by StickerItem for its bound; a width of
     * zero or less makes items use the drawable's own width.
     */
    int viewHeight;
    int viewWidth;
    boolean boundsCheckEnabled;
    public boolean transformEnabled;
    Context context;
    private ArrayList<StickerItem> stickers = new ArrayList<>();
    private TouchTracker<StickerItem> gestureDetector = new TouchTracker<>(this);
    /**
     * Last touch recorded by selectSticker or transformSticker; onDraw checks whether it is down.
     */
    private TouchPoint touchPoint = new TouchPoint();
    private boolean isDirty = false;
    /**
     * Rotation only by default, so scaling is uniform.
     */
    int controlFlags = FLAG_ROTATE;
    public int borderColor = Color.WHITE;
    public int cornerLength = CORNER_LENGTH;
    public int cornerThickness = CORNER_THICKNESS;
    public int cornerStyle = STYLE_NONE;
    private Paint borderPaint = new Paint();
    private TouchUpListener touchUpListener;
    private ItemSelectedListener itemSelectedListener;
    private OutOfBoundsListener outOfBoundsListener;
    private SelectionClearedListener selectionClearedListener;


    /**
     * Every constructor ends in the three-argument one with null attributes, so no XML attributes
     * are applied.
     */
    public StickerView(Context context) {
        this(context, null);
        this.context = context;
    }


    private StickerView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        this.context = context;
    }


    private StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        this.context = context;

        borderPaint.setColor(Color.parseColor("#00FFFFFF"));
        borderPaint.setStrokeWidth(5);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        setBackgroundColor(Color.parseColor("#00FFFFFF"));
    }




    public final void setTouchUpListener(TouchUpListener touchUpListener) {
        this.touchUpListener = touchUpListener;
    }

     public final void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }
    public final void setSelectionClearedListener(SelectionClearedListener selectionClearedListener) {
        this.selectionClearedListener = selectionClearedListener;
    }
    public final void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public final void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public final void enableBoundsCheck(boolean checkBounds) {
        boundsCheckEnabled = checkBounds;
    }

    public final void setOutOfBoundsListener(OutOfBoundsListener outOfBoundsListener) {
        this.outOfBoundsListener = outOfBoundsListener;
    }


    /**
     * Creates the item with centeredOnAdd set to true, so it is laid out at scale 2.5 in the
     * middle of a screen-wide bound.
     */
    public final void addSticker(Context context, Drawable drawable, boolean centeredOnAdd) {
        StickerItem item = new StickerItem(this, drawable, true);
        stickers.add(item);
        item.layoutOnAttach(context);
        invalidate();
    }

    public final void addStickerWithDefaults(Context context, Drawable drawable) {
        StickerItem item = new StickerItem(this, drawable, false);
        stickers.add(item);
        item.layoutOnAttach(context);
        invalidate();
    }

    /**
     * cornerStyle applies to the whole view, so this call also restyles every earlier item that
     * shows corners.
     */
    public final void addStickerWithCornerStyle(Context context, Drawable drawable, int style) {
        cornerStyle = style;
        StickerItem item = new StickerItem(this, drawable, false);
        item.showCorners = true;
        stickers.add(item);
        item.layoutOnAttach(context);
        invalidate();
    }

    /**
     * Each item's drawables are released before the list is emptied, so onDraw never reaches a
     * released item.
     */
    public final void removeAllStickers() {
        int count = this.stickers.size();
        for (int i = 0; i < count; i++) {
            StickerItem item = stickers.get(i);
            item.release();
        }
        stickers.clear();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the recorded touch is down, bounds checking is on and transforms are off, the
        // first selected item raises onOutOfBounds. Clearing the down flag limits this to one call
        // per touch, and the break stops the scan.
        if (outOfBoundsListener != null) {
            for (int i = 0; i < stickers.size(); i++) {
                if (touchPoint.isDown()) {
                    StickerItem item = stickers.get(i);
                    if (item.selected) {
                        if (boundsCheckEnabled && !transformEnabled) {
                            outOfBoundsListener.onOutOfBounds();
                            touchPoint.setDown(false);
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < stickers.size(); i++) {
            StickerItem item = stickers.get(i);
            item.draw(canvas);
        }
    }

    public final Boolean removeSelectedStickers() {
        // Items are removed through the iterator, because removing from the list inside a for-each
        // would throw ConcurrentModificationException.
        Iterator<StickerItem> iterator = stickers.iterator();
        Boolean removed = false;
        while (iterator.hasNext()) {
            StickerItem item = iterator.next();
            if (item != null) {
                if (item.selected || stickers.size() == 0) {
                    iterator.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }


    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // ACTION_UP is reported to the listener before the tracker sees the event; the tracker's
        // return value is what this method returns.
        switch (action) {
            case MotionEvent.ACTION_UP: {
                if (touchUpListener != null) {
                    touchUpListener.onTouchUp();
                }
                break;
            }
        }
        return gestureDetector.onTouchEvent(ev);
    }


    @Override
    public final Object findStickerAt(TouchPoint touchPoint) {
        float x = touchPoint.getX();
        float y = touchPoint.getY();
        // Searches from the end so that the topmost item under the point wins, matching paint
        // order.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerItem item = stickers.get(i);
            if (item.containsPoint(x, y)) {
                return item;
            }
        }
        return null;
    }


    @Override
    public final void selectSticker(Object sticker, TouchPoint touchPoint) {
        // For null, the touch point is still recorded, but the selection does not change.
        StickerItem item = (StickerItem) sticker;
        this.touchPoint.set(touchPoint);
        if (item != null) {
            // Moving the item to the end brings it to the top for both painting and hit testing.
            stickers.remove(item);
            stickers.add(item);


            for (StickerItem s : stickers) {
                s.setSelected(false);
            }
            item.setSelected(true);
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected();
            }

            invalidate();
        }
    }


    @Override
    public final void populateTransform(Object sticker, TransformInfo outInfo) {
        StickerItem item = (StickerItem) sticker;
        float px = item.getCenterX();
        float py = item.getCenterY();
        // In uniform mode the mean of the two scales is offered, so 2 and 3 give 2.5; the per-axis
        // and rotation switches come from controlFlags.
        outInfo.set(px, py, (controlFlags & FLAG_SCALE_XY) == 0, (item.getScaleX() + item.getScaleY()) / 2.0f, (controlFlags & FLAG_SCALE_XY) != 0, item.getScaleX(), item.getScaleY(), (controlFlags & FLAG_ROTATE) != 0, item.getRotation());
    }


    @Override
    public final boolean transformSticker(Object sticker, TransformInfo info, TouchPoint touchPoint) {
        StickerItem item = (StickerItem) sticker;
        // The touch is recorded before the transformEnabled check, so onDraw's out-of-bounds test
        // sees it even when moves are blocked.
        this.touchPoint.set(touchPoint);
        if (!transformEnabled) {
            return false;
        }
        // Redraws only if the item accepted the pose.
        boolean result = item.applyTransform(info);
        if (result) {
            invalidate();
        }
        return result;
    }


    @Override
    public final void clearSelection() {
        // The cleared callback fires once per item, so it does not fire at all when the list is
        // empty.
        for (StickerItem item : stickers) {
            item.setSelected(false);
            if (selectionClearedListener != null) {
                selectionClearedListener.onSelectionCleared();
            }
        }
        this.invalidate();
    }

    /**
     * Deselects every item without the cleared callbacks, so no selection outline is drawn.
     */
    public final void hideControls() {
        for (StickerItem item : stickers) {
            item.setSelected(false);
        }
        invalidate();
    }

    /**
     * Called on the UI thread before a save draws this view: ends the recorded touch, so that draw
     * can't raise the out-of-bounds callback.
     */
    public final void prepareForSave() {
        touchPoint.setDown(false);
    }

    public final Bitmap getSelectedBitmap() {
        Bitmap bitmap = null;
        Drawable d = null;
        for (StickerItem item : stickers) {
            if (item != null) {
                // A sole item counts even when its flag is false; the first match that has a
                // drawable is converted.
                if (item.selected || stickers.size() == 1) {
                    d = item.getDrawable();
                    if (d != null) {
                        bitmap = ImageUtils.drawableToBitmap(d);
                        break;
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * isSizeDefault is unboxed, so it must not be null. When it is true, the item's box is
     * recomputed for the bitmap's size; otherwise the cached size is kept. Each target is also
     * marked selected.
     */
    public final void setSelectedBitmap(Bitmap bitmap, Boolean isSizeDefault) {
        for (StickerItem item : stickers) {
            if (item != null) {
                if (item.selected || stickers.size() == 1) {
                    BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                    item.setSelected(true);
                    item.setDrawable(d);
                    if (isSizeDefault) {
                        item.refreshLayout();
                    }
                }
            }

        }
    }

    public final void setSelectedDrawable(Drawable d) {
        for (StickerItem item : stickers) {
            if (item != null) {
                if (item.selected || stickers.size() == 1) {
                    // A null drawable changes nothing; otherwise each target takes the drawable
                    // and is refreshed for its size.
                    if (d != null) {
                        item.setDrawable(d);
                        item.setSelected(true);
                        item.refreshLayout();
                    }
                }
            }
        }
    }


    /**
     * Adds dx and dy to the scale factors, not to the position. The loop stops at the first target
     * whose new x scale would be negative or whose new y scale would exceed 10.
     */
    public final void moveSelected(float dx, float dy) {
        for (StickerItem item : stickers) {
            if (item != null) {
                if (item.selected || stickers.size() == 1) {
                    if (item.scaleX + dx < 0 || item.scaleY + dy > 10) {
                        break;
                    }
                    item.setSelected(true);
                    item.scaleX = item.scaleX + dx;
                    item.scaleY = item.scaleY + dy;
                    item.setTransform(item.centerX, item.centerY, item.scaleX, item.scaleY, item.rotation);
                }
            }
        }
    }

    /**
     * Adds the rotation in radians. setTransform checks only the box, and rotation does not change
     * the box, so a refusal happens only if the current box already fails the margin check.
     */
    public final void rotateSelected(float rotation) {
        for (StickerItem item : stickers) {
            if (item != null) {
                if (item.selected || stickers.size() == 1) {
                    item.setSelected(true);
                    item.setTransform(item.centerX, item.centerY, item.scaleX, item.scaleY, item.rotation + rotation);
                }
            }
        }
    }

}
