/*
 * Toggles sound effects from the settings screen, swapping the button image to match the new
 * state.
 */
package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class NoteToggleButton extends Button {

		final SettingsView settings;

		NoteToggleButton(SettingsView settings, Bitmap bitmap) {
			super(bitmap);
			this.settings = settings;
		}

		@Override
		public void onPress() {
			boolean b = !SoundManager.getInstance().isSoundEnabled();
			settings.noteButton.setBitmap(settings.noteBitmaps[b ? 0
					: 1]);
			SoundManager.getInstance().setSoundEnabled(b);
			
		}
		
		/**
		 * Reverses the base order, so the click sound is requested only after the sound setting
		 * has changed.
		 */
		@Override
		public void onActivate(){
			onPress();
			SoundManager.getInstance().playClickSound();
		}

	}
