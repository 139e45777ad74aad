/*
 * Shows a form asking for a username and password to claim a reward through the Incentives
 * singleton, which the activity gets in onCreate. It fills the speech bubble with the reward's
 * name, sizes the image and button from the display width, and wires the button to getRewardCall
 * with this activity as the notifier. Results come back through updateUi. Success opens
 * RewardReceivedActivity; the "Reward not available" error or any errorCallback opens
 * NoRewardActivity; any other error shows its message on screen.
 */
package com.jalsaren.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaren.rewardapi.GetRewardInfoResult;
import com.jalsaren.rewardapi.Incentives;
import com.jalsaren.rewardapi.IncentivesNotifier;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

public class RewardActivity2 extends Activity implements IncentivesNotifier{
	
	private TextView textView;
	private Incentives itemUpdater;
	/**
	 * "[reward]" is replaced by setBubbleText, and the <br /> tags and the link are rendered by
	 * Html.fromHtml.
	 */
	private static final String bubble_tex = "Enter you Brightvale<br />username to get<br />[reward]<br />Not a member yet? Go to<br /><a href=\"http://brightvale.example\">www.brightvale.example</a><br />and become part ot the<br />coolest game world ever!";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        	itemUpdater = Incentives.getInstance();
        	
        } catch (Exception e) {
        	Log.e("RewardActivity2", "Init error", e);
        }
        setContentView(R.layout.main2);
        TextView bubbleText = (TextView) findViewById(R.id.bubbleText);
        setBubbleText(bubbleText);
        setSizes();
        ImageButton but = (ImageButton) findViewById(R.id.getItemButton);
        but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EditText userNameField = (EditText) findViewById(R.id.userNameTextField);
				EditText passwordField = (EditText) findViewById(R.id.userPasswordField);
				// Only a non-empty username sends the request; the password may be empty.
				if(userNameField.getText()!= null && userNameField.getText().length() > 0 ) {
					itemUpdater.getRewardCall(userNameField.getText().toString(), passwordField.getText().toString(), RewardActivity2.this);
				}
			}
		});
        ImageButton closeBut = (ImageButton) findViewById(R.id.closeButton2);
        closeBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();				
			}
        });
    }
    
    private void setSizes() {
    	ImageView image = (ImageView)findViewById(R.id.girlImage);
		image.setMaxWidth(getScaledWidth(5));
		ImageButton but = (ImageButton) findViewById(R.id.getItemButton);
		but.setMaxWidth(getScaledWidth(5));
		but.setMinimumWidth(getScaledWidth(5));
    }  

	/**
	 * Integer division of the display's pixel width; for example, 720 / 5 gives 144.
	 */
	private int getScaledWidth(int divisor) {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();  // deprecated
		return width/divisor;
	}
	private void setBubbleText(final TextView txt) {
		GetRewardInfoResult rewardInfo = itemUpdater.getRewardInfo();
		// For a gold reward, " Gold Coins " follows the item name.
		Spanned fromHtml = Html.fromHtml(bubble_tex.replace("[reward]", rewardInfo.isGold()?rewardInfo.getItemName() +" Gold Coins " : rewardInfo.getItemName()));
		txt.setText(fromHtml);
		int sWidth = getScaledWidth(4);
		// The size is in sp. On a 720-pixel-wide display, 720 / 4 = 180 and 180 / 15 = 12.
		txt.setTextSize(sWidth/15);
	}
	
	@Override
	public void updateUi(String methodName, Object... params) {
		if("getReward".equals(methodName)) {
			JSONRPC2Response result = (JSONRPC2Response)params[0];
			if(result.indicatesSuccess()){
				Intent i = new Intent(this, RewardReceivedActivity.class);
				startActivity(i);
			} else {
				String msg = result.getError().getMessage();
				// The message must match exactly to go to the no-reward screen.
				if(!"Reward not available".equals(msg)) {
					TextView txt = (TextView) findViewById(R.id.message);
					txt.setText(msg);
				} else {
					sendToNoRewardScreen();
				}
			}
		}
	}

	@Override
	public void errorCallback(int causeCode, String causeMessage) {
		sendToNoRewardScreen();
	}

	/**
	 * The activity is started through runOnUiThread, so this also works when errorCallback is
	 * called from a background thread.
	 */
	private void sendToNoRewardScreen() {
		runOnUiThread(new Runnable() {
			public void run() {
				Intent i = new Intent(RewardActivity2.this, NoRewardActivity.class);
				startActivity(i);
			}
		});
		
	}
	
}
