/*
 * Lazily created singleton owning looping background music and two short effects. init must run
 * before the other calls: it stores the context, reads the music and sound settings, starts music
 * if enabled and loads the click and move sounds into a three-stream pool. The setters store the
 * setting and act at once, starting or stopping music. release stops music and, once a pool
 * exists, frees it and drops the singleton, so the next getInstance builds a new one that needs
 * init again.
 */
package com.dalvalia.mat4er;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dalvalia.mat4er.free.R;

public class SoundManager {

    private static SoundManager instance;
    private Context context;
    private SoundPool soundPool;
    private int clickSoundId;
    private int moveSoundId;
    private MediaPlayer music;
    private boolean soundEnabled;
    private boolean musicEnabled;
    
    private SoundManager() {}

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }
    
    /**
     * Stops only if playing, but always releases and nulls the player, so playMusic builds a fresh
     * one.
     */
    private void stopMusic() {
        if (music != null) {
        	if (music.isPlaying()) music.stop();
        	music.release();
            music = null;
        }    	
    }
    
    private void playMusic() {
    	// Any current player is released first so at most one track plays.
    	if (music != null) stopMusic();
    	music = MediaPlayer.create(context, R.raw.pratique96);
        music.setLooping(true);
        music.start();    	
    }
    
    public void init(Context context) {
        this.context = context;
        if (context instanceof Activity)
        	((Activity)context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        musicEnabled = Settings.isMusic(context);
        if (musicEnabled) playMusic();
        
        soundEnabled = Settings.isSound(context);
        
        // Up to three effects can overlap; load returns the ids that play uses later.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = soundPool.load(context, R.raw.click, 1);
        moveSoundId = soundPool.load(context, R.raw.on_move_2, 1);
    }

    public void setSoundEnabled(boolean e) {
    	Settings.setSound(context, e);
    	soundEnabled = e;
    }
    
    public void setMusicEnabled(boolean e) {
    	// Turning music on always restarts it from the beginning, even when it is already playing.
    	if (e) playMusic();
    	else stopMusic();
    	Settings.setMusic(context, e);
    	musicEnabled = e;
    }
    
    public boolean isSoundEnabled() {return soundEnabled;}
    public boolean isMusicEnabled() {return musicEnabled;}
    
    public void release() {
        stopMusic();
        if (soundPool != null) {
        	soundPool.release();
        	soundPool = null;
            // Only dropped when a pool existed, that is after init.
            instance = null; 
        }
    }

    
    public void playMoveSound() {
        // Full volume on both sides, priority 0, no loop, normal rate.
        if (soundEnabled) soundPool.play(moveSoundId, 1, 1, 0, 0, 1);
    }

    public void playClickSound() {
        if (soundEnabled) soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
    }
    
    public void pauseMusic() {
    	Logger.logWithTag(SoundManager.class.toString(), "pauseMusic");
    	// Pausing rather than stopping lets resumeMusic continue from the same spot.
    	if (musicEnabled && music != null) {
    		music.pause();
    	}
    }
    
    public void resumeMusic() {
    	Logger.logWithTag(SoundManager.class.toString(), "resumeMusic");
    	
    	// Unlike pauseMusic there is no null check, so a player must exist whenever musicEnabled
    	// is set.
    	if (musicEnabled && !music.isPlaying()) {
    		music.start();
    	}
    }
    
}
