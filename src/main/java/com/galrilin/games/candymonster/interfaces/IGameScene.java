package com.galrilin.games.candymonster.interfaces;

/**
 * A scene or popup that shows itself when placed.
 */
public interface IGameScene {

    void place();
}
