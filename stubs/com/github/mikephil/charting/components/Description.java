// Small working replacement for a part of the chart library, which the registries reached here do
// not serve: only the members the app calls.
package com.github.mikephil.charting.components;

/** A chart's description label; an empty text draws nothing. */
public class Description {
    /**
     * Empty by default, unlike the library's "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
