// Stand-in for the photo-filter library com.zomato.photofilters (not served here), written from the
// editing screens' calls: a knot of a tone curve: input level x gives output level y.
package com.zomato.photofilters.geometry;

public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
