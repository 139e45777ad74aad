package com.playservices;

import android.content.Intent;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game's base activity: AndEngine's BaseGameActivity with Google Play Games sign-in. It owns
 * the GameHelper, hands it the activity's start, stop and results, and hears back from it.
 */
public abstract class GBaseGameActivity extends BaseGameActivity implements
		GameHelper.GameHelperListener
{
	private GameHelper gameHelper;

	public GameHelper getGameHelper()
	{
		if (gameHelper == null)
		{
			gameHelper = new GameHelper(this);
		}
		return gameHelper;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		getGameHelper().onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		getGameHelper().onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		getGameHelper().onActivityResult(requestCode, resultCode, data);
	}
}
