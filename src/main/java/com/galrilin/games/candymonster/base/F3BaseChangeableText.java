/*
 * Extends the engine's changeable text with the same chainable helpers as the base sprites: setX
 * and setY write the position fields and return the text, the align methods hand placement to
 * PositionUtil, and attachSelf adds it to a parent entity. Constructors without coordinates start
 * at the origin.
 */
package com.galrilin.games.candymonster.base;

import android.graphics.Point;

import com.galrilin.games.candymonster.utilities.PositionUtil;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class F3BaseChangeableText extends ChangeableText {
    /**
     * The last argument is the character capacity, passed through unchanged; the constructors
     * without it leave capacity to the engine.
     */
    public F3BaseChangeableText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
        super(pX, pY, pFont, pText, pCharactersMaximum);
    }

    public F3BaseChangeableText(Font font, String initialText) {
        super(0, 0, font, initialText);
    }

    public F3BaseChangeableText(float x, float y, Font font, String initialText) {
        super(x, y, font, initialText);
    }

    public F3BaseChangeableText(Font font, String initialText, int characterCount) {
        super(0, 0, font, initialText, characterCount);
    }

    public F3BaseChangeableText setX(float x) {
        this.mX = x;
        return this;
    }

    public F3BaseChangeableText setY(float y) {
        this.mY = y;
        return this;
    }

    public F3BaseChangeableText alignWithSprite(PositionUtil position,
                                                float offset,
                                                RectangularShape sprite) {
        PositionUtil.position(position, this, offset, sprite);
        return this;
    }

    public F3BaseChangeableText alignWithScreen(PositionUtil position, float offset) {
        // Identical to alignWithSprite except that no reference shape is passed; how null is
        // handled is up to PositionUtil.
        PositionUtil.position(position, this, offset, null);
        return this;
    }

    public F3BaseChangeableText alignWithPoint(PositionUtil position, float offset, Point point) {
        PositionUtil.positionPoint(position, this, offset, point);
        return this;
    }

    public F3BaseChangeableText attachSelf(IEntity parent) {
        parent.attachChild(this);
        return this;
    }
}
