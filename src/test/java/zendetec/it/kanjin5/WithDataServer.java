package zendetec.it.kanjin5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpsServer;

import dataserver.DataServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the data server from stubs/ around a test class, and each AsyncTask's background work as
 * soon as it is started.
 */
public abstract class WithDataServer {

	protected static HttpsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = DataServer.start(System.getProperty("keystore"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void runAsyncTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	public static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Taps a launcher button and opens the screen that it starts. */
	protected static <T extends Activity> T openFromStart(int button, Class<T> screen) {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		start.findViewById(button).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

}
