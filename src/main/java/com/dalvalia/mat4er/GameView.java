/*
 * Surface view that passes input to the game's current render thread. Touches run a small state
 * machine: a press starts CLICK, moving more than 10 pixels on either axis switches to DRAG, and
 * lifting sends either a click or a release before returning to NONE. Back goes to the game
 * manager and other keys to the current thread. Surface creation runs a StartupRunnable on a new
 * thread, and destruction stops the current thread and waits for it to end.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GameView extends SurfaceView implements SurfaceHolder.Callback,
		View.OnTouchListener {
	
	private final static String TAG = GameView.class.toString();

	/**
	 * Only onTouch tolerates this or its current thread being null; key handlers and
	 * surfaceDestroyed use it directly.
	 */
	GameManager game;

	/**
	 * Where the current touch went down, used to tell a tap from a drag.
	 */
	PointF downPoint = new PointF();
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		getHolder().addCallback(this);
		
		setFocusable(true);
		
		setOnTouchListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		Logger.logWithTag("blia", ""+keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return game.onBackPressed();
		}
		return game.getCurrentThread().onKeyDown(keyCode);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return game.getCurrentThread().onKeyUp(keyCode);
	}

	private TouchState touchMode = TouchState.NONE;
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	float x = event.getX();
    	float y = event.getY();
    	boolean r = false;
    	if (game != null && game.getCurrentThread() != null) {
    		RenderThread rt = game.getCurrentThread();
    		int action = event.getAction();
    		switch (action & MotionEvent.ACTION_MASK) {
            	case MotionEvent.ACTION_DOWN:
            		downPoint.set(x, y);
            		touchMode = TouchState.CLICK;
            		Logger.logWithTag(TAG, "mode=CLICK");
            		rt.onPress(x, y);
            		break;
            	case MotionEvent.ACTION_UP:
            	case MotionEvent.ACTION_POINTER_UP:
            		// A tap ends with onClick at the lift point, a drag with release, and a lift
            		// with no tracked press with neither.
            		if (touchMode == TouchState.CLICK) {
                		rt.onClick(x, y);
            		}
            		if (touchMode == TouchState.DRAG) {
                		rt.release();
            		}
            		touchMode = TouchState.NONE;
            		Logger.logWithTag(TAG, "mode=NONE");
            		break;
            	case MotionEvent.ACTION_MOVE:
            		// Once in DRAG every move is forwarded; before that the finger must go more
            		// than 10 pixels from downPoint on x or y, so smaller wobbles keep a CLICK.
            		if (touchMode == TouchState.DRAG 
            				|| Math.abs(x - downPoint.x) > 10 
            				|| Math.abs(y - downPoint.y) > 10) {
                		touchMode = TouchState.DRAG;
                		Logger.logWithTag(TAG, "mode=DRAG");
                		rt.onDrag(x, y);
            		}
            		break;
    		}
    		// Consuming the event, including the down, keeps the rest of the gesture coming to
    		// this view.
    		r = true;
    	}
    	return r;
    }
    
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Logger.log("surfaceChanged");
		Logger.log(holder);
		Logger.log(width);
		Logger.log(height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
			// Startup runs off the UI thread, so this callback returns at once.
			Thread t = new Thread(new StartupRunnable(this, holder));
			t.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		game.getCurrentThread().setRunning(false);
		// join is retried after each interrupt until the thread has really ended, so the surface
		// is not released while it still runs.
		while (retry) {
		try {
			game.getCurrentThread().join();
			retry = false;
		} catch (InterruptedException e) {
			
		}
		}
	}

}
