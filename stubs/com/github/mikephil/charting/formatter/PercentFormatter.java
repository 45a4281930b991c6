// Small working replacement for a part of the chart library, which the registries reached here do
// not serve: only the members the app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Formats a value that is already a percentage: one decimal and the percent sign. */
public class PercentFormatter {
    /**
     * No thousands grouping, unlike the library's pattern.
     */
    private final DecimalFormat format = new DecimalFormat("0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
