package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class MenuButton extends Button {
	
	final SettingsView menu;
	
	MenuButton(SettingsView menu, Bitmap bitmap) {
		super(bitmap);
		this.menu = menu;
	}
	
	/**
	 * Delegates entirely to the settings view's session release.
	 */
	@Override
	public void onPress() {
		menu.session.release();
	}
}
