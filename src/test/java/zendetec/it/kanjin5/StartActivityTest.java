/*
 * Robolectric tests of the launcher StartActivity. They cover its fifteen image buttons and which
 * screen, store page, broadcast or dialog each tap leads to, both online and offline. They also
 * cover the Facebook share with and without that app installed, the exit dialog on back, a pending
 * share surviving recreation, and the receiver that opens a screen chosen by an int extra. The
 * helpers tap a view, run the main looper until idle and take the next started activity from the
 * application's shadow, so null means the tap started nothing. No data server runs here;
 * WithDataServer.offline is only used to drop the network.
 */
package zendetec.it.kanjin5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zendetec.it.config.Constant;
import zendetec.it.dialog.DialogConnectInternetFailed;
import zendetec.it.dialog.DialogExit;
import zendetec.it.dialog.DialogFB;
import zendetec.it.dialog.DialogNotYetUpdate;
import zendetec.it.dialog.DialogThanks;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * Every launcher button id; launcherShowsItsFifteenButtons expects each one to be visible with
	 * an image set.
	 */
	private static final int[] BUTTONS = { R.id.ivLearnKanji, R.id.ivTestKanji,
			R.id.ivLearnVocabulary, R.id.ivTestVocabulary, R.id.ivLearnGrammar,
			R.id.ivTestGrammar, R.id.ivRead, R.id.ivListener, R.id.ivN4, R.id.ivN3, R.id.ivN2,
			R.id.ivN1, R.id.ivShareFB, R.id.ivLike, R.id.ivAppOther };

	private Application app;
	private StartActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Each test starts from a freshly created activity.
		activity = Robolectric.setupActivity(StartActivity.class);
	}

	/**
	 * Registers a package with the shadow package manager so StartActivity treats that app as
	 * installed.
	 */
	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static void idle() {
		// Runs queued main-thread work so clicks and dialog callbacks finish before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and gives the screen or page it started, or null. */
	private Intent tap(int id) {
		activity.findViewById(id).performClick();
		idle();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each tap is checked
		// only against what it started.
		return shadowOf(app).getNextStartedActivity();
	}

	private static AlertDialog shownDialog(Class<? extends AlertDialog> type) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The latest dialog must be of the expected type and still showing, otherwise the test
		// fails here.
		assertTrue(type.isInstance(dialog));
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) {
		// Clicking the dialog's own button runs its listener and its default dismissal, as a user
		// tap would.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void launcherShowsItsFifteenButtons() {
		for (int id : BUTTONS) {
			ImageView button = (ImageView) activity.findViewById(id);
			assertTrue(button.isShown());
			assertNotNull(button.getDrawable());
		}
	}

	@Test
	public void kanjiButtonsStartLearnAndTest() {
		assertEquals(HocKanji.class.getName(), tap(R.id.ivLearnKanji).getComponent().getClassName());
		assertEquals(MenuDiem.class.getName(), tap(R.id.ivTestKanji).getComponent().getClassName());
	}

	@Test
	public void companionButtonsBroadcastOrOpenTheStore() {
		// With the vocabulary app installed, its test button sends a broadcast to that app instead
		// of starting anything here.
		install("exampledev.it.vocabularyn5");
		assertNull(tap(R.id.ivTestVocabulary));
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent broadcast = broadcasts.get(broadcasts.size() - 1);
		assertEquals("exampledev.it.vocabularyn5.SendBroadcast", broadcast.getAction());
		// The extra is 2, the same value that opens MenuDiem in
		// receiverOpensTheScreenItIsAskedFor, here sent for the vocabulary test.
		assertEquals(2, broadcast.getIntExtra(Constant.keyValueIntent, -1));

		// The grammar app is not installed, so its learn button opens the store page for it.
		assertEquals("market://details?id=exampledev.it.grammarn5",
				tap(R.id.ivLearnGrammar).getDataString());

		// Offline, a companion button that would open the store shows the connection dialog and
		// starts nothing.
		WithDataServer.offline();
		assertNull(tap(R.id.ivTestGrammar));
		shownDialog(DialogConnectInternetFailed.class);
	}

	@Test
	public void readAndListenAreNotYetThere() {
		for (int id : new int[] { R.id.ivRead, R.id.ivListener }) {
			assertNull(tap(id));
			// Closing each notice before the next tap keeps the latest-dialog check tied to the
			// right tap.
			press(shownDialog(DialogNotYetUpdate.class), DialogInterface.BUTTON_POSITIVE);
		}
	}

	@Test
	public void levelAndOtherAppsButtonsOpenTheStoreWhenOnline() {
		// Level buttons search the store by package name, while the other-apps button opens the
		// developer page over https.
		assertEquals("market://search?q=exampledev.it.japanesen4", tap(R.id.ivN4).getDataString());
		assertEquals("https://play.google.com/store/apps/developer?id=Japanese+Study",
				tap(R.id.ivAppOther).getDataString());

		WithDataServer.offline();
		assertNull(tap(R.id.ivN1));
		shownDialog(DialogConnectInternetFailed.class);
	}

	@Test
	public void likeThanksThenOpensTheStorePage() {
		assertNull(tap(R.id.ivLike));
		press(shownDialog(DialogThanks.class), DialogInterface.BUTTON_POSITIVE);
		// The store page for this app opens only after OK is pressed on the thanks dialog.
		assertEquals("https://play.google.com/store/apps/details?id=exampledev.it.kanjin5",
				shadowOf(app).getNextStartedActivity().getDataString());

		WithDataServer.offline();
		tap(R.id.ivLike);
		press(shownDialog(DialogThanks.class), DialogInterface.BUTTON_POSITIVE);
		// Offline, OK on the thanks dialog starts nothing and shows the connection dialog instead.
		assertNull(shadowOf(app).getNextStartedActivity());
		shownDialog(DialogConnectInternetFailed.class);
	}

	@Test
	public void shareWithoutFacebookOffersItsStorePage() {
		assertNull(tap(R.id.ivShareFB));
		// Without Facebook installed, yes in DialogFB opens Constant.urlAppFB.
		press(shownDialog(DialogFB.class), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Constant.urlAppFB, shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareWithFacebookSendsTitleAndLink() {
		install("com.facebook.katana");
		// Rebuilt after the install so the share is tapped on an activity created with Facebook
		// already present.
		activity = Robolectric.setupActivity(StartActivity.class);
		Intent share = tap(R.id.ivShareFB);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The send intent targets the Facebook package, with the share title as subject and the
		// developer page as text.
		assertEquals("com.facebook.katana", share.getPackage());
		assertEquals(activity.getString(R.string.title_share_fb_2),
				share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/developer?id=Japanese+Study",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backAsksBeforeLeaving() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown answers true for back, so the key is consumed and DialogExit shows instead of
		// the activity closing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		press(shownDialog(DialogExit.class), DialogInterface.BUTTON_NEGATIVE);
		// No only dismisses the dialog; the activity keeps running.
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Yes finishes the activity.
		press(shownDialog(DialogExit.class), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pendingShareSurvivesRecreation() throws Exception {
		install("com.facebook.katana");
		ActivityController<StartActivity> controller = Robolectric.buildActivity(
				StartActivity.class).setup();
		// pendingAction is private and of a type not visible here, so it is set by reflection to
		// the constant named POST_STATUS_UPDATE.
		Field pending = StartActivity.class.getDeclaredField("pendingAction");
		pending.setAccessible(true);
		pending.set(controller.get(), Enum.valueOf((Class) pending.getType(), "POST_STATUS_UPDATE"));

		// recreate destroys and rebuilds the activity; the new instance must still hold the
		// pending share for handlePendingAction to start a send intent.
		controller.recreate().get().handlePendingAction();
		assertEquals(Intent.ACTION_SEND, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void receiverOpensTheScreenItIsAskedFor() {
		// The index is the int extra sent: 1 opens HocKanji, 2 opens MenuDiem, and 0 and 3 open
		// nothing.
		Class<?>[] screens = { null, HocKanji.class, MenuDiem.class, null };
		for (int keyValue = 0; keyValue < screens.length; keyValue++) {
			app.sendBroadcast(new Intent(Constant.keyActionKanji).putExtra(Constant.keyValueIntent,
					keyValue));
			// The broadcast reaches the receiver through the main looper, hence the idle before
			// checking what started.
			idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (screens[keyValue] == null) {
				assertNull(started);
			} else {
				assertEquals(screens[keyValue].getName(), started.getComponent().getClassName());
			}
		}
	}

}
