// Stand-in for AndEngine's MusicFactory (AndEngine is served by no registry): makes music from files
// in the assets. A missing file throws the IOException of opening it.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music(pAssetPath);
		pMusicManager.add(music);
		return music;
	}
}
