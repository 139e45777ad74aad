/*
 * Draws the shared GameState.flyPower value as a filled bar inside a rocket-bar frame sprite, and
 * drains it as flight distance builds up. The bar is a child of the frame, so attach places both.
 * Refill sets MAX_FLY_POWER, while resetFlyPower and doReset set 0.
 */
package com.galrilin.games.candymonster.objects;

import android.util.Log;

import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.GameState;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;

public class FlyPowerBar {
	private Sprite border;
	private Shape bar;
	
	private float lastDistX = 0;
	
	public FlyPowerBar() {
		
		border = new Sprite(0, 0, AssetsManager.getTexture("gfx/rocket_bar.png"));
		bar = new Rectangle(32, 10, 10, 11);
		
		bar.setColor(1.0f, 0.8f, 0.3f);

		border.attachChild(bar);
		
		// Scaling from the left edge makes the bar grow to the right. Scale X is the raw flyPower,
		// so the width is 10 pixels times flyPower.
		bar.setScaleCenterX(0);
		bar.setScaleX(0);
		
		updateFlyPowerBar(GameState.flyPower);
	}
	
	public void attach(IEntity pScene, float pX, float pY) {
		pScene.attachChild(border);
		border.setPosition(pX, pY);
	}
	
	private void updateFlyPowerBar(int value) {		
		bar.setScaleX(value);
	}
	
	public void refillFlyPower(){
		GameState.flyPower = Constants.MAX_FLY_POWER;
		
		updateFlyPowerBar(GameState.flyPower);
	}
	
	public void resetFlyPower(){
		GameState.flyPower = 0;
		
		updateFlyPowerBar(GameState.flyPower);
	}
	
	/**
	 * Distance builds up in lastDistX. The threshold is the roket_power_values entry at index
	 * Constants.POWERUPS_VALUES[2], parsed on each call. Once it is passed with power left, one
	 * unit is spent and the sum resets to 0, dropping any overshoot. For example, with a threshold
	 * of 50 and steps of 20, the sum goes 20, 40, 60, then spends a unit at 60.
	 */
	public void useFlyPower(float distX) {
		lastDistX += distX;
		String[] roketpower_array = GameState.gameActivity.getResources().getStringArray(R.array.roket_power_values);
		Log.i("currentpower_rocket", roketpower_array[Constants.POWERUPS_VALUES[2]]);
		if (lastDistX > Integer.parseInt(roketpower_array[Constants.POWERUPS_VALUES[2]]) && GameState.flyPower > 0) {
			GameState.flyPower--;
			lastDistX = 0;
			
			updateFlyPowerBar(GameState.flyPower);
		}
	}
	
	/**
	 * Returns 0 when there is no frame sprite.
	 */
	public float getWidth(){
		return (border != null) ? border.getWidth() : 0;
	}
	
	public float getHeight(){
		return (border != null) ? border.getHeight() : 0;
	}
	
	public void doReset(){
		resetFlyPower();
	}
}
