// Stand-in for the MPAndroidChart API, written for this project from the app's calls; not the library's code.
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;
    private Object data;

    public Entry(float y) { this.y = y; }

    public float getY() { return y; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
