/*
 * Extends the engine's static sprite with chainable helpers and an optional button mode. setX and
 * setY assign the position fields, the align methods delegate placement to PositionUtil, and
 * attachSelf adds the sprite to a parent. Button mode keeps a callback and registers the sprite
 * with a scene's touch areas; disableButtonMode must get the same scene to stop touches reaching
 * onAreaTouched.
 */
package com.galrilin.games.candymonster.base;

import android.graphics.Point;

import com.galrilin.games.candymonster.interfaces.IOnButtonPressed;
import com.galrilin.games.candymonster.utilities.PositionUtil;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class F3BaseSprite extends Sprite {
    /**
     * Null while button mode is off; onAreaTouched checks for null before calling it.
     */
    private IOnButtonPressed _buttonPressedCallback;

    public F3BaseSprite(TextureRegion pTextureRegion) {
        super(0, 0, pTextureRegion);
    }

    public F3BaseSprite(float x, float y, TextureRegion pTextureRegion) {
        super(x, y, pTextureRegion);
    }

    public F3BaseSprite setX(float x) {
        this.mX = x;
        return this;
    }

    public F3BaseSprite setY(float y) {
        this.mY = y;
        return this;
    }

    public F3BaseSprite alignWithSprite(PositionUtil position,
                                        float offset,
                                        RectangularShape sprite) {
        PositionUtil.position(position, this, offset, sprite);
        return this;
    }

    public F3BaseSprite alignWithScreen(PositionUtil position, float offset) {
        PositionUtil.position(position, this, offset, null);
        return this;
    }

    public F3BaseSprite alignWithPoint(PositionUtil position, float offset, Point point) {
        PositionUtil.positionPoint(position, this, offset, point);
        return this;
    }

    /**
     * Registration is what routes the scene's touches to onAreaTouched; the callback simply
     * replaces any earlier one.
     */
    public F3BaseSprite enableButtonMode(IOnButtonPressed callback, Scene scene) {
        this._buttonPressedCallback = callback;
        scene.registerTouchArea(this);
        return this;
    }

    public F3BaseSprite disableButtonMode(Scene scene) {
        this._buttonPressedCallback = null;
        scene.unregisterTouchArea(this);
        return this;
    }

    public F3BaseSprite attachSelf(IEntity parent) {
        parent.attachChild(this);
        return this;
    }

    /**
     * Gives press feedback by scale: 1.1 on down, back to 1.0 when a move leaves the local bounds
     * or on up, and only up fires the callback. Every event returns true, so it counts as handled.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (pSceneTouchEvent.isActionDown()) {
            setScale(1.1f);
        } else if (pSceneTouchEvent.isActionMove() &&
                !this.contains(pTouchAreaLocalX, pTouchAreaLocalY)) {
            setScale(1.0f);
        } else if (pSceneTouchEvent.isActionUp()) {
            setScale(1.0f);
            if (_buttonPressedCallback != null) {
                _buttonPressedCallback.onButtonPressed();
            }
        }

        return true;
    }
}
