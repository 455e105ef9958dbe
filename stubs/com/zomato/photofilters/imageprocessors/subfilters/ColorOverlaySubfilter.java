// Stand-in for the photo-filter library com.zomato.photofilters (not served here), written from the
// editing screens' calls: blends each pixel toward a colour, given as red, green and blue fractions
// of 255, by depth/255.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubfilter implements SubFilter {

    private final float depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.depth = depth / 255f;
        this.red = red * 255;
        this.green = green * 255;
        this.blue = blue * 255;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), SubFilter.clamp(Color.red(p) + (red - Color.red(p)) * depth),
                    SubFilter.clamp(Color.green(p) + (green - Color.green(p)) * depth),
                    SubFilter.clamp(Color.blue(p) + (blue - Color.blue(p)) * depth));
        }
    }
}
