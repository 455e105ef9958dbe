// Stand-in for the photo-filter library com.zomato.photofilters (not served here), written from the
// editing screens' calls: scales each colour channel's distance from mid-grey (128) by a factor:
// above 1 more contrast, below 1 less.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubfilter implements SubFilter {

    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), SubFilter.clamp((Color.red(p) - 128) * contrast + 128),
                    SubFilter.clamp((Color.green(p) - 128) * contrast + 128),
                    SubFilter.clamp((Color.blue(p) - 128) * contrast + 128));
        }
    }
}
