package com.galrilin.games.candymonster.billing;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.galrilin.games.candymonster.GameActivity;
import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.GameState;

/**
 * Offers the remove-ads purchase: buy asks the billing manager to purchase it, cancel closes the dialog.
 */
public class RemoveAdsDialog extends Dialog
{
	/**
	 * @param isCalledFromButton true when the player opened it with a button, false when it pops up by
	 *            itself; the dialog is the same either way
	 */
	public RemoveAdsDialog(GameActivity activity, boolean isCalledFromButton)
	{
		super(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.remove_ads);
		setContentView(R.layout.remove_ads_dialog_layout);

		findViewById(R.id.buy_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				GameState.billingManager.requestPurchase(Constants.PRODUCT_ID_REMOVE_ADS);
			}
		});
		findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
