/*
 * Builds the grid for the category whose folder matches the "folder" extra: it reloads
 * categories.json and takes that category's frames. It fills two lists in the same order,
 * frameData with each raw entry and the adapter's thumbnails with preFixThum plus the entry, so
 * one grid position indexes both. Taps go to ChooseFrameItemClickListener, and preFix, type and
 * isBusy are kept in package-visible fields for it.
 */
package com.qualaria.nameart.Core.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.Core.adapter.FrameGridAdapter;
import com.qualaria.nameart.View.Object.FrameCategory;
import com.qualaria.nameart.View.Object.FrameItem;

import java.util.ArrayList;

// The frames of one category, as a grid of thumbnails
public class ChooseFramesActivity extends BaseFrameActivity {
    /**
     * Set while a tapped frame is being opened or downloaded.
     */
    boolean isBusy;
    String preFix;
    String preFixThum;
    String type;
    ArrayList<String> frameData = new ArrayList<>();
    ArrayList<FrameItem> frameItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_frames);
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.txtTitle);
        preFixThum = getIntent().getStringExtra("preFixThum");
        preFix = getIntent().getStringExtra("preFix");
        type = getIntent().getStringExtra("type");
        String folder = getIntent().getStringExtra("folder");
        titleText.setText(getIntent().getStringExtra("name"));
        backButton.setOnClickListener(new ChooseFramesCloseListener(this));

        ArrayList<String> thumbnails = new ArrayList<>();
        // If no category has that folder, frameItems stays empty and the grid shows nothing; if
        // several match, the last one wins.
        for (FrameCategory category : FrameCategory.loadAll(this)) {
            if (category.getFolder().equals(folder)) {
                // The category's own list is taken without copying; loadAll parsed it just now, so
                // no other screen holds it.
                frameItems = category.getFrames();
            }
        }
        for (FrameItem item : frameItems) {
            frameData.add(item.getEntry());
            thumbnails.add(preFixThum + item.getEntry());
        }
        FrameGridAdapter adapter = new FrameGridAdapter(this);
        adapter.setItems(thumbnails);
        GridView grid = findViewById(R.id.gridFrames);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new ChooseFrameItemClickListener(this));
    }
}
