/*
 * Timer whose cancel also clears scene.reloadTimer and removes the circle overlay from the scene.
 */
package com.dalvalia.mat4er;

import java.util.Timer;

class ReloadTimer extends Timer {

	final PlayScene scene;
	
	ReloadTimer(PlayScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void cancel() {
		super.cancel();
		scene.reloadTimer = null;
		scene.removeObject(scene.drawer);
	}
}
