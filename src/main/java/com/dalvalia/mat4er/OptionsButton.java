/*
 * Menu button that switches GameManager to the settings screen when pressed.
 */
package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class OptionsButton extends Button {
    final MenuScreen menu;

    OptionsButton(MenuScreen menu, Bitmap bitmap) {
        super(bitmap);
        this.menu = menu;
    }

    @Override
    public void onPress() {
        menu.gameManager.startSettings();
    }
}
