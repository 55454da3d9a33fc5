/*
 * Builds the main menu once, in the constructor: the background, eight randomly chosen piece
 * sprites, a logo, start, options and quit buttons, a player-count image flanked by two arrow
 * buttons, and a game-mode toggle. Every button also goes into the buttons set, which onClick
 * scans to activate the first one containing the tap. The buttons reach GameManager through the
 * gameManager field and read playerCount. Unless GameActivity.musicPending is set, the buttons
 * start hidden and a CountdownTask runs on a Timer; otherwise the pieces are removed at once and
 * the logo moves to the top.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import com.dalvalia.mat4er.sprite.Button;
import com.dalvalia.mat4er.sprite.Sprite;
import com.dalvalia.mat4er.free.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;

public class MenuScreen extends RenderThread {

    final Sprite logo;
    /**
     * Images for the player counts 2 through 8, indexed by count minus 2.
     */
    final Bitmap[] digitBitmaps = new Bitmap[7];
    /**
     * Mode images, indexed by the stored GameType ordinal.
     */
    final Bitmap[] modeBitmaps = new Bitmap[2];

    final HashSet<Button> buttons = new HashSet<Button>();

    /**
     * Intro sprites; set to null when the intro is skipped.
     */
    Sprite[] pieces = new Sprite[8];

    int playerCount = 2;

    GameManager gameManager = GameManager.getInstance();

    Sprite counter;
    Sprite modeButton;


    public MenuScreen(SurfaceHolder holder, final Context context) {
        super(holder);

        final int w = getWidth();
        final int h = getHeight();
        final int w2 = w / 2;

        final Resources res = context.getResources();
        // The stored count selects digitBitmaps[playerCount - 2], so it must lie between 2 and 8.
        playerCount = Settings.getPlayers(context);

        Bitmap bg1 = BitmapCache.getBitmap("bg");
        if (bg1 == null) {
            Bitmap bgSource = BitmapFactory.decodeResource(res, R.drawable.bg);
            bg1 = Bitmap.createScaledBitmap(bgSource, w, h, true);
            BitmapCache.putBitmap("bg", bg1);
            if (bgSource != bg1) bgSource.recycle();
        }
        setBackground(bg1);

        final int[] pieceDrawables = {
            R.drawable.spi4ka, R.drawable.spi4ka_green,
                R.drawable.spi4ka_r, R.drawable.spi4ka_g};
        Random r = new Random();

        for (int i = 0; i < pieces.length; i++) {
            Bitmap pieceSource = BitmapFactory.decodeResource(res, pieceDrawables[r.nextInt(pieceDrawables.length)]);
            // Each piece is scaled to half the screen height. For example, a 400-pixel source on a
            // 720-pixel screen gives fac = 400 / 360 ≈ 1.11.
            double fac = pieceSource.getHeight() / (h * 0.5);
            Bitmap pieceBitmap = Bitmap.createScaledBitmap(pieceSource, (int) (pieceSource.getWidth() / fac), (int) (pieceSource.getHeight() / fac), true);
            pieceSource.recycle();
            Sprite piece = new Sprite(pieceBitmap);
            // The eight pieces sit at ninths of the width, so w = 900 puts them at x = 100, 200 …
            // 800. Each y is 3h/8 minus a random amount below h/16.
            piece.setCenterX(w / 9 * (i + 1));
            piece.setCenterY(h / 4 + h / 8 - r.nextInt(h / 16));
            addObject(piece);

            pieces[i] = piece;
        }

        Bitmap logoSource = BitmapFactory.decodeResource(
                res, R.drawable.mat4ers);
        // The logo is 20% of the screen height, with its top placed at 3h/4.
        double fac = logoSource.getHeight() / (h * 0.2);
        Bitmap logoBitmap = Bitmap.createScaledBitmap(logoSource,
                (int) (logoSource.getWidth() / fac), (int) (logoSource.getHeight() / fac), true);
        logoSource.recycle();
        logo = new Sprite(logoBitmap);
        logo.setY(h / 4 + h / 2);
        logo.setCenterX(w2);
        addObject(logo);

        Bitmap startSource = BitmapFactory.decodeResource(res,
                R.drawable.start_button);
        // Start, options and quit are each 15% of the height: start at the bottom right, options
        // at the bottom left, quit at the top right.
        fac = startSource.getHeight() / (h * 0.15);
        Bitmap start = Bitmap.createScaledBitmap(startSource, (int) (startSource.getWidth() / fac), (int) (startSource.getHeight() / fac), true);
        startSource.recycle();

        Button startGame = new StartGameButton(this, start, context);
        startGame.setBottom(h);
        startGame.setRight(w);

        addObject(startGame);
        buttons.add(startGame);

        Bitmap optionsSource = BitmapFactory.decodeResource(res, R.drawable.options);
        fac = optionsSource.getHeight() / (h * 0.15);
        Bitmap options = Bitmap.createScaledBitmap(optionsSource, (int) (optionsSource.getWidth() / fac), (int) (optionsSource.getHeight() / fac), true);
        optionsSource.recycle();
        Button optionsButton = new OptionsButton(this, options);
        optionsButton.setBottom(h);
        optionsButton.setX(0);

        addObject(optionsButton);
        buttons.add(optionsButton);

        Bitmap quitSource = BitmapFactory.decodeResource(res, R.drawable.quit_x);
        fac = quitSource.getHeight() / (h * 0.15);
        Bitmap quit = Bitmap.createScaledBitmap(quitSource, (int) (quitSource.getWidth() / fac), (int) (quitSource.getHeight() / fac), true);
        quitSource.recycle();
        Button quitButton = new QuitButton(this, quit);
        quitButton.setY(0);
        quitButton.setRight(w);

        addObject(quitButton);
        buttons.add(quitButton);

        for (int i = 0; i < digitBitmaps.length; i++) {
            // The drawables are resolved by name at runtime (number_2 … number_8), and each is
            // scaled to 40% of the height.
            Bitmap digitSource = BitmapFactory.decodeResource(res, context.getResources().getIdentifier(
                    "number_" + (i + 2), "drawable",
                            context.getPackageName()));
            fac = digitSource.getHeight() / (h * 0.4);
            Bitmap digitBitmap = Bitmap.createScaledBitmap(digitSource, (int) (digitSource.getWidth() / fac), (int) (digitSource.getHeight() / fac), true);
            digitSource.recycle();
            digitBitmaps[i] = digitBitmap;
        }

        Button counterButton = new ResumeButton(this, digitBitmaps[playerCount - 2], context);
        counterButton.setCenterX(w2);
        counterButton.setCenterY(h / 2);
        addObject(counterButton);
        counter = counterButton;
        buttons.add(counterButton);

        // fac still holds the last digit's factor. The arrows and both mode images are therefore
        // divided by that same factor, not scaled to a height of their own.
        Bitmap leftSource = BitmapFactory.decodeResource(res, R.drawable.button_left_burn);
        Bitmap leftButton = Bitmap.createScaledBitmap(leftSource, (int) (leftSource.getWidth() / fac), (int) (leftSource.getHeight() / fac), true);
        leftSource.recycle();
        Button lowerCounter =  new DecreaseTempoButton(this, leftButton, context);
        // The arrows sit flush against the counter's left and right edges, so they must be placed
        // after the counter.
        lowerCounter.setRight(counter.getX());
        lowerCounter.setCenterY(h / 2);
        addObject(lowerCounter);
        buttons.add(lowerCounter);

        Bitmap rightButton = BitmapFactory.decodeResource(res, R.drawable.button_right_burn);
        rightButton = Bitmap.createScaledBitmap(rightButton, (int) (rightButton.getWidth() / fac), (int) (rightButton.getHeight() / fac), true);
        Button higherCounter = new IncreaseTempoButton(this, rightButton, context);
        higherCounter.setX(counter.getRight());
        higherCounter.setCenterY(h / 2);
        addObject(higherCounter);
        buttons.add(higherCounter);

        // For h = 800 this gives 600 + 80 = 680.
        final int modeY = h / 4 * 3 + h / 10;

        Bitmap classic = BitmapFactory.decodeResource(res, R.drawable.classic_100);

        modeBitmaps[0] = Bitmap.createScaledBitmap(classic, (int) (classic.getWidth() / fac), (int) (classic.getHeight() / fac), true);
        classic.recycle();

        Bitmap survival = BitmapFactory.decodeResource(res, R.drawable.survival_100);
        modeBitmaps[1] = Bitmap.createScaledBitmap(survival, (int) (survival.getWidth() / fac), (int) (survival.getHeight() / fac), true);
        survival.recycle();

        Button gameMode = new ToggleModeButton(
                this, modeBitmaps[Settings.getGameType(context).ordinal()],
                context, w2, modeY);

        gameMode.setCenterX(w2);
        gameMode.setCenterY(modeY);
        addObject(gameMode);
        buttons.add(gameMode);
        modeButton = gameMode;

        // The counter is already in buttons but is hidden again explicitly. The CountdownTask gets
        // this menu, its own Timer and the context, and first runs after 2000 ms, then every 33
        // ms.
        if (!GameActivity.musicPending) {
            for (Button button: buttons) button.setVisible(false);
            counter.setVisible(false);

            Timer timer = new Timer();
            timer.schedule(new CountdownTask(this, timer, context), 2000, 33);
        } else { // skip intro
            logo.setY(0);
            for (Sprite sprite: pieces) removeObject(sprite);
            // After this, pieces is null, so any later code touching it must check for null.
            pieces = null;
        }

    }

    private static void log(final String message) {
        Logger.logWithTag(MenuScreen.class.toString(), message);
    }

    @Override
    public void onPress(float x, float y) {
        log("startDrag - use as onPress here");
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return false;
    }

    @Override
    public void onClick(float x, float y) {
        log("onClick");
        // HashSet order is unspecified. Only the first button hit is activated, so which of two
        // overlapping buttons wins is not fixed.
        Iterator<Button> iterator = buttons.iterator();

        while (iterator.hasNext()) {
            final Button c = iterator.next();
            log("simpleObjects=" + c.toString());
            log("x=" + x);
            log("y=" + y);
            // The tap coordinates are truncated to int before the hit test.
            if (c.containsPoint((int) x, (int) y)) {
                log("clickableObject found:" + c);
                c.onActivate();
                break;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return false;
    }

    @Override
    public void update() {
        // do nothing

    }

    @Override
    public void onDrag(float x, float y) {
        // do nothing
    }

    @Override
    public void release() {
        // do nothing
    }
}
