/*
 * Requests and reports ads over JSON-RPC: each call puts its parameters in a map, has Util sign it
 * with the inherited secret into an HMAC request, and sends it over Util's shared session.
 * rworldConnect sends device details and keeps the returned session id and report counter, and
 * getAds, onDisplayAd and onClickAd connect first when no session id is held. getAds turns the
 * returned ad list into image buttons inside a LinearLayout and hands them, with their AdInfo
 * maps, to the notifier. Pressing a button reports the click and then opens the ad's link.
 */
package com.jalsaren.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jalsaren.rewardapi.BaseSecretBuilders;
import com.jalsaren.rewardapi.Util;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.minidev.json.JSONObject;

public class Advertisements extends BaseSecretBuilders {
	
	/**
	 * Size codes sent as "ad_size" by getAds; setBannerSize takes one of them, and new instances
	 * start with 0, the 320x50 code.
	 */
	public static long BANNER_SIZE_320x50 = 0;
	public static long BANNER_SIZE_640x100 = 1;
	public static long BANNER_SIZE_768x90 = 2;
	
	/**
	 * Holds the "sid" from the last successful rworldConnect and goes out with every ads request.
	 * It is volatile so that a value set on a worker thread is seen by calls on other threads.
	 */
	private volatile String sessionId;
	/**
	 * rworldConnect sets this from the server's "un". Each display or click report sends the
	 * current value and then increments it, in one step, so reports sent from several threads
	 * each get their own number. For example, if "un" is 7, the first report sends 7 and the next
	 * sends 8.
	 */
	private final AtomicLong uniqueNumber = new AtomicLong();
	private long bannerSize = BANNER_SIZE_320x50;
	
	private final SecretBuildersDisplayAdNotifier notifier;
	
	/**
	 * The notifier must not be null: it supplies the context for the base class, the display
	 * metrics, the views and the click intents, and it receives the ad layouts and session errors.
	 */
	public Advertisements(SecretBuildersDisplayAdNotifier notifier) {
		super(notifier.getApplicationContext());
		this.notifier = notifier; 
	}
	
	public long getBannerSize() {
		return bannerSize;
	}

	public void setBannerSize(long bannerSize) {
		this.bannerSize = bannerSize;
	}

	/**
	 * Returns the raw response, which may be an error response. It returns null when a session
	 * error occurred, after that error has been passed to the notifier.
	 */
	public JSONRPC2Response rworldConnect() {
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("appId", appId);
		params.put("device_info", generateDeviceInfo());
		// Resetting before the call means a failed or empty reply leaves the counter at 0, while
		// sessionId keeps whatever it held before.
		uniqueNumber.set(0);
		JSONRPC2Response result = null;
		try {
			JSONRPC2Request request = Util.generateRequestWithHMAC("Ads.rworldConnect", 0, params, secret);
			result = Util.makeJSONCall(Util.getJSONRPCSession(), request);
			if (result != null && result.getResult() != null) {
				@SuppressWarnings("unchecked")
				Map<String,Object> res = (Map<String, Object>) result.getResult();
				sessionId = (String) res.get("sid");
				// The result must carry "un" as a number; if it is missing, unboxing it throws.
				uniqueNumber.set((Long)  res.get("un"));
				Log.d("Advertisements", sessionId + " " + uniqueNumber);
			}
		} catch (JSONRPC2SessionException e) {
			sendErrorCallBack(e);
		}
		return result;
	}

	private void sendErrorCallBack(JSONRPC2SessionException e) {
		notifier.errorCallback(e.getCauseType(), e.getMessage());
	}
	
	
	/**
	 * Gathers the locale's country and language, density, model, the inherited store code, SDK
	 * level, default-display pixel size and ANDROID_ID. For example, a 720x1280 display at 320 dpi
	 * gives "dpi" 320 and a nested "screen_resolution" of xRes 720 and yRes 1280.
	 */
	private DeviceInfo generateDeviceInfo() {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setCountry(notifier.getApplicationContext().getResources().getConfiguration().locale.getCountry());
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) notifier.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		deviceInfo.setDpi((long)metrics.densityDpi);
		deviceInfo.setLanguage(notifier.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
		deviceInfo.setModel(android.os.Build.MODEL);
		deviceInfo.setOsCode((long)store);
		deviceInfo.setOsVersion((long)Build.VERSION.SDK_INT);
		Resolution r = new Resolution();
		r.setxRes((long)metrics.widthPixels);
		r.setyRes((long)metrics.heightPixels);
		deviceInfo.setResolution(r);
		
        deviceInfo.setUuid(Settings.Secure.getString(notifier.getApplicationContext().getApplicationContext().getContentResolver(),
        		Settings.Secure.ANDROID_ID)); 
		
		return deviceInfo;
	}

	/**
	 * This does network I/O and synchronous image downloads on the calling thread, so it must run
	 * off the main thread. It returns null on a null response, an error response or a session
	 * error. With vertical set the ads stack vertically; otherwise LinearLayout's default horizontal
	 * orientation applies.
	 */
	public LinearLayout getAds(int count, Context ctx, boolean vertical) {
		// If this connect fails, sessionId stays null and the request is still sent with a null
		// "sessionId".
		if (sessionId == null) {
			rworldConnect();
		}
		Map<String,Object> params = new HashMap<String,Object>();
	    params.put("sessionId", sessionId);
	    params.put("count", count);
	    params.put("ad_size", bannerSize);
	    
	    List<JSONObject> ads;
	    JSONRPC2Response result;
		try {
			JSONRPC2Request request = Util.generateRequestWithHMAC("Ads.getAds", 0, params, secret);
			result = Util.makeJSONCall(Util.getJSONRPCSession(), request);
			if (result == null || result.getResult() == null) {
				return null;
			}
			ads = (List<JSONObject>)result.getResult();
		} catch (JSONRPC2SessionException e) {
			sendErrorCallBack(e);
			return null;
		}
		
		LinearLayout ln = new LinearLayout(ctx);
		if (vertical) {
			
			ln.setOrientation(LinearLayout.VERTICAL);
		}
		ArrayList<AdInfo> list = new ArrayList<AdInfo>();
		// Each ad becomes an AdInfo holding its "id", "app_id" and both URLs, plus one ImageButton
		// added to the layout in list order.
		for (JSONObject o: ads) {
			Log.d("AD list", o.keySet() + "  VALUES: " + o.values());
			final AdInfo a = new AdInfo();
			a.setOnclickUrl((String) o.get("onclick_url"));
			a.setPictureUrl((String) o.get("picture_url"));
			a.put("id", o.get("id"));
			a.put("app_id", o.get("app_id"));
			
			// The button is built with the notifier's application context, while the layout uses
			// the ctx argument.
			ImageButton thumb_view = new ImageButton(notifier.getApplicationContext());
			// The image is fetched synchronously. If the URL is malformed or the read fails, the
			// trace is printed and the button is still added and clickable, just without a
			// background image.
			try {
				URL thumb_u = new URL(a.getPictureUrl());
				InputStream thumb_in = thumb_u.openStream();
				Drawable thumb_d = Drawable.createFromStream(thumb_in, "src");
				thumb_in.close();
				
				thumb_view.setBackgroundDrawable(thumb_d);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// A new thread is needed because onClickAd makes a network call. The click is reported
			// first, and the link opens only after that call returns or fails.
			thumb_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					new Thread(new Runnable() {
						public void run() {
							Uri uri = Uri.parse(a.getOnclickUrl());
							onClickAd(a);
							Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
							// A context that is not an activity starts activities in a new task.
							viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							notifier.getApplicationContext().startActivity(viewIntent);
						}
					}).start();
					
				}
			});
			ln.addView(thumb_view);
			list.add(a);
		}
		// This is called on the calling thread before returning, so a notifier that changes views
		// must post that work to the main thread. No display reports are sent here; the notifier
		// decides when to call onDisplayAd or onDisplayads.
		notifier.getDisplayAdResponse(ln, list);
		
		return ln;
	}
	public void onDisplayads(List<AdInfo> advInfo) {
		for (AdInfo advertisement : advInfo) {
			onDisplayAd(advertisement);
		}
	}
	
	/**
	 * Unlike onClickAd, a session error here is only printed and never reaches the notifier; the
	 * response is ignored either way.
	 */
	public void onDisplayAd(AdInfo advInfo) {
		if (sessionId == null) {
			rworldConnect();
		}
		Map<String,Object> params = new HashMap<String,Object>();
	    params.put("sessionId", sessionId);
	    params.put("adInfo", advInfo);
	    // The number is used up even when the call fails: if the report sending 7 fails, the next
	    // report sends 8.
	    params.put("uniqueNumber", uniqueNumber.getAndIncrement());
		try {
			JSONRPC2Request request = Util.generateRequestWithHMAC("Ads.onDisplayAds", 0, params, secret);
			Util.makeJSONCall(Util.getJSONRPCSession(), request);
		} catch (JSONRPC2SessionException e) {
			e.printStackTrace();
		}
		
	}
	
	public void onClickAd(AdInfo advInfo) {
		if (sessionId == null) {
			rworldConnect();
		}
		Map<String,Object> params = new HashMap<String,Object>();
	    params.put("sessionId", sessionId);
	    params.put("adInfo", advInfo);
	    params.put("uniqueNumber", uniqueNumber.getAndIncrement());
		try {
			JSONRPC2Request request = Util.generateRequestWithHMAC("Ads.onClickAd", 0, params, secret);
			Util.makeJSONCall(Util.getJSONRPCSession(), request);
		} catch (JSONRPC2SessionException e) {
			sendErrorCallBack(e);
		}
	}
	
	
	/**
	 * The whole map is sent as "adInfo", including the "id" and "app_id" that getAds stores
	 * directly. The URL getters call toString on the stored value, so their key must be present.
	 */
	public static class AdInfo extends HashMap<String,Object> {
		
		private static final long serialVersionUID = 5207717305507639041L;

		public String getPictureUrl() {
			return get("picture_url").toString();
		}
		
		public void setPictureUrl(String pictureUrl) {
			put("picture_url",pictureUrl);
		}

		public String getOnclickUrl() {
			return get("onclick_url").toString();
		}
		
		public void setOnclickUrl(String onclickUrl) {
			put("onclick_url", onclickUrl);
		}
	}
	
	/**
	 * Sent as "device_info" by rworldConnect. The String getters need their key present, while the
	 * Long getters cast and return null for a missing key.
	 */
	public static class DeviceInfo extends HashMap<String,Object> {

		private static final long serialVersionUID = -8431520057912721141L;
		
		public String getModel() {
			return get("model").toString();
		}
		
		public void setModel(String model) {
			put("model", model);
		}

		public String getUuid() {
			return get("uuid").toString();
		}

		public void setUuid(String uuid) {
			put("uuid", uuid);
		}

		public Resolution getResolution() {
			return (Resolution) get("screen_resolution");
		}

		public void setResolution(Resolution resolution) {
			put("screen_resolution", resolution);
		}

		public Long getDpi() {
			return  (Long) get("dpi");
		}
		
		public void setDpi(Long dpi) {
			put("dpi", dpi);
		}
		
		public Long getOs_code() {
			return (Long)get("os_code");
		}

		public void setOsCode(Long os_code) {
			put("os_code", os_code);
		}
		
		public Long getOs_version() {
			return  (Long)get("os_version");
		}
		
		public void setOsVersion(Long os_version) {
			put("os_version", os_version);
		}
		
		public String getCountry() {
			return get("country").toString();
		}

		public void setCountry(String country) {
			put("country", country);
		}
		
		public String getLanguage() {
			return get("language").toString();
		}
		
		public void setLanguage(String language) {
			put("language", language);
		}
	}
	public static class Resolution extends HashMap<String,Object> {
		
		private static final long serialVersionUID = -8763824782400156885L;

		public Long getxRes() {
			return  (Long) get("xRes");
		}
		
		public void setxRes(Long xRes) {
			put("xRes",xRes);
		}

		public Long getyRes() {
			return  (Long) get("yRes");
		}
		
		public void setyRes(Long yRes) {
			put("yRes",yRes);
		}
	}
}
