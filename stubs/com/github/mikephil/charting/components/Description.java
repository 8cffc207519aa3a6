// Stand-in for MPAndroidChart's Description (the library is not served here): holds a text, nothing is drawn.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Starts empty, while the library's Description starts with the text "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
