package com.jalsaren.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shown by RewardActivity2 when no reward is left for the user or the server cannot be reached;
 * the close button finishes it.
 */
public class NoRewardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.already_received);
		findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
