package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class OptionsButton extends Button {
    final MenuScreen outer;

    OptionsButton(MenuScreen menuScreen, Bitmap bitmap) {
        super(bitmap);
        this.outer = menuScreen;
    }

    @Override
    public void onPress() {
        outer.gameManager.startSettings();
    }
}
