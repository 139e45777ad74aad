package com.playservices;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * The game's bridge to Google Play Games sign-in, over Play services' api client. Once the player
 * asked to sign in, the client reconnects each time the activity starts again.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks
{
	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GameHelperListener listener;
	private final GoogleApiClient apiClient;
	private boolean signInRequested = false;

	public GameHelper(GameHelperListener listener)
	{
		this.listener = listener;
		apiClient = new GoogleApiClient(this);
	}

	public GoogleApiClient getApiClient()
	{
		return apiClient;
	}

	public boolean isSignedIn()
	{
		return apiClient.isConnected();
	}

	public void beginUserInitiatedSignIn()
	{
		signInRequested = true;
		apiClient.connect();
	}

	public void onStart()
	{
		if (signInRequested)
		{
			apiClient.connect();
		}
	}

	public void onStop()
	{
		apiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The player signed out from a Play Games screen.
		if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
		{
			signInRequested = false;
			apiClient.disconnect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		listener.onSignInSucceeded();
	}
}
