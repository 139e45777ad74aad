/*
 * Launches GameActivity under Robolectric with a chosen game-play count in the saved preferences.
 * It checks, through log lines and FlurryAgent.loggedEvents, that the play button starts a video
 * ad when the count is five and the device is online, and that AirPushActivity shows a progress
 * dialog and then reaches the game. It also checks that launch, play and pause log their analytics
 * events. Each test launches through launchWithGamePlayCount, and tearDown destroys that
 * controller.
 */
package com.galrilin.games.candymonster;

import static com.galrilin.games.candymonster.TestScenes.tap;
import static com.galrilin.games.candymonster.TestScenes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.managers.StatsManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The video ad every fifth game, AirPushActivity and the analytics events. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() {
		// loggedEvents is a static list, so it is cleared to keep each test's contains checks to
		// its own events.
		FlurryAgent.loggedEvents.clear();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void launchWithGamePlayCount(long count) throws InterruptedException {
		// Written before the activity is built so that the game finds the count when it starts.
		// commit, unlike apply, writes it before returning.
		RuntimeEnvironment.getApplication().getSharedPreferences("CandyMonsterData", 0).edit()
				.putLong("game play count", count).commit();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// Waits until the main menu scene exists and is current, so that the taps can find its
		// play button.
		waitFor(() -> ScenesManager.mainMenuScene != null && game.getCurrentScene() == ScenesManager.mainMenuScene);
	}

	private boolean gameSceneShown() {
		return ScenesManager.gameScene != null && game.getCurrentScene() == ScenesManager.gameScene;
	}

	private static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only INFO entries count, and a prefix match lets the message carry more after it, so
			// "ad start" matches "ad start ...".
			if (item.type == Log.INFO && item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void fifthGameStartsBehindAVideoAdAndTheCountStartsOver() throws Exception {
		launchWithGamePlayCount(5);
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(this::gameSceneShown);
		assertTrue(logged("VunglePub", "ad start"));
		assertTrue(logged("VunglePub", "ad end"));
		assertEquals(0, StatsManager.getVungleGamePlayCount());
	}

	@Test
	public void offlineTheGameStartsWithoutAnAd() throws Exception {
		launchWithGamePlayCount(5);
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how this test takes the device offline before the play button
		// is tapped.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(this::gameSceneShown);
		assertFalse(logged("VunglePub", "ad start"));
		assertEquals(5, StatsManager.getVungleGamePlayCount());
	}

	@Test
	public void airPushActivityStartsTheSmartWallThenTheGame() throws Exception {
		launchWithGamePlayCount(0);
		AirPushActivity airPush = Robolectric.buildActivity(AirPushActivity.class,
				new Intent(game, AirPushActivity.class)).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The progress dialog is up while the wall ad runs, and it must be gone once the game
		// scene shows.
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		assertTrue(logged("Airpush", "smart wall ad started"));
		waitFor(() -> airPush.isFinishing() && gameSceneShown());
		assertFalse(loading.isShowing());
	}

	@Test
	public void launchPlayAndPauseReportTheirEvents() throws Exception {
		launchWithGamePlayCount(0);
		// The expected key comes from resources, so the check follows any change to that string.
		assertTrue(logged("FlurryAgent", "session started, key " + game.getString(R.string.flurry_project_api_key)));
		List<String> events = FlurryAgent.loggedEvents;
		assertTrue(events.contains(game.getString(R.string.flurry_event_game_start_id)));
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> events.contains(game.getString(R.string.flurry_event_game_play_start_id)));
		// Pausing the activity is what should log the pause event. Resuming afterwards lets
		// tearDown's pause start from a resumed activity.
		controller.pause();
		assertTrue(events.contains(game.getString(R.string.flurry_event_pause_scene_count_id)));
		controller.resume();
	}
}
