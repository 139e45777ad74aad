/*
 * Builds the store screen: a header with the candy total and a back button, over the PowerUps list
 * that scrolls vertically. Construction registers the scene in ScenesManager.storeScene and loads
 * Constants.TOTALCANDY from StatsManager. It also starts a timer that redraws the header from
 * TOTALCANDY every second, so purchases show without a direct call. Scene touches go to a
 * SurfaceScrollDetector, whose onScroll moves the list and clamps it between Constants.mMaxY and
 * Constants.mMinY.
 */
package com.galrilin.games.candymonster.store;

import android.util.Log;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.StatsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.GameState;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;

/**
 * Store scene showing the scrollable list of store items.
 * 
 */
public class StoreScene extends Scene implements Scene.IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener {
	/**
	 * Running vertical offset of the list, summed from scroll deltas and kept within the clamp.
	 */
	private float mCurrentY = 0;
	StoreItems storeItems;
	private SurfaceScrollDetector mScrollDetector;
	private ChangeableText totalCandyCountTxt;

	/** Refreshes the header; ScenesManager cancels it when it drops this scene. */
	public final Timer timer = new Timer();
	public StoreScene() {

		ScenesManager.storeScene = this;
		// Groups thousands, so 1234567 is shown as "1,234,567" and zero as "0".
		final DecimalFormat scoreFormater = new DecimalFormat("#,###,###,##0");
		Sprite itemsBackgroundSprite = new Sprite(130, 95, AssetsManager
				.getTexture("gfx/store/store_background.png"));
		attachChild(itemsBackgroundSprite);

		// SELECT store items type here. change this to change the type.
		storeItems = new PowerUps(this);

		// Must run before the list is attached and scrolled, because it also sets Constants.mMaxY,
		// which onScroll reads.
		storeItems.createStoreItems();

		this.attachChild(storeItems);
		// Shifts the list 72 px left and keeps its Y.
		storeItems.setPosition(-72, storeItems.getY());

		Sprite backGroundSprite = new Sprite(0, 0, AssetsManager.getTexture("gfx/store/bg.png"));

		Sprite backBtnSprite = new Sprite(646, 30, AssetsManager.getTexture("gfx/pause/pause_quit_btn.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// The button grows on press, shrinks back if the finger slides off, and on release
				// returns to the main menu; returning true consumes the touch.
				if(pSceneTouchEvent.isActionDown())
				{
					this.setScale(1.1f);
				}
				else if(pSceneTouchEvent.isActionMove() && !contains(pTouchAreaLocalX, pTouchAreaLocalY))
				{
					this.setScale(1.0f);
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					ScenesManager.placeMainMenuScene();
				}
				return true;
			}
		};
		totalCandyCountTxt = new ChangeableText(175, 48, AssetsManager.font4,
				"0123456789", "0123456789".length());

		Constants.TOTALCANDY = StatsManager.getloadCandyCount();

		// These are attached after the list, so AndEngine draws them above it.
		attachChild(backGroundSprite);
		attachChild(totalCandyCountTxt);
		attachChild(backBtnSprite);
		registerTouchArea(backBtnSprite);

		mScrollDetector = new SurfaceScrollDetector(this);

		setOnSceneTouchListener(this);
		setTouchAreaBindingEnabled(true);
		setOnSceneTouchListenerBindingEnabled(true);
		
		// Runs first with no delay, then every 1000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				totalCandyCountTxt.setText(scoreFormater.format(Constants.TOTALCANDY));
			}
		}, 0, 1000);
		
	}

	public void placeScene() {
		// Reloads the saved count so the next timer tick shows it.
		Constants.TOTALCANDY = StatsManager.getloadCandyCount();

		GameState.gameActivity.setCurrentScene(this);
		
	}

	public static void doDestroy() {	
		StoreState.storeActivity.onDestroy();

	}

	public void doReset() {
		reset();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every scene touch is fed to the detector and consumed.
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener
	 * #onScroll(org.anddev.andengine.input.touch.detector.ScrollDetector,
	 * org.anddev.andengine.input.touch.TouchEvent, float, float)
	 */
	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {

		// Example: with mMaxY at -300, mCurrentY at -280 and a drag of -50, the sum is -330, which
		// is clamped to -300.
		mCurrentY += pDistanceY;
		Log.i("scolling", String.valueOf(pDistanceY));
		Log.i("variable", String.valueOf(mCurrentY));
		Log.i("Constants.mMaxY", String.valueOf(Constants.mMaxY));
		Log.i("Constants.mMaxX", String.valueOf(Constants.mMaxX));
		storeItems.setPosition(storeItems.getX(), mCurrentY);

		if (mCurrentY < Constants.mMaxY) {
			storeItems.setPosition(storeItems.getX(), Constants.mMaxY);
			mCurrentY = Constants.mMaxY;
		}

		else if (mCurrentY > Constants.mMinY) {
			storeItems.setPosition(storeItems.getX(), Constants.mMinY);
			mCurrentY = Constants.mMinY;
		}

	}

	public void setTotalCandyCountTxt(ChangeableText totalCandyCountTxt) {
		// The argument is ignored; the text is set, unformatted, from the saved count.
		this.totalCandyCountTxt.setText("" + StatsManager.getloadCandyCount());
	}
}
