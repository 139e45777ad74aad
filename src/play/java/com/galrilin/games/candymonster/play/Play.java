/*
 * Drives a real GameActivity inside Robolectric from a line-based console. main runs Session's
 * single test through JUnit and exits with its outcome; Session reads commands, turns each into
 * touch, sensor, key or click input, steps one frame and prints the screen. Session keeps a stack
 * of activity controllers whose top is the activity in front. followActivities pushes the app's
 * own started activities and pops finished ones, and an empty stack means the app has closed until
 * launch is typed. The engine's own thread is stopped on every step, so frames advance only
 * through step, with the main looper idled by the same sixtieth of a second.
 */
package com.galrilin.games.candymonster.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrilin.games.candymonster.GameActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher: runs GameActivity in Robolectric and lets a person play it by commands typed on
 * standard input, printing what is on the screen after each. Start it with
 * {@code mvn -q test-compile exec:java}. Commands: tap X Y, hold X Y, move X Y, release (touches
 * in the 800x480 scene), tilt X (accelerometer x in m/s^2, held until the next tilt), back, wait MS,
 * click TEXT or ID, type ID TEXT, start CLASS, launch (after the app has closed), quit.
 */
public class Play {
	public static void main(final String[] pArgs) {
		// Session is a JUnit test so that RobolectricTestRunner sets up the Android runtime the
		// console plays in.
		final Result result = JUnitCore.runClasses(Session.class);
		for (final Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Any failure, including an exception that escaped play, gives a nonzero exit status after
		// its trace is printed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		/**
		 * Controllers of the open activities, most recent on top; after launch the game's own
		 * controller sits at the bottom.
		 */
		private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
		private GameActivity game;
		private SensorManager sensors;
		private View surface;
		/**
		 * tiltX persists and is resent on every step. holdX and holdY remember the last touch
		 * point, so release and the up half of tap land where the finger is.
		 */
		private float tiltX, holdX, holdY;
		/**
		 * downTime is the uptime of the last ACTION_DOWN, shared by the MOVE and UP events of the
		 * same gesture. frames counts steps and drives the looper's clock.
		 */
		private long downTime, frames;
		/**
		 * Number of toasts already printed, so each new toast is shown once.
		 */
		private int toasts;

		@Test
		public void play() throws Exception {
			// Installed before launch, so the share apps already exist whenever the game looks for
			// ACTION_SEND targets.
			this.installShareApps();
			System.out.println("commands: tap X Y | hold X Y | move X Y | release | tilt X | back | wait MS | click TEXT | click ID"
					+ " | type ID TEXT | start CLASS | launch | quit");
			this.launch();
			this.print();
			final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				// A limit of 3 keeps the rest of the line, spaces included, in the third word for
				// click TEXT and type ID TEXT. For example, "type name ab cd" gives type, name,
				// "ab cd".
				final String[] w = line.split("\\s+", 3);
				if (w[0].equals("quit")) {
					break;
				}
				try {
					// Bad numbers, missing words and unknown commands throw runtime exceptions
					// that are printed without ending the session, and the screen is still printed
					// afterwards.
					this.run(w);
				} catch (final RuntimeException e) {
					System.out.println("! " + e);
				}
				this.print();
			}
		}

		/** Starts GameActivity as the phone's launcher does; the app's saved data stays from earlier launches. */
		private void launch() {
			final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
			this.game = controller.get();
			this.sensors = (SensorManager) this.game.getSystemService(Context.SENSOR_SERVICE);
			// Robolectric's sensor manager may have no accelerometer; adding one gives step a
			// sensor to send tilt events from.
			if (this.sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
				shadowOf(this.sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
			}
			controller.create();
			this.activities.push(controller);
			// Touches reach the engine as they would from the render view, on a surface the size of the scene.
			this.surface = new View(this.game);
			this.surface.layout(0, 0, 800, 480);
			synchronized (this.game.getEngine()) { // the engine's thread waits here: no frame yet, the loading screen shows
				controller.start().postCreate(null).resume().visible();
				this.print();
			}
			// The first stepped frame is the one that the engine's thread was held back from.
			this.step();
		}

		/** The stand-in phone's mail, SMS, Facebook and Twitter apps, under the names the game's share list keeps. */
		private void installShareApps() {
			// Each row holds a package, an activity class and a label.
			final String[][] apps = { { "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail", "Gmail" },
					{ "com.android.mms", "com.android.mms.ui.ComposeMessageActivity", "Messaging" },
					{ "com.facebook.katana", "com.facebook.katana.ShareLinkActivity", "Facebook" },
					{ "com.twitter.android", "com.twitter.android.composer.ComposerActivity", "Twitter" } };
			final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
			for (final String[] app : apps) {
				final ResolveInfo share = new ResolveInfo();
				share.activityInfo = new ActivityInfo();
				share.activityInfo.packageName = app[0];
				share.activityInfo.name = app[1];
				share.activityInfo.applicationInfo = new ApplicationInfo();
				share.activityInfo.applicationInfo.packageName = app[0];
				share.activityInfo.applicationInfo.nonLocalizedLabel = app[2];
				final PackageInfo installed = new PackageInfo();
				installed.packageName = app[0];
				installed.applicationInfo = share.activityInfo.applicationInfo;
				shadowOf(pm).installPackage(installed);
				// Every app answers the same ACTION_SEND text/plain intent, so a query for that
				// intent lists all four.
				shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
			}
		}

		private void run(final String[] w) {
			// launch is allowed only when the stack is empty, and every other command only when it
			// is not. Comparing the two booleans rejects both mismatches at once.
			if (w[0].equals("launch") != this.activities.isEmpty()) {
				throw new IllegalStateException(this.activities.isEmpty() ? "the app is closed: launch or quit" : "the app is running");
			}
			switch (w[0]) {
			case "launch":
				this.launch();
				break;
			case "tap":
				this.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				this.step();
				// The UP uses the held point that the DOWN just set, so a tap is a down and an up
				// at one spot across two frames.
				this.touch(MotionEvent.ACTION_UP, this.holdX, this.holdY);
				this.step();
				break;
			case "hold":
				this.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				this.step();
				break;
			case "move":
				this.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				this.step();
				break;
			case "release":
				this.touch(MotionEvent.ACTION_UP, this.holdX, this.holdY);
				this.step();
				break;
			case "tilt":
				this.tiltX = Float.parseFloat(w[1]);
				this.step();
				break;
			case "back":
				this.back();
				this.step();
				break;
			case "wait":
				// Milliseconds convert to frames at 60 per second, rounded down but at least one.
				// wait 1000 gives 60 steps, and wait 10 gives 0, raised to 1. The loop stops early
				// once the app has closed.
				for (long n = Math.max(1, Long.parseLong(w[1]) * 60 / 1000); n > 0 && !this.activities.isEmpty(); n--) {
					this.step();
				}
				break;
			case "click":
				// Rejoins words two and three, so the gap after the first word of the text becomes
				// a single space.
				this.click(w.length > 2 ? w[1] + " " + w[2] : w[1]);
				this.step();
				break;
			case "type":
				final Activity top = this.activities.peek().get();
				// getIdentifier returns 0 for an unknown name, which is checked before
				// findViewById is called.
				final int id = top.getResources().getIdentifier(w[1], "id", top.getPackageName());
				final View field = id == 0 ? null : top.findViewById(id);
				if (!(field instanceof EditText)) {
					throw new IllegalArgumentException("no field " + w[1]);
				}
				((EditText) field).setText(w.length > 2 ? w[2] : "");
				this.step();
				break;
			case "start":
				this.start(w[1]);
				this.step();
				break;
			default:
				throw new IllegalArgumentException("unknown command " + w[0]);
			}
		}

		/** One frame: the held tilt reaches the sensor listeners, the engine updates 1/60 s, the main looper runs as long. */
		private void step() {
			final Engine engine = this.game.getEngine();
			engine.stop(); // each resume restarts the engine's own thread; frames are stepped here instead
			// The values are the held x tilt, no y, and standard gravity on z, like a device lying
			// face up.
			shadowOf(this.sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(this.sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] { this.tiltX, 0, SensorManager.GRAVITY_EARTH }).build());
			// A fixed 1/60 s per frame makes game time advance by exactly frames/60 s, however
			// long a step takes in real time.
			engine.onUpdate(1 / 60f);
			this.frames++;
			// Idles this frame's share of whole milliseconds, so the looper clock tracks frames/60
			// s without drift. Frames 1, 2 and 3 idle 16, 17 and 17 ms, which totals 50 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(this.frames * 50 / 3 - (this.frames - 1) * 50 / 3));
			try {
				Thread.sleep(16); // java.util.Timer threads of the game keep real time
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Done last, so intents sent and activities finished during this frame are handled
			// before the next command.
			this.followActivities();
		}

		private void touch(final int pAction, final float pX, final float pY) {
			this.holdX = pX;
			this.holdY = pY;
			final long now = SystemClock.uptimeMillis();
			if (pAction == MotionEvent.ACTION_DOWN) {
				this.downTime = now;
			}
			// The event goes straight to the engine with the surface as its view, bypassing
			// Android's view dispatch.
			this.game.getEngine().onTouch(this.surface, MotionEvent.obtain(this.downTime, now, pAction, pX, pY, 0));
		}

		private void back() {
			// Back goes first to a showing dialog, then closes any activity above the game, and
			// only reaches the game's own key handling when neither is present.
			final Dialog dialog = this.showingDialog();
			final Activity top = this.activities.peek().get();
			if (dialog != null) {
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (top != this.game) {
				// An activity over the game is finished directly; followActivities pops it at the
				// end of the next step.
				top.finish();
			} else {
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		}

		/** Starts an activity that the manifest declares, by its class name, over the current one. */
		private void start(final String pClass) {
			final Activity top = this.activities.peek().get();
			try {
				// Matches the full class name or a suffix after a dot, so Z matches x.y.Z. The
				// first declared match wins.
				for (final ActivityInfo declared : top.getPackageManager().getPackageInfo(top.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
					if (declared.name.equals(pClass) || declared.name.endsWith("." + pClass)) {
						// Under Robolectric this only records the intent; followActivities builds
						// the activity at the end of the following step.
						top.startActivity(new Intent().setClassName(top, declared.name));
						return;
					}
				}
			} catch (final PackageManager.NameNotFoundException e) {
				// Rethrown as a runtime exception so the command loop prints it.
				throw new IllegalStateException(e);
			}
			throw new IllegalArgumentException("the manifest declares no activity " + pClass);
		}

		/** A view that takes clicks wins over a plain text with the same words; with no text, a view by its id name. */
		private void click(final String pText) {
			final Dialog dialog = this.showingDialog();
			// A showing dialog takes all clicks in place of the activity under it.
			final View root = dialog != null ? dialog.getWindow().getDecorView() : this.activities.peek().get().getWindow().getDecorView();
			final List<View> found = new ArrayList<>();
			this.collect(root, found);
			View match = null;
			for (final View view : found) {
				// The comparison is trimmed and ignores case. The first match that takes clicks
				// wins at once; otherwise the first plain match is kept as a fallback.
				if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(pText)) {
					final View target = this.target(view);
					// A row of an AdapterView counts as clickable even with no listener of its
					// own, because the list handles clicks on its rows.
					if (target.hasOnClickListeners() || target.getParent() instanceof AdapterView) {
						this.press(view);
						return;
					}
					match = match == null ? view : match;
				}
			}
			if (match == null) {
				// No visible text matched, so the text is tried as a view id name in the app's
				// package.
				final int id = root.getResources().getIdentifier(pText, "id", root.getContext().getPackageName());
				match = id == 0 ? null : root.findViewById(id);
			}
			// isShown also rejects an id match whose view or any ancestor is hidden.
			if (match == null || !match.isShown()) {
				throw new IllegalArgumentException("nothing to click named " + pText);
			}
			this.press(match);
		}

		/** The row of a list, or the nearest view that listens for clicks. */
		private View target(final View pView) {
			View target = pView;
			// Climbs to the first view with a click listener or a direct child of an AdapterView.
			// If neither is found it stops at the top view, whose parent is not a View.
			while (target.getParent() instanceof View && !(target.getParent() instanceof AdapterView) && !target.hasOnClickListeners()) {
				target = (View) target.getParent();
			}
			return target;
		}

		private void press(final View pView) {
			final View target = this.target(pView);
			// List rows are clicked through the AdapterView, so its item-click listener gets the
			// row's position and id.
			if (target.getParent() instanceof AdapterView) {
				final AdapterView<?> list = (AdapterView<?>) target.getParent();
				final int position = list.getPositionForView(target);
				list.performItemClick(target, position, list.getItemIdAtPosition(position));
			} else {
				(target.hasOnClickListeners() ? target : pView).performClick();
			}
		}

		/** Intents the app started, and activities that finished. */
		private void followActivities() {
			Intent intent;
			// getNextStartedActivity removes recorded intents one at a time, oldest first. Every
			// intent, the app's own or not, is printed with its extras on one line.
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				final StringBuilder extras = new StringBuilder();
				if (intent.getExtras() != null) {
					for (final String key : intent.getExtras().keySet()) {
						extras.append(' ').append(key).append('=').append(String.valueOf(intent.getExtras().get(key)).replace('\n', ' '));
					}
				}
				System.out.println("intent: " + intent + extras);
				final String own = intent.getComponent() == null ? null : intent.getComponent().getClassName();
				// Only activities in the game's package are created; other intents, such as share
				// or browser ones, are only printed.
				if (own != null && intent.getComponent().getPackageName().equals(this.game.getPackageName())) {
					try {
						final Class<? extends Activity> cls = Class.forName(own).asSubclass(Activity.class);
						// The current top is paused before setup creates, starts and resumes the
						// new activity above it.
						this.activities.peek().pause();
						this.activities.push(Robolectric.buildActivity(cls, intent).setup());
					} catch (final ClassNotFoundException e) {
						System.out.println("! no activity " + own);
					}
				}
			}
			// Pops finished activities from the top, destroying each one and resuming the one
			// below. Once the game itself is popped the stack is empty, and launch becomes the
			// only allowed command.
			while (!this.activities.isEmpty() && this.activities.peek().get().isFinishing()) {
				this.activities.pop().pause().stop().destroy();
				if (!this.activities.isEmpty()) {
					this.activities.peek().resume();
				} else {
					System.out.println("(the app has closed)");
				}
			}
		}

		private Dialog showingDialog() {
			final Dialog dialog = ShadowDialog.getLatestDialog();
			// The latest dialog counts only while it is still showing, so a dismissed one no
			// longer takes Back or clicks.
			return dialog != null && dialog.isShowing() ? dialog : null;
		}

		/** Visible text views, and image buttons, under a view, in order. */
		private void collect(final View pView, final List<View> pFound) {
			// A hidden or gone view hides its whole subtree, so the recursion stops here.
			if (pView.getVisibility() != View.VISIBLE) {
				return;
			}
			// Text views with empty text are left out, and image views are kept only when they
			// have a click listener.
			if (pView instanceof TextView && ((TextView) pView).getText().length() > 0 || pView instanceof ImageView && pView.hasOnClickListeners()) {
				pFound.add(pView);
			}
			if (pView instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
					this.collect(((ViewGroup) pView).getChildAt(i), pFound);
				}
			}
		}

		private String texts(final View pRoot) {
			final List<View> found = new ArrayList<>();
			this.collect(pRoot, found);
			final StringBuilder sb = new StringBuilder();
			for (final View view : found) {
				if (!(view instanceof TextView)) {
					// An image prints as its id's entry name in angle brackets, or as <image> when
					// it has no id.
					sb.append(" <").append(view.getId() == View.NO_ID ? "image" : view.getResources().getResourceEntryName(view.getId())).append('>');
					continue;
				}
				final String text = ((TextView) view).getText().toString().replace('\n', ' ');
				// Buttons print in square brackets, edit fields in braces and other text in
				// quotes, for example [OK] {abc} "Score". Newlines become spaces, so one window
				// prints on one line.
				sb.append(view instanceof Button ? " [" + text + "]" : view instanceof EditText ? " {" + text + "}" : " \"" + text + "\"");
			}
			return sb.toString();
		}

		// The screen

		private void print() {
			// Nothing is printed once the app has closed.
			if (this.activities.isEmpty()) {
				return;
			}
			final Scene scene = this.game.getEngine().getScene();
			// The first line names the scene and its chain of child scenes, for example "scene A >
			// B".
			System.out.println("scene " + (scene == null ? "none" : scene.getClass().getSimpleName()) + this.overlays(scene)
					+ (this.loadingScreenShown() ? "  (loading screen covers it)" : ""));
			// The scene's entities print first, then those of each overlay, each with its own
			// scene so touch areas are looked up where they were registered.
			for (Scene s = scene; s != null; s = s.getChildScene()) {
				if (s != scene) {
					System.out.println(" overlay " + s.getClass().getSimpleName() + ":");
				}
				this.printEntities(s, s);
			}
			final Dialog dialog = this.showingDialog();
			if (dialog != null) {
				System.out.println("dialog:" + this.texts(dialog.getWindow().getDecorView()));
			}
			// A toast is printed only when the count has grown since the last print, and then only
			// the latest text, so of two toasts in one frame only the second shows.
			if (ShadowToast.shownToastCount() > this.toasts) {
				this.toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			final Activity top = this.activities.peek().get();
			// The game's own window is described by the scene lines; any other activity prints its
			// views' text.
			if (top != this.game) {
				System.out.println("activity " + top.getClass().getSimpleName() + ":" + this.texts(top.getWindow().getDecorView()));
			}
			System.out.flush();
		}

		private String overlays(final Scene pScene) {
			final StringBuilder sb = new StringBuilder();
			for (Scene s = pScene == null ? null : pScene.getChildScene(); s != null; s = s.getChildScene()) {
				sb.append(" > ").append(s.getClass().getSimpleName());
			}
			return sb.toString();
		}

		private boolean loadingScreenShown() {
			try {
				// Read through reflection; a missing field counts as no loading screen.
				final Field field = BaseGameActivity.class.getDeclaredField("mRenderSurfaceView");
				field.setAccessible(true);
				final RenderSurfaceView view = (RenderSurfaceView) field.get(this.game);
				// A background on the render view is taken as the loading screen; GameFlowTest
				// waits on the same sign.
				return view != null && view.getBackground() != null;
			} catch (final ReflectiveOperationException e) {
				return false;
			}
		}

		/** One line per sprite, text and rectangle on the screen; a * marks a registered touch area of the scene. */
		private void printEntities(final Scene pScene, final IEntity pEntity) {
			for (int i = 0; i < pEntity.getChildCount(); i++) {
				final IEntity child = pEntity.getChild(i);
				if (child instanceof Scene) {
					// Child scenes are skipped here; print walks them separately as overlays.
					continue;
				}
				// Only shapes with some opacity are listed, but the children of a transparent
				// shape are still walked below.
				if (child instanceof RectangularShape && ((Entity) child).getAlpha() > 0) {
					final RectangularShape shape = (RectangularShape) child;
					// Two opposite corners in scene coordinates give the box, and min and max
					// order them when a flip or rotation swaps them.
					final float[] a = shape.convertLocalToSceneCoordinates(0, 0);
					final float[] b = shape.convertLocalToSceneCoordinates(shape.getWidth(), shape.getHeight());
					final float left = Math.min(a[0], b[0]), top = Math.min(a[1], b[1]), right = Math.max(a[0], b[0]), bottom = Math.max(a[1], b[1]);
					// A shape wholly off the 800x480 scene is skipped. The tests are strict, so a
					// box that only touches the left or top edge at 0 counts as off.
					if (right > 0 && bottom > 0 && left < 800 && top < 480) {
						// For example, a 100x50 sprite at 350,400 prints " 350,400 100x50".
						final String where = String.format(" %d,%d %dx%d", Math.round(left), Math.round(top), Math.round(right - left), Math.round(bottom - top));
						final String mark = this.isTouchArea(pScene, shape) ? " *" : "";
						if (child instanceof BaseSprite) {
							// A tiled sprite adds the tile it shows, for example #2.
							final String tile = child instanceof TiledSprite ? "#" + ((TiledSprite) child).getCurrentTileIndex() : "";
							System.out.println("  " + ((BaseSprite) child).getTextureRegion().getAssetPath() + tile + where + mark);
						} else if (child instanceof Text) {
							// Line breaks in a text print as " / ".
							System.out.println("  \"" + ((Text) child).getText().replace("\n", " / ") + "\"" + where + mark);
						} else if (child instanceof Rectangle) {
							System.out.println("  rect" + where + mark);
						}
					}
				}
				// Recurses into every child, so nested entities print in tree order.
				this.printEntities(pScene, child);
			}
		}

		private boolean isTouchArea(final Scene pScene, final Object pArea) {
			try {
				final Field field = Scene.class.getDeclaredField("mTouchAreas");
				field.setAccessible(true);
				// An area counts only if this exact object is in the scene's registered list.
				return ((List<?>) field.get(pScene)).contains(pArea);
			} catch (final ReflectiveOperationException e) {
				return false;
			}
		}
	}
}
