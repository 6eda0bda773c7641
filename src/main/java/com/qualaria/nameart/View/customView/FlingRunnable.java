/*
 * Animates a fling of a TouchImageView's image. The constructor sets the view's state to FLING and
 * starts a Scroller or OverScroller from the matrix's current translation. run is reposted each
 * animation frame and moves the matrix by the scroller's progress since the previous frame.
 * cancelFling stops the fling early and resets the state, which is needed before a new fling or a
 * drag starts.
 */
package com.qualaria.nameart.View.customView;

import android.graphics.Matrix;

/**
 * A {@link Runnable} for animating the {@link TouchImageView} via a fling.
 */
final class FlingRunnable implements Runnable
{
    private TouchImageView imageView;
    private ScrollerCompat scrollerHolder;
    private int lastX;
    private int lastY;

    FlingRunnable(TouchImageView imageView, int velocityX, int velocityY)
    {
        this.imageView = imageView;
        this.imageView.state = TouchState.FLING;

        scrollerHolder = new ScrollerCompat(imageView, imageView.context);

        this.imageView.matrix.getValues(imageView.matrixValues);

        final int startX = (int) imageView.matrixValues[Matrix.MTRANS_X], startY = (int) imageView.matrixValues[Matrix.MTRANS_Y];
        final int minX, maxX, minY, maxY;

        // When the scaled image is wider than the view, the left edge may travel from the view
        // width minus the image width up to zero. For a 1000 px view and a 1500 px image that
        // range is -500 to 0, so the view stays covered.
        if (imageView.getImageWidth() > imageView.viewWidth)
        {
            minX = imageView.viewWidth - (int) imageView.getImageWidth();
            maxX = 0;
        }
        else
        {
            // An image no wider than the view gets equal bounds, so the fling has no travel on
            // that axis.
            minX = maxX = startX;
        }

        if (imageView.getImageHeight() > imageView.viewHeight)
        {
            minY = imageView.viewHeight - (int) imageView.getImageHeight();
            maxY = 0;
        }
        else
        {
            minY = maxY = startY;
        }

        if (scrollerHolder.usesLegacyScroller)
        {
            scrollerHolder.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }
        else
        {
            scrollerHolder.overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        lastX = startX;
        lastY = startY;
    }

    public final void cancelFling()
    {
        // Once run has seen the scroller finish, the holder is null, so cancelling at that point
        // leaves the view's state untouched.
        if (scrollerHolder != null)
        {
            imageView.state = TouchState.NONE;

            if (scrollerHolder.usesLegacyScroller)
            {
                scrollerHolder.scroller.forceFinished(true);
            }
            else
            {
                scrollerHolder.overScroller.forceFinished(true);
            }
        }
    }

    @Override
    public final void run()
    {
        // If the fling is finished cleanup
        if (scrollerHolder.usesLegacyScroller ? scrollerHolder.scroller.isFinished() : scrollerHolder.overScroller.isFinished())
        {
            scrollerHolder = null;
            return;
        }

        final boolean animationNotFinished;

        if (scrollerHolder.usesLegacyScroller)
        {
            animationNotFinished = scrollerHolder.scroller.computeScrollOffset();
        }
        else
        {
            animationNotFinished = scrollerHolder.overScroller.computeScrollOffset();
        }

        if (animationNotFinished)
        {
            final int newX = scrollerHolder.usesLegacyScroller ? scrollerHolder.scroller.getCurrX() : scrollerHolder.overScroller.getCurrX(),
                      newY = scrollerHolder.usesLegacyScroller ? scrollerHolder.scroller.getCurrY() : scrollerHolder.overScroller.getCurrY();
            // The matrix accumulates translations, so only the step since the last frame is
            // applied. For example, positions of -100 and then -130 give a step of -30.
            final int transX = newX - lastX, transY = newY - lastY;

            lastX = newX;
            lastY = newY;

            imageView.matrix.postTranslate(transX, transY);

            imageView.fixTranslation();
            imageView.setImageMatrix(imageView.matrix);
            // Passing this runnable again keeps the animation going frame by frame until
            // computeScrollOffset reports the end.
            TouchImageView.postOnAnimationCompat(imageView, this);
        }
    }
}
