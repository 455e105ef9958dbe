/*
 * Checks both editing screens against the same numbers: which tiles are locked, the resize
 * arithmetic, the opacity floor, the flip types, recursive deletion and the drag clamp. Lists of
 * method references or lambdas run each assertion once for EditActivity and once for
 * FramesActivity.
 */
package com.dalladex.fireletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;

/** The rules that the jobs of both editing screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Zero-based indices of the tiles that must open the ad dialog in the fire and smoke grids.
     */
    static final List<Integer> LOCKED = Arrays.asList(1, 2, 3, 6, 7, 10, 11, 12, 15, 17, 18, 19, 21);

    // Locked tiles, in both grid builders, carry a badge and open the ad dialog; the others apply.
    // An unlock holds for its category and index only.
    @Test
    public void lockedTilesAreTheSameInBothGridsAndUnlockPerCategory() throws Exception {
        String photo = Screens.photo(Screens.LEFT);
        for (String category : new String[] {"fireText", "smokeText"}) {
            EditActivity edit = Screens.edit(category, photo);
            for (int i = 0; i < 26; i++) {
                edit.frameButtons[i].performClick();
                // The message, for example "smokeText7", names the failing category and tile.
                assertEquals(category + i, LOCKED.contains(i), edit.adDialogLayout.getVisibility() == View.VISIBLE);
                if (LOCKED.contains(i)) {
                    assertNotNull(category + i, edit.lockButtons[i].getDrawable());
                }
                // Closing the dialog after every tap makes each tile start with it hidden.
                edit.watchLaterButton.performClick();
            }
        }
        EditActivity smoke = Screens.edit("smokeText", photo);
        smoke.frameButtons[2].performClick();
        smoke.onRewardedVideoCompleted();
        // A new smoke screen has no badge on tile 2, while fire's tile 2 stays locked, because the
        // stored key includes the category.
        assertNull(Screens.edit("smokeText", photo).lockButtons[2].getDrawable());
        EditActivity fire = Screens.edit("fireText", photo);
        assertNotNull(fire.lockButtons[2].getDrawable());
        fire.frameButtons[2].performClick();
        assertEquals(View.VISIBLE, fire.adDialogLayout.getVisibility());
    }

    @Test
    public void resizeFitsTheBoxKeepingTheAspectRatio() throws Exception {
        String photo = Screens.photo(Screens.LEFT);
        List<BiFunction<Bitmap, int[], Bitmap>> resizers = Arrays.asList(
                (bitmap, box) -> Screens.edit("fireText", photo).resizeImageToNewSize(bitmap, box[0], box[1]),
                (bitmap, box) -> Screens.frames(photo).resizeImageToNewSize(bitmap, box[0], box[1]));
        for (BiFunction<Bitmap, int[], Bitmap> resize : resizers) {
            // 1080x1920 into 720x1100: the height limits, 1100/1920 is about 0.573, and 1080 times
            // that is about 618.75, so the width 618 shows truncation.
            Bitmap shrunk = resize.apply(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888), new int[] {720, 1100});
            assertEquals(618, shrunk.getWidth());
            assertEquals(1100, shrunk.getHeight());
            // 10x20 into 100x100 scales up by 5 on height, to 50x100, so resizing enlarges as well
            // as shrinks.
            Bitmap enlarged = resize.apply(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), new int[] {100, 100});
            assertEquals(50, enlarged.getWidth());
            assertEquals(100, enlarged.getHeight());
        }
    }

    @Test
    public void opacityNeverGoesBelow50() throws Exception {
        EditActivity edit = Screens.edit("fireText", Screens.photo(Screens.LEFT));
        // Progress 10 sets alpha 50, not 10, so 50 is the lowest alpha the slider gives.
        edit.opacitySeekBar.setProgress(10);
        assertEquals(50, edit.bottomImage.getImageAlpha());
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        frames.opacitySeekBar.setProgress(10);
        assertEquals(50, frames.topImage.getImageAlpha());
    }

    @Test
    public void flipMirrorsTopToBottomForType1LeftToRightForType2AndNothingElse() {
        // Only (0,0) is red; type 1 must move it to (0,1), a top-to-bottom flip, type 2 to (1,0),
        // and any other type gives null.
        Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.RED);
        List<BiFunction<Bitmap, Integer, Bitmap>> flips = Arrays.asList(EditActivity::flip, FramesActivity::flip);
        for (BiFunction<Bitmap, Integer, Bitmap> flip : flips) {
            assertEquals(Color.RED, flip.apply(source, 1).getPixel(0, 1));
            assertEquals(Color.RED, flip.apply(source, 2).getPixel(1, 0));
            assertNull(flip.apply(source, 3));
        }
    }

    @Test
    public void deleteDirRemovesAWholeTreeAndFailsOnNothing() throws Exception {
        List<Predicate<File>> deleteDirs = Arrays.asList(EditActivity::deleteDir, FramesActivity::deleteDir);
        for (Predicate<File> deleteDir : deleteDirs) {
            File top = Files.createTempDirectory("tree").toFile();
            File inner = new File(top, "inner");
            assertTrue(inner.mkdir());
            assertTrue(new File(inner, "file").createNewFile());
            // A directory holding a subdirectory with a file is removed entirely in one call that
            // returns true.
            assertTrue(deleteDir.test(top));
            assertFalse(top.exists());
            // A second call on the removed path returns false, and so does null.
            assertFalse(deleteDir.test(top));
            assertFalse(deleteDir.test(null));
            File file = File.createTempFile("single", ".png");
            // A plain file is deleted too, and that call returns true.
            assertTrue(deleteDir.test(file));
            assertFalse(file.exists());
        }
    }

    // A drag stops the photo's centre at the clamp: the overlay's bounds, or the screen's for frames.
    @Test
    public void dragStopsAtTheClamp() throws Exception {
        EditActivity edit = Screens.edit("fireText", Screens.photo(Screens.LEFT));
        int overlay = edit.overlayBitmap.getWidth();
        Screens.drag(edit.bottomImage, 100, 100, -5000, 0);
        // The expected translation is the clamped centre minus half the photo's width; the left
        // bound is -((overlay width + 50) / 2), with integer division, and the right bound is the
        // overlay width plus 100.
        assertEquals(-((overlay + 50) / 2) - edit.sourceImage.getWidth() / 2f, Screens.matrix(edit.bottomImage)[Matrix.MTRANS_X], 0.01);
        Screens.drag(edit.bottomImage, 100, 100, 10000, 0);
        assertEquals(overlay + 100 - edit.sourceImage.getWidth() / 2f, Screens.matrix(edit.bottomImage)[Matrix.MTRANS_X], 0.01);

        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        Screens.drag(frames.topImage, 100, 100, -5000, 0);
        // For frames, the centre stops at 0 and at screenWidth, and the photo's half-width is its
        // width times 0.8 over 2.
        assertEquals(-frames.photoBitmap.getWidth() * 0.8f / 2, Screens.matrix(frames.topImage)[Matrix.MTRANS_X], 0.01);
        Screens.drag(frames.topImage, 100, 100, 10000, 0);
        assertEquals(frames.screenWidth - frames.photoBitmap.getWidth() * 0.8f / 2, Screens.matrix(frames.topImage)[Matrix.MTRANS_X], 0.01);
    }
}
