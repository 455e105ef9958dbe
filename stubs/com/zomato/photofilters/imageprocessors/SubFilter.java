// Stand-in for the photo-filter library com.zomato.photofilters (not served here), written from the
// editing screens' calls: one step of a Filter. It works in place on unpremultiplied ARGB pixels,
// row by row, and leaves alpha alone.
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {

    void process(int[] pixels, int width, int height);

    // Rounds a level to the nearest whole one within 0..255.
    static int clamp(float level) {
        return level <= 0 ? 0 : level >= 255 ? 255 : Math.round(level);
    }
}
