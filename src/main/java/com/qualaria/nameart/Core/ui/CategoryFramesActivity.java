/*
 * Lists the categories read from categories.json, and a row tap goes to CategorySelectListener.
 * onResume clears isOpening, so the flag is false on every return to this screen, whatever the
 * last tap left.
 */
package com.qualaria.nameart.Core.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.Core.adapter.CategoryAdapter;
import com.qualaria.nameart.View.Object.FrameCategory;

import java.util.ArrayList;

// Launcher: the list of frame categories
public class CategoryFramesActivity extends BaseFrameActivity {
    /**
     * Set by CategorySelectListener while ChooseFramesActivity opens; set back when this screen
     * shows again.
     */
    boolean isOpening;
    ArrayList<FrameCategory> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_frames);
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.txtTitle);
        titleText.setText(R.string.categories);
        backButton.setOnClickListener(new CategoryCloseListener(this));
        // loadAll throws IllegalStateException if the asset can't be read or parsed, and then this
        // screen fails to open.
        categoryList = FrameCategory.loadAll(this);
        ((ListView) findViewById(R.id.listCategory)).setAdapter(
                new CategoryAdapter(this, categoryList, new CategorySelectListener(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOpening = false;
    }
}
