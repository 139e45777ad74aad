// Stand-in for AndEngine's Engine (AndEngine is served by no registry). Nothing is drawn. Each
// onUpdate runs the runnables queued for the update thread, hands the queued touches to the scene,
// updates the scene and the engine's update handlers, then loads the textures queued for loading
// (what the real engine does when it draws a frame). While started, an update thread calls onUpdate
// about once a frame with the real seconds elapsed; after stop() a test can call onUpdate by hand.
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private volatile Scene mScene;

	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;

	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final Queue<TouchEvent> mTouchEvents = new ConcurrentLinkedQueue<TouchEvent>();

	protected long mFrameLengthNanos = 1000000000L / 60;
	private volatile Thread mUpdateThread;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
		this.mMusicManager = pEngineOptions.needsMusic() ? new MusicManager() : null;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		if (this.mSoundManager == null) {
			throw new IllegalStateException("The engine options do not enable sound (setNeedsSound).");
		}
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		if (this.mMusicManager == null) {
			throw new IllegalStateException("The engine options do not enable music (setNeedsMusic).");
		}
		return this.mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	// Update thread

	public synchronized void start() {
		if (this.mUpdateThread != null) {
			return;
		}
		final Thread thread = new Thread("UpdateThread") {
			@Override
			public void run() {
				long last = System.nanoTime();
				while (Engine.this.mUpdateThread == this) {
					final long now = System.nanoTime();
					Engine.this.onUpdate((now - last) / 1e9f);
					last = now;
					final long sleepNanos = Engine.this.mFrameLengthNanos - (System.nanoTime() - now);
					if (sleepNanos > 0) {
						try {
							Thread.sleep(sleepNanos / 1000000L, (int) (sleepNanos % 1000000L));
						} catch (final InterruptedException e) {
							return;
						}
					}
				}
			}
		};
		thread.setDaemon(true);
		this.mUpdateThread = thread;
		thread.start();
	}

	/** Ends the update thread and waits until its last update is over (unless called from it). */
	public void stop() {
		final Thread thread;
		synchronized (this) {
			thread = this.mUpdateThread;
			this.mUpdateThread = null;
		}
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public boolean isRunning() {
		return this.mUpdateThread != null;
	}

	public synchronized void onUpdate(final float pSecondsElapsed) {
		Runnable runnable;
		while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
			runnable.run();
		}
		TouchEvent touchEvent;
		while ((touchEvent = this.mTouchEvents.poll()) != null) {
			this.onTouchScene(touchEvent);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		this.mTextureManager.updateTextures();
	}

	// Touch

	/** Takes a touch in the view's pixels, converts it to camera coordinates and passes it to the scene. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final int masked = pMotionEvent.getActionMasked();
		final int action;
		if (masked == MotionEvent.ACTION_POINTER_DOWN) {
			action = TouchEvent.ACTION_DOWN;
		} else if (masked == MotionEvent.ACTION_POINTER_UP) {
			action = TouchEvent.ACTION_UP;
		} else {
			action = masked;
		}
		final int index = pMotionEvent.getActionIndex();
		final float x = this.mCamera.getMinX() + pMotionEvent.getX(index) * this.mCamera.getWidth() / pView.getWidth();
		final float y = this.mCamera.getMinY() + pMotionEvent.getY(index) * this.mCamera.getHeight() / pView.getHeight();
		final TouchEvent touchEvent = TouchEvent.obtain(x, y, action, pMotionEvent.getPointerId(index), MotionEvent.obtain(pMotionEvent));
		if (this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			this.mTouchEvents.add(touchEvent);
		} else {
			this.onTouchScene(touchEvent);
		}
		return true;
	}

	private void onTouchScene(final TouchEvent pTouchEvent) {
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onSceneTouchEvent(pTouchEvent);
		}
	}
}
