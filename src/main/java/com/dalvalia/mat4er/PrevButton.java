/*
 * Settings-screen button that steps the skin back, wrapping from 0 to the last skin bitmap, shows
 * it on the preview sprite and stores it, unless promptUnlock returns true.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class PrevButton extends Button {
	
	final SettingsView settings;
	final Context context;
	
	PrevButton(SettingsView settings, Bitmap bitmap, Context context) {
		super(bitmap);
		this.settings = settings;
		this.context = context;
	}
	
    @Override
    public void onPress() {
    	if (!Settings.promptUnlock(context)) {
	    	int s = Settings.getSkin(context);
	    	s--;
	    	if (s < 0) {
	    		s = settings.skinBitmaps.length - 1;
	    	}
			settings.skinSprite.setBitmap(settings.skinBitmaps[s]);
	    	Settings.setSkin(context, s);
    	}
    }
  	
}
