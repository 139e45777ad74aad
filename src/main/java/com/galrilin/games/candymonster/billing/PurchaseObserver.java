/*
 * Subclasses implement the four callbacks. ResponseHandler calls post, which queues the runnable
 * on the handler given here, so every callback runs on that handler's thread. The activity
 * argument is not kept.
 */
package com.galrilin.games.candymonster.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing service's answers, which ResponseHandler delivers on this observer's handler.
 */
public abstract class PurchaseObserver
{
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler)
	{
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(BillingConstants.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			BillingConstants.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			BillingConstants.ResponseCode responseCode);

	/**
	 * Package-private, so only classes in the billing package can queue callbacks.
	 */
	void post(Runnable runnable)
	{
		mHandler.post(runnable);
	}
}
