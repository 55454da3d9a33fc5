package com.dalvalia.mat4er;

import android.content.Context;

import com.dalvalia.mat4er.sprite.Button;
import com.dalvalia.mat4er.sprite.Sprite;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sixteen ticks slide the logo and gems up together; the seventeenth stops the timer, reveals the
 * menu and drops the gems.
 */
class CountdownTask extends TimerTask {
		final MenuScreen game;
		final Timer t;
		final Context context;
		private int i = 17;
		private int amountPerTick;

		CountdownTask(MenuScreen game, Timer t, Context context) {
			this.game = game;
			this.t = t;
			this.context = context;
			// Logo height split over the 16 moving ticks: a logo at 500 moves 31 per tick and ends
			// at 4.
			amountPerTick = game.logo.getY() / (i - 1);
		}

		@Override
		public void run() {
			i--;
			if (i == 0) {
				t.cancel();
				GameActivity.musicPending = true;
				
				//Begin loading of SoundManager for audio.
				SoundManager.getInstance().init(context);
				//Make menu buttons visible
				for(Button b : game.buttons){
					b.setVisible(true);
				}
				
				game.counter.setVisible(true);
				// Snaps the logo to 0 to absorb the remainder of the integer division.
				game.logo.setY(0);
				for (Sprite s : game.gems) {
					game.removeObject(s);
				}
				game.gems = null;
			} else {
				for (Sprite s : game.gems) {
					s.setY(s.getY() - amountPerTick);
				}
				game.logo.setY(game.logo.getY() - amountPerTick);
			}
		}
	}
