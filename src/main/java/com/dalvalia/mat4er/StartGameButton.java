/*
 * Start button that reads the game type from Settings at press time, not at construction, and
 * starts a game with the menu's player count.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class StartGameButton extends Button {
    final MenuScreen menu;
    final Context context;

    StartGameButton(MenuScreen menu, Bitmap bitmap, final Context context) {
        super(bitmap);
        this.menu = menu;
        this.context = context;
    }

    @Override
    public void onPress() {
        GameType type =  Settings.getGameType(context);
        menu.gameManager.startGame(type, menu.playerCount);
    }
}
