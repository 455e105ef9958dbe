/*
 * Robolectric tests that start EditActivity as the launcher does, through Screens.edit with a
 * category and a generated photo URI, and then check what its views show. They tell images apart
 * by colour: the centre pixel of a shown bitmap is compared with Screens.LEFT, or with the centre
 * of a drawable's art, so each overlay is recognised by its own colour. The filter, mirror,
 * opacity, touch and save checks come from Screens, where the same code also runs against
 * FramesActivity. Screens built within one test share the app's preferences, and the restart test
 * depends on that.
 */
package com.dalladex.fireletter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * The exact toast text, trailing space included, that a locked tile gives when there is no
     * network; FramesActivityTest compares against the same constant.
     */
    static final String NO_NETWORK = "Please connect to internet to unlock this category ";

    @Test
    public void opensEachCategoryWithPhotoOverlayCaptionTilesAndLocks() throws Exception {
        // Each row holds the catname extra, the drawable prefix of that category's overlays, and
        // how many of the 26 tiles carry a lock badge: 13 for fire and colour, 14 for smoke.
        String[][] categories = {{"fireText", "fire", "13"}, {"smokeText", "smoke", "14"}, {"colorText", "color", "13"}};
        for (String[] category : categories) {
            EditActivity edit = Screens.edit(category[0], Screens.photo(Screens.LEFT));
            // On opening, the picked photo is in bottomImage and the category's first overlay, for
            // example fire_1, is in topImage.
            assertEquals(Screens.LEFT, Screens.centre(Screens.shown(edit.bottomImage)));
            assertEquals(Screens.art(category[1] + "_1"), Screens.centre(Screens.shown(edit.topImage)));
            assertEquals(26, edit.frameButtons.length);
            int locks = 0;
            for (int i = 0; i < 26; i++) {
                assertNotNull(edit.frameButtons[i].getDrawable());
                // Tile i maps to the drawable prefix_(i+1), so the names run from prefix_1 to
                // prefix_26 and each one must exist and decode.
                assertNotNull(BitmapFactory.decodeResource(edit.getResources(),
                        edit.getResources().getIdentifier(category[1] + "_" + (i + 1), "drawable", edit.getPackageName())));
                // A tile counts as locked when its badge button has a drawable, whatever the
                // button's visibility.
                locks += edit.lockButtons[i].getDrawable() != null ? 1 : 0;
            }
            assertEquals(Integer.parseInt(category[2]), locks);
        }
        // Smoke always has room for its caption; a fire overlay that fills the height leaves none.
        assertEquals("Smoke Text", Screens.edit("smokeText", Screens.photo(Screens.LEFT)).captionText.getText().toString());
        assertEquals(View.INVISIBLE, Screens.edit("fireText", Screens.photo(Screens.LEFT)).captionText.getVisibility());
    }

    @Test
    public void freeTileShowsItsOverlayAndRecentresThePhoto() throws Exception {
        EditActivity edit = Screens.edit("fireText", Screens.photo(Screens.LEFT));
        // The matrix taken before the drag is the centred placement; choosing a free tile has to
        // bring it back to within 0.01.
        float[] centred = Screens.matrix(edit.bottomImage);
        Screens.drag(edit.bottomImage, 100, 100, 30, 20);
        // Tapping R.id.frames opens the tile strip, and choosing a tile closes it again.
        edit.findViewById(R.id.frames).performClick();
        assertEquals(View.VISIBLE, edit.framesScrollView.getVisibility());
        // Index 4 is free, and its overlay fire_5 shows the one-based art names.
        edit.frameButtons[4].performClick();
        assertEquals(Screens.art("fire_5"), Screens.centre(Screens.shown(edit.topImage)));
        assertArrayEquals(centred, Screens.matrix(edit.bottomImage), 0.01f);
        assertEquals(View.INVISIBLE, edit.framesScrollView.getVisibility());
    }

    @Test
    public void lockedTileAsksForTheAdOnlineAndForANetworkOffline() throws Exception {
        EditActivity edit = Screens.edit("colorText", Screens.photo(Screens.LEFT));
        // Index 1 is locked for colour, so the tap opens the ad dialog and topImage still shows
        // color_1.
        edit.frameButtons[1].performClick();
        assertEquals(View.VISIBLE, edit.adDialogLayout.getVisibility());
        assertEquals(Screens.art("color_1"), Screens.centre(Screens.shown(edit.topImage)));

        // Watch now with no ad loaded says so; Watch later only closes the dialog.
        edit.watchNowButton.performClick();
        assertEquals(View.INVISIBLE, edit.adDialogLayout.getVisibility());
        assertEquals("There is no ad, Please try later ", ShadowToast.getTextOfLatestToast());
        // This reopens the dialog so that Watch later has something to close; resetting the toasts
        // first means a count of zero proves Watch later showed none.
        edit.frameButtons[1].performClick();
        ShadowToast.reset();
        edit.watchLaterButton.performClick();
        assertEquals(View.INVISIBLE, edit.adDialogLayout.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());

        // Screens.offline marks every network as disconnected, and after that a locked tile gives
        // the toast without opening the dialog.
        Screens.offline();
        edit.frameButtons[1].performClick();
        assertEquals(View.INVISIBLE, edit.adDialogLayout.getVisibility());
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedVideoUnlocksTheTileAlsoAfterARestart() throws Exception {
        String photo = Screens.photo(Screens.LEFT);
        EditActivity edit = Screens.edit("fireText", photo);
        // Tapping locked index 6 (fire_7) makes it the pending tile; onRewardedVideoCompleted is
        // then called directly, in place of the ad's callback.
        edit.frameButtons[6].performClick();
        edit.onRewardedVideoCompleted();
        // The unlock is stored in "Mypref" under the category plus the zero-based index, here
        // fireText6, so it outlives the screen.
        assertTrue(Screens.context().getSharedPreferences("Mypref", Context.MODE_PRIVATE).getBoolean("fireText6", false));
        assertEquals(View.INVISIBLE, edit.lockButtons[6].getVisibility());
        edit.frameButtons[6].performClick();
        assertEquals(Screens.art("fire_7"), Screens.centre(Screens.shown(edit.topImage)));

        // A second screen built in the same test reads the stored flag, so its badge has no
        // drawable and the tile applies at once.
        EditActivity restarted = Screens.edit("fireText", photo);
        assertNull(restarted.lockButtons[6].getDrawable());
        restarted.frameButtons[6].performClick();
        assertEquals(Screens.art("fire_7"), Screens.centre(Screens.shown(restarted.topImage)));
    }

    @Test
    public void filtersChangeThePhotoAndFilter1RestoresIt() throws Exception {
        EditActivity edit = Screens.edit("smokeText", Screens.photo(Screens.LEFT));
        // The method reference turns applyFilter into a Consumer<View>, so Screens can pass each
        // FilterN view to the screen's own handler.
        Screens.checkFilters(edit, edit::applyFilter, edit.bottomImage);
    }

    @Test
    public void mirrorKeepsTheFilterAndASecondTapRestores() throws Exception {
        // A 40x30 photo split LEFT|RIGHT lets the mirror check see the two halves swap.
        EditActivity edit = Screens.edit("fireText", Screens.photo(Screens.LEFT, Screens.RIGHT, 40, 30));
        Screens.checkMirror(edit, edit::applyFilter, edit.bottomImage);
    }

    @Test
    public void opacitySliderFadesThePhoto() throws Exception {
        EditActivity edit = Screens.edit("fireText", Screens.photo(Screens.LEFT));
        // The opacity button has to reveal the slider before its progress is set.
        Screens.checkOpacity(edit, edit.opacityButton, edit.opacitySeekBar, edit::applyFilter, edit.bottomImage);
    }

    @Test
    public void touchMovesZoomsAndTurnsThePhoto() throws Exception {
        EditActivity edit = Screens.edit("fireText", Screens.photo(Screens.LEFT));
        Screens.checkTouch(edit.bottomImage);
    }

    @Test
    public void saveHandsThePngOfTheComposedViewOn() throws Exception {
        EditActivity edit = Screens.edit("fireText", Screens.photo(Screens.LEFT));
        View composed = edit.findViewById(R.id.relative);
        // The composed R.id.relative view must hold fire_1's colour at its centre and the photo's
        // LEFT at x 2, half height; "fireText" is the cat extra handed on.
        Screens.checkSave(edit, edit.doneButton, composed, "fire_1", 2, composed.getHeight() / 2, "fireText");
    }

    @Test
    public void backClosesTheTilesThenAsksBeforeExit() throws Exception {
        EditActivity edit = Screens.edit("fireText", Screens.photo(Screens.LEFT));
        edit.findViewById(R.id.frames).performClick();
        // The first back only closes the open tile strip and does not show the exit dialog; the
        // second back shows it.
        edit.onBackPressed();
        assertEquals(View.INVISIBLE, edit.framesScrollView.getVisibility());
        assertEquals(View.INVISIBLE, edit.exitLayout.getVisibility());
        edit.onBackPressed();
        assertEquals(View.VISIBLE, edit.exitLayout.getVisibility());
        edit.noButton.performClick();
        assertEquals(View.INVISIBLE, edit.exitLayout.getVisibility());
        // No hides the dialog and keeps the screen running; only Yes finishes it.
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        edit.yesButton.performClick();
        assertTrue(edit.isFinishing());
    }
}
