package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class ToggleModeButton extends Button {
		
		
		final MenuScreen game;
		final Context context;
		final int x;
		final int y;

		ToggleModeButton(MenuScreen game, Bitmap bg,
				Context context, int x, int y) {
			super(bg);
			this.game = game;
			this.context = context;
			this.x = x;
			this.y = y;
		}

		@Override
		public void onPress() {
			GameType newgt = Settings.getGameType(context);
			// The mode flips between SINGLE and MATCHER only when promptUnlock returns false;
			// otherwise the stored type is written back unchanged.
			if (!Settings.promptUnlock(context)) {
				switch (newgt) {
				case SINGLE:
					newgt = GameType.MATCHER;
					break;
				case MATCHER:
					newgt = GameType.SINGLE;
					break;
				}
			}
			Settings.setGameType(context, newgt);
			game.modeButton.setBitmap(game.modeBitmaps[newgt.ordinal()]);
			// Recentre after setBitmap, since the new bitmap's size moves the centre.
			game.modeButton.setCenterX(x);
			game.modeButton.setCenterY(y);
		}

	}
