/*
 * Keeps the image's placement in a single Matrix. fitImage sets it to fit the view whenever the
 * image or the view size changes, pinch zoom scales it around the fingers' focus, and
 * fixTranslation pulls the result back into bounds. zoom, fitWidth and fitHeight give the drawn
 * image size without reading the matrix. The gesture and touch classes share the package-visible
 * fields such as state, matrix and the view size.
 */
package com.qualaria.nameart.View.customView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose image fits the view and can be dragged, flung and pinch-zoomed between
 * MIN_SCALE and MAX_SCALE times the fitted size. Its own TouchListener handles the fingers; a
 * listener set with setOnTouchListener is called after it.
 */
public class TouchImageView extends ImageView {
    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 3f;

    TouchState state = TouchState.NONE;
    Context context;
    Matrix matrix = new Matrix();
    float[] matrixValues = new float[9];
    int viewWidth;
    int viewHeight;
    FlingRunnable fling;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    View.OnTouchListener userTouchListener;
    /**
     * Zoom relative to the fitted size, and the fitted size itself.
     */
    private float zoom = 1f;
    private float fitWidth;
    private float fitHeight;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setClickable(true);
        // MATRIX is what makes setImageMatrix take effect; the other scale types ignore the
        // matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                state = TouchState.ZOOM;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the accumulated zoom: at zoom 2.8 a factor of 1.2 would give 3.36, so it
                // becomes 3 and the matrix scales by 3 / 2.8.
                float newZoom = Math.max(MIN_SCALE, Math.min(MAX_SCALE, zoom * detector.getScaleFactor()));
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                matrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = newZoom;
                fixTranslation();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                state = TouchState.NONE;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        // Goes to ImageView directly, since this class's own override only stores the listener.
        super.setOnTouchListener(new TouchListener(this));
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        userTouchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new image starts fitted again, with zoom reset to 1.
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The view size is only known from here, so the first fit can happen only once the view
        // has a size.
        fitImage();
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Without an image, a known image size or a sized view there is nothing to fit, and the
        // matrix stays as it was.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // For example, a 2000 x 1000 image in a 1000 x 1000 view gets scale 0.5, a fitted size of
        // 1000 x 500, and is moved down 250 to centre it.
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        fitWidth = drawable.getIntrinsicWidth() * scale;
        fitHeight = drawable.getIntrinsicHeight() * scale;
        zoom = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
        setImageMatrix(matrix);
    }

    float getImageWidth() {
        return fitWidth * zoom;
    }

    float getImageHeight() {
        return fitHeight * zoom;
    }

    /**
     * Moves the image back so that it covers the view on each axis where it is larger, and stays
     * inside the view where it is smaller.
     */
    void fixTranslation() {
        matrix.getValues(matrixValues);
        float fixX = fixTranslation(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixY = fixTranslation(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /**
     * min and max bound the offset: a 1500-wide image in a 1000-wide view may sit from -500 to 0,
     * and a 600-wide image from 0 to 400. An offset of 100 in the first case returns -100.
     */
    private static float fixTranslation(float trans, float viewSize, float contentSize) {
        float min = Math.min(0, viewSize - contentSize);
        float max = Math.max(0, viewSize - contentSize);
        if (trans < min) {
            return min - trans;
        }
        if (trans > max) {
            return max - trans;
        }
        return 0;
    }

    /**
     * A drag moves an axis only where the image is larger than the view.
     */
    static float fixDragTranslation(float delta, float viewSize, float contentSize) {
        // In a 1000-wide view a 1500-wide image follows the finger, while a 600-wide one doesn't
        // move on that axis.
        return contentSize <= viewSize ? 0 : delta;
    }

    static void postOnAnimationCompat(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            // postOnAnimation exists only from API 16, so older versions post after 1000 / 60 = 16
            // ms (integer division), about one frame.
            view.postDelayed(runnable, 1000 / 60);
        }
    }
}
