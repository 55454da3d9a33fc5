/*
 * Tests the settings screen, which is opened from the menu's OptionsButton in setup. Each toggle
 * is checked three ways: the live sound state, the value stored in Settings, and the button's
 * bitmap, index 0 for on and 1 for off. The free version prompts for the unlock at the skin
 * arrows; in the full version the skins wrap over indexes 0 to 3, and a game started afterwards
 * draws its pieces from the chosen skin.
 */
package com.dalvalia.mat4er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The settings screen: music and sound toggles, the skin arrows, and the way back to the menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    Host host;
    SettingsView settings;

    @Before
    public void start() {
        host = Host.start();
        host.tap(OptionsButton.class);
        settings = (SettingsView) host.screen();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void musicAndSoundTogglesSwitchAndAreStored() {
        host.tap(MelodyToggleButton.class);
        // Turning the music off drops the media player, so the field is null.
        assertNull(Host.music());
        assertFalse(Settings.isMusic(host.activity));
        assertSame(settings.melodyBitmaps[1], Host.bitmap(settings.melodyButton));
        host.tap(MelodyToggleButton.class);
        // Turning it back on must leave a player that is playing.
        assertTrue(Host.music().isPlaying());
        assertTrue(Settings.isMusic(host.activity));
        assertSame(settings.melodyBitmaps[0], Host.bitmap(settings.melodyButton));

        host.tap(NoteToggleButton.class);
        assertFalse(SoundManager.getInstance().isSoundEnabled());
        assertFalse(Settings.isSound(host.activity));
        assertSame(settings.noteBitmaps[1], Host.bitmap(settings.noteButton));
        host.tap(NoteToggleButton.class);
        assertTrue(Settings.isSound(host.activity));
        assertSame(settings.noteBitmaps[0], Host.bitmap(settings.noteButton));

        host.tap(MenuButton.class);
        assertTrue(host.screen() instanceof MenuScreen);
    }

    void assertSkin(int skin) {
        assertEquals(skin, Settings.getSkin(host.activity));
        // skinBitmaps is indexed by the stored skin number.
        assertSame(settings.skinBitmaps[skin], Host.bitmap(settings.skinSprite));
    }

    @Test
    public void skinArrowsAskForTheUnlockThenWrapAndThePiecesFollow() {
        // In the free version the arrow only prompts and the skin stays at 0.
        host.tap(NextButton.class);
        assertNotNull(Host.dialog());
        MenuTest.later();
        assertSkin(0);
        Settings.setFullVersion(host.activity, true);
        // Previous from 0 wraps to 3, and next from 3 wraps back to 0.
        host.tap(PrevButton.class);
        assertSkin(3);
        host.tap(NextButton.class);
        assertSkin(0);
        host.tap(NextButton.class);
        assertSkin(1);

        // Returns to the menu and starts a game with skin 1 selected.
        host.back();
        host.tap(StartGameButton.class);
        Bitmap piece = Host.bitmap(PlayTest.piece((PlayScene) host.screen(), false));
        // Only the centre pixels are compared, so the check does not depend on the piece having
        // the drawable's size.
        Bitmap skin = BitmapFactory.decodeResource(host.activity.getResources(), Settings.getSkinDrawables()[1][0]);
        assertEquals(skin.getPixel(skin.getWidth() / 2, skin.getHeight() / 2),
                piece.getPixel(piece.getWidth() / 2, piece.getHeight() / 2));
    }
}
