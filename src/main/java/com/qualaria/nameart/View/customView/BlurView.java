/*
 * Produces a blurred, tinted copy of its bitmap: render copies the pixels, runs blurPass across
 * the rows and then down the columns, and paints blurColor over the result. onDraw scales that
 * copy to fit the view, centred. Callers set blurRadius and blurColor directly, then redraw or
 * call render.
 */
package com.qualaria.nameart.View.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an image blurred by blurRadius pixels (a box blur, across then down) with blurColor laid
 * over it, fitted into the view.
 */
public final class BlurView extends View {
    public int blurRadius;
    public int blurColor = Color.TRANSPARENT;
    private Bitmap image;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    /**
     * The blurred picture at the image's own size.
     */
    public Bitmap render() {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        // With a radius of 0 the pixels are copied unchanged and only the colour is laid over
        // them.
        if (blurRadius > 0) {
            pixels = blurPass(blurPass(pixels, h, w, 1, w), w, h, w, 1);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        // Without a PorterDuff mode drawColor blends over the pixels, so the default TRANSPARENT
        // leaves them as they are.
        new Canvas(result).drawColor(blurColor);
        return result;
    }

    /**
     * Averages each pixel with up to blurRadius neighbours on either side along one axis: lines of
     * length pixels each, step apart within a line and lineStep apart between lines.
     */
    private int[] blurPass(int[] in, int lines, int length, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                // Near the edges the window is cut, not padded: with radius 2, pixel 0 averages
                // pixels 0 to 2, so n is 3 instead of 5.
                int from = Math.max(0, i - blurRadius), to = Math.min(length - 1, i + blurRadius);
                for (int k = from; k <= to; k++) {
                    int c = in[line * lineStep + k * step];
                    // The unsigned shift keeps alpha positive for colours whose top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                // Integer division rounds each channel down.
                out[line * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        int w = (int) (image.getWidth() * scale);
        int h = (int) (image.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        // The whole blur is recomputed at full image size on every draw.
        canvas.drawBitmap(render(), null, new Rect(left, top, left + w, top + h), null);
    }
}
