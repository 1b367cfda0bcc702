/*
 * Stand-in for the Facebook SDK 3.x, which no registry here serves whole. No sign-in happens here.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Shares through the Facebook app's own share screen, when that app is installed.
 */
public class FacebookDialog {

	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	public static final int REQUEST_CODE = 0xFACE;

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static class PendingCall {
	}

	/**
	 * Ignores the features argument: any installed Facebook app counts, whereas the SDK also
	 * checks that the app supports them.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		try {
			context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private String link, name, description;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, link, name, description);
		}
	}

	private final Activity activity;
	private final Intent intent;

	private FacebookDialog(Activity activity, String link, String name, String description) {
		this.activity = activity;
		// Sends a plain text ACTION_SEND intent rather than the SDK's native share protocol call.
		intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_PACKAGE).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, name).putExtra(Intent.EXTRA_TEXT, link)
				.putExtra("description", description);
	}

	public PendingCall present() {
		activity.startActivityForResult(intent, REQUEST_CODE);
		return new PendingCall();
	}

}
