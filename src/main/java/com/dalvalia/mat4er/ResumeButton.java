/*
 * Button on the player-count image; pressing it starts a game with the stored game type and the
 * menu's current player count, exactly as StartGameButton does.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class ResumeButton extends Button {

    final MenuScreen menu;
    final Context context;

    ResumeButton(MenuScreen menu, Bitmap bitmap, Context context) {
        super(bitmap);
        this.menu = menu;
        this.context = context;
    }

    @Override
    public void onPress() {
        menu.gameManager.startGame(Settings.getGameType(context), menu.playerCount);
    }
}
