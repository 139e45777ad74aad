// Stand-in for the Vungle publisher SDK's ad settings (com.vungle.publisher, not served by any registry).
package com.vungle.publisher;

public class AdConfig {
	boolean showClose;
	boolean backButtonImmediatelyEnabled;
	boolean soundEnabled = true;

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}

	public void setBackButtonImmediatelyEnabled(boolean enabled) {
		this.backButtonImmediatelyEnabled = enabled;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}
}
