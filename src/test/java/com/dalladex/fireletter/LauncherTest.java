/*
 * Robolectric tests of MainActivity's pick-then-open flow, run through ShadowActivity. Clicking a
 * choice records the gallery intent, receiveResult hands a result back to onActivityResult, and
 * getNextStartedActivity reads what the launcher started in response. The opened screen is then
 * built from that same intent to show that the picked photo arrives.
 */
package com.dalladex.fireletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    // Each choice asks the gallery for an image; the photo picked opens its screen showing it.
    @Test
    public void eachChoiceOpensItsScreenWithThePickedPhoto() throws Exception {
        // choices and categories run in parallel; null marks the frames choice, which opens
        // FramesActivity and whose catname is not checked.
        int[] choices = {R.id.fire, R.id.smoke, R.id.color, R.id.frames};
        String[] categories = {"fireText", "smokeText", "colorText", null};
        for (int i = 0; i < choices.length; i++) {
            // A fresh launcher for each choice keeps the started-activity queue down to this
            // choice's intents.
            MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
            launcher.findViewById(choices[i]).performClick();
            ShadowActivity shadow = shadowOf(launcher);
            Intent pick = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            // A single-colour photo reads green at the centre wherever the screen places or scales
            // it.
            String photo = Screens.photo(Color.GREEN);
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));

            Intent open = shadow.getNextStartedActivity();
            Class<? extends Activity> screen = categories[i] == null ? FramesActivity.class : EditActivity.class;
            assertEquals(screen.getName(), open.getComponent().getClassName());
            assertEquals(photo, open.getStringExtra("img_uri"));
            if (categories[i] != null) {
                assertEquals(categories[i], open.getStringExtra("catname"));
            }
            // The screen is built from the exact intent the launcher sent; the photo must show in
            // top_image for frames and in bottom for the edit screen.
            Activity opened = Robolectric.buildActivity(screen, open).setup().get();
            ImageView shown = opened.findViewById(categories[i] == null ? R.id.top_image : R.id.bottom);
            assertEquals(Color.GREEN, Screens.centre(Screens.shown(shown)));
        }
    }

    @Test
    public void cancelledPickOpensNothing() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        launcher.findViewById(R.id.fire).performClick();
        ShadowActivity shadow = shadowOf(launcher);
        // A cancelled result with null data returns early, so after the gallery intent has been
        // taken the queue is empty.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }
}
