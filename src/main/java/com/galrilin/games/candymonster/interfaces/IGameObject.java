package com.galrilin.games.candymonster.interfaces;

import org.anddev.andengine.entity.IEntity;

/**
 * A part of a running game that is attached to a container, initialised, reset and stepped once
 * per frame.
 */
public interface IGameObject {

    void attach(IEntity container);

    void detach();

    void init();

    void doReset();

    /**
     * Steps the object by one frame and returns the value the object computes for it (for
     * example the hero's vertical velocity).
     */
    float update(float dx, float dy);
}
