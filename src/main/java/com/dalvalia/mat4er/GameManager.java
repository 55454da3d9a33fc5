/*
 * Process-wide singleton that owns one long-lived loading-screen thread and swaps the foreground
 * render thread between the menu, game and settings screens. init must run before any start
 * method, because it stores the surface and context and creates and starts the loading thread that
 * the start methods depend on. Each start method stops the outgoing screen, wakes the loading
 * thread while the next screen's constructor decodes and scales its bitmaps, then pauses the
 * loading thread and starts the new screen. The screen field records what is shown, so
 * onBackPressed can choose between going back to the menu and finishing the activity.
 */
package com.dalvalia.mat4er;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;

/**
 * Switches the render threads of the loading, menu, game and settings screens
 */
public final class GameManager {

    private static GameManager instance = new GameManager();

    private SurfaceHolder surfaceHolder;
    private LoadingScreen loadingThread;
    private RenderThread currentThread;
    private Context context;

    private Screen screen;

    // private constructor
    private GameManager() {

    }

    public static GameManager getInstance() {
        return instance;
    }

    /**
     * Stops the outgoing screen and wakes the loading thread. notify must be called while holding
     * the thread's own monitor, because RenderThread.run waits on itself while paused. The isAlive
     * check skips waking a thread that has not started yet or has already ended.
     */
    private void resumeLoading() {
        stopCurrentThread();
        currentThread = loadingThread;
        synchronized (loadingThread) {
            if (loadingThread.isAlive()) {
                loadingThread.setPaused(false);
                loadingThread.notify();
            }
        }
    }

    private void pauseLoading() {
        loadingThread.setPaused(true);
    }

    private void stopCurrentThread() {
        if (currentThread != null) {
            currentThread.setRunning(false);
            currentThread.interrupt();
        }
    }

    /**
     * Clears paused and notifies as well as clearing running, because a paused loading thread sits
     * in wait and would otherwise never see running turn false.
     */
    private void exitApp() {
        // properly release resources
        BitmapCache.clear();
        SoundManager.getInstance().release();
        synchronized (loadingThread) {
            loadingThread.setRunning(false);
            loadingThread.setPaused(false);
            loadingThread.notify();
        }
        ((Activity) context).finish(); // stop
    }

    public void init(SurfaceHolder surfaceHolder, Context context) {
        Logger.log("init");
        BitmapCache.clear();
        this.surfaceHolder = surfaceHolder;
        this.context = context;
        // The loading thread starts unpaused, so it draws from the moment init returns until the
        // first start call pauses it.
        loadingThread = new LoadingScreen(surfaceHolder, context);
        loadingThread.setRunning(true);
        loadingThread.start();
    }

    public void startGame(GameType type, int players) {
        resumeLoading();
        RenderThread playScene = new PlayScene(surfaceHolder,
                context, type, players);
        // setPaused alone does not block the thread at once. The loading thread finishes its
        // current frame, then parks in wait at the end of its loop iteration.
        pauseLoading();
        currentThread = playScene;
        currentThread.setRunning(true);
        currentThread.start();
        screen = Screen.GAME;
    }

    public void startMenu() {
        resumeLoading();
        RenderThread menu = new MenuScreen(surfaceHolder, context);
        pauseLoading();
        currentThread = menu;
        currentThread.setRunning(true);
        currentThread.start();
        screen = Screen.MENU;
    }

    public void startSettings() {
        resumeLoading();
        RenderThread settings = new SettingsView(surfaceHolder, context);
        pauseLoading();
        currentThread = settings;
        currentThread.setRunning(true);
        currentThread.start();
        screen = Screen.SETTINGS;
    }

    public boolean onBackPressed() {
        switch (screen) {
            case MENU:
                exitApp();
                break;
            case GAME:
                startMenu();
                break;
            case SETTINGS:
                startMenu();
        }
        // Every path reports the key as consumed, including PAUSE, which the switch ignores.
        return true; // all processed
    }

    /**
     * Leaves the settings screen for the menu, as the back key does there.
     */
    public void release() {
        startMenu();
    }

    public RenderThread getCurrentThread() {
        return currentThread;
    }
}
