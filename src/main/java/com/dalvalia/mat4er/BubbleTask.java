/*
 * Timer task that moves each PlayScene bubble down by a tenth of its speed on every run, then
 * cancels the scene's bubble timer after nine runs.
 */
package com.dalvalia.mat4er;

import com.dalvalia.mat4er.sprite.Sprite;

import java.util.TimerTask;

class BubbleTask extends TimerTask {

	final PlayScene scene;
	
	BubbleTask(PlayScene scene) {
		this.scene = scene;
	}


	private int ticksLeft = 9;
	
	@Override
	public void run() {
		synchronized (scene.bubbles) {
			for (int i = 0; i < scene.bubbles.size(); i++) {
				Sprite sprite = scene.bubbles.get(i);
				// Integer division: a speed of 249 moves the bubble 24 pixels per tick.
				sprite.setY(sprite.getY() + scene.bubbleSpeeds[i] / 10);
			}
		}
		ticksLeft--;
		if (ticksLeft == 0)
			scene.bubbleTimer.cancel();
	}
}
