/*
 * Settings-screen button that steps the skin forward, wrapping from the last skin bitmap back to
 * 0, shows it on the preview sprite and stores it; nothing changes when promptUnlock returns true.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvalia.mat4er.sprite.Button;

class NextButton extends Button {
	
	final SettingsView settings;
	final Context context;
	
	NextButton(SettingsView settings, Bitmap bitmap, Context context) {
		super(bitmap);
		this.settings = settings;
		this.context = context;
	}
	
    @Override
    public void onPress() {
    	if (!Settings.promptUnlock(context)) {
	    	int s = Settings.getSkin(context);
	    	s++;
	    	if (s > settings.skinBitmaps.length - 1) {
	    		s = 0;
	    	}
			settings.skinSprite.setBitmap(settings.skinBitmaps[s]);
	    	Settings.setSkin(context, s);
    	}
    }
    
}
