/*
 * Toggles background music from the settings screen, swapping the button image before applying the
 * new state.
 */
package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class MelodyToggleButton extends Button {
		final SettingsView settings;

		MelodyToggleButton(SettingsView settings, Bitmap bitmap) {
			super(bitmap);
			this.settings = settings;
		}

		@Override
		public void onPress() {
			boolean b = !SoundManager.getInstance().isMusicEnabled();
			// Index 0 holds the enabled image and index 1 the disabled one.
			settings.melodyButton.setBitmap(settings.melodyBitmaps[b ? 0
					: 1]);
			SoundManager.getInstance().setMusicEnabled(b);
		}

	}
