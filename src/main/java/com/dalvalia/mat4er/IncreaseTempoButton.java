/*
 * A menu button that raises the player count, wraps it past 8 back to 2, then shows that count's
 * digit and saves it.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class IncreaseTempoButton extends Button {

		final MenuScreen menu;
		final Context context;

		IncreaseTempoButton(MenuScreen menu, Bitmap bitmap,
				Context context) {
			super(bitmap);
			this.menu = menu;
			this.context = context;
		}

		@Override
		public void onPress() {
			// Below 4 the count rises freely; from 4 up promptUnlock runs on each press and only a
			// false result allows the step.
			if(menu.playerCount < 4 || !Settings.promptUnlock(context)){
				menu.playerCount++;
			}
			if(menu.playerCount > 8){
				menu.playerCount = 2;
			}
			// digitBitmaps starts at a count of 2, so a count of 5 shows entry 3.
			menu.counter.setBitmap(menu.digitBitmaps[menu.playerCount - 2]);
			Settings.setPlayers(context, menu.playerCount);
		}

	}
