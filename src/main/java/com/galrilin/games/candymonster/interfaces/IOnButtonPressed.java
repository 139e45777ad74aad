/*
 * Callback the base sprites invoke when a button-mode touch is released.
 */
package com.galrilin.games.candymonster.interfaces;

public interface IOnButtonPressed {
    public void onButtonPressed();
}
