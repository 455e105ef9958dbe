// Stand-in for the photo-filter library com.zomato.photofilters (not served here), written from the
// editing screens' calls: darkens toward the edges. The centre keeps its colour and the corners
// lose alpha/255 of it, growing with the square of the distance.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteSubfilter implements SubFilter {

    private final float strength;

    public VignetteSubfilter(Context context, int alpha) {
        strength = alpha / 255f;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float centreX = (width - 1) / 2f;
        float centreY = (height - 1) / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = centreX == 0 ? 0 : (x - centreX) / centreX;
                float dy = centreY == 0 ? 0 : (y - centreY) / centreY;
                float keep = 1 - strength * (dx * dx + dy * dy) / 2;
                int p = pixels[y * width + x];
                pixels[y * width + x] = Color.argb(Color.alpha(p), SubFilter.clamp(Color.red(p) * keep),
                        SubFilter.clamp(Color.green(p) * keep), SubFilter.clamp(Color.blue(p) * keep));
            }
        }
    }
}
