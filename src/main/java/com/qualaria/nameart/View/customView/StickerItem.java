/*
 * Keeps the placement of one sticker drawable inside a StickerView and draws it. Its pose is a
 * centre, a per-axis scale and a rotation in radians. From that pose it derives an unrotated
 * left/top/right/bottom box, which drives hit testing, drawing and a 20 px margin check against a
 * bound size taken from the owner. layoutOnAttach must run after construction to read the
 * drawable's size and set the first pose. After that, setTransform and applyTransform move the
 * item and refuse poses that leave the bound, and refreshLayout re-reads sizes after the drawable
 * changes.
 */
package com.qualaria.nameart.View.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.qualaria.nameart.util.ImageUtils;
import com.mocolara.blurimageedit.R;

public final class StickerItem {
    private Drawable drawable;

    /**
     * Intrinsic drawable size, read only in layoutOnAttach and refreshLayout, so it lags behind
     * setDrawable until one of those runs.
     */
    private int drawableWidth;
    private int drawableHeight;
    /**
     * Area used for the margin check and for the initial centre, recomputed by resetBaseSize from
     * the owner's view size.
     */
    private int boundWidth;
    private int boundHeight;
    /**
     * Pose fields that StickerView reads and writes directly; rotation is in radians, because draw
     * converts it to degrees.
     */
    float centerX;
    float centerY;
    float scaleX;
    float scaleY;
    float rotation;

    /**
     * Axis-aligned box of the scaled drawable around the centre, ignoring rotation.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    boolean selected;
    /**
     * Set for items added with a corner style; the item then draws the owner's cornerStyle bands,
     * and the plain selection outline is suppressed.
     */
    boolean showCorners;

    private StickerView owner;
    private Drawable deleteIcon;
    /**
     * True until the first layout picks the initial pose; later layouts only clamp the existing
     * pose.
     */
    private boolean needsLayout;
    private boolean centeredOnAdd;

    /**
     * The owner's view size is read here, so the owner's width and height should already be set;
     * layoutOnAttach must still follow before drawing.
     */
    public StickerItem(StickerView owner, Drawable drawable, boolean centeredOnAdd) {
        this.owner = owner;
        this.drawable = drawable;
        this.needsLayout = true;
        this.centeredOnAdd = centeredOnAdd;

        resetBaseSize();
    }

    private void resetBaseSize() {
        // A width of zero or less means the owner has no size yet, so the drawable's own width is
        // used instead.
        if (owner.viewWidth <= 0) {
            boundWidth = drawable.getIntrinsicWidth();
        } else {
            boundWidth = owner.viewWidth;
        }
        if (centeredOnAdd) {
            // Centred items always use the screen width; the owner's context must be an Activity,
            // or the cast throws ClassCastException.
            boundWidth = ImageUtils.getScreenWidth((Activity) owner.context);
        }

        boundHeight = owner.viewHeight;
    }

    public final void layoutOnAttach(Context context) {
        resetBaseSize();

        deleteIcon = context.getResources().getDrawable(R.drawable.ic_close_circle_grey);

        this.drawableWidth = drawable.getIntrinsicWidth();
        this.drawableHeight = drawable.getIntrinsicHeight();

        if (needsLayout) {
            if (!centeredOnAdd) {
                // Halving uses integer division, so a 1081 px bound puts the centre at 540.
                float centerX = boundWidth / 2;
                float centerY = boundHeight / 2;


                // Without bounds checking, a drawable narrower than half the bound is enlarged by
                // an integer ratio. For example, a bound of 1080 and a drawable of 200 give 540 /
                // 200 = 2.
                float minScale = 1;
                if (!owner.boundsCheckEnabled) {
                    if (boundWidth / 2 > drawableWidth) {
                        minScale = (boundWidth / 2) / drawableWidth;
                    }
                } else if (owner.transformEnabled) {
                    // The larger of the two fill ratios wins, so the scaled drawable spans 1.05
                    // times the bound on that axis. For a bound of 1000 x 1600 and a drawable of
                    // 200 x 400, height gives 4.2 and width gives 5.25. Width wins, so 5.25 + 0.2
                    // = 5.45 is used; the extra 0.2 is added only when width wins. With bounds
                    // checking on and transforms off, the scale stays 1.
                    minScale = (1.05f * boundHeight) / drawableHeight;
                    if (minScale < (1.05f * boundWidth) / drawableWidth) {
                        minScale = (1.05f * boundWidth) / drawableWidth;
                        minScale = 0.2f + minScale;
                    }
                }
                // The flag is cleared first, so every later attach takes the clamping branch.
                // forceTransform stores the pose without the margin check, so the first placement
                // cannot be refused.
                needsLayout = false;
                forceTransform(centerX, centerY, minScale, minScale, 0);


            } else {
                float centerX = boundWidth / 2;
                float centerY = boundHeight / 2;

                // Centred items start at a fixed scale of 2.5 in the middle of the screen-wide
                // bound.
                float minScale = 2.5f;

                needsLayout = false;
                forceTransform(centerX, centerY, minScale, minScale, 0);
            }
        } else {
            float centerX = this.centerX;
            float centerY = this.centerY;
            float scaleX = this.scaleX;
            float scaleY = this.scaleY;


            // A re-attach keeps the current pose but raises the scale to the same fill minimum as
            // a first layout, without the extra 0.2.
            float minScale = 1;
            if (owner.transformEnabled) {
                minScale = (1.05f * boundHeight) / drawableHeight;
                if (minScale < (1.05f * boundWidth) / drawableWidth) {
                    minScale = (1.05f * boundWidth) / drawableWidth;
                }
            }

            if (scaleX < minScale || scaleY < minScale) {
                scaleX = scaleY = minScale;
            }
            // The box from the previous pose decides the clamp. If that box lies fully past the 20
            // px margin on one side, the centre is pulled to the margin. For example, with a 1000
            // px bound, a box whose left edge is at 990 gets its centre moved to 980.
            int margin = 20;
            if (this.right < margin) {
                centerX = margin;
            } else if (this.left > boundWidth - margin) {
                centerX = boundWidth - margin;
            }

            if (this.bottom < margin) {
                centerY = margin;
            } else if (this.top > boundHeight - margin) {
                centerY = boundHeight - margin;
            }

            // Rotation is passed as zero here, and setTransform may still refuse the pose, in
            // which case the old values stay.
            setTransform(centerX, centerY, scaleX, scaleY, 0);
        }
    }


    /**
     * Called after the drawable is replaced. It re-reads the bound and the intrinsic size, then
     * recomputes the box for the unchanged pose. If the new box falls outside the margin,
     * setTransform refuses it and the old box stays.
     */
    public final void refreshLayout() {
        resetBaseSize();

        this.drawableWidth = drawable.getIntrinsicWidth();
        this.drawableHeight = drawable.getIntrinsicHeight();
        setTransform(this.centerX, this.centerY, this.scaleX, this.scaleY, this.rotation);
    }

    /**
     * The item must not be drawn or laid out afterwards, because both steps dereference drawable.
     */
    public final void release() {
        this.drawable = null;
        this.deleteIcon = null;

    }

    /**
     * With FLAG_SCALE_XY set on the owner, each axis takes its own gesture scale; otherwise both
     * axes take the uniform scale. The method returns whether setTransform accepted the pose.
     */
    public final boolean applyTransform(TransformInfo info) {
        float scaleX = (owner.controlFlags & StickerView.FLAG_SCALE_XY) != 0 ? info.getScaleX() : info.getScale();
        float scaleY = (owner.controlFlags & StickerView.FLAG_SCALE_XY) != 0 ? info.getScaleY() : info.getScale();
        return setTransform(info.getX(), info.getY(), scaleX, scaleY, info.getAngle());
    }


    /**
     * Accepts a pose only if its box still reaches at least 20 px into the bound on every side; on
     * refusal, nothing changes and false is returned. For example, with a bound width of 1000 and
     * a 200 px drawable at scale 2, the half width is 200. A centre of 1185 then puts the left
     * edge at 985, which is over 980, so the pose is refused. Rotation is stored but plays no part
     * in the check.
     */
    final boolean setTransform(float centerX, float centerY, float scaleX, float scaleY, float rotation) {
        boolean valid = false;
        // drawableWidth / 2 is integer division, so a 201 px drawable counts as 100 px per side
        // before scaling.
        float halfW = (drawableWidth / 2) * scaleX;
        float halfH = (drawableHeight / 2) * scaleY;
        float newLeft = centerX - halfW;
        float newTop = centerY - halfH;
        float newRight = centerX + halfW;
        float newBottom = centerY + halfH;
        float margin = 20;
        boolean outOfBounds = newLeft > boundWidth - margin || newRight < margin || newTop > boundHeight - margin || newBottom < margin;
        if (!outOfBounds) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotation = rotation;
            this.left = newLeft;
            this.top = newTop;
            this.right = newRight;
            this.bottom = newBottom;
            valid = true;
        }
        return valid;
    }


    /**
     * Stores a pose without the margin check; the rotation argument is not used, and rotation
     * becomes zero.
     */
    private boolean forceTransform(float centerX, float centerY, float scaleX, float scaleY, float rotation) {
        float halfW = (drawableWidth / 2) * scaleX;
        float halfH = (drawableHeight / 2) * scaleY;
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = 0;
        this.left = centerX - halfW;
        this.top = centerY - halfH;
        this.right = centerX + halfW;
        this.bottom = centerY + halfH;
        return true;
    }

    /**
     * Tests the unrotated box with its edges included, so a rotated sticker is hit inside its
     * upright rectangle.
     */
    public final boolean containsPoint(float x, float y) {
        return x >= this.left && x <= this.right && y >= this.top && y <= this.bottom;
    }


    /**
     * Draws the drawable in its box, rotated about the box centre, followed by the selection
     * outline or the corner bands. save and restore keep the rotation from reaching later items
     * drawn on the same canvas.
     */
    public final void draw(Canvas canvas) {
        canvas.save();
        float x = (this.right + this.left) / 2f;
        float y = (this.bottom + this.top) / 2f;
        drawable.setBounds((int) this.left, (int) this.top, (int) this.right, (int) this.bottom);
        canvas.translate(x, y);
        // Converts radians to degrees: a rotation of π/2 draws as 90 degrees.
        canvas.rotate(this.rotation * 180 / ((float) Math.PI));
        canvas.translate(-x, -y);

        drawable.draw(canvas);

        // The plain white outline appears only for a selected item without corner bands, and only
        // when the owner's bounds checking is off.
        if (this.selected && !this.showCorners && !owner.boundsCheckEnabled) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect((int) this.left, (int) this.top, (int) this.right, (int) this.bottom, paint);
        }

        if (this.showCorners) {
            // STYLE_NONE and any unknown style fall to default and draw no bands.
            switch (owner.cornerStyle) {
                default: {
                    break;
                }

                case StickerView.STYLE_FRAME: {
                    // Straight bands of cornerThickness along each edge
                    Paint paint = new Paint();
                    paint.setColor(owner.borderColor);
                    paint.setStyle(Paint.Style.FILL);

                    Path path = new Path();
                    path.moveTo((int) this.left, (int) this.top);
                    path.lineTo((int) this.left, (int) this.top + owner.cornerThickness);
                    path.lineTo((int) this.right, (int) this.top + owner.cornerThickness);
                    path.lineTo((int) this.right, (int) this.top);
                    path.lineTo((int) this.left, (int) this.top);
                    path.close();

                    Path path2 = new Path();
                    path2.moveTo((int) this.left, (int) this.top);
                    path2.lineTo((int) this.left, (int) this.bottom);
                    path2.lineTo((int) this.left + owner.cornerThickness, (int) this.bottom);
                    path2.lineTo((int) this.left + owner.cornerThickness, (int) this.top);
                    path2.lineTo((int) this.left, (int) this.top);
                    path2.close();

                    Path path3 = new Path();
                    path3.moveTo((int) this.right, (int) this.bottom);
                    path3.lineTo((int) this.right, (int) this.bottom - owner.cornerThickness);
                    path3.lineTo((int) this.left, (int) this.bottom - owner.cornerThickness);
                    path3.lineTo((int) this.left, (int) this.bottom);
                    path3.lineTo((int) this.right, (int) this.bottom);
                    path3.close();

                    Path path4 = new Path();
                    path4.moveTo((int) this.right, (int) this.bottom);
                    path4.lineTo((int) this.right, (int) this.top);
                    path4.lineTo((int) this.right - owner.cornerThickness, (int) this.top);
                    path4.lineTo((int) this.right - owner.cornerThickness, (int) this.bottom);
                    path4.lineTo((int) this.right, (int) this.bottom);
                    path4.close();

                    canvas.drawPath(path, paint);
                    canvas.drawPath(path2, paint);
                    canvas.drawPath(path3, paint);
                    canvas.drawPath(path4, paint);

                    break;
                }
                case StickerView.STYLE_L_SHAPE_ROLLED: {
                    // Slanted bands along each edge, widening by cornerLength
                    Paint paint = new Paint();
                    paint.setColor(owner.borderColor);
                    paint.setStyle(Paint.Style.FILL);

                    // The top band is cornerThickness deep at the left and cornerLength +
                    // cornerThickness deep at the right, which is 30 and 60 px with the defaults.
                    // The right, bottom and left bands widen in turn clockwise around the box.
                    Path path = new Path();
                    path.moveTo((int) this.left, (int) this.top);
                    path.lineTo((int) this.left, (int) this.top + owner.cornerThickness);
                    path.lineTo((int) this.right, (int) this.top + owner.cornerLength + owner.cornerThickness);
                    path.lineTo((int) this.right, (int) this.top);
                    path.lineTo((int) this.left, (int) this.top);
                    path.close();

                    Path path2 = new Path();
                    path2.moveTo((int) this.left, (int) this.top);
                    path2.lineTo((int) this.left, (int) this.bottom);
                    path2.lineTo((int) this.left + owner.cornerThickness, (int) this.bottom);
                    path2.lineTo((int) this.left + owner.cornerLength + owner.cornerThickness, (int) this.top);
                    path2.lineTo((int) this.left, (int) this.top);
                    path2.close();

                    Path path3 = new Path();
                    path3.moveTo((int) this.right, (int) this.bottom);
                    path3.lineTo((int) this.right, (int) this.bottom - owner.cornerThickness);
                    path3.lineTo((int) this.left, (int) this.bottom - owner.cornerLength - owner.cornerThickness);
                    path3.lineTo((int) this.left, (int) this.bottom);
                    path3.lineTo((int) this.right, (int) this.bottom);
                    path3.close();

                    Path path4 = new Path();
                    path4.moveTo((int) this.right, (int) this.bottom);
                    path4.lineTo((int) this.right, (int) this.top);
                    path4.lineTo((int) this.right - owner.cornerThickness, (int) this.top);
                    path4.lineTo((int) this.right - owner.cornerLength - owner.cornerThickness, (int) this.bottom);
                    path4.lineTo((int) this.right, (int) this.bottom);
                    path4.close();

                    canvas.drawPath(path, paint);
                    canvas.drawPath(path2, paint);
                    canvas.drawPath(path3, paint);
                    canvas.drawPath(path4, paint);

                    break;
                }
                case StickerView.STYLE_L_SHAPE_ROLLED_2: {
                    // Slanted bands as above, with the side bands widening the other way
                    Paint paint = new Paint();
                    paint.setColor(owner.borderColor);
                    paint.setStyle(Paint.Style.FILL);

                    Path path = new Path();
                    path.moveTo((int) this.left, (int) this.top);
                    path.lineTo((int) this.left, (int) this.top + owner.cornerThickness);
                    path.lineTo((int) this.right, (int) this.top + owner.cornerLength + owner.cornerThickness);
                    path.lineTo((int) this.right, (int) this.top);
                    path.lineTo((int) this.left, (int) this.top);
                    path.close();

                    // Only the side bands differ from the previous style: the left band is widest
                    // at the bottom and the right band is widest at the top.
                    Path path2 = new Path();
                    path2.moveTo((int) this.left, (int) this.top);
                    path2.lineTo((int) this.left, (int) this.bottom);
                    path2.lineTo((int) this.left + owner.cornerLength + owner.cornerThickness, (int) this.bottom);
                    path2.lineTo((int) this.left + owner.cornerThickness, (int) this.top);
                    path2.lineTo((int) this.left, (int) this.top);
                    path2.close();

                    Path path3 = new Path();
                    path3.moveTo((int) this.right, (int) this.bottom);
                    path3.lineTo((int) this.right, (int) this.bottom - owner.cornerThickness);
                    path3.lineTo((int) this.left, (int) this.bottom - owner.cornerLength - owner.cornerThickness);
                    path3.lineTo((int) this.left, (int) this.bottom);
                    path3.lineTo((int) this.right, (int) this.bottom);
                    path3.close();

                    Path path4 = new Path();
                    path4.moveTo((int) this.right, (int) this.bottom);
                    path4.lineTo((int) this.right, (int) this.top);
                    path4.lineTo((int) this.right - owner.cornerLength - owner.cornerThickness, (int) this.top);
                    path4.lineTo((int) this.right - owner.cornerThickness, (int) this.bottom);
                    path4.lineTo((int) this.right, (int) this.bottom);
                    path4.close();

                    canvas.drawPath(path, paint);
                    canvas.drawPath(path2, paint);
                    canvas.drawPath(path3, paint);
                    canvas.drawPath(path4, paint);

                    break;
                }
            }
        }
        canvas.restore();
    }
    public final Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Does not update the cached size or the box; call refreshLayout afterwards so the new
     * drawable's size is used.
     */
    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
    public final float getCenterX() {
        return this.centerX;
    }

    public final float getCenterY() {
        return this.centerY;
    }
    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final float getRotation() {
        return this.rotation;
    }
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
