/*
 * After the countdown, deals the next round with one bubble fewer and restarts the drop.
 */
package com.dalvalia.mat4er;

class FinishRoundTask implements Runnable {
	
	final PlayScene scene;
	
	FinishRoundTask(PlayScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void run() {
		scene.round--;
		scene.draw();
		scene.startBubbleTimer();
	}
}
