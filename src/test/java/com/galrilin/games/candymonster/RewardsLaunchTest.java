/*
 * Launches GameActivity either with a RewardServer listening on the port from the SDK's URL
 * resource or with no server, and checks whether the main menu's "Get Rewards" popup appears and
 * where its positive button leads. GameState.isRewardAvailable is static, so setUp clears it
 * before each launch, and tearDown stops any server a test started. fifthRun stores a run count of
 * 4 in the game's preferences so the launch is not a first run.
 */
package com.galrilin.games.candymonster;

import static com.galrilin.games.candymonster.TestScenes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.galrilin.games.candymonster.managers.ScenesManager;
import com.galrilin.games.candymonster.others.GameState;
import com.jalsaren.android.RewardActivity2;
import com.jalsaren.rewardserver.RewardServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rewards SDK from the game's side: reward info at launch and the "Get Rewards" popup. */
@RunWith(RobolectricTestRunner.class)
public class RewardsLaunchTest {

	/**
	 * Null unless startServer succeeded; tearDown stops it only then.
	 */
	private RewardServer server;

	@Before
	public void setUp() {
		GameState.isRewardAvailable = false;
	}

	private static void fifthRun() {
		RuntimeEnvironment.getApplication().getSharedPreferences("CandyMonsterData", 0).edit()
				.putLong("app run count", 4).commit();
	}

	private void startServer(String itemName) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The secret comes from the same resource the SDK uses, and the port from the SDK's URL
		// resource, so the app's requests reach this server.
		RewardServer started = new RewardServer(app.getString(R.string.secretbuilders_secret), itemName, false, "alice");
		started.start(Uri.parse(app.getString(com.jalsaren.android.R.string.secretbuilders_url)).getPort());
		// Assigned only after start returns, so tearDown never stops a server that failed to
		// start.
		server = started;
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private static AlertDialog rewardsPopup() {
		// Every shown dialog is scanned instead of only the latest, because another dialog may
		// have opened after the popup.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& "Get Rewards".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void withServerLaunchSetsRewardAvailableAndMenuOffersTheRewardScreen() throws Exception {
		fifthRun();
		startServer("Sword of Awesome");
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// the menu's timer shows it only if the launch set GameState.isRewardAvailable (and then clears it)
		waitFor(() -> rewardsPopup() != null);
		rewardsPopup().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the click, so the started activity is on
		// record before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(RewardActivity2.class.getName(), next.getComponent().getClassName());
		RewardActivity2 screen = Robolectric.buildActivity(RewardActivity2.class, next).setup().get();
		TextView bubble = screen.findViewById(com.jalsaren.android.R.id.bubbleText);
		// The reward screen built from that intent shows the item name the server was started
		// with.
		assertTrue(bubble.getText().toString().contains("Sword of Awesome"));
	}

	@Test
	public void aNewUserIsOfferedTheRewardOnTheFirstRun() throws Exception {
		startServer("Sword of Awesome");
		Robolectric.buildActivity(GameActivity.class).setup();
		waitFor(() -> rewardsPopup() != null);
	}

	@Test
	public void withServerDownLaunchReachesMainMenuWithoutRewardPopup() throws Exception {
		fifthRun();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor(() -> game.getCurrentScene() == ScenesManager.mainMenuScene && ScenesManager.mainMenuScene != null);
		// past the menu's five-second popup timer
		for (int i = 0; i < 30; i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// With the server down, the launch must leave the flag false even after the popup timer
		// has passed.
		assertFalse(GameState.isRewardAvailable);
		assertNull(rewardsPopup());
	}
}
