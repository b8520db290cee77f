// Stand-in for the MPAndroidChart API, written for this project from the app's calls; not the library's code.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
