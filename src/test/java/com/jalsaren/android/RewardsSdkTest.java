/*
 * Exercises the rewards SDK's RewardActivity2 and TestAdsActivity screens against a RewardServer,
 * using the port and secret setUp reads from the SDK's resources. startServer configures the
 * server with the item "500"; tests keep it running, stop it partway through or never start it to
 * reach the error paths. server.getCalls lists the remote method names the server received, which
 * shows whether a request was sent. waitFor polls up to 500 times at 20 ms intervals, idling the
 * main looper on each poll.
 */
package com.jalsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.jalsaren.rewardapi.Incentives;
import com.jalsaren.rewardserver.RewardServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's own screens against the server stand-in on the configured loopback port. */
@RunWith(RobolectricTestRunner.class)
public class RewardsSdkTest {

	/**
	 * Null when no server is running, so tearDown skips it.
	 */
	private RewardServer server;
	private int port;
	private String secret;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		port = Uri.parse(app.getString(R.string.secretbuilders_url)).getPort();
		secret = app.getString(R.string.secretbuilders_secret);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private void startServer() throws Exception {
		// The last argument is the one user name this server accepts as known.
		RewardServer started = new RewardServer(secret, "500", true, "alice");
		started.start(port);
		server = started;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static Intent claim(RewardActivity2 screen, String user) throws InterruptedException {
		((EditText) screen.findViewById(R.id.userNameTextField)).setText(user);
		screen.findViewById(R.id.getItemButton).performClick();
		final TextView message = screen.findViewById(R.id.message);
		// Either outcome ends the wait: a message means no activity was started, so the return
		// value is null.
		waitFor(() -> message.getText().length() > 0 || shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void rewardScreenNamesTheRewardAndClaimsItForAKnownUserOnce() throws Exception {
		startServer();
		// Reward info is fetched before the screen is built, so the bubble can name the reward.
		Incentives.getInstance(RuntimeEnvironment.getApplication(), "key", null, 2).requestRewardInfo();
		RewardActivity2 screen = Robolectric.setupActivity(RewardActivity2.class);
		TextView bubble = screen.findViewById(R.id.bubbleText);
		assertTrue(bubble.getText().toString(), bubble.getText().toString().contains("500 Gold Coins"));
		TextView message = screen.findViewById(R.id.message);

		// an empty user name sends nothing
		screen.findViewById(R.id.getItemButton).performClick();
		// Nothing observable happens, so a fixed pause and a looper idle stand in for waiting
		// before checking that getReward was never called.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(server.getCalls().contains("Incentives.getReward"));
		assertNull(shadowOf(screen).getNextStartedActivity());

		// an unknown user gets the server's message on the screen
		assertNull(claim(screen, "bob"));
		assertEquals("Unknown SecretBuilders user: bob", message.getText().toString());

		// Cleared so the next claim's wait depends on the started activity and not on the leftover
		// message.
		message.setText("");
		assertEquals(RewardReceivedActivity.class.getName(), claim(screen, "alice").getComponent().getClassName());
		// claimed already: the no-reward screen, not a message
		assertEquals(NoRewardActivity.class.getName(), claim(screen, "alice").getComponent().getClassName());
		// The repeated claim leaves the cleared message empty.
		assertEquals("", message.getText().toString());
	}

	@Test
	public void rewardScreenWithServerDownOpensNoRewardScreen() throws Exception {
		startServer();
		Incentives.getInstance(RuntimeEnvironment.getApplication(), "key", null, 2).requestRewardInfo();
		// Reward info was fetched while the server was up; stopping it makes the claim fail, and
		// clearing the field keeps tearDown from stopping it again.
		server.stop();
		server = null;
		RewardActivity2 screen = Robolectric.setupActivity(RewardActivity2.class);
		assertEquals(NoRewardActivity.class.getName(), claim(screen, "alice").getComponent().getClassName());
	}

	@Test
	public void testAdsConnectReachesTheServerAndGetAdsShowsTheAds() throws Exception {
		startServer();
		TestAdsActivity screen = Robolectric.setupActivity(TestAdsActivity.class);
		screen.findViewById(R.id.rworldLogin).performClick();
		waitFor(() -> server.getCalls().contains("Ads.rworldConnect"));
		// and the session it got is accepted by getAds
		screen.findViewById(R.id.getAds).performClick();
		// the four ads it gets are shown on the screen and each display is reported
		waitFor(() -> server.getCalls().stream().filter("Ads.onDisplayAds"::equals).count() == 4);
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout shown = screen.findViewById(R.id.advertisements);
		assertEquals(4, ((LinearLayout) shown.getChildAt(0)).getChildCount());
		// No dialog after a successful connect, unlike the server-down test, where the popup shows
		// the error.
		assertNull(ShadowDialog.getLatestDialog());

		// a tap on an ad reports the click and opens its link from the application, in a new task
		((LinearLayout) shown.getChildAt(0)).getChildAt(0).performClick();
		// The link is started from the application context, so it is the application's shadow that
		// records it.
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The link points at the same port the server listens on.
		assertEquals("http://127.0.0.1:" + port + "/ads/1.png", opened.getDataString());
		assertTrue(server.getCalls().contains("Ads.onClickAd"));
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void getAdsAnsweredWithAnErrorGivesNoAds() throws Exception {
		startServer();
		TestAdsActivity screen = Robolectric.setupActivity(TestAdsActivity.class);
		// Connected directly rather than with the button, so the session exists before the
		// restart.
		screen.adsRemote.rworldConnect();
		// a restarted server knows no session, and answers getAds with an error
		server.stop();
		startServer();
		// The error answer makes getAds return null, while the call list proves the request
		// reached the new server.
		assertNull(screen.adsRemote.getAds(4, screen, true));
		assertTrue(server.getCalls().contains("Ads.getAds"));
	}

	@Test
	public void testAdsConnectWithServerDownShowsTheErrorInItsPopup() throws Exception {
		TestAdsActivity screen = Robolectric.setupActivity(TestAdsActivity.class);
		screen.findViewById(R.id.rworldLogin).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		TextView text = popup.findViewById(R.id.accountInfoAndLink);
		// With no server the connect fails, and the popup's text must not be empty.
		assertNotEquals("", text.getText().toString());
		// This button closes the popup.
		popup.findViewById(R.id.button3).performClick();
		assertFalse(popup.isShowing());
	}
}
