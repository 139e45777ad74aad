// Stand-in for AndEngine's Sound (AndEngine is served by no registry): a short sound from the assets.
// No audio is played; the sound keeps whether it is playing and its volume.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private boolean mPlaying;
	private float mVolume = 1;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
