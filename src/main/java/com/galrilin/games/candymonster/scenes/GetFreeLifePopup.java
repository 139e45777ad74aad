/*
 * Shows a modal popup that grants one free life and then leads on to the store-offer popup. The
 * constructor layers a translucent backdrop, the popup image and an accept button. place()
 * attaches the popup as a child of the current scene.
 */
package com.galrilin.games.candymonster.scenes;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.interfaces.IGameScene;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class GetFreeLifePopup extends Scene implements IGameScene{
	
	private Sprite background;
	private Sprite btnAccept;
	
	public GetFreeLifePopup(){
		super();
		
		setBackgroundEnabled(false);
		Sprite backDrop=new Sprite(0.0f,0.0f,AssetsManager.getTexture("gfx/pause/translucent_background.png"));
		attachChild(backDrop);

		background = new Sprite(0.0f,0.0f,AssetsManager.getTexture("gfx/gameover/bkg-popup-gameend-life.png"));
		background.setPosition(400.0f-background.getWidth()/2.0f,400.0f-background.getWidth()/2.0f);
		attachChild(background);
		
		btnAccept = new Sprite(390.0f,250.0f,AssetsManager.getTexture("gfx/gameover/btn-accept-gameend.png")){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Press enlarges the button to 1.1, and moving off it restores the size. A release
				// restores the size, grants the life, closes this popup and opens the store popup.
				// A release counts even after a move-off.
				if(pSceneTouchEvent.isActionDown()){
					this.setScale(1.1f);
				}else if(pSceneTouchEvent.isActionUp()){
					this.setScale(1f);
					//Granting free Life item
					Enums.STORE_ITEM.LIFE.savePowerupLevel(1);				
					// Detached before the next popup is placed, so the two popups never sit on the
					// scene together.
					back();
					ScenesManager.placeGotoStorePopup();
				}else if(pSceneTouchEvent.isActionMove()){
					if(!this.contains(pTouchAreaLocalX, pTouchAreaLocalY)){
						this.setScale(1f);
					}
				}
				
				// Every event on the button is reported as handled.
				return true;
			}
		};
		attachChild(btnAccept);
		registerTouchArea(btnAccept);
	}
	
	@Override
	public void place() {
		Scene curScene=GameState.gameActivity.getCurrentScene();
		if(curScene!=null){
			// Over the main menu, an existing child is closed with back() before attaching.
			// Elsewhere, setChildScene is called directly.
			if(curScene==ScenesManager.mainMenuScene){
				if(curScene.hasChildScene()){
					curScene.getChildScene().back();
				}
				curScene.setChildScene(this,false,true,true);
			}else{
				curScene.setChildScene(this,false,true,true);
			}
		}
	}

}
