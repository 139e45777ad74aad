// Stand-in for AndEngine's Music (AndEngine is served by no registry): a music track from the assets.
// No audio is played; the track keeps whether it is playing, looping and its volume.
package org.anddev.andengine.audio.music;

public class Music {
	private final String mAssetPath;
	private volatile boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
