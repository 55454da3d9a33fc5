package com.dalvalia.mat4er;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.dalvalia.mat4er.sprite.Drawable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implementation of render Thread
 */
public abstract class RenderThread extends Thread {
    //-- Fields -------------------------------------------------------------

    /** Surface holder that can access the physical surface */
    private final SurfaceHolder holder;

    /** The thread is running */
    private volatile boolean running;

    /** Frames are updated and drawn */
    private boolean drawing;

    /** Pause the loop */
    private boolean paused;

    protected boolean showFps = false;

    /** Screen width and height */
    protected int width, height;

    private int backgroundColor = Color.WHITE;

    private Bitmap background;

    /** Timers and the UI thread add and remove while this thread draws */
    private List<Drawable> objects = new CopyOnWriteArrayList<Drawable>();

    // count fps
    private int frameCount;
    private int fps;
    private long lastFpsTime;



    //-- Methods ------------------------------------------------------------

    /**
     * The default constructor
     *
     * @param holder the surface holder
     */
    public RenderThread(SurfaceHolder holder) {

        this.holder = holder;

        this.running = false;
        this.drawing = true;

        Rect frame = holder.getSurfaceFrame();
        width = frame.width();
        height = frame.height();
        if (width == 0 && height == 0) {
            throw new IllegalArgumentException("Instantiate " + this.getClass().toString()
             + " in surfaceCreated() method");
        }
    }

    /**
     * Called when the surface is pressed
     */
    public abstract void onPress(float x, float y);

    /**
     * Called when a key is pressed
     */
    public abstract boolean onKeyDown(int keyCode);

    /**
     * Called when the surface has been clicked
     */
    public abstract void onClick(float x, float y);

    /**
     * Accepts surface move events
     */
    public abstract void onDrag(float x, float y);

    public abstract boolean onKeyUp(int keyCode);

    /**
     * Render single frame inside virtual canvas
     */
    private void drawFrame(Canvas canvas) {

        canvas.drawColor(backgroundColor);
        if (background != null) canvas.drawBitmap(background, 0, 0, null);
        for (Iterator<Drawable> it = objects.iterator(); it.hasNext();) {
            Drawable drawable = it.next();
            drawable.draw(canvas);
        }

        if (showFps) {
            long now = System.currentTimeMillis();
            if (now - lastFpsTime < 1000) frameCount++;
            else {
                fps = frameCount;
                frameCount = 0;
                lastFpsTime = now;
            }
            canvas.drawText(fps + " fps", 100, 100, new Paint(Paint.LINEAR_TEXT_FLAG));
        }
    }

    public abstract void update();

    public abstract void release();

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public void addObject(Drawable drawable) {
        objects.add(drawable);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Render the frame on the surface canvas
     *
     * See also {@link #update},
     * {@link #drawFrame}.
     */
    private void draw() {
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();

            synchronized (holder) {
                if (drawing) {
                    drawFrame(canvas);
                }
            }

        } catch (Exception e) {
            // do nothing
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * The process thread run implementation
     */
    public void run() {
        while (running) {
            if (drawing) {
                update();
                draw();
                try {
                    sleep(20);
                } catch (InterruptedException e) {
                    // do nothing
                }
            }

            synchronized (this) {
                while (paused) {
                    // wait until notified while paused
                    try {
                        wait();
                    } catch (Exception ignored) {
                        // do nothing
                    }
                }
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void removeObject(Drawable drawable) {
        objects.remove(drawable);
    }
}
