package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class ResumeButton extends Button {

    final MenuScreen outer;
    final Context context;

    ResumeButton(MenuScreen menuScreen, Bitmap bitmap, Context context) {
        super(bitmap);
        this.outer = menuScreen;
        this.context = context;
    }

    @Override
    public void onPress() {
        outer.gameManager.startGame(Settings.getGameType(context), outer.playerCount);
    }
}
