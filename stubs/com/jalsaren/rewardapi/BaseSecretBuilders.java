/*
 * Stand-in for the SecretBuilders rewards/ads SDK's BaseSecretBuilders (com.jalsaren.rewardapi),
 * written from its callers: the app's id, secret and store come from the SDK's resources, and
 * the server is the one named by R.string.secretbuilders_url.
 */
package com.jalsaren.rewardapi;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.jalsaren.android.R;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

import java.util.HashMap;
import java.util.Map;

public class BaseSecretBuilders {

	protected long appId;
	protected String secret;
	protected int store;

	public BaseSecretBuilders(Context context) {
		Resources res = context.getResources();
		appId = res.getInteger(R.integer.secretbuilders_appid);
		secret = res.getString(R.string.secretbuilders_secret);
		store = res.getInteger(R.integer.store);
		Util.configure(context);
	}

	/** Tells the server the app was resumed; sent off the calling thread, failures are logged. */
	public void logResume(Context context) {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appId);
		params.put("store", store);
		new Thread(new Runnable() {
			public void run() {
				try {
					Util.makeJSONCall(Util.getJSONRPCSession(),
							Util.generateRequestWithHMAC("Apps.logResume", 0, params, secret));
				} catch (JSONRPC2SessionException e) {
					Log.d("BaseSecretBuilders", "logResume: " + e.getMessage());
				}
			}
		}).start();
	}
}
