/*
 * Describes a grid as row titles, column titles and nested lists of Cell values, all replaceable
 * through setters.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;
import java.util.List;

public class RecognitionLevelData implements Serializable  {
    public List<RowTitle> getRowTitles() {
        return rowTitles;
    }

    public void setRowTitles(List<RowTitle> rowTitles) {
        this.rowTitles = rowTitles;
    }

    public List<ColTitle> getColTitles() {
        return colTitles;
    }

    public void setColTitles(List<ColTitle> colTitles) {
        this.colTitles = colTitles;
    }

    public List<List<Cell>> getCells() {
        return cells;
    }

    public void setCells(List<List<Cell>> cells) {
        this.cells = cells;
    }

    private List<RowTitle> rowTitles;
    private List<ColTitle> colTitles;
    /**
     * Nothing here ties the size of cells or of its inner lists to the two title lists, and the
     * getters return the stored lists themselves.
     */
    private List<List<Cell>> cells;


}
