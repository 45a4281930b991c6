// Small working replacement for a part of the chart library, which the registries reached here do
// not serve: only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The entries of one pie with their colours, used in turn, and the size of their value text. */
public class PieDataSet {
    private final List<PieEntry> entries;
    private int[] colors = {0xFF8CEAFF};
    private float valueTextSize = 13f;

    /**
     * The label is ignored here; the library keeps it.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
