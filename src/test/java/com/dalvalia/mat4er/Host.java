/*
 * Drives the game under Robolectric as a device would: start builds GameActivity, hands its
 * GameView a SurfaceHolder that draws into an offscreen bitmap, and waits for the menu's intro to
 * end. Render threads lock the back canvas through a one-permit semaphore. On post, the back
 * canvas is copied into the shown bitmap, the frame is counted and the posting thread's class is
 * recorded; frame() waits on that count. Input helpers dispatch events and then idle the main
 * looper, so posted work has run before a test checks state. Reflection reads the private fields
 * the tests assert on. Call start first and stop at the end of each test.
 */
package com.dalvalia.mat4er;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalvalia.mat4er.free.R;
import com.dalvalia.mat4er.sprite.Sprite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

/**
 * The host's part, as a device and its window system give it: the installed package's signing
 * certificate, the media framework's knowledge of the sound files, and a landscape surface whose
 * canvas draws on a bitmap. It starts GameActivity, hands its GameView the surface and then only
 * touches, presses keys and looks at what was posted.
 */
class Host implements SurfaceHolder {
    /**
     * Size that getSurfaceFrame reports; both bitmaps have this size, so copying back into shown
     * needs no scaling.
     */
    static final int W = 800, H = 480;

    /**
     * Back buffer that a render thread draws into between lockCanvas and unlockCanvasAndPost.
     */
    final Bitmap back = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
    /**
     * Last posted frame; guarded by its own monitor so frame() never copies it while a post is
     * writing it.
     */
    final Bitmap shown = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(back);
    /**
     * One permit makes lockCanvas block while another thread holds the canvas; the permit is
     * returned only in unlockCanvasAndPost.
     */
    final Semaphore lock = new Semaphore(1);
    /**
     * Classes of the threads that posted frames, so a test can tell which screens drew, such as
     * LoadingScreen and MenuScreen.
     */
    final Set<Class<?>> posters = new HashSet<Class<?>>();
    /**
     * Written by posting threads under shown's lock and read by waitFor polls on the test thread
     * without it, hence volatile.
     */
    volatile int frames;

    ActivityController<GameActivity> controller;
    GameActivity activity;
    GameView view;

    /** Starts the game as a device does and waits until the menu's intro has ended. */
    static Host start() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the installed package a signing certificate, as a device's package manager would.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] {new Signature("30820122")};
        // Every data source reports a 1000 ms clip with no preparation delay, so the music player
        // can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Host host = new Host();
        // setup() takes the activity through create, start and resume and makes it visible before
        // the surface is handed over.
        host.controller = Robolectric.buildActivity(GameActivity.class).setup();
        host.activity = host.controller.get();
        host.view = host.activity.findViewById(R.id.game);
        // Kept so the wait below can tell a newly created menu from whatever screen was current
        // before the surface existed.
        RenderThread before = host.screen();
        // addCallback keeps no callbacks, so the view only learns of the surface through this
        // direct call.
        host.view.surfaceCreated(host);
        // Done once a different MenuScreen is current and its pieces are null, which the tests
        // take as the end of the intro.
        host.waitFor(() -> host.screen() != before && host.screen() instanceof MenuScreen
                && ((MenuScreen) host.screen()).pieces == null);
        return host;
    }

    /** Ends the surface as the window system does, stops the paused loading screen and closes the activity. */
    void stop() {
        if (view.game != null) view.surfaceDestroyed(this);
        RenderThread loading = field(GameManager.getInstance(), "loadingThread");
        // Clears running and paused and notifies under the thread's own monitor, so a loading
        // thread waiting on that monitor wakes with running cleared.
        if (loading != null) synchronized (loading) {
            loading.setRunning(false);
            loading.setPaused(false);
            loading.notify();
        }
        // Takes the activity down in lifecycle order after the surface is gone.
        controller.pause().stop().destroy();
    }

    RenderThread screen() {
        return GameManager.getInstance().getCurrentThread();
    }

    void waitFor(Callable<Boolean> done) {
        // Polls done with a 15 s limit, idling the main looper between checks so that work posted
        // to it runs. An exception from done is rethrown as an AssertionError; the timeout
        // assertion is an Error and passes through the catch unchanged.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!done.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A copy of the next frame the game posts. */
    Bitmap frame() {
        // Waits for two more posts, not one, because a post already under way may belong to a
        // frame drawn before the call; for example, with frames at 7 it returns once frames
        // reaches 9.
        int after = frames + 1;
        waitFor(() -> frames > after);
        synchronized (shown) {
            // Copied under shown's lock into an immutable bitmap, so later posts cannot change
            // what the test inspects.
            return shown.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    void touch(int action, int x, int y) {
        // Builds an event at the given view coordinates, with zero times and no meta state, and
        // recycles it after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(Sprite s) {
        Point c = s.getCenter();
        touch(MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(MotionEvent.ACTION_UP, c.x, c.y);
    }

    /** Presses near the visible lower end of a piece and drags it down by dy. */
    void drag(Sprite s, int dy) {
        // Presses 10 px above the bottom edge so the press lands inside the sprite.
        int x = s.getCenter().x, y = s.getBottom() - 10;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + dy);
        touch(MotionEvent.ACTION_UP, x, y + dy);
    }

    /** The button of the given type on the current screen. */
    Sprite button(Class<?> type) {
        // Reads the current screen's private buttons and returns the first instance of the type;
        // fails if none matches.
        for (Object b : Host.<Iterable<?>>field(screen(), "buttons")) if (type.isInstance(b)) return (Sprite) b;
        throw new AssertionError(type);
    }

    void tap(Class<?> type) {
        tap(button(type));
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The unlock dialog if it is showing, else null. */
    static AlertDialog dialog() {
        // The shadow keeps the latest dialog even after it is dismissed, so only a dialog that is
        // still showing counts.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static MediaPlayer music() {
        // Null while music is off, as SettingsTest asserts.
        return field(SoundManager.getInstance(), "music");
    }

    static Bitmap bitmap(Sprite s) {
        return field(s, "bitmap");
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        // Walks up the superclass chain so inherited private fields are found; a field declared in
        // a subclass hides one of the same name further up.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    // -- the surface ------------------------------------------------------

    @Override
    public Canvas lockCanvas() {
        lock.acquireUninterruptibly();
        return canvas;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored; the whole canvas is always handed out.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas c) {
        synchronized (shown) {
            // Copies the full back buffer before releasing the lock, so the next frame cannot
            // overwrite back before it is copied.
            new Canvas(shown).drawBitmap(back, 0, 0, null);
            posters.add(Thread.currentThread().getClass());
            frames++;
        }
        lock.release();
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, W, H);
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    /**
     * Callbacks are not kept; start and stop call the view's surface methods themselves.
     */
    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
