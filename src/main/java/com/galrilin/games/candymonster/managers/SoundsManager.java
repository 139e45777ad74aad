package com.galrilin.games.candymonster.managers;

import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.others.GameState;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;

/**
 * Plays and pauses the game's sounds and music while GameState.isSoundEnabled is on; with sound
 * off every call does nothing.
 */
public class SoundsManager {

    public static void playSound(Sound sound) {
        if (GameState.isSoundEnabled && sound != null) {
            sound.play();
        }
    }

    public static void pauseSound(Sound sound) {
        if (GameState.isSoundEnabled && sound != null) {
            sound.pause();
        }
    }

    public static void playMusic(Music music) {
        if (GameState.isSoundEnabled && music != null && !music.isPlaying()) {
            music.play();
        }
    }

    public static void pauseMusic(Music music) {
        if (GameState.isSoundEnabled) {
            pausePlaying(music);
        }
    }

    /**
     * Starts or pauses the game music.
     */
    public static void toggleGameSound(boolean on) {
        if (on) {
            playMusic(AssetsManager.gameMusic);
        } else {
            pauseMusic(AssetsManager.gameMusic);
        }
    }

    /**
     * Turns sound off and pauses the music that plays.
     */
    public static void mute() {
        GameState.isSoundEnabled = false;
        pausePlaying(AssetsManager.menuMusic);
        pausePlaying(AssetsManager.gameMusic);
    }

    /**
     * Turns sound on. On the main menu its music starts again; the game music restarts when the
     * paused game resumes.
     */
    public static void unmute() {
        GameState.isSoundEnabled = true;
        if (GameState.gameActivity != null
                && GameState.gameActivity.getCurrentScene() == ScenesManager.mainMenuScene) {
            playMusic(AssetsManager.menuMusic);
        }
    }

    private static void pausePlaying(Music music) {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }
}
