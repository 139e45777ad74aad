package com.galrilin.games.candymonster.utilities;

import android.content.Context;

import com.galrilin.games.candymonster.others.GameState;
import com.jalsaren.rewardapi.GetRewardInfoResult;
import com.jalsaren.rewardapi.Incentives;
import com.jalsaren.rewardapi.IncentivesNotifier;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

/**
 * The game's door to the rewards API: fetches the reward on offer and keeps
 * GameState.isRewardAvailable in step with it.
 */
public class IncentivesUtil
{
	private static IncentivesUtil instance;

	private final Incentives incentives;

	private IncentivesUtil(Context context, String key, String secret, int store)
	{
		incentives = Incentives.getInstance(context, key, secret, store);
	}

	// a null secret keeps the SDK's own
	public static synchronized IncentivesUtil getInstance(Context context, String key, String secret, int store)
	{
		if (instance == null)
		{
			instance = new IncentivesUtil(context, key, secret, store);
		}
		return instance;
	}

	// Runs off the UI thread. On a failure GameState.isRewardAvailable keeps its value.
	public void getRewardInfo(final IncentivesNotifier notifier)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					GetRewardInfoResult info = incentives.requestRewardInfo();
					GameState.isRewardAvailable = info.isRewardAvailable();
					notifier.updateUi("getRewardInfo", info);
				}
				catch (JSONRPC2SessionException e)
				{
					notifier.errorCallback(e.getCauseType(), e.getMessage());
				}
			}
		}).start();
	}
}
