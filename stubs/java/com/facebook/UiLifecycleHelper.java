/*
 * Stand-in for the Facebook SDK 3.x, which no registry here serves whole. No sign-in happens here.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Hands the result of a tracked share to its callback; the other lifecycle calls do nothing.
 */
public class UiLifecycleHelper {

	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback callback) {
		if (pendingCall == null || requestCode != FacebookDialog.REQUEST_CODE) {
			return;
		}
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle extras = data == null ? new Bundle() : data.getExtras();
		if (resultCode == Activity.RESULT_OK) {
			callback.onComplete(call, extras);
		} else {
			callback.onError(call, new FacebookOperationCanceledException(), extras);
		}
	}

}
