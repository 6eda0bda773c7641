/*
 * Masks its children with a drawable. The children are drawn into an offscreen layer, then the
 * mask into a second layer whose paint uses DST_IN, and restoring the layers applies the mask and
 * puts the result on screen. Without a mask it draws like a plain FrameLayout.
 */
package com.qualaria.nameart.View.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only where the mask drawable, stretched over the view, is
 * opaque.
 */
public class MaskFrameView extends FrameLayout {
    private Drawable mask;
    private final Paint maskPaint = new Paint();

    public MaskFrameView(Context context) {
        this(context, null);
    }

    public MaskFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps what is already drawn, scaled by the mask's alpha at each pixel.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void applyMask(Drawable drawable) {
        mask = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        // Bounds are set on every draw, so the mask always stretches over the current view size.
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        // Pops the mask layer first, which blends it into the children with DST_IN, then the
        // children's layer onto the canvas.
        canvas.restoreToCount(count);
    }
}
