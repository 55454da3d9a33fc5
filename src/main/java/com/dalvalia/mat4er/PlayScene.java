/*
 * Play screen for rounds of falling bubbles, built on RenderThread. The constructor scales every
 * bitmap to the screen, adds the back and replay buttons and the hidden end image, then deals a
 * round and starts the drop timer. A press grabs an unsent bubble, drags move it vertically, and
 * passing the threshold sends it; sending the marked bubble either shows the end image or runs a
 * countdown that deals a round with one bubble fewer. Timer tasks and button classes read and
 * change the package-private fields such as bubbles, round, bubbleSpeeds and reloadTimer directly.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.SurfaceHolder;

import com.dalvalia.mat4er.sprite.Button;
import com.dalvalia.mat4er.sprite.Drawable;
import com.dalvalia.mat4er.sprite.MovingSprite;
import com.dalvalia.mat4er.sprite.Sprite;
import com.dalvalia.mat4er.free.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;

/**
 * One round: a row of bubbles drops in and the player drags one down past a threshold to send it
 * away. Sending the marked bubble finishes the round.
 */
public class PlayScene extends RenderThread  {

	private static void log(String message) {
		Logger.logWithTag(PlayScene.class.toString(), message);
	}
	
	private GameType mode;
	private Bitmap bubbleBitmap;
	private Bitmap markedBubbleBitmap;
	/**
	 * BubbleTask moves these from its timer thread while locking this list; entry i pairs with
	 * bubbleSpeeds[i].
	 */
	final ArrayList<MovingSprite> bubbles = new ArrayList<MovingSprite>();
	
	/**
	 * Bubble grabbed by the current press, or null; onDrag moves only this one.
	 */
	private MovingSprite selectedBubble;
	
	/**
	 * HashSet order is unspecified, so if two buttons overlap either may win in onClick.
	 */
	private final HashSet<Button> buttons = new HashSet<Button>();
	Sprite endSprite;
	
	/**
	 * Only y is used, so onDrag moves a bubble by the finger's change rather than snapping it to
	 * the finger.
	 */
	private PointF lastTouch = new PointF(0, 0);

	Bitmap[] circleBitmaps = new Bitmap[3];
	Bitmap nextRoundBitmap;
	Drawable drawer = new CircleDrawer(this);
	
	/**
	 * How many countdown circles CircleDrawer shows; ReloadTask lowers it once per second.
	 */
	int visibleCircles = 1;
	/**
	 * Number of bubbles draw deals; it must be at least 1 when draw runs.
	 */
	int round;
	
	/**
	 * Per-bubble drop speed; BubbleTask adds a tenth of it on each of its nine ticks.
	 */
	int[] bubbleSpeeds;
	/**
	 * A bubble is sent once its bottom edge passes this y, measured down from the top of the
	 * screen.
	 */
	private double threshold;
	
	public PlayScene(SurfaceHolder aHolder, Context context, GameType mode, int round) {
		super(aHolder);
		this.mode = mode;
		Resources resources = context.getResources();
		// The scaled background is shared through BitmapCache, so only the first scene decodes it
		// and no scene recycles it.
		Bitmap bg = BitmapCache.getBitmap("bg");
		if (bg == null) {
			Bitmap bgSource = BitmapFactory.decodeResource(resources, R.drawable.bg);
			bg = Bitmap.createScaledBitmap(bgSource, width, height, true);
			BitmapCache.putBitmap("bg", bg);
			// createScaledBitmap may return its source when no scaling is needed, so the source is
			// recycled only when it differs.
			if (bgSource != bg) bgSource.recycle();
		}
		setBackground(bg);
		
		{// backButton
			Bitmap backButtonSource = BitmapFactory.decodeResource(resources, R.drawable.back_button);
			// s makes the button 15% of screen height: a 200-pixel source on a 1000-pixel screen
			// gives s = 1.33 and a 150-pixel button, width scaled alike.
			double s = backButtonSource.getHeight() / (height * 0.15);
			Bitmap backButtonBitmap = Bitmap.createScaledBitmap(backButtonSource, 
					(int)(backButtonSource.getWidth() / s), 
					(int)(backButtonSource.getHeight() / s)
					, true);
			backButtonSource.recycle();
			Button menuButton = new RestartButton(this, backButtonBitmap);
			// Bottom-left corner.
			menuButton.setBottom(height);
			menuButton.setX(0);
			addObject(menuButton);
			buttons.add(menuButton);
		}
		
		{ //reloadButton
			Bitmap reloadButtonSource = BitmapFactory.decodeResource(resources, R.drawable.reload_2);
			double s = reloadButtonSource.getHeight() / (height * 0.15);
			Bitmap reloadButtonBitmap = Bitmap.createScaledBitmap(reloadButtonSource, 
					(int)(reloadButtonSource.getWidth() / s), 
					(int)(reloadButtonSource.getHeight() / s), true);
			reloadButtonSource.recycle();
			// The button keeps the starting round, so replay always restarts from it even after
			// later rounds lowered scene.round.
			RoundButton reloadButton = new RoundButton(this, reloadButtonBitmap, round);
			reloadButton.setBottom(height);
			// Bottom-right corner.
			reloadButton.setRight(width);
			addObject(reloadButton);
			buttons.add(reloadButton);
		}
		
		double r;
		{ //bubbles
			int[] drawables = Settings.getSkinDrawables()[Settings.getSkin(context)];
			Bitmap bubbleSource = BitmapFactory.decodeResource(resources, drawables[0]);
			// Bubbles are 80% of height. The marked bubble reuses the same r, and the send threshold
			// is 60% of the scaled bubble height.
			r = bubbleSource.getHeight() / (height * 0.8);
			bubbleBitmap = Bitmap.createScaledBitmap(bubbleSource, 
					(int)(bubbleSource.getWidth() / r), 
					(int)(bubbleSource.getHeight() / r), true);
			bubbleSource.recycle();
			
			threshold = bubbleBitmap.getHeight() * 0.6;
			
			// Index 0 of the skin's drawables is the plain bubble and index 1 the marked one.
			Bitmap markedBubbleSource = BitmapFactory.decodeResource(resources, drawables[1]);
			markedBubbleBitmap = Bitmap.createScaledBitmap(markedBubbleSource, 
					(int)(markedBubbleSource.getWidth() / r), 
					(int)(markedBubbleSource.getHeight() / r), true);
			markedBubbleSource.recycle();
		}
		
		{ //endSprite
			Bitmap endSource = BitmapFactory.decodeResource(resources, R.drawable.end);
			// Sized at twice the bubble scale: with r = 2 a 300-pixel source stays 300 pixels.
			Bitmap endBitmap = Bitmap.createScaledBitmap(endSource, 
					(int)(endSource.getWidth() / r * 2), 
					(int)(endSource.getHeight() / r * 2), true);
			endSource.recycle();
			endSprite = new Sprite(endBitmap);
			// Hidden until finishRound ends the game.
			endSprite.setVisible(false);
			endSprite.setCenterX(width / 2);
			endSprite.setCenterY(height / 2);
			addObject(endSprite);
		}
		
		for (int i = 0; i < circleBitmaps.length; i++) { //circleSprite
			Bitmap circleSource = BitmapFactory.decodeResource(resources, 
					context.getResources().getIdentifier("circle_" + (i + 1), "drawable", context.getPackageName()));
			// r is overwritten here: each circle is 0.4 of screen height divided by 3, about 13%,
			// and the r left by the last circle also sizes the next-round image below.
			r = circleSource.getHeight() / (height * 0.4);
			Bitmap circleBitmap = Bitmap.createScaledBitmap(circleSource, 
					(int)(circleSource.getWidth() / r / 3), 
					(int)(circleSource.getHeight() / r / 3), true);	
			circleSource.recycle();
			circleBitmaps[i] = circleBitmap;
		}
		
		{ //nextRoundButton
			Bitmap nextRoundSource = BitmapFactory.decodeResource(resources, R.drawable.nextround_600);
			// Relies on r from the last loop pass, so reordering these blocks changes this size.
			nextRoundBitmap = Bitmap.createScaledBitmap(nextRoundSource, 
					(int)(nextRoundSource.getWidth() / r / 3), 
					(int)(nextRoundSource.getHeight() / r / 3), true);
			nextRoundSource.recycle();
		}	
		
		// round must be set before draw, which divides the width by it.
		this.round = round;
		draw();
		startBubbleTimer();
	}

	Timer reloadTimer;
	
	/**
	 * ReloadTask ticks each second: 3 to 2, 2 to 1, 1 to 0, and on the fourth tick it cancels the
	 * timer and runs onDone, about four seconds after the call.
	 */
	private void startReload(Runnable onDone) {
		addObject(drawer);
		visibleCircles = 3;
		if (reloadTimer != null) reloadTimer.cancel();
		reloadTimer = new ReloadTimer(this);
		reloadTimer.schedule(
				new ReloadTask(this, onDone), 1000, 1000);
	}

	@Override
	public void onClick(float x, float y) {
		log("onClick");
		// Runs even while inputLocked, so back and replay stay usable during the countdown and on
		// the end image.
		for (Iterator<Button> it = buttons.iterator(); it.hasNext();) {
			Button b = it.next();
			if (b.containsPoint((int) x, (int) y)) {
				b.onActivate();
				break;
			}
		}
	}
	
	@Override
	public void update() {
		//empty
	}

	/**
	 * Lays out round bubbles in equal columns, so round must be at least 1. Width 800 with round 4
	 * gives step 200 and centres 100, 300, 500, 700. The marked index comes from values in [0,
	 * round), so it is always a real column.
	 */
	final void draw() {
		// Integer division leaves any remainder unused at the right: width 803 with round 4 still
		// gives step 200.
		int step = width / round;
		Random random = new Random();
		int[] rands = new int[round];
		Logger.log("random:");
		for (int i = 0; i < rands.length; i++) {
			rands[i] = random.nextInt(round);
			Logger.log(" " + rands[i]);
		}
		// A random pick among random values, so columns are not equally likely: for round 3 with
		// rands {0, 0, 2}, column 0 has chance 2/3.
		int markedIndex = rands[random.nextInt(rands.length)];
		Logger.log("markedIndex=" + markedIndex);
		
		bubbleSpeeds = new int[round];
		// Old bubbles leave the scene before the list is cleared, so each deal shows only its own
		// bubbles.
		for (MovingSprite bubble : bubbles) {
			removeObject(bubble);
		}
		bubbles.clear();
		
		for (int i = 0; i < round; i++) {
			boolean marked = i == markedIndex;
			MovingSprite bubble = new MovingSprite(marked ? markedBubbleBitmap : bubbleBitmap,
					marked); 
			bubble.setCenterX(step / 2 + i * step);
			// Bottom at 0 starts each bubble just above the top edge so it drops into view.
			bubble.setBottom(0);
			// Speeds run from height/4 to height/4 + height/6 - 1: on a 600-pixel screen 150 to
			// 249, so bubbles fall 135 to 216 pixels over nine ticks; height must be at least 6
			// for nextInt.
			bubbleSpeeds[i] = height / 4 + random.nextInt(height / 6);
			bubbles.add(bubble);
			addObject(bubble);
		}
		// Reopens input that finishRound locked.
		inputLocked = false;
	}

	Timer bubbleTimer;

	final void startBubbleTimer() {
		// Cancelling first keeps two tasks from moving the same bubbles; the new task starts after
		// 500 ms and runs every 33 ms, about 30 times a second.
		if (bubbleTimer != null) {
			bubbleTimer.cancel();
		}
		bubbleTimer = new Timer();
		bubbleTimer.schedule(new BubbleTask(this),
				500, 33);
	}
	
	private boolean inputLocked;
	
	private void finishRound() {
		inputLocked = true;
		// && binds tighter than ||, so SINGLE always ends after the marked send and MATCHER ends
		// only at round 2; MATCHER from 4 goes 4, 3, 2 and then shows the end image.
		if (mode == GameType.SINGLE || 
				mode == GameType.MATCHER && round == 2) {
			endSprite.setVisible(true);
		} else {
			startReload(new FinishRoundTask(this));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode) {
		// Returning false leaves key handling to others.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		return false;
	}
	
	@Override
	public void release() {
		// A bubble let go below the threshold stays where it was dropped.
		selectedBubble = null;
	}	

	@Override
	public void onPress(float x, float y) {
		// No bubble can be grabbed during the countdown or on the end image.
		if (inputLocked) return;
 		lastTouch.set(x, y);
		for (Iterator<MovingSprite> it = bubbles.iterator(); it.hasNext();) {
			MovingSprite sprite = it.next();
			log("spi4kaObjects=" + bubbles.toString());
			log("x=" + x); 
			log("y=" + y);
			// bubbles already sent away cannot be picked again
			if (sprite.containsPoint((int) x, (int) y) && !sprite.isSent()) {
				log("spi4kaObject:" + sprite);
				selectedBubble = sprite;
				break;
			}
		}
	}
	
	@Override
	public void onDrag(float x, float y) {
		if (selectedBubble != null) {
			// Moves by the change in finger y: centre 100, last y 300 and new y 340 give centre
			// 140; x is ignored.
			selectedBubble.setCenterY((int)(selectedBubble.getCenter().y - lastTouch.y + y));
			lastTouch.y = y;
			if (selectedBubble.getBottom() > threshold) {
				selectedBubble.setSent(true);
				// Target is height/2 - height/10 plus a random amount below height/5, less half
				// the bubble height: a 1000-pixel screen and 400-pixel bubble give 200 to 399.
				selectedBubble.moveTo(height / 2 + new Random().nextInt(height / 5) - (height / 10) - (selectedBubble.getHeight() / 2), 0.3);
				SoundManager.getInstance().playMoveSound();
				// A plain bubble just moves away; only the marked one ends the round.
				if (selectedBubble.isMarked()) finishRound();
				// Cleared so further moves in the same gesture do nothing.
				selectedBubble = null;
			}
		}
	}
	
}
