/*
 * Shows the help screen as a modal overlay on the current scene, with a play button that closes
 * it. place() pauses menu music when opened from the main menu and resets the help image to its
 * first position. The play button resumes whatever it covered and then detaches the overlay.
 */
package com.galrilin.games.candymonster.scenes;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.base.F3BaseScene;
import com.galrilin.games.candymonster.base.F3BaseSprite;
import com.galrilin.games.candymonster.interfaces.IOnButtonPressed;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.SoundsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.PositionUtil;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class HelpScene extends F3BaseScene{
	float lastTouchX=0;
	float origHelpScreenX=0;
	float nextHelpScreenX=0;
	float actionDownX=0;
	TimerHandler swipeTimer;
	F3BaseSprite helpScreenBg;
	F3BaseSprite btnPlay;
	F3BaseSprite helpText;
	F3BaseSprite btnBack;

	public HelpScene(){
		super();
		initialize();
	}

	private void initialize(){
		setBackgroundEnabled(false);

		// The help image starts at the top-left corner, and place() moves it back there on each
		// opening.
		helpScreenBg = new F3BaseSprite(0, 0, getTR("gfx/help/helpscreen_sprite.png")).attachSelf(this);
		btnPlay = new F3BaseSprite(getTR("gfx/help/help_play_btn.png"))
			.alignWithScreen(PositionUtil.ALIGN_SCREEN_TOP,330)
			.alignWithScreen(PositionUtil.ALIGN_SCREEN_LEFT,630)
			.attachSelf(this)
			.enableButtonMode(new IOnButtonPressed() {
				@Override
				public void onButtonPressed() {
					// The engine's scene is the one this overlay sits on. The game scene is
					// resumed, while the main menu gets back the music that place() paused.
					Scene currentScene = GameState.gameActivity.getEngine().getScene();
					if(GameState.gameActivity.isAdVisibleOnLayout())
						GameState.gameActivity.hideAd();
					if(currentScene != null){
						if(currentScene == ScenesManager.gameScene){
							ScenesManager.gameScene.resumeGame();
						}else if(currentScene == ScenesManager.mainMenuScene){
							SoundsManager.playMusic(AssetsManager.menuMusic);
						}
					}
					// Detached last, after the covered scene has been resumed.
					back();
				}
			}, this);
	}

	private void initializeOld(){
		setBackgroundEnabled(false);

		//Eases the help screen towards the target page position
		swipeTimer=new TimerHandler(0.05f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				float disp=nextHelpScreenX-helpScreenBg.getX();
				if(disp==0){
					swipeTimer.setAutoReset(false);
				}else if(Math.abs(disp)<1){
					helpScreenBg.setPosition(helpScreenBg.getX()+disp,0);
				}else{
					helpScreenBg.setPosition(helpScreenBg.getX()+disp/2.0f,0);
				}
			}
		});
		registerUpdateHandler(swipeTimer);

		helpScreenBg=new F3BaseSprite(0,0,AssetsManager.getTexture("gfx/help/helpscreen_sprite.png")){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionMove()){
					float offset=pSceneTouchEvent.getX()-lastTouchX;
					helpScreenBg.setPosition(mX+offset,0.0f);
					if(mX>0){
						setPosition(0,0);
					}else if(mX+mWidth<Constants.CAMERA_WIDTH){
						setPosition(-mWidth+Constants.CAMERA_WIDTH,0.0f);
					}
					lastTouchX=pSceneTouchEvent.getX();
				}else if(pSceneTouchEvent.isActionDown()){
					lastTouchX=pSceneTouchEvent.getX();
					actionDownX=lastTouchX;
					if(!swipeTimer.isAutoReset()){
						origHelpScreenX=mX;
					}
					swipeTimer.setAutoReset(false);
				}else if(pSceneTouchEvent.isActionUp()){
					float disp=actionDownX-pSceneTouchEvent.getX();
					nextHelpScreenX=mX;
					if(Math.abs(disp)<200){
						nextHelpScreenX=origHelpScreenX;
					}else if(disp>0.0f){
						if(mX<0.0f && mX>-620){
							nextHelpScreenX=-620;
						}else if(mX<-620 && mX>-1240){
							nextHelpScreenX=-1240;
						}
					}else if(disp<0.0f){
						if(mX>-1240 && mX<-620){
							nextHelpScreenX=-620;
						}else if(mX>-620 && mX<0.0f){
							nextHelpScreenX=0.0f;
						}
					}
					swipeTimer.setAutoReset(true);
				}
				return true;
			}
		};
		
		TextureRegion btnBackTR=AssetsManager.getTexture("gfx/help/help_back_btn.png");
		Sprite btnBack = new Sprite(10,Constants.CAMERA_HEIGHT-btnBackTR.getHeight()-10,btnBackTR){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					this.setScale(1.1f);
				}else if(pSceneTouchEvent.isActionUp()){
					this.setScale(1f);
					Scene currentScene = GameState.gameActivity.getEngine().getScene();
					if(GameState.gameActivity.isAdVisibleOnLayout())
						GameState.gameActivity.hideAd();
					if(currentScene != null){
						if(currentScene == ScenesManager.gameScene){
							ScenesManager.gameScene.resumeGame();
						}else if(currentScene == ScenesManager.mainMenuScene){
							SoundsManager.playMusic(AssetsManager.menuMusic);
						}
					}
					back();
				}else if(pSceneTouchEvent.isActionMove()){
					if(!this.contains(pTouchAreaLocalX,pTouchAreaLocalY)){
						this.setScale(1f);
					}
				}
				return true;
			}
		};

		TextureRegion helpTextTR=AssetsManager.getTexture("gfx/help/helptext.PNG");
		Sprite helpText = new Sprite(400-helpTextTR.getWidth()/2,10.0f,helpTextTR);

		registerTouchArea(btnBack);
		registerTouchArea(helpScreenBg);

		setTouchAreaBindingEnabled(true);

		//Adding items to scene
		attachChild(helpScreenBg);
		attachChild(helpText);
		attachChild(btnBack);
	}

	@Override
	public void place() {
		Scene currentScene=GameState.gameActivity.getCurrentScene();
		if(currentScene!=null){
			if(currentScene.hasChildScene()){
				// If this help screen is already the child, place() does nothing. Any other child
				// is closed first.
				if(currentScene.getChildScene()!=this){
					currentScene.getChildScene().back();
					if(currentScene==ScenesManager.mainMenuScene){
						// Music is only paused for the main menu, matching the resume in the play
						// button.
						SoundsManager.pauseMusic(AssetsManager.menuMusic);
					}
					// Reset before attaching so the help image opens at its first position.
					helpScreenBg.setPosition(0, 0);
					currentScene.setChildScene(this, false, true, true);
				}
			}else{
				if(currentScene==ScenesManager.mainMenuScene){
					SoundsManager.pauseMusic(AssetsManager.menuMusic);
				}
				helpScreenBg.setPosition(0,0);
				currentScene.setChildScene(this,false,true,true);
			}
		}
	}

}
