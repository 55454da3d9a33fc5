/*
 * Startup task that sleeps one second on KitKat and later, then stores the GameManager singleton
 * in the view, initialises it with the surface and the view's context, and opens the menu. init
 * must come before startMenu, which uses the loading thread that init creates.
 */
package com.dalvalia.mat4er;

import android.os.Build;
import android.view.SurfaceHolder;

class StartupRunnable implements Runnable {
    final GameView view;
    final SurfaceHolder holder;

    StartupRunnable(final GameView view, final SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Thread.sleep(1000); // delay the start on KitKat and above
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged, and startup carries on.
                Logger.log(e);
            }
        }
        view.game = GameManager.getInstance(); // set game manager
        view.game.init(holder, view.getContext());
        view.game.startMenu();
    }
}
