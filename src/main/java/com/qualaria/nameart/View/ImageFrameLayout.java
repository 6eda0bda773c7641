/*
 * A MaskFrameView that inflates custom_layout_image into itself and forwards calls to two
 * children: a touch image view for the picture and an inner mask frame for the mask drawable.
 */
package com.qualaria.nameart.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.qualaria.nameart.View.customView.MaskFrameView;
import com.qualaria.nameart.View.customView.TouchImageView;
import com.mocolara.blurimageedit.R;

public final class ImageFrameLayout extends MaskFrameView {

    private MaskFrameView maskFrame;
    private TouchImageView touchImage;

    public ImageFrameLayout(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout here, so the returned view is this
        // layout and the lookups below search its children.
        View view = inflater.inflate(R.layout.custom_layout_image, this);
        maskFrame = view.findViewById(R.id.mask_frame);
        touchImage = view.findViewById(R.id.touch_image);
    }

    public final void setBitmap(Bitmap bitmap) {
        touchImage.setImageBitmap(bitmap);
    }

    /**
     * Setting a null bitmap leaves the touch image view empty.
     */
    public final void clearImage() {
        touchImage.setImageBitmap(null);
    }

    public final void setImageUri(Uri uri) {
        touchImage.setImageURI(uri);
    }

    public final void setMaskDrawable(Drawable drawable) {
        // A null drawable is skipped, so the mask is left as it was instead of being passed to
        // applyMask.
        if (drawable != null) {
            maskFrame.applyMask(drawable);
        }
    }
}
