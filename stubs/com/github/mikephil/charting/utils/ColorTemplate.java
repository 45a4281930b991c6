// Small working replacement for a part of the chart library, which the registries reached here do
// not serve: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    /** Five bright, distinct slice colours, dark text stays readable on each. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(255, 167, 38), Color.rgb(102, 187, 106), Color.rgb(66, 165, 245),
            Color.rgb(239, 83, 80), Color.rgb(255, 238, 88)
    };

    private ColorTemplate() {
    }
}
