package com.dalvalia.mat4er;

import android.content.Context;

import com.dalvalia.mat4er.sprite.Button;
import com.dalvalia.mat4er.sprite.Sprite;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sixteen ticks slide the logo and pieces up together; the seventeenth stops the timer, reveals the
 * menu and drops the pieces.
 */
class CountdownTask extends TimerTask {
		final MenuScreen menu;
		final Timer timer;
		final Context context;
		private int ticksLeft = 17;
		private int amountPerTick;

		CountdownTask(MenuScreen menu, Timer timer, Context context) {
			this.menu = menu;
			this.timer = timer;
			this.context = context;
			// Logo height split over the 16 moving ticks: a logo at 500 moves 31 per tick and ends
			// at 4.
			amountPerTick = menu.logo.getY() / (ticksLeft - 1);
		}

		@Override
		public void run() {
			ticksLeft--;
			if (ticksLeft == 0) {
				timer.cancel();
				GameActivity.musicPending = true;
				
				//Begin loading of SoundManager for audio.
				SoundManager.getInstance().init(context);
				//Make menu buttons visible
				for(Button b : menu.buttons){
					b.setVisible(true);
				}
				
				menu.counter.setVisible(true);
				// Snaps the logo to 0 to absorb the remainder of the integer division.
				menu.logo.setY(0);
				for (Sprite s : menu.pieces) {
					menu.removeObject(s);
				}
				menu.pieces = null;
			} else {
				for (Sprite s : menu.pieces) {
					s.setY(s.getY() - amountPerTick);
				}
				menu.logo.setY(menu.logo.getY() - amountPerTick);
			}
		}
	}
