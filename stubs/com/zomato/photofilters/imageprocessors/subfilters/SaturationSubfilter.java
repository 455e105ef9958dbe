// Stand-in for the photo-filter library com.zomato.photofilters (not served here), written from the
// editing screens' calls: scales each colour channel's distance from the pixel's grey (its luma) by
// a factor: 0 gives grey, 1 keeps the pixel, above 1 more colour.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {

    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float grey = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            pixels[i] = Color.argb(Color.alpha(p), SubFilter.clamp(grey + (Color.red(p) - grey) * level),
                    SubFilter.clamp(grey + (Color.green(p) - grey) * level),
                    SubFilter.clamp(grey + (Color.blue(p) - grey) * level));
        }
    }
}
