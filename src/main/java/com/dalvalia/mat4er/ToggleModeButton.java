/*
 * Switches the stored game type between SINGLE and MATCHER, then updates the menu's mode button
 * image and recentres it at the fixed point given at construction.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class ToggleModeButton extends Button {
		
		
		final MenuScreen menu;
		final Context context;
		final int x;
		final int y;

		ToggleModeButton(MenuScreen menu, Bitmap bitmap,
				Context context, int x, int y) {
			super(bitmap);
			this.menu = menu;
			this.context = context;
			this.x = x;
			this.y = y;
		}

		@Override
		public void onPress() {
			GameType type = Settings.getGameType(context);
			// The type flips only when promptUnlock returns false; otherwise the current type is
			// written back unchanged.
			if (!Settings.promptUnlock(context)) {
				switch (type) {
				case SINGLE:
					type = GameType.MATCHER;
					break;
				case MATCHER:
					type = GameType.SINGLE;
					break;
				}
			}
			Settings.setGameType(context, type);
			// Recentring is needed because setBitmap changes the width and height that centring
			// uses.
			menu.modeButton.setBitmap(menu.modeBitmaps[type.ordinal()]);
			menu.modeButton.setCenterX(x);
			menu.modeButton.setCenterY(y);
		}

	}
