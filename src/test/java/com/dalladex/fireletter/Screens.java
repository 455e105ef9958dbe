package com.dalladex.fireletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Consumer;

/** What the tests share: photos to pick, the screens started as the launcher starts them, touches. */
final class Screens {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // A PNG that a test hands to the app as the picked photo: left half one colour, right half another.
    static String photo(int left, int right, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    static String photo(int color) throws Exception {
        return photo(color, color, 40, 30);
    }

    static EditActivity edit(String category, String photo) {
        Intent intent = new Intent(context(), EditActivity.class).putExtra("img_uri", photo).putExtra("catname", category);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    static FramesActivity frames(String photo) {
        return Robolectric.buildActivity(FramesActivity.class, new Intent(context(), FramesActivity.class).putExtra("img_uri", photo)).setup().get();
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    // The centre colour of a drawable's art, to tell which overlay or frame is shown.
    static int art(String name) {
        int id = context().getResources().getIdentifier(name, "drawable", context().getPackageName());
        return centre(BitmapFactory.decodeResource(context().getResources(), id));
    }

    static void offline() {
        for (NetworkInfo network : ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static float[] matrix(ImageView view) {
        float[] values = new float[9];
        new Matrix(view.getImageMatrix()).getValues(values);
        return values;
    }

    // One finger put down at (x, y) and dragged by (dx, dy).
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    // One event; the coordinates are x, y for each pointer down.
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static final int LEFT = Color.rgb(100, 120, 140);
    static final int RIGHT = Color.rgb(20, 40, 60);

    static int left(ImageView view) {
        Bitmap bitmap = shown(view);
        return bitmap.getPixel(2, bitmap.getHeight() / 2);
    }

    static int right(ImageView view) {
        Bitmap bitmap = shown(view);
        return bitmap.getPixel(bitmap.getWidth() - 3, bitmap.getHeight() / 2);
    }

    static View filter(Activity screen, int n) {
        return screen.findViewById(screen.getResources().getIdentifier("Filter" + n, "id", screen.getPackageName()));
    }

    // Either screen, photo LEFT: each filter changes the photo as its subfilter says; Filter1 restores it.
    static void checkFilters(Activity screen, Consumer<View> applyFilter, ImageView photo) {
        for (int n = 2; n <= 20; n++) {
            applyFilter.accept(filter(screen, n));
            assertNotEquals("Filter" + n, LEFT, left(photo));
        }
        applyFilter.accept(filter(screen, 5));
        assertEquals(Color.rgb(130, 150, 170), left(photo));
        applyFilter.accept(filter(screen, 16));
        assertEquals(159, Color.red(left(photo)));
        applyFilter.accept(filter(screen, 20));
        assertTrue(Color.blue(left(photo)) - Color.red(left(photo)) > 140 - 100);
        applyFilter.accept(filter(screen, 1));
        assertEquals(LEFT, left(photo));
    }

    // Either screen, photo LEFT | RIGHT: mirroring keeps the filter, a second tap undoes the mirror.
    static void checkMirror(Activity screen, Consumer<View> applyFilter, ImageView photo) {
        applyFilter.accept(filter(screen, 5));
        screen.findViewById(R.id.flip).performClick();
        assertEquals(Color.rgb(50, 70, 90), left(photo));
        assertEquals(Color.rgb(130, 150, 170), right(photo));
        screen.findViewById(R.id.flip).performClick();
        assertEquals(Color.rgb(130, 150, 170), left(photo));
    }

    // Either screen, photo LEFT: the slider fades the photo, and an effect chosen after the fade starts from
    // the unfaded photo, so the fade is not applied twice.
    static void checkOpacity(Activity screen, View button, SeekBar slider, Consumer<View> applyFilter, ImageView photo) {
        button.performClick();
        assertEquals(View.VISIBLE, slider.getVisibility());
        slider.setProgress(120);
        assertEquals(120, photo.getImageAlpha());
        applyFilter.accept(filter(screen, 1));
        assertEquals(LEFT, left(photo));
        assertEquals(120, photo.getImageAlpha());
    }

    // Either screen: one finger drags the photo, two fingers pinch it larger and turn it.
    static void checkTouch(ImageView photo) {
        float[] start = matrix(photo);
        drag(photo, 100, 100, 30, 20);
        assertEquals(start[Matrix.MTRANS_X] + 30, matrix(photo)[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, matrix(photo)[Matrix.MTRANS_Y], 0.01);

        touch(photo, MotionEvent.ACTION_DOWN, 60, 200);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 200, 260, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 20, 200, 300, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 200, 320, 200);
        touch(photo, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 200, 320, 200);
        touch(photo, MotionEvent.ACTION_UP, 0, 200);
        float scale = matrix(photo)[Matrix.MSCALE_X];
        assertTrue(scale > start[Matrix.MSCALE_X]);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 200);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 200, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 100, 200, 200, 300);
        float[] turned = matrix(photo);
        // The photo turns with the fingers: 45 degrees clockwise on screen.
        assertEquals(45, Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X])), 0.5);
    }

    // Either screen: saving writes the composed view as Temp_100.png and shows it in StickerAndTextActivity.
    // The art's colour is at the centre of the composed view, the photo's at (x, y).
    static void checkSave(Activity screen, View save, View composed, String art, int x, int y, String cat) throws Exception {
        save.performClick();
        idle(1000);
        File saved = new File(Environment.getExternalStorageDirectory(), "FireLetter/Temp/Temp_100.png");
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(composed.getWidth(), png.getWidth());
        assertEquals(composed.getHeight(), png.getHeight());
        assertEquals(art(art), centre(png));
        assertEquals(LEFT, png.getPixel(x, y));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StickerAndTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved).toString(), next.getStringExtra("uri"));
        assertEquals(cat, next.getStringExtra("cat"));
        StickerAndTextActivity sticker = Robolectric.buildActivity(StickerAndTextActivity.class, next).setup().get();
        assertTrue(png.sameAs(shown(sticker.image)));
    }
}
