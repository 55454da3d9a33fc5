package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class DecreaseTempoButton extends Button {

		final MenuScreen game;
		final Context context;

		DecreaseTempoButton(MenuScreen game, Bitmap bg,
				Context context) {
			super(bg);
			this.game = game;
			this.context = context;
		}

		@Override
		public void onPress() {
			// Counts above 2 always step down; at 2, the step down to 8 happens only when
			// promptUnlock returns false.
			if(game.playerCount > 2 || !Settings.promptUnlock(context)){
				game.playerCount--;
			}
			if(game.playerCount < 2){
				game.playerCount = 8;
			}
			// digitBitmaps[0] shows two players, so counts 2 to 8 use indices 0 to 6.
			game.counter.setBitmap(game.digitBitmaps[game.playerCount - 2]);
			Settings.setPlayers(context, game.playerCount);
		}

	}
