// Stand-in for the store's in-app billing service (the Play Store app's side, which cannot be had here).
// It answers every request "billing unavailable", so nothing is ever paid or granted.
package com.android.vending.billing;

import android.util.Log;

public class MarketBillingService {
	private static final String TAG = "MarketBillingService";

	/** The store's response code for "in-app billing is not available". */
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	/**
	 * @param request the request name, such as REQUEST_PURCHASE
	 * @param productId the product the request is about, or null
	 * @return the store's response code
	 */
	public int sendBillingRequest(String request, String productId) {
		Log.i(TAG, request + " " + productId + ": billing unavailable");
		return RESULT_BILLING_UNAVAILABLE;
	}
}
