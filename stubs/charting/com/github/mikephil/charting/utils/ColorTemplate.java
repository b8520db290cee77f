// Stand-in for the MPAndroidChart API, written for this project from the app's calls; not the library's code.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** Parses "#RRGGBB" into an opaque ARGB colour int. */
    public static int rgb(String hex) {
        return 0xFF000000 | Integer.parseInt(hex.replace("#", ""), 16);
    }

    /** Holo blue, Color.rgb(51, 181, 229). */
    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
