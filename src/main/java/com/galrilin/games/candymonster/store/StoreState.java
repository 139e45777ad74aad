package com.galrilin.games.candymonster.store;

import android.content.SharedPreferences;

import com.galrilin.games.candymonster.GameActivity;
import com.galrilin.games.candymonster.others.GameState;

/**
 * The store's activity and its saved data. The store keeps its data in the game's preferences,
 * so the candies banked at game over are the ones it spends.
 */
public class StoreState {

    public static GameActivity storeActivity = null;

    public static SharedPreferences getSharedPreferences() {
        return GameState.getSharedPreferences();
    }
}
