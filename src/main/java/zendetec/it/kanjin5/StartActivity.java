/*
 * Serves as the start menu: image buttons open local screens, hand off to companion apps by
 * broadcast or open store pages, and show dialogs, while three Appnext ads are loaded up front and
 * passed to the exit dialog. Facebook sharing runs through a pending-action flag. shareFaceBook
 * stores the post fields, performPublish sets POST_STATUS_UPDATE and either posts at once or asks
 * for publish permission, and the session callback later resumes it through handlePendingAction.
 * The flag is saved in instance state and restored before the UiLifecycleHelper is created. Every
 * lifecycle callback is forwarded to that helper, and Back opens the exit dialog instead of
 * leaving.
 */
package zendetec.it.kanjin5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;

import java.util.List;

import zendetec.it.config.CheckConnectInternet;
import zendetec.it.config.Constant;
import zendetec.it.dialog.DialogConnectInternetFailed;
import zendetec.it.dialog.DialogExit;
import zendetec.it.dialog.DialogFB;
import zendetec.it.dialog.DialogNotYetUpdate;
import zendetec.it.dialog.DialogThanks;

public class StartActivity extends Activity {

    private ImageView ivLearnKanji, ivTestKanji, ivLearnVocabulary,
	    ivTestVocabulary, ivLearnGrammar, ivTestGrammar, ivRead,
	    ivListener, ivN4, ivN3, ivN2, ivN1, ivShareFB, ivLike,
	    ivAppOther;
    private DialogExit dialogExit;
    private DialogThanks dialogThanks;
    private DialogConnectInternetFailed dialogConnectInternetFailed;
    private DialogNotYetUpdate dialogNotYetUpdate;
    private DialogFB dialogFB;
    public Interstitial interstitial_Ad;
    public FullScreenVideo fullscreen_ad;
    public RewardedVideo rewarded_ad;
    private UiLifecycleHelper uiHelper;
    private	String title, description, links;
    private boolean canPresentShareDialog;
    private GraphPlace place;
    private List<GraphUser> tags;
    private GraphUser user;

	private static final String PERMISSION = "publish_actions";

	private enum PendingAction {
        NONE,
        POST_STATUS_UPDATE
    }
    /**
     * Bundle key under which onSaveInstanceState stores the enum name of pendingAction, so a
     * recreated activity can resume an unfinished post.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "exampledev.it.nauanprotl:PendingAction";

    private PendingAction pendingAction = PendingAction.NONE;

    /**
     * Receives every session state change from the UiLifecycleHelper built in onCreate and hands
     * it to onSessionStateChange.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);

	// The key is written on every save, so a restored bundle holds a valid constant name that
	// valueOf maps back to the enum.
	if (savedInstanceState != null) {
		String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
		pendingAction = PendingAction.valueOf(name);
	}

	// The helper must exist before any lifecycle method forwards to it; it gets the saved state so
	// a session in progress can be restored.
	uiHelper = new UiLifecycleHelper(this, callback);
	uiHelper.onCreate(savedInstanceState);

	// The layout must be set before the findViewById calls below, or they would return null.
	setContentView(R.layout.activity_start);

	ivLearnKanji = findViewById(R.id.ivLearnKanji);
	ivTestKanji = findViewById(R.id.ivTestKanji);
	ivLearnVocabulary = findViewById(R.id.ivLearnVocabulary);
	ivTestVocabulary = findViewById(R.id.ivTestVocabulary);
	ivLearnGrammar = findViewById(R.id.ivLearnGrammar);
	ivTestGrammar = findViewById(R.id.ivTestGrammar);
	ivRead = findViewById(R.id.ivRead);
	ivListener = findViewById(R.id.ivListener);
	ivN4 = findViewById(R.id.ivN4);
	ivN3 = findViewById(R.id.ivN3);
	ivN2 = findViewById(R.id.ivN2);
	ivN1 = findViewById(R.id.ivN1);
	ivShareFB = findViewById(R.id.ivShareFB);
	ivLike = findViewById(R.id.ivLike);
	ivAppOther = findViewById(R.id.ivAppOther);

	// execute ad
	interstitial_Ad = new Interstitial(this,
			"YOUR_APPNEXT_PLACEMENT_ID");
	fullscreen_ad = new FullScreenVideo(this, "YOUR_APPNEXT_PLACEMENT_ID");
	rewarded_ad = new RewardedVideo(this, "YOUR_APPNEXT_PLACEMENT_ID");

	// Loading starts here so the ads have time to become ready before the exit dialog shows them.
	interstitial_Ad.loadAd();
	fullscreen_ad.loadAd();
	rewarded_ad.loadAd();

	// dialog exit application
	dialogExit = new DialogExit(StartActivity.this,
			interstitial_Ad, fullscreen_ad, rewarded_ad);
	dialogThanks = new DialogThanks(StartActivity.this);
	dialogConnectInternetFailed = new DialogConnectInternetFailed(
			StartActivity.this);

	dialogNotYetUpdate = new DialogNotYetUpdate(StartActivity.this);
	dialogFB = new DialogFB(StartActivity.this);

	// When the thanks dialog closes, the app's store page opens if a network is available; if no
	// app can handle the link, the exception is caught and nothing happens. Without a network, the
	// connection-failed dialog is shown.
	dialogThanks.setOnDismissListener(new DialogInterface.OnDismissListener() {

	    @Override
	    public void onDismiss(DialogInterface dialog) {

		if (CheckConnectInternet.isNetworkAvailable(StartActivity.this)) {
		    try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id=exampledev.it.kanjin5")));
		    } catch (ActivityNotFoundException e) {
		    }
		} else {

		    dialogConnectInternetFailed.show();

		}

	    }
	});

	// set onclick
	ivLearnKanji.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		Intent intent = new Intent(StartActivity.this, HocKanji.class);
		startActivity(intent);
		// The transition override has to follow startActivity to apply to that switch.
		overridePendingTransition(R.animator.next_right_in,
			R.animator.next_left_out);
	    }
	});

	ivTestKanji.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		Intent intent = new Intent(StartActivity.this, MenuDiem.class);
		startActivity(intent);
		overridePendingTransition(R.animator.next_right_in,
			R.animator.next_left_out);
	    }
	});

	ivLearnVocabulary.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		// Key 1 goes with the learn button and 2 with the test button, the same values
		// StartFromAppOther in this app maps to HocKanji and MenuDiem when it receives them.
		startActivityOther(
			"exampledev.it.vocabularyn5.SendBroadcast",
			1,
			"market://details?id=exampledev.it.vocabularyn5",
			"exampledev.it.vocabularyn5");

	    }
	});

	ivTestVocabulary.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		startActivityOther(
			"exampledev.it.vocabularyn5.SendBroadcast",
			2,
			"market://details?id=exampledev.it.vocabularyn5",
			"exampledev.it.vocabularyn5");

	    }
	});

	ivLearnGrammar.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		startActivityOther("exampledev.it.grammarn5.SendBroadcast", 1,
			"market://details?id=exampledev.it.grammarn5", "exampledev.it.grammarn5");

	    }
	});

	ivTestGrammar.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		startActivityOther("exampledev.it.grammarn5.SendBroadcast", 2,
			"market://details?id=exampledev.it.grammarn5", "exampledev.it.grammarn5");

	    }
	});

	ivRead.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		// Reading and listening share this dialog; neither starts a screen.
		dialogNotYetUpdate.show();
	    }
	});

	ivListener.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		dialogNotYetUpdate.show();
	    }
	});

	ivN4.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		// Each N-level button searches the market for its matching app, but only when a network is
		// available.
		if (CheckConnectInternet.isNetworkAvailable(StartActivity.this)) {
		    try {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=exampledev.it.japanesen4")));
		    } catch (ActivityNotFoundException e) {
		    }

		} else {

		    dialogConnectInternetFailed.show();
		}
	    }
	});

	ivN3.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		if (CheckConnectInternet.isNetworkAvailable(StartActivity.this)) {
		    try {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=exampledev.it.japanesen3")));
		    } catch (ActivityNotFoundException e) {
		    }

		} else {

		    dialogConnectInternetFailed.show();
		}
	    }
	});

	ivN2.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		if (CheckConnectInternet.isNetworkAvailable(StartActivity.this)) {
		    try {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=exampledev.it.japanesen2")));
		    } catch (ActivityNotFoundException e) {
		    }
		} else {

		    dialogConnectInternetFailed.show();
		}
	    }
	});

	ivN1.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		if (CheckConnectInternet.isNetworkAvailable(StartActivity.this)) {
		    try {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=exampledev.it.japanesen1")));
		    } catch (ActivityNotFoundException e) {
		    }
		} else {

		    dialogConnectInternetFailed.show();
		}
	    }
	});

	ivShareFB.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		// The description is passed empty, so the share shows only the title and link.
		shareFaceBook(getString(R.string.title_share_fb_2), "",
			"https://play.google.com/store/apps/developer?id=Japanese+Study");

	    }
	});

	ivLike.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		dialogThanks.show();
	    }
	});

	ivAppOther.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		if (CheckConnectInternet.isNetworkAvailable(StartActivity.this)) {
		    try {
			startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Japanese+Study")));
		    } catch (ActivityNotFoundException e) {
		    }

		} else {

		    dialogConnectInternetFailed.show();

		}
	    }
	});

	// Computed once per creation; shareFaceBook reads it to choose between the native share flow
	// and dialogFB.
	canPresentShareDialog = FacebookDialog.canPresentShareDialog(this,
			FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

}

/**
 * Stores the post fields only when the native share dialog is usable, because postStatusUpdate
 * reads them from these fields rather than from arguments.
 */
public void shareFaceBook(String title, String description, String links) {

	if (canPresentShareDialog) {
		this.title = title;
		this.description = description;
		this.links = links;

		// allowNoSession is true here, since this branch only runs when the share dialog can be
		// shown, so the post goes ahead even with no active session.
		performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);
	} else {

		dialogFB.show();

	}

}

/**
 * Hands a request to a companion app: if the package urlP is installed, a broadcast with action
 * packageRun carries keyValue under Constant.keyValueIntent. Otherwise urlError is opened when a
 * network is available, or the connection-failed dialog appears. For example, (grammar action, 2,
 * grammar market link, grammar package) with the app missing and online opens the grammar market
 * page.
 */
private void startActivityOther(String packageRun, int keyValue,
	String urlError, String urlP) {

	if (checkAppInstalledOrNot(urlP)) {
		Intent intent = new Intent();
		intent.setAction(packageRun);

		intent.putExtra(Constant.keyValueIntent, keyValue);
		sendBroadcast(intent);
	} else {

		if (CheckConnectInternet.isNetworkAvailable(StartActivity.this)) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(urlError)));
			} catch (ActivityNotFoundException e) {
			}

		} else {

			dialogConnectInternetFailed.show();

		}

	}

}

/**
 * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching the
 * next line means it exists.
 */
private boolean checkAppInstalledOrNot(String uri) {
	PackageManager packageManager = getPackageManager();
	boolean app_installed = false;

	try {
		packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
		app_installed = true;
	} catch (PackageManager.NameNotFoundException e) {
		app_installed = false;
	}
	return app_installed;
}

    /**
     * With a session that already has publish permission, the action runs now. With an opened
     * session lacking it, permission is requested and the still-set pendingAction is resumed by
     * onSessionStateChange on OPENED_TOKEN_UPDATED. With no session, or one that is not open and
     * lacks permission, the action runs only when allowNoSession is true; otherwise pendingAction
     * stays set.
     */
    private void performPublish(PendingAction action, boolean allowNoSession) {
        Session session = Session.getActiveSession();
        if (session != null) {
            pendingAction = action;
            if (hasPublishPermission()) {
                // We can do the action right away.
            	handlePendingAction();
                return;
            } else if (session.isOpened()) {
                // We need to get new permissions, then complete the action when we get called back.
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSION));
                return;
            }
        }

        if (allowNoSession) {
            pendingAction = action;
            handlePendingAction();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
        // Reports an app activation to Facebook app events on each resume.
        AppEventsLogger.activateApp(this);
    }

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);

        // Stored by name so onCreate can rebuild it with valueOf.
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing dialogCallback lets results of share dialogs tracked by uiHelper reach its
        // onError and onComplete.
        uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    /**
     * A cancelled or refused authorization drops any pending post. A token update, such as after
     * newly granted publish permission, runs whatever is still pending.
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        if (pendingAction != PendingAction.NONE &&
                (exception instanceof FacebookOperationCanceledException ||
                exception instanceof FacebookAuthorizationException)) {
            pendingAction = PendingAction.NONE;
        } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
        	handlePendingAction();
        }
    }

    /**
     * The flag is cleared before dispatch so postStatusUpdate can set it again if it cannot post
     * yet, which leaves it pending for a later session callback.
     */
    public void handlePendingAction() {
        PendingAction previouslyPendingAction = pendingAction;
        // These actions may re-set pendingAction if they are still pending, but we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
            case NONE:
                break;
        }
    }

    /**
     * Only logs the outcome of a presented share dialog and does not change pendingAction.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
            Log.v("HelloFacebook", String.format("Error: %s", error.toString()));
       }

        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
            Log.v("HelloFacebook", "Success!");
       }
    };


    /**
     * Prefers the native share dialog built from the stored title, description and link. Otherwise
     * it sends an asynchronous status update when a user is set and publish permission is held;
     * failing both, it marks the post pending again.
     */
    private void postStatusUpdate() {
    	if (canPresentShareDialog) {
    		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
    		.setLink(links)
    		.setName(title)
    		.setDescription(description)
    		.build();
    		// Tracking the presented call is what routes its result through onActivityResult to
    		// dialogCallback.
    		uiHelper.trackPendingDialogCall(shareDialog.present());

    	} else if (user != null && hasPublishPermission()) {
    		final String message = "";
    		Request request = Request
    				.newStatusUpdateRequest(Session.getActiveSession(), message, place, tags, new Request.Callback() {
    					@Override
    					public void onCompleted(Response response) {

    					}
    				});
    		request.executeAsync();
    	} else {
    		// Keeps the post waiting for onSessionStateChange to call handlePendingAction after a
    		// token update.
    		pendingAction = PendingAction.POST_STATUS_UPDATE;
    	}
    }

    /**
     * True only when an active session exists and its permission list includes publish_actions.
     */
    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        return session != null && session.getPermissions().contains(PERMISSION);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the activity stays open and the exit dialog
		// decides what happens next; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dialogExit.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
