/*
 * Lets Advertisements hand back its ad layout and AdInfo list, report session errors, and get the
 * context it builds views with.
 */
package com.jalsaren.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

public interface SecretBuildersDisplayAdNotifier {
	
	public void getDisplayAdResponse(View layout, List<Advertisements.AdInfo> infos);
	
	public void errorCallback(int causeCode, String causeMessage);
	
	Context getApplicationContext();

	public void startActivity(Intent intent);
	
}
