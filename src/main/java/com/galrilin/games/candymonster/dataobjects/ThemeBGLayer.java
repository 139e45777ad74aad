/*
 * Plain public-field holder for one background layer's settings: image path, integer position,
 * horizontal scroll speed and flags for vertical scrolling, alpha blending and overlap; the
 * constructor only copies its arguments.
 */
package com.galrilin.games.candymonster.dataobjects;

public class ThemeBGLayer {
    public String path;
    public int posX, posY;
    public float horizontalScrollSpeed;
    public boolean verticalScrollEnabled;
    public boolean applyAlphaBlending;
    public boolean overlapImage;

    public ThemeBGLayer(String path, int posX, int posY, float hspeed, boolean vscroll, boolean applyAlphaBlending, boolean overlapImage) {
        this.path = path;
        this.posX = posX;
        this.posY = posY;
        this.horizontalScrollSpeed = hspeed;
        this.verticalScrollEnabled = vscroll;
        this.applyAlphaBlending = applyAlphaBlending;
        this.overlapImage = overlapImage;
    }
}
