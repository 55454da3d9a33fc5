package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class IncreaseTempoButton extends Button {

		final MenuScreen game;
		final Context context;

		IncreaseTempoButton(MenuScreen game, Bitmap bg,
				Context context) {
			super(bg);
			this.game = game;
			this.context = context;
		}

		@Override
		public void onPress() {
			// Counts below 4 always step up; from 4 upward, promptUnlock must return false before
			// the count rises.
			if(game.playerCount < 4 || !Settings.promptUnlock(context)){
				game.playerCount++;
			}
			// Past 8 the count wraps back to the minimum of 2.
			if(game.playerCount > 8){
				game.playerCount = 2;
			}
			game.counter.setBitmap(game.digitBitmaps[game.playerCount - 2]);
			Settings.setPlayers(context, game.playerCount);
		}

	}
