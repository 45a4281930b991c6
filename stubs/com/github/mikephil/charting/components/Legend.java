// Small working replacement for a part of the chart library, which the registries reached here do
// not serve: only the members the app calls.
package com.github.mikephil.charting.components;

/** Where the row of entry labels under the chart is aligned. */
public class Legend {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }
}
