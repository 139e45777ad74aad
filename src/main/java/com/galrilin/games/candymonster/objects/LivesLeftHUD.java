/*
 * A HUD entity that shows a life icon with the current GameState.livesLeft count beside it.
 * addLife raises the count up to a cap or lowers it down to zero, and refreshes the label after
 * each change.
 */
package com.galrilin.games.candymonster.objects;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.base.F3BaseChangeableText;
import com.galrilin.games.candymonster.base.F3BaseEntity;
import com.galrilin.games.candymonster.base.F3BaseSprite;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.PositionUtil;

public class LivesLeftHUD extends F3BaseEntity {

	private F3BaseSprite _background;
	private F3BaseChangeableText _txtLife;
	
	public LivesLeftHUD() {
		super(0,0,0,0);
		initialize();
	}
	
	private void initialize() {
		_background = new F3BaseSprite(AssetsManager
				.getTexture("gfx/game_life_icon.png")).attachSelf(this);

		
		_txtLife = new F3BaseChangeableText(
				AssetsManager.font4, "0123456789", "0123456789".length())
				.alignWithSprite(PositionUtil.ALIGN_CENTER_VERTICAL, 2,
						_background).setX(50).attachSelf(this);		

		// Shows the initial lives count.
		updateLives(GameState.livesLeft);
	}

	private void updateLives(int livesLeft) {
		// The argument is ignored, and the label always shows GameState.livesLeft.
		_txtLife.setText(String.valueOf(GameState.livesLeft));
	}
	
	public void addLife(boolean isAdd)
	{
		if(isAdd)
		{
			// The cap is POWERUPS_VALUES[0], so lives collected at the cap are dropped. Decrements
			// stop at zero.
			if(GameState.livesLeft < Constants.POWERUPS_VALUES[0])
			{
				GameState.livesLeft++;	
				updateLives(GameState.livesLeft);
			}
		}
		else
		{
			if(GameState.livesLeft > 0)
			{
				GameState.livesLeft--;		
				updateLives(GameState.livesLeft);
			}
		}
	}

	/**
	 * Refreshes the label after GameState has been reset elsewhere.
	 */
	public void doReset() {
		updateLives(GameState.livesLeft);
	}

}
