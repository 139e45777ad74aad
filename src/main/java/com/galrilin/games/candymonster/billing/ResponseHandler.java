package com.galrilin.games.candymonster.billing;

import android.content.Context;

/**
 * Passes the billing service's answers to the registered PurchaseObserver, on the observer's handler.
 * Answers that arrive while no observer is registered are dropped; purchases are still recorded.
 */
public class ResponseHandler
{
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer)
	{
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer)
	{
		if (sPurchaseObserver == observer)
			sPurchaseObserver = null;
	}

	public static void checkBillingSupportedResponse(final boolean supported, final String type)
	{
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onBillingSupported(supported, type);
				}
			});
		}
	}

	public static void responseCodeReceived(Context context, final BillingService.RequestPurchase request,
			final BillingConstants.ResponseCode responseCode)
	{
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	public static void responseCodeReceived(Context context, final BillingService.RestoreTransactions request,
			final BillingConstants.ResponseCode responseCode)
	{
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onRestoreTransactionsResponse(request, responseCode);
				}
			});
		}
	}

	/**
	 * A purchase state the store reports. A purchased item is recorded in the PurchaseDatabase before
	 * the observer hears of it. Not to be called on the UI thread.
	 */
	public static void purchaseResponse(Context context, final BillingConstants.PurchaseState purchaseState,
			final String productId, final long purchaseTime, final String developerPayload)
	{
		if (purchaseState == BillingConstants.PurchaseState.PURCHASED) {
			PurchaseDatabase db = new PurchaseDatabase(context);
			db.addPurchasedItem(productId);
			db.close();
		}
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				public void run() {
					observer.onPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload);
				}
			});
		}
	}
}
