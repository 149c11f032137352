/*
 * Holds the left, middle and right cells of one receipt row; each cell pairs a text with a weight
 * that addThreeColumnsData turns into a byte width.
 */
package com.synorio.shops.bleutils.print;

public class MutipleColumn {

    public ColumnData leftColumn;

    public ColumnData middleColumn;

    public ColumnData rightColumn;

    public MutipleColumn(ColumnData leftColumn, ColumnData middleColumn, ColumnData rightColumn) {
        this.leftColumn = leftColumn;
        this.middleColumn = middleColumn;
        this.rightColumn = rightColumn;
    }

    public static class ColumnData {
        public int weight;
        public String text;

        public ColumnData(int weight, String text) {
            this.weight = weight;
            this.text = text;
        }
    }
}
