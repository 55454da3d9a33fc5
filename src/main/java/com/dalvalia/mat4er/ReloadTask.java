package com.dalvalia.mat4er;

import java.util.Timer;
import java.util.TimerTask;

class ReloadTask extends TimerTask {
	final PlayScene scene;
	final Runnable onDone;
	
	ReloadTask(PlayScene scene, Runnable onDone) {
		this.scene = scene;
		this.onDone = onDone;
	}
	
	/**
	 * Removes one circle per tick. The tick after the last one cancels the timer and then runs
	 * onDone, unless the replay button has cancelled it meanwhile.
	 */
	@Override
	public void run() {
		if (scene.visibleCircles > 0)
			scene.visibleCircles--;
		else {
			Timer timer = scene.reloadTimer;
			if (timer == null) return;
			timer.cancel();
			if (onDone != null) onDone.run();
		}
	}
}
