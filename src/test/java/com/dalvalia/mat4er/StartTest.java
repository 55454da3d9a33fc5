/*
 * Starts GameActivity through Host and checks the first screens. Both LoadingScreen and MenuScreen
 * must have posted frames, every menu button must be visible and change the pixel at its centre
 * from the background, the logo must sit at y 0, and music must play. The second test builds
 * screens on a surface exactly the size of the raw background and checks that the cached bg bitmap
 * is not recycled.
 */
package com.dalvalia.mat4er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;

import com.dalvalia.mat4er.free.R;
import com.dalvalia.mat4er.sprite.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: GameActivity as a device launches it. Writes what the surface shows once the menu's
 * intro has ended to target/menu.png and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsTheLoadingScreenThenTheMenuAndPlaysMusic() throws Exception {
        // billing is set up and the inventory, which holds no unlock, is queried
        Settings.setFullVersion(RuntimeEnvironment.getApplication(), true);
        // The full-version flag is set to true beforehand, so the false checked below shows it was
        // overwritten during start.
        Host host = Host.start();
        try {
            MenuScreen menu = (MenuScreen) host.screen();
            // A frame begun after the intro ended, so the menu is fully drawn.
            Bitmap frame = host.frame();
            assertTrue(host.posters.contains(LoadingScreen.class));
            assertTrue(host.posters.contains(MenuScreen.class));
            Bitmap bg = BitmapCache.getBitmap("bg");
            for (Button b : menu.buttons) {
                Point c = b.getCenter();
                assertTrue(b + " hidden", Host.<Boolean>field(b, "visible"));
                // The button's centre must differ from the background pixel there.
                assertNotEquals(b + " not drawn", bg.getPixel(c.x, c.y), frame.getPixel(c.x, c.y));
            }
            assertEquals(0, menu.logo.getY());
            assertTrue(Host.music().isPlaying());
            assertFalse(Settings.isFullVersion(host.activity));

            // The path is relative to the working directory.
            File png = new File("target/menu.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The menu as the surface shows it: " + png);
        } finally {
            host.stop();
        }
    }

    @Test
    public void aBackgroundThatAlreadyFitsTheSurfaceIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap raw = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg);
        // A surface reporting the raw background's exact size.
        Host surface = new Host() {
            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, raw.getWidth(), raw.getHeight());
            }
        };
        // Clearing the cache makes each constructor load bg anew.
        BitmapCache.clear();
        new LoadingScreen(surface, app);
        assertFalse(BitmapCache.getBitmap("bg").isRecycled());
        BitmapCache.clear();
        new SettingsView(surface, app);
        assertFalse(BitmapCache.getBitmap("bg").isRecycled());
    }
}
