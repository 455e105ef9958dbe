// Stand-in for the photo-filter library com.zomato.photofilters (not served here), written from the
// editing screens' calls: adds the same amount to each colour channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubfilter implements SubFilter {

    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), SubFilter.clamp(Color.red(p) + brightness),
                    SubFilter.clamp(Color.green(p) + brightness), SubFilter.clamp(Color.blue(p) + brightness));
        }
    }
}
