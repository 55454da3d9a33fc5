/*
 * An abstract sprite with a press action; onActivate plays the click sound before running onPress.
 */
package com.dalvalia.mat4er.sprite;

import android.graphics.Bitmap;

import com.dalvalia.mat4er.SoundManager;

public abstract class Button extends Sprite{
	
	public Button(Bitmap bmp) {
		super(bmp);
	}
	
	public abstract void onPress();
	
	public void onActivate(){
		SoundManager.getInstance().playClickSound();
		onPress();
	}
}
