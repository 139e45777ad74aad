/*
 * Describes each level as a record of a score multiplier, a duration, the map indices the level
 * draws from, and an optional bonus round with its own map indices and duration. LEVEL_DATA lists
 * the ten levels in order and is indexed by GameState.currentLevel.
 */
package com.galrilin.games.candymonster.others;

public class LevelData {
    public final float multiplier;
    public final int duration;
    public final byte[] levelMapIndices;
    public final byte[] bonusMapIndices;
    public final int bonusDuration;

    public static LevelData[] LEVEL_DATA = {
            new LevelData(1.0f, 15000, new byte[]{1, 22}, null, 0),
            new LevelData(1.0f, 15000, new byte[]{}, null, 0),

            new LevelData(1.2f, 20000, new byte[]{22, 23}, new byte[]{18}, 10000),
            new LevelData(1.2f, 30000, new byte[]{}, null, 0),

            new LevelData(1.2f, 30000, new byte[]{}, new byte[]{20}, 10000),
            new LevelData(1.2f, 30000, new byte[]{}, null, 0),

            new LevelData(1.2f, 30000, new byte[]{}, new byte[]{21}, 15000),
            new LevelData(1.2f, 30000, new byte[]{}, null, 0),

            new LevelData(1.2f, 60000, new byte[]{6, 7, 8, 9, 10, 15, 16, 17}, new byte[]{}, 20000),

            new LevelData(1.2f, 100000, new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17}, null, 0),
    };

    public LevelData(float _multiplier, int _duration, byte[] _levelMapIndices, byte[] _bonusMapIndices, int _bonusDuration) {
        multiplier = _multiplier;
        duration = _duration;
        // The arrays are stored as given rather than copied, so changing one changes that level
        // for every reader.
        levelMapIndices = _levelMapIndices;
        bonusMapIndices = _bonusMapIndices;
        bonusDuration = _bonusDuration;
    }

    public byte[] getLevelMapIndices() {
        return levelMapIndices;
    }

    public byte[] getBonusMapIndices() {
        return bonusMapIndices;
    }

    /**
     * True only for a non-null, non-empty bonus array. The level at index 8 carries a 20000 bonus
     * duration but an empty array, so it reports no bonus round, while index 2 with {18} does.
     */
    public boolean hasBonusRound() {
        return (getBonusMapIndices() != null && getBonusMapIndices().length > 0);
    }
}
