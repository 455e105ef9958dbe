/*
 * Robolectric tests for FramesActivity, built through Screens.frames with only an img_uri extra.
 * The photo sits in topImage over a frame shown in backgroundImage. Frames are tapped through the
 * views whose ids are "backgrond" plus a number, and a frame is recognised by comparing centre
 * colours with the drawable frame_N. The shared Screens checks run with topImage as the photo
 * view, and lock, unlock and exit behaviour is checked the same way as in EditActivityTest.
 */
package com.dalladex.fireletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {

    /**
     * These are the lock badge views for frames 5, 6, 7, 9 and 10, in that order, so index i pairs
     * with slots[i] in the unlock test.
     */
    static final int[] LOCKS = {R.id.lock5, R.id.lock6, R.id.lock7, R.id.lock9, R.id.lock10};

    static void choose(FramesActivity frames, int n) {
        // Looks the id up by name at run time, so a test can tap frame n by its number.
        frames.findViewById(frames.getResources().getIdentifier("backgrond" + n, "id", frames.getPackageName())).performClick();
    }

    static void assertFrame(FramesActivity frames, int n) {
        // Both must hold: the shown frame's colour, and the exact button instance that the screen
        // records as selected.
        assertEquals(Screens.art("frame_" + n), Screens.centre(Screens.shown(frames.backgroundImage)));
        assertSame(frames.findViewById(frames.getResources().getIdentifier("backgrond" + n, "id", frames.getPackageName())),
                frames.selectedBackgroundButton);
    }

    @Test
    public void opensWithFrame2ThePhotoAndLockIcons() throws Exception {
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        // A screen opens on frame 2 before anything is tapped.
        assertFrame(frames, 2);
        assertEquals(Screens.LEFT, Screens.centre(Screens.shown(frames.topImage)));
        for (int lock : LOCKS) {
            assertNotNull(((ImageButton) frames.findViewById(lock)).getDrawable());
        }
    }

    /**
     * Collects the live threads whose names start with "Timer-", the default name java.util.Timer
     * gives its thread; the caller removes the set taken beforehand, so only timers started by
     * this screen are left.
     */
    static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    // Each resume starts the timer that asks for landscape; each pause must stop it again.
    @Test
    public void pauseStopsTheTimerThatResumeStarted() throws Exception {
        Set<Thread> before = timerThreads();
        // setup ends in the resumed state, and pause, resume, pause then starts two timers, both
        // of which must end.
        Robolectric.buildActivity(FramesActivity.class, new Intent(Screens.context(), FramesActivity.class)
                .putExtra("img_uri", Screens.photo(Screens.LEFT))).setup().pause().resume().pause();
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        for (Thread timer : started) {
            // Waits up to two seconds for each timer thread, and a thread still alive after that
            // fails the test.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void freeFramesApplyAtOnceLockedOnesAskForTheAd() throws Exception {
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        // The free frames are tried in an order that ends on 2, so the later locked taps can be
        // checked against frame 2 still being shown.
        for (int n : new int[] {1, 3, 4, 8, 2}) {
            choose(frames, n);
            assertFrame(frames, n);
        }
        choose(frames, 5);
        assertEquals(View.VISIBLE, frames.adDialogLayout.getVisibility());
        // Tapping locked frame 5 changes neither the shown frame nor the selected button.
        assertFrame(frames, 2);

        // Watch now with no ad loaded says so; Watch later only closes the dialog.
        frames.watchNowButton.performClick();
        assertEquals(View.INVISIBLE, frames.adDialogLayout.getVisibility());
        assertEquals("There is no ad, Please try later ", ShadowToast.getTextOfLatestToast());
        // Locked frame 6 reopens the dialog so that Watch later has something to close.
        choose(frames, 6);
        ShadowToast.reset();
        frames.watchLaterButton.performClick();
        assertEquals(View.INVISIBLE, frames.adDialogLayout.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());

        Screens.offline();
        // Once offline, locked frame 7 gives the shared no-network toast and the dialog stays
        // hidden.
        choose(frames, 7);
        assertEquals(View.INVISIBLE, frames.adDialogLayout.getVisibility());
        assertEquals(EditActivityTest.NO_NETWORK, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedVideoUnlocksTheFrameAlsoAfterARestart() throws Exception {
        String photo = Screens.photo(Screens.LEFT);
        FramesActivity frames = Screens.frames(photo);
        choose(frames, 9);
        frames.onRewardedVideoCompleted();
        // Frames store the one-based frame number, frames9, where EditActivity stores a zero-based
        // tile index.
        assertTrue(Screens.context().getSharedPreferences("Mypref", Context.MODE_PRIVATE).getBoolean("frames9", false));
        assertEquals(View.INVISIBLE, frames.lock9Button.getVisibility());
        choose(frames, 9);
        assertFrame(frames, 9);

        FramesActivity restarted = Screens.frames(photo);
        // The restarted screen reads the flag, so the badge has no drawable and frame 9 applies
        // directly.
        assertNull(restarted.lock9Button.getDrawable());
        choose(restarted, 9);
        assertFrame(restarted, 9);
    }

    // Once unlocked, each lock icon, still over its tile, shows its own frame.
    @Test
    public void unlockedLockIconShowsItsOwnFrame() throws Exception {
        int[] slots = {5, 6, 7, 9, 10};
        for (int slot : slots) {
            // commit writes the flags before the screen is built, so the screen sees every slot as
            // unlocked.
            Screens.context().getSharedPreferences("Mypref", Context.MODE_PRIVATE).edit().putBoolean("frames" + slot, true).commit();
        }
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        for (int i = 0; i < slots.length; i++) {
            // checkLock gets the badge view itself, and the frame under that badge must be shown
            // and its tile button selected.
            frames.checkLock(frames.findViewById(LOCKS[i]));
            assertFrame(frames, slots[i]);
        }
    }

    @Test
    public void filtersChangeThePhotoAndFilter1RestoresIt() throws Exception {
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        Screens.checkFilters(frames, frames::applyFilter, frames.topImage);
    }

    @Test
    public void mirrorKeepsTheFilterAndASecondTapRestores() throws Exception {
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT, Screens.RIGHT, 40, 30));
        Screens.checkMirror(frames, frames::applyFilter, frames.topImage);
    }

    @Test
    public void opacitySliderFadesThePhoto() throws Exception {
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        Screens.checkOpacity(frames, frames.opacityButton, frames.opacitySeekBar, frames::applyFilter, frames.topImage);
    }

    @Test
    public void touchMovesZoomsAndTurnsThePhoto() throws Exception {
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        Screens.checkTouch(frames.topImage);
    }

    @Test
    public void saveHandsThePngOfTheComposedViewOn() throws Exception {
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        // The photo's matrix gives its top-left translation, so the pixel two pixels inside that
        // corner must be LEFT in the PNG, with frame_2's colour at the centre and "fireFrames" as
        // the cat.
        float[] photo = Screens.matrix(frames.topImage);
        Screens.checkSave(frames, frames.saveButton, frames.findViewById(R.id.rootRelative), "frame_2",
                (int) photo[Matrix.MTRANS_X] + 2, (int) photo[Matrix.MTRANS_Y] + 2, "fireFrames");
    }

    @Test
    public void backClosesTheAdDialogThenAsksBeforeExit() throws Exception {
        FramesActivity frames = Screens.frames(Screens.photo(Screens.LEFT));
        choose(frames, 5);
        // While the ad dialog is open, back only closes it and does not show the exit dialog.
        frames.onBackPressed();
        assertEquals(View.INVISIBLE, frames.adDialogLayout.getVisibility());
        assertEquals(View.INVISIBLE, frames.exitLayout.getVisibility());
        frames.onBackPressed();
        assertEquals(View.VISIBLE, frames.exitLayout.getVisibility());
        frames.noButton.performClick();
        assertEquals(View.INVISIBLE, frames.exitLayout.getVisibility());
        assertFalse(frames.isFinishing());
        frames.onBackPressed();
        frames.yesButton.performClick();
        assertTrue(frames.isFinishing());
    }
}
