/*
 * Drives a launched GameActivity under Robolectric through Play Games sign-in, an achievement
 * unlock, score submission and the game-over share flow, and checks the intents the activity
 * starts. Each test calls launch, which builds the activity and waits for the main menu.
 * gameOverWithScore then taps through play and the help overlay and places the game-over scene
 * with a fixed score. The achievement unlock flags and Constants.isDebugMode are static, so setUp
 * and tearDown reset them and no test depends on another's leftovers. Share tests register
 * packages with install before game over, and shareWith picks one of them from the chooser dialog.
 */
package com.galrilin.games.candymonster;

import static com.galrilin.games.candymonster.TestScenes.tap;
import static com.galrilin.games.candymonster.TestScenes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrilin.games.candymonster.managers.AchievementManager;
import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.GameState;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Play Games sign-in, leaderboard and achievements; sharing the score. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesAndShareTest {

	/**
	 * Assigned by launch and used by tearDown to pause, stop and destroy the activity, so every
	 * test must call launch before it ends.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() throws Exception {
		// The unlock flags live for the whole process; start each test with none unlocked.
		for (String flag : new String[] { "isMunchingMadnessUnlocked", "isCrazyRampageUnlocked", "isInsaneHungaryUnlocked" }) {
			// setBoolean with a null target works only because these are static fields;
			// setAccessible lets the write through whatever their access modifier is.
			Field f = AchievementManager.class.getDeclaredField(flag);
			f.setAccessible(true);
			f.setBoolean(null, false);
		}
	}

	@After
	public void tearDown() {
		// One test turns debug mode on to skip sign-in at start; clearing it here lets the next
		// test sign in at launch.
		Constants.isDebugMode = false;
		controller.pause().stop().destroy();
	}

	private void launch() throws InterruptedException {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// The scene fields are static and filled in by the engine's loading, so the null check
		// comes first and the wait also covers the activity still being on its splash scene.
		waitFor(() -> ScenesManager.mainMenuScene != null && game.getCurrentScene() == ScenesManager.mainMenuScene);
	}

	/** Plays a game past the help overlay, then ends it with the given score. */
	private void gameOverWithScore(int score) throws InterruptedException {
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> ScenesManager.helpScene != null && ScenesManager.gameScene != null
				&& ScenesManager.gameScene.getChildScene() == ScenesManager.helpScene);
		tap(game, ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		// Waits for the help overlay to close, so the game is running before the score is forced.
		waitFor(() -> !ScenesManager.gameScene.hasChildScene());
		// Both steps are queued on the engine's update thread in this order, so the score is
		// already set when the game-over scene is placed, and neither races a frame.
		game.runOnUpdateThread(() -> GameState.score = score);
		game.runOnUpdateThread(ScenesManager::placeGameOverScene);
		waitFor(() -> ScenesManager.gameOverScene != null
				&& ScenesManager.gameScene.getChildScene() == ScenesManager.gameOverScene);
	}

	private Intent nextLeaderboardIntent() throws InterruptedException {
		List<Intent> started = new ArrayList<>();
		// getNextStartedActivity removes each intent it returns, so unrelated intents are dropped
		// here and polling goes on until a show-leaderboard intent arrives or waitFor's ten
		// seconds run out.
		waitFor(() -> {
			Intent i = shadowOf(game).getNextStartedActivity();
			if (i != null && Leaderboards.ACTION_SHOW_LEADERBOARD.equals(i.getAction())) {
				started.add(i);
			}
			return !started.isEmpty();
		});
		assertEquals(game.getString(R.string.leaderboard_id), started.get(0).getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		return started.get(0);
	}

	@Test
	public void signsInAtStartAndTheMenuLeaderboardOpensTheBoard() throws Exception {
		launch();
		// Debug mode is off here, so sign-in happens during launch and no tap is needed first.
		assertTrue(game.getGameHelper().isSignedIn());
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/leaderBoardBtn.png");
		nextLeaderboardIntent();
	}

	@Test
	public void beforeSignInTheLeaderboardButtonSignsInFirst() throws Exception {
		Constants.isDebugMode = true; // no sign-in at start
		launch();
		assertFalse(game.getGameHelper().isSignedIn());
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/leaderBoardBtn.png");
		waitFor(() -> game.getGameHelper().isSignedIn());
		// The first tap before sign-in only signs in and starts no activity; a second tap is
		// needed to open the board.
		assertNull(shadowOf(game).getNextStartedActivity());
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/leaderBoardBtn.png");
		nextLeaderboardIntent();
	}

	@Test
	public void fiveThousandPointsUnlockMunchingMadnessOnceAndGameOverSubmitsTheScore() throws Exception {
		launch();
		tap(game, ScenesManager.mainMenuScene, "gfx/splash/playBtn.png");
		waitFor(() -> ScenesManager.helpScene != null && ScenesManager.gameScene != null
				&& ScenesManager.gameScene.getChildScene() == ScenesManager.helpScene);
		tap(game, ScenesManager.helpScene, "gfx/help/help_play_btn.png");
		game.runOnUpdateThread(() -> GameState.score = 5000);
		// Counts the unlock log lines; reaching exactly one and staying at one after more frames
		// at 5000 points shows the unlock fires once rather than on every frame.
		waitFor(() -> unlockLogs() == 1);
		Thread.sleep(300); // more frames at 5000 points
		assertEquals(1, unlockLogs());
		String munching = game.getString(R.string.ach_munching_madness);
		// The achievements intent built from the helper's API client carries the unlocked IDs, so
		// it shows which achievements were reported.
		assertTrue(Games.Achievements.getAchievementsIntent(game.getGameHelper().getApiClient())
				.getStringArrayListExtra(Achievements.EXTRA_UNLOCKED_IDS).contains(munching));

		game.runOnUpdateThread(ScenesManager::placeGameOverScene);
		waitFor(() -> ScenesManager.gameOverScene != null
				&& ScenesManager.gameScene.getChildScene() == ScenesManager.gameOverScene);
		tap(game, ScenesManager.gameOverScene, "gfx/gameover/score_leaderboard_btn.png");
		// A default of -1 makes a missing score extra fail the comparison instead of matching a
		// zero score.
		assertEquals(GameState.score, nextLeaderboardIntent().getLongExtra(Leaderboards.EXTRA_SCORE, -1));
	}

	/**
	 * ShadowLog keeps every entry logged during the test, so this count includes earlier frames
	 * and only an exact match on the message counts.
	 */
	private static int unlockLogs() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.TAG)) {
			if ("Achievement: MunchingMadnessUnlocked".equals(item.msg)) {
				n++;
			}
		}
		return n;
	}

	private void install(String pkg, String activity) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = activity;
		ri.activityInfo.applicationInfo = new ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = pkg;
		// The label equals the package name, so the chooser row's text can be compared with the
		// package name.
		ri.activityInfo.applicationInfo.nonLocalizedLabel = pkg;
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = ri.activityInfo.applicationInfo;
		shadowOf(game.getPackageManager()).installPackage(pi);
		// Only a share intent for action SEND with type text/plain matches this registration, so
		// the game must send exactly that for the package to appear.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), ri);
	}

	/** Taps "share" at game over, then picks the chooser entry of the given package. */
	private Intent shareWith(String pkg) throws InterruptedException {
		tap(game, ScenesManager.gameOverScene, "gfx/gameover/score_share_btn.png");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = chooser.getListView().getAdapter();
		List<String> listed = new ArrayList<>();
		for (int i = 0; i < items.getCount(); i++) {
			// Each adapter item is the ResolveInfo of one share target; its package name is what
			// the test selects by.
			listed.add(((ResolveInfo) items.getItem(i)).activityInfo.packageName);
		}
		// The listed packages are the failure message, so a failed run shows which targets the
		// chooser offered.
		assertTrue(listed.toString(), listed.contains(pkg));
		shadowOf(chooser).clickOnItem(listed.indexOf(pkg));
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void shareListsMailAndTwitterAndSendsTheScoreToTheChosenApp() throws Exception {
		launch();
		install("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		install("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		install("com.example.notes", "com.example.notes.NewNoteActivity");
		gameOverWithScore(1234);
		Intent sent = shareWith("com.twitter.android");
		ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Three packages are installed but two rows are expected, so the notes package must be
		// left out of the list.
		assertEquals(2, rows.getAdapter().getCount());
		// a row the list recycles for the second app shows that app
		View row = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
		// The second row's view is produced by reusing the first row's view, and its label must be
		// the second package's name; this relies on install setting the label to the package name.
		assertEquals(((ResolveInfo) rows.getAdapter().getItem(1)).activityInfo.packageName,
				((TextView) row.findViewById(R.id.tvChoiceText)).getText().toString());
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.twitter.android.composer.ComposerActivity", sent.getComponent().getClassName());
		String text = sent.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("1234 points") && text.contains(game.getString(R.string.share_url)));
	}

	@Test
	public void withoutAShareAppAToastSaysSo() throws Exception {
		launch();
		gameOverWithScore(10);
		tap(game, ScenesManager.gameOverScene, "gfx/gameover/score_share_btn.png");
		// No package is installed for text/plain SEND in this test, so the share tap must fall
		// back to this toast.
		waitFor(() -> "No application available for sharing".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void facebookGoesThroughTestFBActivityToTheFacebookApp() throws Exception {
		launch();
		install("com.facebook.katana", "com.facebook.katana.ShareLinkActivity");
		gameOverWithScore(777);
		Intent opened = shareWith("com.facebook.katana");
		// The chooser entry for this package starts TestFBActivity in the game rather than the
		// package's own activity.
		assertEquals(TestFBActivity.class.getName(), opened.getComponent().getClassName());

		// Only create is run: the started intent and the finishing flag checked below come from
		// onCreate alone.
		TestFBActivity fb = Robolectric.buildActivity(TestFBActivity.class, opened).create().get();
		Intent handed = shadowOf(fb).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, handed.getAction());
		assertEquals("com.facebook.katana", handed.getPackage());
		String text = handed.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("777 points") && text.contains(game.getString(R.string.share_url)));
		assertTrue(fb.isFinishing());
	}
}
