package com.renrinix.asteroid.guilib.widget;

import android.view.GestureDetector;

/**
 * Feeds the strip's touch events to the strip's own gesture listener.
 */
public class FrequencySelectorStripGestureDetector extends GestureDetector {
    public FrequencySelectorStripGestureDetector(FrequencySelectorStrip strip) {
        super(strip.getContext(), strip);
    }
}
