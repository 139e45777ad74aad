/*
 * Static helpers forward an activity's lifecycle to the shared VunglePub instance.
 * onActivityCreate initializes it with the publisher id from string resources and enables the
 * close button and immediate back button globally. Pause and resume pass through to the SDK, and
 * playAd shows a cached ad with per-call sound.
 */
package com.torletor;

import android.content.Context;

import com.galrilin.games.candymonster.R;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleAds {
	
	
    public static void onActivityCreate(Context context) {
        final String app_id = context.getResources().getString(R.string.vungle_publisher_id);
        VunglePub.getInstance().init(context, app_id);
        AdConfig globalAdConfig = VunglePub.getInstance().getGlobalAdConfig();
        globalAdConfig.setShowClose(true);
        globalAdConfig.setBackButtonImmediatelyEnabled(true);
    }
	
	public static void onActivityPause(Context context){
		VunglePub.getInstance().onPause();
	}

	public static void onActivityResume(Context context){
		VunglePub.getInstance().onResume();
	}
	
	public static boolean playAd(Context context, boolean isSound){
		boolean adAvailable = false;
		// When no ad is cached, nothing is played and false is returned, so callers can fall back.
		if(VunglePub.getInstance().isCachedAdAvailable()){
            adAvailable = true;
            // This config goes only to this playAd call, so sound follows isSound while the close
            // and back options match the global ones.
            AdConfig overwriteConfig = new AdConfig();
            overwriteConfig.setSoundEnabled(isSound);
            overwriteConfig.setBackButtonImmediatelyEnabled(true);
            overwriteConfig.setShowClose(true);

            // Override the user's device settings and display the ad.
            VunglePub.getInstance().playAd(overwriteConfig);
        }
		return adAvailable;
	}

	public static void setEventListener(EventListener eventListener){
		VunglePub.getInstance().setEventListener(eventListener);
	}
	
}
