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
	 * Delegates entirely to the settings view's session release.
	 */
	@Override
	public void onPress() {
		settings.session.release();
	}
}
