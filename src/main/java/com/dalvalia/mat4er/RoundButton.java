/*
 * Replay button: cancels any running countdown, hides the end image, resets the scene to the round
 * it was built with, then redeals and restarts the drop.
 */
package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class RoundButton extends Button {
	
	final PlayScene scene;
	final int round;
	
	RoundButton(PlayScene scene, Bitmap bitmap, int round) {
		super(bitmap);
		this.scene = scene;  
		this.round = round;
	}
	
	@Override
	public void onPress() {
		if (scene.reloadTimer != null) scene.reloadTimer.cancel();
		scene.endSprite.setVisible(false);
		scene.round = round;
		scene.draw();
		scene.startBubbleTimer();
	}
	
}
