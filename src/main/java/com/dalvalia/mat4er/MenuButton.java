/*
 * Settings-screen button whose press is handed to the game manager held by its SettingsView.
 */
package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class MenuButton extends Button {
	
	final SettingsView settings;
	
	MenuButton(SettingsView settings, Bitmap bitmap) {
		super(bitmap);
		this.settings = settings;
	}
	
	/**
	 * Delegates entirely to the game manager's release.
	 */
	@Override
	public void onPress() {
		settings.gameManager.release();
	}
}
