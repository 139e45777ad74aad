package com.jalsaren.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shown by RewardActivity2 when the server granted the reward; the close button finishes it.
 */
public class RewardReceivedActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.received);
		findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
