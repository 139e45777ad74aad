// Stand-in for AndEngine's SoundFactory (AndEngine is served by no registry): makes sounds from files
// in the assets. A missing file throws the IOException of opening it.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Sound sound = new Sound(pAssetPath);
		pSoundManager.add(sound);
		return sound;
	}
}
