/*
 * Base activity holding package-visible references to a back button, a title text and a preview
 * image for its subclasses.
 */
package com.qualaria.nameart.Core.ui;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseFrameActivity extends AppCompatActivity {
    ImageButton backButton;
    TextView titleText;
    ImageView previewImage;
}
