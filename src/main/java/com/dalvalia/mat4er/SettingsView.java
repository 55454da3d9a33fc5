package com.dalvalia.mat4er;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.SurfaceHolder;

import com.dalvalia.mat4er.free.R;
import com.dalvalia.mat4er.sprite.Button;
import com.dalvalia.mat4er.sprite.Sprite;

import java.util.HashSet;

/**
 * Settings screen with a skin selector, music and sound toggles and a return button. Only objects
 * added to buttons receive clicks.
 */
public class SettingsView extends RenderThread {

	
	//---------------------------------------------------------------------
	//---------------------------   CLASS VARIABLES  ----------------------
	//---------------------------------------------------------------------

	/*
	 * Game session and preference manager
	 */
	GameManager session;

	/*
	 * Keyboard sprite and bitmaps
	 */
	Sprite keyboard;
	Bitmap[] keyboardBitmaps;

	/*
	 * Toggle buttons and their respective bitmaps
	 */
	Button melodyButton;
	Button noteButton;
	Bitmap[] melodyBitmaps;
	Bitmap[] noteBitmaps;

	/*
	 * Button tracker
	 */
	private final HashSet<Button> buttons;
	
	
	
	//---------------------------------------------------------------------
	//---------------------------   CONSTRUCTORS  -------------------------
	//---------------------------------------------------------------------
	
	public SettingsView(SurfaceHolder _surfaceHolder, Context context) {
		super(_surfaceHolder);
		
		//Initialize buttons tracker
		buttons = new HashSet<Button>();
		
		// Initialize instance of GameManager
		session = GameManager.getInstance();
		
		//Create bitmap arrays for musicButton, noteButton
		melodyBitmaps = new Bitmap[2];
		noteBitmaps = new Bitmap[2];

		Resources r = context.getResources();

		final int width = getWidth();
		final int height = getHeight();
		double scale;

		// Decode background, scale and cache it
		Bitmap bg;
		// The background is scaled to the screen once and shared through BitmapCache under "bg".
		// The raw decode is recycled unless scaling handed it back as the copy.
		bg = BitmapCache.getBitmap("bg");
		if (bg == null) {
			Bitmap bgRaw = BitmapFactory.decodeResource(r, R.drawable.bg);
			bg = Bitmap.createScaledBitmap(bgRaw, width, height, true);
			BitmapCache.putBitmap("bg", bg);
			if (bgRaw != bg) bgRaw.recycle();
		}
		setBackground(bg);

		/*
		 * Button size is scaled as a function of screen height for consistency
		 * across devices of different size
		 */
		final int form_w = width;
		final int form_h = height;

		/*
		 * Keyboard Initialization
		 */
		final int[][] keys = Settings.getSkinDrawables();
		keyboardBitmaps = new Bitmap[keys.length];
		for (int i = 0; i < keyboardBitmaps.length; i++) {
			Bitmap temp = BitmapFactory.decodeResource(r, keys[i][0]);
			// Scale each skin so its height is 80% of the screen height, then rotate 90 degrees. A
			// 400px image on a 1000px screen gives scale 0.5, so it is drawn at double size.
			scale = temp.getHeight() / (form_h * .8);
			Matrix sTransM = new Matrix();
			sTransM.postScale((float) (1 / scale), (float) (1 / scale));
			sTransM.postRotate(90);
			Bitmap rotatedSoundGem;
			
			rotatedSoundGem = Bitmap
					.createBitmap(temp, 0, 0, temp.getWidth(),
							temp.getHeight(), sTransM, true);
			// Only the transformed copy is kept; the decoded source is recycled.
			temp.recycle();
			keyboardBitmaps[i] = rotatedSoundGem;
		}

		// The stored skin is used as an index, so it must be below keys.length.
		final int keyboardColor = Settings.getSkin(context);

		keyboard = new Sprite(keyboardBitmaps[keyboardColor]);
		// Center the keyboard horizontally in the top quarter
		keyboard.setCenterX(form_w / 2);
		keyboard.setCenterY(form_h / 4);
		addObject(keyboard);

		//Initialize music and sound toggle buttons
		Bitmap tempButton;
		Button temp;

		// Music button Off
		tempButton = BitmapFactory.decodeResource(r, R.drawable.melody);
		;
		// Toggle images are 20% of screen height with their aspect kept. A 100px image on a 1000px
		// screen gives scale 0.5 and a 200px button.
		scale = tempButton.getHeight() / (form_h * .2);
		// Index 1 holds the off image and index 0 the on image. The toggle buttons rely on this
		// order.
		melodyBitmaps[1] = Bitmap.createScaledBitmap(tempButton,
				(int) (tempButton.getWidth() / scale),
				(int) (tempButton.getHeight() / scale), true);
		tempButton.recycle();

		// Music button On
		tempButton = BitmapFactory.decodeResource(r,
				R.drawable.melody_onpress);
		scale = tempButton.getHeight() / (form_h * .2);
		melodyBitmaps[0] = Bitmap.createScaledBitmap(tempButton,
				(int) (tempButton.getWidth() / scale),
				(int) (tempButton.getHeight() / scale), true);
		tempButton.recycle();

		// Set music to enabled state, or disabled state
		melodyButton = new MelodyToggleButton(this,
				melodyBitmaps[SoundManager.getInstance().isMusicEnabled() ? 0
						: 1]);

		// The keyboard, music toggle and sound toggle are stacked at one, two and three quarters
		// of the screen height.
		melodyButton.setCenterY((form_h / 4) * 2);
		melodyButton.setCenterX(form_w / 2);
		addObject(melodyButton);
		buttons.add(melodyButton);

		// Note button Off
		tempButton = BitmapFactory.decodeResource(r, R.drawable.note);
		scale = tempButton.getHeight() / (form_h * .2);
		noteBitmaps[1] = Bitmap.createScaledBitmap(tempButton,
				(int) (tempButton.getWidth() / scale),
				(int) (tempButton.getHeight() / scale), true);
		tempButton.recycle();

		// Note button On
		tempButton = BitmapFactory.decodeResource(r, R.drawable.note_onpress);
		scale = tempButton.getHeight() / (form_h * .2);
		noteBitmaps[0] = Bitmap.createScaledBitmap(tempButton,
				(int) (tempButton.getWidth() / scale),
				(int) (tempButton.getHeight() / scale), true);
		tempButton.recycle();

		// Set note to enabled state, or disabled state
		noteButton = new NoteToggleButton(this,
				noteBitmaps[SoundManager.getInstance().isSoundEnabled() ? 0
						: 1]);
		noteButton.setCenterY((form_h / 4 * 3));
		noteButton.setCenterX(form_w / 2);
		addObject(noteButton);
		buttons.add(noteButton);

		// Left Button
		tempButton = BitmapFactory.decodeResource(r,
				R.drawable.button_left_burn);
		scale = tempButton.getHeight() / (form_h * .2);
		int sizeW = (int) (tempButton.getWidth() / scale);
		int sizeH = (int) (tempButton.getHeight() / scale);
		Bitmap cs = Bitmap.createScaledBitmap(tempButton, sizeW, sizeH, true);
		tempButton.recycle();
		// The arrows are placed against the keyboard's edges, so the keyboard must already be
		// centred.
		temp = new PrevButton(this, cs, context);

		// Set size and position
		temp.setCenterY(form_h / 4);
		// Put the right edge at the keyboard's left edge
		temp.setRight(keyboard.getX());
		addObject(temp);
		buttons.add(temp);

		// Right Button
		tempButton = BitmapFactory.decodeResource(r,
				R.drawable.button_right_burn);
		scale = tempButton.getHeight() / (form_h * .2);
		sizeW = (int) (tempButton.getWidth() / scale);
		sizeH = (int) (tempButton.getHeight() / scale);
		cs = Bitmap.createScaledBitmap(tempButton, sizeW, sizeH, true);
		tempButton.recycle();
		temp = new NextButton(this, cs, context);

		// Set size and position
		temp.setCenterY(form_h / 4);
		// Put the left edge at the keyboard's right edge
		temp.setX(keyboard.getRight());

		addObject(temp);
		buttons.add(temp);

		// Return button
		tempButton = BitmapFactory.decodeResource(r, R.drawable.back_button);
		// The return button is smaller, at 15% of screen height.
		scale = tempButton.getHeight() / (form_h * .15);
		sizeW = (int) (tempButton.getWidth() / scale);
		sizeH = (int) (tempButton.getHeight() / scale);
		cs = Bitmap.createScaledBitmap(tempButton, sizeW, sizeH, true);
		tempButton.recycle();
		// Anchored to the bottom-left corner of the screen.
		temp = new MenuButton(this, cs);

		// Set size and position
		temp.setBottom(form_h);
		temp.setX(0);
		addObject(temp);
		buttons.add(temp);
	}
	
	
	
	

	//---------------------------------------------------------------------
	//---------------------------   OVERRIDE METHODS  ---------------------
	//---------------------------------------------------------------------
	
	@Override
	public void update() {

	}

	/**
	 * Buttons react only in onClick; presses and drags are ignored here.
	 */
	@Override
	public void onPress(float x, float y) {

	}

	@Override
	public void onDrag(float x, float y) {
	}

	@Override
	public void onClick(float x, float y) {
		Logger.log("SettingManager click");
		// At most one button fires per click; with overlapping bounds, HashSet iteration order
		// decides which.
		for (Button b : buttons) {
			if (b.containsPoint((int) x, (int) y)) {
				b.onActivate();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// Returning false leaves keys unhandled by this screen.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		return false;
	}
	
	@Override
	public void release() {
		
	}
}
