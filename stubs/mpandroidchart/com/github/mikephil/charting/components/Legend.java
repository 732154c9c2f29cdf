// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

/** Row of data set labels under the chart. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
