/*
 * The first call to instance() reads the resource through GameState's resources, so the
 * application must already be set up; later calls return the same object. Each getter parses the
 * stored text on every call.
 */
package com.galrilin.games.candymonster.configurations;

import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.others.GameState;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings, read once from the raw resource gameconfig (key=value lines).
 */
public class Config {

    private static Config instance;

    private final Properties values = new Properties();

    private Config() {
        try (InputStream in = GameState.getResources().openRawResource(R.raw.gameconfig)) {
            values.load(in);
        } catch (IOException e) {
            // An unreadable file fails at first use instead of leaving the settings empty.
            throw new IllegalStateException("gameconfig unreadable", e);
        }
    }

    public static synchronized Config instance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public float getFloat(String key) {
        // A missing key gives null, which Float.parseFloat rejects with a NullPointerException;
        // getInt throws NumberFormatException instead.
        return Float.parseFloat(values.getProperty(key));
    }

    public int getInt(String key) {
        return Integer.parseInt(values.getProperty(key));
    }
}
