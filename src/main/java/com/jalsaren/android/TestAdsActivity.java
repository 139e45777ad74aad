/*
 * Provides a test screen for Advertisements: one button runs rworldConnect and another asks getAds
 * for four vertically stacked ads. Each runs on an AsyncTask so the network calls stay off the
 * main thread. As the notifier, it adds the returned ad layout to the advertisements container on
 * the UI thread, reports each ad as displayed, and shows session errors in a cancelable popup.
 */
package com.jalsaren.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.util.List;

public class TestAdsActivity extends Activity implements SecretBuildersDisplayAdNotifier {
	
	Advertisements adsRemote;
	private Context context;
	private Dialog resultDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adsRemote = new Advertisements(this);
		context = getApplicationContext();
		setContentView(R.layout.advertisements);
		Button ok = (Button) findViewById(R.id.rworldLogin);
		ok.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				new ConnectAndGetAdsRequestTask().execute("connect");
			}
		});
		
		Button getAds = (Button) findViewById(R.id.getAds);
		getAds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ConnectAndGetAdsRequestTask().execute("getAds");
			}
		});
	}

	

	@Override
	public void getDisplayAdResponse(final View view, List<Advertisements.AdInfo> list) {
		runOnUiThread(new Runnable() {
			public void run() {
				LinearLayout ads = (LinearLayout) findViewById(R.id.advertisements);
				ads.addView(view);				
			}
		});
		
		// This loop runs on the thread that called getDisplayAdResponse, the task's worker thread,
		// so the display reports' network calls stay off the main thread. They may go out before
		// the posted view is actually added.
		for(Advertisements.AdInfo a: list)
		adsRemote.onDisplayAd(a);
	}
	
	@Override
	public void errorCallback(int causeCode, final String causeMessage) {
		runOnUiThread(new Runnable() {
			public void run() {
				resultDialog = new Dialog(TestAdsActivity.this);
				resultDialog.setContentView(R.layout.popup);
				resultDialog.setCancelable(true);
				Button ext = (Button) resultDialog.findViewById(R.id.button3);
				ext.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						resultDialog.dismiss();
					}
				});
				TextView txt = (TextView) resultDialog.findViewById(R.id.accountInfoAndLink);
				txt.setText(causeMessage);
				resultDialog.show();
			}
		});
	}
	
	/**
	 * The first argument picks the action. Only connect's response is returned; the layout from
	 * getAds is dropped because it reaches the screen through getDisplayAdResponse, and
	 * onPostExecute does nothing.
	 */
	private class ConnectAndGetAdsRequestTask extends AsyncTask<String, String, JSONRPC2Response> {

		@Override
		protected JSONRPC2Response doInBackground(String... args) {
			JSONRPC2Response result = null;
			if (args[0].equals("connect")) {
				result = adsRemote.rworldConnect();
			}
			else if (args[0].equals("getAds")) {
				adsRemote.getAds(4, context, true);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(JSONRPC2Response result) {
		}
		
	}
	
}
