package com.galrilin.games.candymonster.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.galrilin.games.candymonster.GameActivity;
import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.DebugUtil;
import com.galrilin.games.candymonster.utilities.LogUtility;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Wraps in-app billing for the game. The owning activity must forward its lifecycle calls here.
 * Context and handler come from GameState.gameActivity, so that must be set before
 * onActivityCreate.
 */
public class BillingManager
{
	/**
	 * The Observer declared here will be notified of changes to purchase state and 
	 * request/response to a purchase request.
	 */
	private DungeonsPurchaseObserver mDungeonsPurchaseObserver;

	/** The service that handles requests to Android Market. */
	private BillingService mBillingService;
	
	/** A set of product IDs that we know are purchased. */
	private Set<String> mOwnedItems = new HashSet<String>();


	private static final String TAG = "BillingManager";

	GameActivity context;

	public BillingManager()
	{
		LogUtility.info(TAG, "Constructor()");
	}
	
	
	/**
	 * Developer payload sent along with a REQUEST_PURCHASE to the Android Market.
	 * Initially set to null.
	 */
	private String mPayloadContents = null;
	
	/** Shared preferences key telling whether the transactions have been restored. */
	private static final String DB_INITIALIZED = "db_initialized";
	
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	
	private static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;

	
	private void initPurchaseService()
	{
		LogUtility.info(TAG, "initPurchaseService()");
		// Callbacks are posted through the game activity's handler. The observer must exist before
		// it is registered.
		mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(this.getHandler());
		ResponseHandler.register(mDungeonsPurchaseObserver);
		mBillingService = new BillingService();
		mBillingService.setContext(this.getActivityContext());

		// Check if billing is supported.
		if (!mBillingService.checkBillingSupported()) {
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}
	}


	public void onActivityCreate()
	{
		LogUtility.info(TAG, "onActivityCreate()");
		initPurchaseService();
	}

	/**
	 * Registered on every start and unregistered on stop, so billing callbacks arrive only while
	 * the activity is started. Owned items are reloaded on each start.
	 */
	public void onActivityStart()
	{
		LogUtility.info(TAG, "onActivityStart()");
		// Listen to observer flag changes
		ResponseHandler.register(mDungeonsPurchaseObserver);
		initializeOwnedItems();		
	}

	public void onActivityStop()
	{
		LogUtility.info(TAG, "onActivityStop()");
		// Unregister when not in focus
		ResponseHandler.unregister(mDungeonsPurchaseObserver);
	}

	public void onActivityDestroy()
	{
		LogUtility.info(TAG, "onActivityDestroy()");
		// Null when onActivityCreate never ran.
		if (mBillingService != null)
			mBillingService.unbind();
		// Remove observer
		ResponseHandler.unregister(mDungeonsPurchaseObserver);
	}
	
	public void onActivityPause()
	{
		LogUtility.info(TAG, "onActivityPause()");
	}
	
	public void onActivityResume()
	{
		LogUtility.info(TAG, "onActivityResume()");
	}

	/**
	 * Queries the purchase database off the UI thread.
	 */
	private void initializeOwnedItems()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				doInitializeOwnedItems();
			}
		}).start();
	}

	private void doInitializeOwnedItems()
	{
		// Get purchase information from database.
		// This should not be done on the UI thread.
		PurchaseDatabase mPurchaseDatabase = new PurchaseDatabase(this.getActivityContext());
		Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
		if (cursor == null) {
			// Null cursor. This could indicate an error with the database.
		} else {
			Set<String> ownedItems = new HashSet<String>();
			try {
				// Each row's "_id" holds a product id. If the column is missing this throws, and
				// the finally block still closes the cursor.
				int productIdCol = cursor.getColumnIndexOrThrow("_id");
				while (cursor.moveToNext()) {
					String productId = cursor.getString(productIdCol);
					ownedItems.add(productId);
					// Called from this background thread for every stored purchase, so it repeats
					// on each start.
					GameState.gameActivity.onInAppPurchase(productId);
				}
			} finally {
				cursor.close();
			}
			// Items are only added here, never removed, so a reload cannot drop an entry found
			// earlier.
			mOwnedItems.addAll(ownedItems);
			mPurchaseDatabase.close();
		}
	}

	private void showDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_CANNOT_CONNECT_ID:
			dialog = createDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
		case DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.subscriptions_not_supported_title,
					R.string.subscriptions_not_supported_message);
			break;
		default:
			dialog = null;
			break;
		}
		if (dialog != null)
			dialog.show();
	}

	/**
	 * Creates a warning dialog with a link to the billing help page.
	 * @param titleId the resource id for the title string
	 * @param messageId the resource id for the message string
	 */
	private Dialog createDialog(int titleId, int messageId) {
		// The help URL is resolved each time a dialog is built, so it follows the current locale.
		String helpUrl = replaceLanguageAndRegion(this.getActivityContext().getString(R.string.help_url));
		Log.i(TAG, helpUrl);
		final Uri helpUri = Uri.parse(helpUrl);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivityContext());
		builder.setTitle(titleId)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(messageId)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, null)
		.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
			// "Learn more" opens the help page. OK only closes the dialog.
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
				BillingManager.this.getActivityContext().startActivity(intent);
			}
		});
		return builder.create();
	}

	/**
	 * Sends a RestoreTransactions request to Android Market if the
	 * transactions have not been restored yet.
	 */
	private void restoreDatabase() {
		// Restores only once. The flag is set only on a RESULT_OK restore response, so a failed
		// restore is tried again the next time billing is reported supported.
		if (!isBillingDatabaseInitialized())
		{
			mBillingService.restoreTransactions();
		}
	}

	/**
	 * Replaces the language and/or country of the device into the given string.
	 * The pattern "%lang%" will be replaced by the device's language code and
	 * the pattern "%region%" will be replaced with the device's country code.
	 * @param str the string to replace the language/country within
	 * @return a string containing the local language and region codes
	 */	
	private String replaceLanguageAndRegion(String str) {
		// Example: "help/%lang%-%region%" with an English/US locale becomes "help/en-us". Strings
		// without either pattern are returned unchanged.
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}

	/**
	 * Writes the given entry to the debug log.
	 */
	private void prependLogEntry(CharSequence cs){
		DebugUtil.d(cs.toString());
	}
	
	private void logProductActivity(String product, String activity) {
		SpannableStringBuilder contents = new SpannableStringBuilder();
		// The product id is wrapped in HTML bold before parsing, so the product appears bold in
		// the log entry.
		contents.append(Html.fromHtml("<b>" + product + "</b>: "));
		contents.append(activity);
		prependLogEntry(contents);
	}

	/**
	 * A {PurchaseObserver} is used to get callbacks when Android Market sends
	 * messages to this application.
	 */
	private class DungeonsPurchaseObserver extends PurchaseObserver {
		public DungeonsPurchaseObserver(Handler handler) {
			super(BillingManager.this.getActivityContext(), handler);
		}

		@Override
		public void onBillingSupported(boolean supported, String type) {
			Log.i(TAG, "supported: " + supported);
			// Only a null or "inapp" type is acted on. Other types are ignored.
			if (type != null && !type.equals("inapp")) {
				// Subscription support is not used
			} else {
				if (supported) {
					// Sets the game-wide flag, then restores past purchases.
					GameState.isBillingSupported = true;
					restoreDatabase();
				} else {
					GameState.isBillingSupported = false;
					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				}
			}
		}

		@Override
		public void onPurchaseStateChange(BillingConstants.PurchaseState purchaseState, String itemId,
				int quantity, long purchaseTime, String developerPayload) {
			Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

			if (developerPayload == null) {
				logProductActivity(itemId, purchaseState.toString());
			} else {
				logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
			}

			// Only PURCHASED grants the item. Other states are logged only, and owned items are
			// never removed here.
			if (purchaseState == BillingConstants.PurchaseState.PURCHASED) {
				mOwnedItems.add(itemId);
				GameState.gameActivity.onInAppPurchase(itemId);
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				BillingConstants.ResponseCode responseCode) {
			Log.d(TAG, request.mProductId + ": " + responseCode);
			if (responseCode == BillingConstants.ResponseCode.RESULT_OK) {
				Log.i(TAG, "purchase was successfully sent to server");
				logProductActivity(request.mProductId, "sending purchase request");
			} else if (responseCode == BillingConstants.ResponseCode.RESULT_USER_CANCELED) {
				Log.i(TAG, "user canceled purchase");
				logProductActivity(request.mProductId, "dismissed purchase dialog");
			} else {
				Log.i(TAG, "purchase failed");
				logProductActivity(request.mProductId, "request purchase returned " + responseCode);
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				BillingConstants.ResponseCode responseCode) {
			LogUtility.info(TAG,
					"PurchaseObserver.onRestoreTransactionsResponse: " + responseCode.toString());

			if (responseCode == BillingConstants.ResponseCode.RESULT_OK) {
				Log.d(TAG, "completed RestoreTransactions request");
				// Update the shared preferences so that we don't perform
				// a RestoreTransactions again.

				SharedPreferences prefs = GameState.getSharedPreferences();
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(DB_INITIALIZED, true);
				// commit() writes synchronously, so the flag is stored before the next restore
				// check.
				edit.commit();
			} else {
				Log.d(TAG, "RestoreTransactions error: " + responseCode);
			}
		}
	}

	private enum Managed { MANAGED, UNMANAGED, SUBSCRIPTION }

	private Activity getActivityContext(){
		return GameState.gameActivity;
	}
	
	private Handler getHandler(){
		return GameState.gameActivity.handler;
	}

	/**
	 * Determines if the transactions have already been restored
	 * from Android Market.
	 * 
	 * @return true iff the transactions have been restored
	 */
	public boolean isBillingDatabaseInitialized()
	{
		// Defaults to false when the key is absent, so a fresh install restores once.
		return GameState.getSharedPreferences().getBoolean(DB_INITIALIZED, false);
	}

	/**
	 * @return true iff we have determined that the given item
	 * is purchased by the user.
	 */
	public boolean isManagedItemPurchased(String productId)
	{
		if(mOwnedItems == null) {
			doInitializeOwnedItems();
		}
		
		return mOwnedItems.contains(productId);
	}
	
	
public boolean requestPurchase(String item) 
	{
		// True means the request was handed to the billing service, not that it was bought.
		// Purchases arrive later through onPurchaseStateChange.
		boolean retstatus = true;
		    	
		        if (!mBillingService.requestPurchase("remove_ads", mPayloadContents))
				{
					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
					retstatus = false;
				}
		
		return retstatus;
	}
}
