// Stand-in for AndEngine's MusicManager (AndEngine is served by no registry): holds the music made for
// the engine. No audio is played.
package org.anddev.andengine.audio.music;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {
	private final List<Music> mMusics = new CopyOnWriteArrayList<Music>();

	void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}
}
