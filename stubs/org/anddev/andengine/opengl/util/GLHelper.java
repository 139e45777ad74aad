// Stand-in for AndEngine's GLHelper (AndEngine is served by no registry). Nothing is drawn, so the
// GL state it sets for its callers' onInitDraw hooks is left alone.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void enableDither(final GL10 pGL) {
	}
}
