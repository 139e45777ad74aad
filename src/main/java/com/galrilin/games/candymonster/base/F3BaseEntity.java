/*
 * Extends the engine's base rectangle with the chainable helpers the other base classes share:
 * setX and setY assign the position fields, the align methods delegate to PositionUtil, and
 * attachSelf adds it to a parent entity, each returning the entity.
 */
package com.galrilin.games.candymonster.base;

import android.graphics.Point;

import com.galrilin.games.candymonster.utilities.PositionUtil;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.shape.RectangularShape;

public class F3BaseEntity extends BaseRectangle {
    
    /**
     * Unlike the sprite and text classes, this is the only constructor, so position and size must
     * always be given.
     */
    public F3BaseEntity(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public F3BaseEntity setX(float x) {
        this.mX = x;
        return this;
    }

    public F3BaseEntity setY(float y) {
        this.mY = y;
        return this;
    }

    public F3BaseEntity alignWithSprite(PositionUtil position,
                                                float offset,
                                                RectangularShape sprite) {

        PositionUtil.position(position, this, offset, sprite);
        return this;
    }

    public F3BaseEntity alignWithScreen(PositionUtil position, float offset) {

        PositionUtil.position(position, this, offset, null);
        return this;
    }

    public F3BaseEntity alignWithPoint(PositionUtil position, float offset, Point point) {
        PositionUtil.positionPoint(position, this, offset, point);
        return this;
    }

    public F3BaseEntity attachSelf(IEntity parent) {
        parent.attachChild(this);
        return this;
    }
}
