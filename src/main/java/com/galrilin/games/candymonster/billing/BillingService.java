package com.galrilin.games.candymonster.billing;

import android.content.Context;
import android.util.Log;

import com.android.vending.billing.MarketBillingService;

/**
 * Sends the game's billing requests to the store's billing service and hands its answers to
 * ResponseHandler.
 */
public class BillingService
{
	private static final String TAG = "BillingService";

	private Context mContext;

	/** The store's billing service; null until the first request and after unbind. */
	private MarketBillingService mService;

	/** A request to buy one product. */
	public class RequestPurchase
	{
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload)
		{
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	/** A request to send again the purchase states of everything bought before. */
	public class RestoreTransactions
	{
	}

	public void setContext(Context context)
	{
		mContext = context;
	}

	public void unbind()
	{
		mService = null;
	}

	/** @return true iff the store answers that in-app billing is supported */
	public boolean checkBillingSupported()
	{
		boolean supported = sendRequest("CHECK_BILLING_SUPPORTED", null) == BillingConstants.ResponseCode.RESULT_OK;
		ResponseHandler.checkBillingSupportedResponse(supported, null);
		return supported;
	}

	/** @return true iff the store accepted the purchase request */
	public boolean requestPurchase(String productId, String developerPayload)
	{
		RequestPurchase request = new RequestPurchase(productId, developerPayload);
		BillingConstants.ResponseCode responseCode = sendRequest("REQUEST_PURCHASE", productId);
		ResponseHandler.responseCodeReceived(mContext, request, responseCode);
		return responseCode == BillingConstants.ResponseCode.RESULT_OK;
	}

	/** @return true iff the store accepted the restore request */
	public boolean restoreTransactions()
	{
		BillingConstants.ResponseCode responseCode = sendRequest("RESTORE_TRANSACTIONS", null);
		ResponseHandler.responseCodeReceived(mContext, new RestoreTransactions(), responseCode);
		return responseCode == BillingConstants.ResponseCode.RESULT_OK;
	}

	private BillingConstants.ResponseCode sendRequest(String request, String productId)
	{
		if (mService == null)
			mService = new MarketBillingService();
		BillingConstants.ResponseCode responseCode = BillingConstants.ResponseCode.valueOf(
				mService.sendBillingRequest(request, productId));
		Log.i(TAG, request + ": " + responseCode);
		return responseCode;
	}
}
