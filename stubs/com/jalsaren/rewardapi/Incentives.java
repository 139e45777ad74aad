/*
 * Stand-in for the SecretBuilders rewards SDK's Incentives (com.jalsaren.rewardapi), written from
 * its callers: a singleton that asks the server for the reward on offer and claims it for a
 * SecretBuilders user.
 */
package com.jalsaren.rewardapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

import java.util.HashMap;
import java.util.Map;

public class Incentives extends BaseSecretBuilders {

	private static Incentives instance;

	private final String apiKey;
	private volatile GetRewardInfoResult rewardInfo;

	private Incentives(Context context, String apiKey, String secret, int store) {
		super(context);
		this.apiKey = apiKey;
		if (secret != null) {
			this.secret = secret;
		}
		this.store = store;
	}

	/** Creates the singleton on the first call; a null secret keeps the SDK's own. */
	public static synchronized Incentives getInstance(Context context, String apiKey, String secret, int store) {
		if (instance == null) {
			instance = new Incentives(context, apiKey, secret, store);
		}
		return instance;
	}

	/** The singleton, or null before it is created. */
	public static synchronized Incentives getInstance() {
		return instance;
	}

	/** The last reward info the server gave, or null. */
	public GetRewardInfoResult getRewardInfo() {
		return rewardInfo;
	}

	/** Asks the server on the calling thread, which must not be the UI thread. */
	public GetRewardInfoResult requestRewardInfo() throws JSONRPC2SessionException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("store", store);
		params.put("apiKey", apiKey);
		JSONRPC2Response response = Util.makeJSONCall(Util.getJSONRPCSession(),
				Util.generateRequestWithHMAC("Incentives.getRewardInfo", 0, params, secret));
		if (!response.indicatesSuccess()) {
			throw new JSONRPC2SessionException(response.getError().getMessage(), JSONRPC2SessionException.JSONRPC2_ERROR);
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> result = (Map<String, Object>) response.getResult();
		rewardInfo = new GetRewardInfoResult(result);
		return rewardInfo;
	}

	/** Claims the reward off the UI thread; the response (success or the server's error) goes to updateUi("getReward", response). */
	public void getRewardCall(String user, String password, final IncentivesNotifier notifier) {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("store", store);
		params.put("user", user);
		params.put("password", password);
		new Thread(new Runnable() {
			public void run() {
				try {
					final JSONRPC2Response response = Util.makeJSONCall(Util.getJSONRPCSession(),
							Util.generateRequestWithHMAC("Incentives.getReward", 0, params, secret));
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							notifier.updateUi("getReward", response);
						}
					});
				} catch (JSONRPC2SessionException e) {
					notifier.errorCallback(e.getCauseType(), e.getMessage());
				}
			}
		}).start();
	}
}
