package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class StartGameButton extends Button {
    final MenuScreen outer;
    final Context context;

    StartGameButton(MenuScreen menuScreen, Bitmap bitmap, final Context context) {
        super(bitmap);
        this.outer = menuScreen;
        this.context = context;
    }

    @Override
    public void onPress() {
        GameType type =  Settings.getGameType(context);
        outer.gameManager.startGame(type, outer.playerCount);
    }
}
