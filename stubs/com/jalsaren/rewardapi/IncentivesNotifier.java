/*
 * Stand-in for the SecretBuilders rewards SDK's IncentivesNotifier (com.jalsaren.rewardapi),
 * written from its callers (RewardActivity2, GameActivity): Incentives reports through it.
 */
package com.jalsaren.rewardapi;

import android.content.Context;

public interface IncentivesNotifier {

	/** For "getReward", params[0] is the server's JSONRPC2Response; called on the UI thread. */
	void updateUi(String methodName, Object... params);

	/** A failure to reach the server; may be called from a worker thread. */
	void errorCallback(int causeCode, String causeMessage);

	Context getApplicationContext();
}
