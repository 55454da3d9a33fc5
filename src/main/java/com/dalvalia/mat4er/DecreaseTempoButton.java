/*
 * A menu button that lowers the player count, wraps it below 2 around to 8, then shows that
 * count's digit and saves it.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class DecreaseTempoButton extends Button {

		final MenuScreen menu;
		final Context context;

		DecreaseTempoButton(MenuScreen menu, Bitmap bitmap,
				Context context) {
			super(bitmap);
			this.menu = menu;
			this.context = context;
		}

		@Override
		public void onPress() {
			// At 2, promptUnlock is consulted, and only a false result lets the count fall to 1
			// and wrap to 8.
			if(menu.playerCount > 2 || !Settings.promptUnlock(context)){
				menu.playerCount--;
			}
			if(menu.playerCount < 2){
				menu.playerCount = 8;
			}
			menu.counter.setBitmap(menu.digitBitmaps[menu.playerCount - 2]);
			Settings.setPlayers(context, menu.playerCount);
		}

	}
