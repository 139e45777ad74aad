// Stand-in for AndEngine's SoundManager (AndEngine is served by no registry): holds the sounds made
// for the engine. No audio is played.
package org.anddev.andengine.audio.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoundManager {
	private final List<Sound> mSounds = new CopyOnWriteArrayList<Sound>();

	void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}
}
