/*
 * Play-screen button, placed bottom-left by PlayScene, whose press calls onBackPressed on the
 * GameManager singleton.
 */
package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class RestartButton extends Button {
	
	final PlayScene scene;
	
	RestartButton(PlayScene scene, Bitmap bitmap) {
		super(bitmap);
		this.scene = scene;
	}
	
	@Override
	public void onPress() {
		GameManager.getInstance().onBackPressed();
	}
	
}
