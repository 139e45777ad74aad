/*
 * Checks in-app billing of the remove-ads product with GameActivity under Robolectric. setUp
 * switches billing on in GameState, builds the activity, starts BillingManager and idles the main
 * looper. Purchase responses are then fed straight to ResponseHandler, and the results are read
 * back from GameState, BillingManager and the purchase database.
 */
package com.galrilin.games.candymonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.galrilin.games.candymonster.billing.BillingConstants.PurchaseState;
import com.galrilin.games.candymonster.billing.PurchaseDatabase;
import com.galrilin.games.candymonster.billing.ResponseHandler;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.GameState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Billing stays switched off, so the test itself starts BillingManager. The store's
 * stand-in answers unpaid; only this test hands a purchased state to the observer.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() {
		// Set before the activity is built. The first test expects isBillingSupported to be false
		// again once setUp's looper idle has run.
		GameState.isBillingSupported = true;
		GameState.isInAppPurchaseAvailable = true;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		GameState.billingManager.onActivityCreate();
		// Runs the main-thread messages queued by create and onActivityCreate before any test
		// starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	/**
	 * A fresh database helper reads what is stored right now. Cursor and helper are both closed
	 * after counting.
	 */
	private int purchasedRows() {
		PurchaseDatabase db = new PurchaseDatabase(game);
		Cursor cursor = db.queryAllPurchasedItems();
		int rows = cursor.getCount();
		cursor.close();
		db.close();
		return rows;
	}

	@Test
	public void purchaseRequestReportsBillingNotSupportedAndGrantsNothing() {
		assertFalse(GameState.isBillingSupported);
		assertFalse(GameState.billingManager.requestPurchase(Constants.PRODUCT_ID_REMOVE_ADS));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameState.billingManager.isManagedItemPurchased(Constants.PRODUCT_ID_REMOVE_ADS));
		assertTrue(GameState.isInAppPurchaseAvailable);
		assertEquals(0, purchasedRows());
	}

	@Test
	public void onlyAPurchasedStateRemovesTheAds() {
		// The two responses carry different order ids, 1 and 2. Only the PURCHASED one should add
		// a row, so the count ends at exactly 1.
		ResponseHandler.purchaseResponse(game, PurchaseState.CANCELED, Constants.PRODUCT_ID_REMOVE_ADS, 1L, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GameState.isInAppPurchaseAvailable);

		ResponseHandler.purchaseResponse(game, PurchaseState.PURCHASED, Constants.PRODUCT_ID_REMOVE_ADS, 2L, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameState.isInAppPurchaseAvailable);
		assertTrue(GameState.billingManager.isManagedItemPurchased(Constants.PRODUCT_ID_REMOVE_ADS));
		assertEquals(1, purchasedRows());
	}
}
