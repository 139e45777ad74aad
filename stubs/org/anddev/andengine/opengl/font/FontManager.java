// Stand-in for AndEngine's FontManager (AndEngine is served by no registry): keeps the fonts the game
// loads. Their glyph atlases are loaded through the texture manager.
package org.anddev.andengine.opengl.font;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FontManager {
	private final List<Font> mFonts = new CopyOnWriteArrayList<Font>();

	public void loadFonts(final Font... pFonts) {
		for (final Font font : pFonts) {
			if (!this.mFonts.contains(font)) {
				this.mFonts.add(font);
			}
		}
	}
}
