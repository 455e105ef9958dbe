// Stand-in for the photo-filter library com.zomato.photofilters (not served here), written from the
// editing screens' calls: tone curves through the given knots, joined by straight lines and flat
// beyond the first and last knot. The rgb curve maps all three colour channels, then each channel's
// own curve maps that channel; a null curve leaves it alone.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ToneCurveSubfilter implements SubFilter {

    private final int[] rgb;
    private final int[] red;
    private final int[] green;
    private final int[] blue;

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        rgb = curve(rgbKnots);
        red = curve(redKnots);
        green = curve(greenKnots);
        blue = curve(blueKnots);
    }

    // The output level for each input level 0..255. Knots are in increasing x.
    private static int[] curve(Point[] knots) {
        int[] levels = new int[256];
        for (int level = 0; level < 256; level++) {
            if (knots == null || knots.length == 0) {
                levels[level] = level;
            } else if (level <= knots[0].x) {
                levels[level] = SubFilter.clamp(knots[0].y);
            } else {
                int k = 1;
                while (k < knots.length && knots[k].x < level) {
                    k++;
                }
                if (k == knots.length) {
                    levels[level] = SubFilter.clamp(knots[k - 1].y);
                } else {
                    Point a = knots[k - 1];
                    Point b = knots[k];
                    levels[level] = SubFilter.clamp(a.y + (b.y - a.y) * (level - a.x) / (b.x - a.x));
                }
            }
        }
        return levels;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), red[rgb[Color.red(p)]], green[rgb[Color.green(p)]],
                    blue[rgb[Color.blue(p)]]);
        }
    }
}
