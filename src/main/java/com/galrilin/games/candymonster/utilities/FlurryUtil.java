/*
 * Each public method maps one game moment to a string resource id. The private logEvent overloads
 * turn that id into text through GameState and pass it to FlurryAgent, with or without a parameter
 * map. configureSelf opens a session and endSession closes it, so events belong between those two
 * calls.
 */
package com.galrilin.games.candymonster.utilities;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.others.GameState;

import java.util.Map;

/**
 * Reports the game's analytics events to Flurry. Each event is named by its flurry_event_* string.
 */
public class FlurryUtil
{
	public static void configureSelf(Context context)
	{
		// The API key comes from the flurry_project_api_key string, and the session is tied to the
		// given context.
		FlurryAgent.onStartSession(context, context.getString(R.string.flurry_project_api_key));
	}

	public static void endSession(Context context)
	{
		FlurryAgent.onEndSession(context);
	}

	public static void logGameStartEvent()
	{
		logEvent(R.string.flurry_event_game_start_id);
	}

	public static void logGamePlayStart()
	{
		logEvent(R.string.flurry_event_game_play_start_id);
	}

	public static void logPauseScreen()
	{
		logEvent(R.string.flurry_event_pause_scene_count_id);
	}

	public static void logGameOverScreen()
	{
		logEvent(R.string.flurry_event_game_end_id);
	}

	public static void logCountReplayButton()
	{
		logEvent(R.string.flurry_event_replay_button_tap_id);
	}

	public static void logCountShareButton()
	{
		logEvent(R.string.flurry_event_share_button_tap_id);
	}

	public static void logCountQuitButton()
	{
		logEvent(R.string.flurry_event_quit_button_tap_id);
	}

	/**
	 * The map's keys and values go to Flurry unchanged as the event's parameters; the same holds
	 * for the score and level maps below.
	 */
	public static void logCountCandies(Map<String, String> candiesCountMap)
	{
		logEvent(R.string.flurry_event_candy_count_id, candiesCountMap);
	}

	public static void logScoreToFlurry(Map<String, String> totalScoreMap)
	{
		logEvent(R.string.flurry_event_total_score_id, totalScoreMap);
	}

	public static void logLevel(Map<String, String> levelCompletedMap)
	{
		logEvent(R.string.flurry_event_completed_levels_id, levelCompletedMap);
	}

	/**
	 * This and the three buy-button loggers below record a tap with no parameters.
	 */
	public static void logLifeButton()
	{
		logEvent(R.string.flurry_event_buy_life_button);
	}

	public static void logMagnetButton()
	{
		logEvent(R.string.flurry_event_buy_magnet_button);
	}

	public static void logRocketButton()
	{
		logEvent(R.string.flurry_event_buy_rocket_button);
	}

	public static void logCandyMultiplierButton()
	{
		logEvent(R.string.flurry_event_buy_candies_multiplier_button);
	}

	/**
	 * The name is resolved at call time, so GameState must be able to reach the resources whenever
	 * an event is logged.
	 */
	private static void logEvent(int eventNameId)
	{
		FlurryAgent.logEvent(GameState.getResourceString(eventNameId));
	}

	private static void logEvent(int eventNameId, Map<String, String> parameters)
	{
		FlurryAgent.logEvent(GameState.getResourceString(eventNameId), parameters);
	}
}
