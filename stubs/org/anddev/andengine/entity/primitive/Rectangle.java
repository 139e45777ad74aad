// Stand-in for AndEngine's Rectangle (AndEngine is served by no registry): a plain rectangle in the
// entity's colour.
package org.anddev.andengine.entity.primitive;

public class Rectangle extends BaseRectangle {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
