/*
 * Extends the engine's animated sprite with placement, attachment and button behaviour. The align
 * methods delegate positioning to PositionUtil, against another shape, no shape, or a point, and
 * attachSelf adds the sprite to a parent. enableButtonMode stores a callback and registers the
 * sprite as a scene touch area so onAreaTouched receives touches; disableButtonMode undoes both.
 * Apart from setX and setY, the helpers return the sprite so setup calls can be chained.
 */
package com.galrilin.games.candymonster.base;

import android.graphics.Point;

import com.galrilin.games.candymonster.interfaces.IOnButtonPressed;
import com.galrilin.games.candymonster.utilities.PositionUtil;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class F3BaseAnimatedSprite extends AnimatedSprite {

    private IOnButtonPressed _buttonPressedCallback;

    public F3BaseAnimatedSprite(TiledTextureRegion pTiledTextureRegion) {
        super(0, 0, pTiledTextureRegion);
    }

    public F3BaseAnimatedSprite(float x, float y, TiledTextureRegion tiledTextureRegion) {
        super(x, y, tiledTextureRegion);
    }

    /**
     * Assigns the inherited position field directly and returns nothing, so unlike the helpers
     * below it cannot be chained.
     */
    public void setX(float x){
        this.mX = x;
    }

    public void setY(float y) {
        this.mY = y;
    }

    public F3BaseAnimatedSprite alignWithSprite(PositionUtil position,
                                                float offset,
                                                RectangularShape sprite) {

        PositionUtil.position(position, this, offset, sprite);
        return this;
    }

    public F3BaseAnimatedSprite alignWithScreen(PositionUtil position, float offset) {

        PositionUtil.position(position, this, offset, null);
        return this;
    }

    public F3BaseAnimatedSprite alignWithPoint(PositionUtil position, float offset, Point point) {
        PositionUtil.positionPoint(position, this, offset, point);
        return this;
    }

    public F3BaseAnimatedSprite enableButtonMode(IOnButtonPressed callback, Scene scene) {
        this._buttonPressedCallback = callback;
        // Without this registration the scene never delivers touches here, so the callback would
        // be stored but never fired.
        scene.registerTouchArea(this);
        return this;
    }

    public F3BaseAnimatedSprite disableButtonMode(Scene scene) {
        this._buttonPressedCallback = null;
        scene.unregisterTouchArea(this);
        return this;
    }

    public F3BaseAnimatedSprite attachSelf(IEntity parent) {
        parent.attachChild(this);
        return this;
    }

    /**
     * A press grows the sprite to 1.1, dragging outside its local bounds shrinks it back to 1.0,
     * and a release restores 1.0 and calls the callback if one is set; true is returned for every
     * event.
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
