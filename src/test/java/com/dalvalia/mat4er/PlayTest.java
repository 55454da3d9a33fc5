/*
 * Tests the play scene opened from the menu. play taps a control and waits until the pieces have
 * settled, piece picks an unsent piece by its marked flag, and send drags it just past the scene's
 * threshold. In SINGLE mode, sending the marked piece ends the round. In MATCHER mode it starts a
 * countdown to a round with one piece fewer, and the game ends once the two-piece round is over.
 * Replay, restart and back are checked as well.
 */
package com.dalvalia.mat4er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.SoundPool;

import com.dalvalia.mat4er.free.R;
import com.dalvalia.mat4er.sprite.MovingSprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Play: a row of pieces, one a player; dragging them down; SINGLE and MATCHER rounds; replay and
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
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

    /** Opens the play screen with the given control and waits until its pieces have dropped in. */
    PlayScene play(Class<?> control) {
        host.tap(control);
        PlayScene scene = (PlayScene) host.screen();
        landed(scene);
        return scene;
    }

    void landed(PlayScene scene) {
        // The first piece stands for all of them while waiting for the drop-in to finish.
        MovingSprite first = (MovingSprite) scene.bubbles.get(0);
        // Waits until the piece has entered the surface.
        host.waitFor(() -> first.getBottom() > 0);
        // An array, so the lambda can keep the previous sample.
        int[] y = {0};
        host.waitFor(() -> {
            Thread.sleep(100);
            // The left operand is read before the assignment stores the new y, so this is true
            // when y did not change over 100 ms; on the first call 0 is compared with the current
            // y.
            return y[0] == (y[0] = first.getY());
        });
    }

    static MovingSprite piece(PlayScene scene, boolean marked) {
        for (Object o : scene.bubbles) {
            MovingSprite s = (MovingSprite) o;
            // Sent pieces are skipped, so repeated calls return a piece that has not been sent
            // yet, in list order.
            if (s.isMarked() == marked && !s.isSent()) return s;
        }
        throw new AssertionError("no such piece");
    }

    /** Drags a piece down just past the threshold. */
    void send(PlayScene scene, MovingSprite s) {
        // threshold is held as a Double. The drag distance is threshold minus bottom plus 20, so
        // the bottom ends 20 px past the threshold; for example, threshold 300 and bottom 200 give
        // a drag of 120, which moves the bottom to 320.
        host.drag(s, (int) (double) Host.<Double>field(scene, "threshold") - s.getBottom() + 20);
    }

    @Test
    public void startButtonAndDigitOpenOnePiecePerPlayer() {
        // Raises the count from 2 to 3.
        host.tap(IncreaseTempoButton.class);
        assertEquals(3, play(StartGameButton.class).bubbles.size());
        // ResumeButton on the new menu must reopen play with the same count.
        host.back();
        menu = (MenuScreen) host.screen();
        assertEquals(3, play(ResumeButton.class).bubbles.size());
    }

    @Test
    public void dragPastTheThresholdSendsAndTheMarkedPieceEndsASingleRound() {
        host.tap(IncreaseTempoButton.class);
        PlayScene scene = play(StartGameButton.class);
        MovingSprite plain = piece(scene, false);
        host.drag(plain, 15); // a drag (over 10 px), but short of the threshold
        assertFalse(plain.isSent());
        // Read before sending, so the shadow pool can be checked for the move sound.
        SoundPool pool = Host.field(SoundManager.getInstance(), "soundPool");
        send(scene, plain);
        assertTrue(plain.isSent());
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.on_move_2));
        // Sending an unmarked piece does not end the round.
        assertFalse(Host.<Boolean>field(scene.endSprite, "visible"));

        send(scene, piece(scene, true));
        assertTrue(Host.<Boolean>field(scene.endSprite, "visible"));
        MovingSprite last = piece(scene, false);
        // Once the round has ended, a further drag sends nothing.
        send(scene, last);
        assertFalse(last.isSent());
    }

    @Test
    public void aMoveEndsWhereAskedAndANewMoveReplacesTheOld() throws InterruptedException {
        // A sprite not attached to any scene, used to check moving on its own.
        MovingSprite s = new MovingSprite(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), false);
        s.moveTo(50, 1); // down by half a pixel a step
        host.waitFor(() -> s.getY() == 50);
        // Starts a move toward 250 and replaces it 100 ms later.
        s.moveTo(250, 1);
        Thread.sleep(100);
        // The new move toward 0 must replace the one toward 250, so after 1.5 s the sprite rests
        // at 0.
        s.moveTo(0, 0.5);
        Thread.sleep(1500);
        assertEquals(0, s.getY());
    }

    @Test
    public void matcherCountsDownToARoundWithOnePieceFewerUntilTwoAndReplayStartsOver() {
        // Full version, MATCHER mode and three players.
        Settings.setFullVersion(host.activity, true);
        host.tap(ToggleModeButton.class);
        host.tap(IncreaseTempoButton.class);
        PlayScene scene = play(StartGameButton.class);
        send(scene, piece(scene, true));
        // In MATCHER mode the marked piece starts a countdown: three circles, with the drawer
        // added to the drawn objects and the round not ended.
        assertEquals(3, scene.visibleCircles);
        assertTrue(Host.<List<?>>field(scene, "objects").contains(scene.drawer));
        assertFalse(Host.<Boolean>field(scene.endSprite, "visible"));
        // After the countdown, round 2 has one piece fewer and the drawer is removed.
        host.waitFor(() -> scene.round == 2);
        assertFalse(Host.<List<?>>field(scene, "objects").contains(scene.drawer));
        assertEquals(2, scene.bubbles.size());
        landed(scene);
        send(scene, piece(scene, true));
        assertTrue(Host.<Boolean>field(scene.endSprite, "visible"));
        // With two pieces left, the round ends and no reload is scheduled.
        assertNull(scene.reloadTimer);

        // Replay starts over with the full count of 3.
        host.tap(RoundButton.class);
        assertEquals(3, scene.bubbles.size());
    }

    @Test
    public void replayHidesTheEndAndBackReturnsToTheMenuWithoutIntro() {
        PlayScene scene = play(StartGameButton.class);
        send(scene, piece(scene, true));
        host.tap(RoundButton.class);
        assertFalse(Host.<Boolean>field(scene.endSprite, "visible"));
        landed(scene);
        send(scene, piece(scene, true));
        assertTrue(Host.<Boolean>field(scene.endSprite, "visible"));

        // RestartButton returns to a menu with no intro (pieces null) and the counter already
        // visible.
        host.tap(RestartButton.class);
        menu = (MenuScreen) host.screen();
        assertNull(menu.pieces);
        assertTrue(Host.<Boolean>field(menu.counter, "visible"));
        play(StartGameButton.class);
        // Back from play returns to a menu.
        host.back();
        assertTrue(host.screen() instanceof MenuScreen);
    }
}
