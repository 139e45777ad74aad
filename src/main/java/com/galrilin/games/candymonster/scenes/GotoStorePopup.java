/*
 * Shows a modal popup whose only button closes it and opens the store scene. A translucent
 * backdrop lies under the popup image. place() attaches the popup as a child of whatever scene is
 * current.
 */
package com.galrilin.games.candymonster.scenes;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.interfaces.IGameScene;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.others.GameState;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class GotoStorePopup extends Scene implements IGameScene {

	private Sprite background;
	private Sprite btnStore;
	
	public GotoStorePopup(){
		super();
		
		setBackgroundEnabled(false);
		Sprite backDrop=new Sprite(0.0f,0.0f,AssetsManager.getTexture("gfx/pause/translucent_background.png"));
		attachChild(backDrop);

		background = new Sprite(0.0f,0.0f,AssetsManager.getTexture("gfx/gameover/bkg-popup-gameend-store.png"));
		background.setPosition(400.0f-background.getWidth()/2.0f,400.0f-background.getWidth()/2.0f);
		attachChild(background);
		
		btnStore = new Sprite(530.0f,250.0f,AssetsManager.getTexture("gfx/gameover/btn-store-gameend.png")){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Press scales the button to 1.1 and release resets it. On release the popup
				// closes and the store opens. Moving off the button only resets the scale.
				if(pSceneTouchEvent.isActionDown()){
					this.setScale(1.1f);
				}else if(pSceneTouchEvent.isActionUp()){
					this.setScale(1f);
					// This popup is detached before the store is placed.
					back();
					ScenesManager.placeStoreScene();
				}else if(pSceneTouchEvent.isActionMove()){
					if(!this.contains(pTouchAreaLocalX, pTouchAreaLocalY)){
						this.setScale(1f);
					}
				}
				
				// True consumes every touch on the button.
				return true;
			}
		};
		attachChild(btnStore);
		registerTouchArea(btnStore);
	}
	
	@Override
	public void place() {
		Scene curScene=GameState.gameActivity.getCurrentScene();
		if(curScene!=null){
			// Only over the main menu is an existing child closed through its own back() first.
			// Both branches then attach this popup with modal update and touch.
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
