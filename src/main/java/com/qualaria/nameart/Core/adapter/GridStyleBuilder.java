/*
 * Collects the settings for a thumbnail grid and applies them in build(): with() gives the frame
 * entries and setGridSize the column and row counts. build() then refills the caller's cell list,
 * sets the column count on the GridView and gives the FrameGridAdapter a cell height. The cell
 * list, grid and adapter all belong to the caller and are changed in place.
 */
package com.qualaria.nameart.Core.adapter;

import android.widget.GridView;

import java.util.List;

/**
 * Lays a category's frames out as a grid of thumbnails: build() fills the cell list with one
 * thumbnail path (preFixThum + entry) a frame, and sizes the grid so that the given number of
 * columns and rows fill it.
 */
public final class GridStyleBuilder {

    private final GridView gridView;
    private final FrameGridAdapter adapter;
    private final List<String> cells;
    private final String preFixThum;
    private List<String> frameData;
    private int columns = 1;
    private int rows = 1;

    public GridStyleBuilder(GridView gridView, FrameGridAdapter adapter, List<String> cells, String preFixThum) {
        this.gridView = gridView;
        this.adapter = adapter;
        this.cells = cells;
        this.preFixThum = preFixThum;
    }

    /**
     * All frames of one category share its type, which the cells don't need.
     */
    public GridStyleBuilder with(List<String> frameData, String frameType) {
        this.frameData = frameData;
        return this;
    }

    public GridStyleBuilder setGridSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        return this;
    }

    /**
     * with() must have been called first, since build() walks frameData.
     */
    public void build() {
        cells.clear();
        for (String entry : frameData) {
            cells.add(preFixThum + entry);
        }
        gridView.setNumColumns(columns);
        // Before the grid is laid out its height is 0, so cellHeight keeps its previous value. For
        // example, a 900-pixel grid with 3 rows gets 300-pixel cells (integer division).
        if (gridView.getHeight() > 0) {
            adapter.cellHeight = gridView.getHeight() / rows;
        }
    }
}
