package com.galrilin.games.candymonster;

import android.app.Application;

import com.galrilin.games.candymonster.others.GameState;

/**
 * Sets GameState.gameApplication before any activity is created, since Constants reads it when it loads.
 */
public class CandyMonsterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GameState.gameApplication = this;
    }
}
