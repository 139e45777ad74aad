// Stand-in for the Vungle publisher SDK's ad event listener (com.vungle.publisher, not served by any registry).
package com.vungle.publisher;

public interface EventListener {
	void onAdStart();

	void onAdEnd();

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	void onCachedAdAvailable();
}
