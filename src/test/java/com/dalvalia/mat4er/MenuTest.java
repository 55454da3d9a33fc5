/*
 * Tests the menu screen through Host; each test starts a fresh game at the menu and stops it
 * afterwards. The player count is checked both in Settings and in the counter sprite's bitmap. In
 * the free version the count steps between 2 and 4 and the mode stays SINGLE; any step beyond that
 * opens the unlock dialog. The full version wraps the count between 2 and 8 and flips the mode.
 * Quitting, by button or by the back key, must finish the activity, end the loading thread and
 * release sound.
 */
package com.dalvalia.mat4er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The menu: player count, game mode, the unlock prompt, quit, and pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    Host host;
    MenuScreen menu;

    @Before
    public void start() {
        host = Host.start();
        menu = (MenuScreen) host.screen();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Presses "later" on the unlock dialog, which must be showing. */
    static void later() {
        // The negative button is "later"; closing the dialog must leave none showing.
        Host.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Host.dialog());
    }

    void assertPlayers(int n) {
        assertEquals(n, Settings.getPlayers(host.activity));
        // digitBitmaps starts at two players, so a count of 4 must show index 2.
        assertSame(menu.digitBitmaps[n - 2], Host.bitmap(menu.counter));
    }

    @Test
    public void freeCountStepsUpToFourAndAsksForTheUnlockBeyond() {
        // Decreasing from the starting count of 2 in the free version opens the prompt instead of
        // wrapping.
        host.tap(DecreaseTempoButton.class);
        assertNotNull(Host.dialog());
        later();
        assertPlayers(2);
        host.tap(IncreaseTempoButton.class);
        assertPlayers(3);
        host.tap(IncreaseTempoButton.class);
        assertPlayers(4);
        assertNull(Host.dialog());
        // A fifth player is beyond the free range, so the count stays at 4 and the prompt opens.
        host.tap(IncreaseTempoButton.class);
        assertNotNull(Host.dialog());
        later();
        assertPlayers(4);
    }

    @Test
    public void fullCountWrapsAndANewMenuShowsIt() {
        // Sets the full version directly in Settings, without going through billing.
        Settings.setFullVersion(host.activity, true);
        // Decreasing from 2 wraps to 8.
        host.tap(DecreaseTempoButton.class);
        assertPlayers(8);
        host.tap(IncreaseTempoButton.class);
        assertPlayers(2);
        host.tap(DecreaseTempoButton.class);
        assertNull(Host.dialog());
        // Going to the options and back creates a new MenuScreen, which must read 8 back from
        // Settings.
        host.tap(OptionsButton.class);
        host.back();
        menu = (MenuScreen) host.screen();
        assertPlayers(8);
    }

    @Test
    public void modeAsksForTheUnlockThenFlipsInTheFullVersion() {
        // In the free version the mode button only prompts and leaves the mode SINGLE with bitmap
        // 0.
        host.tap(ToggleModeButton.class);
        later();
        assertEquals(GameType.SINGLE, Settings.getGameType(host.activity));
        assertSame(menu.modeBitmaps[0], Host.bitmap(menu.modeButton));
        Settings.setFullVersion(host.activity, true);
        host.tap(ToggleModeButton.class);
        assertEquals(GameType.MATCHER, Settings.getGameType(host.activity));
        assertSame(menu.modeBitmaps[1], Host.bitmap(menu.modeButton));
        host.tap(ToggleModeButton.class);
        assertEquals(GameType.SINGLE, Settings.getGameType(host.activity));
        assertSame(menu.modeBitmaps[0], Host.bitmap(menu.modeButton));
    }

    @Test
    public void buyGoesThroughBillingWhichAnswersUnpaid() {
        // Three steps from 2 go to 3, then 4, then open the prompt.
        host.tap(IncreaseTempoButton.class);
        host.tap(IncreaseTempoButton.class);
        host.tap(IncreaseTempoButton.class);
        // The positive button buys; billing answers that it is unavailable and returns no
        // purchase, so the dialog closes and nothing is unlocked.
        Host.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Host.dialog());
        assertFalse(Settings.isFullVersion(host.activity));
        assertPlayers(4);
    }

    void assertQuits() {
        assertTrue(host.activity.isFinishing());
        // Quitting must not create a new menu.
        assertSame("no new menu after quitting", menu, host.screen());
        RenderThread loading = Host.field(GameManager.getInstance(), "loadingThread");
        // The loading thread has to end on its own after quitting.
        host.waitFor(() -> !loading.isAlive());
        // A new SoundManager instance shows that the old one was let go.
        assertNotSame(sound, SoundManager.getInstance());
        // END is the MediaPlayer state after release(), so the music player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    /**
     * Captured before quitting so assertQuits can compare with what was live.
     */
    SoundManager sound;
    MediaPlayer music;

    @Test
    public void quitButtonFinishesAndReleasesSound() {
        sound = SoundManager.getInstance();
        music = Host.music();
        host.tap(QuitButton.class);
        assertQuits();
    }

    @Test
    public void backKeyOnTheMenuQuits() {
        sound = SoundManager.getInstance();
        music = Host.music();
        host.back();
        assertQuits();
    }

    @Test
    public void musicPausesWithTheActivityAndGoesOnWhenItResumes() {
        assertTrue(Host.music().isPlaying());
        // Pausing the activity must pause the music, and resuming must restart it.
        host.controller.pause();
        assertFalse(Host.music().isPlaying());
        host.controller.resume();
        assertTrue(Host.music().isPlaying());
    }
}
