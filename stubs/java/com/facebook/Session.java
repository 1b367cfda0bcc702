/*
 * Stand-in for the Facebook SDK 3.x, which no registry here serves whole. No sign-in happens here.
 */
package com.facebook;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		public NewPermissionsRequest(Activity activity, String... permissions) {
		}
	}

	/** No one signs in here, so there is never an active session. */
	public static Session getActiveSession() {
		return null;
	}

	public boolean isOpened() {
		return false;
	}

	public List<String> getPermissions() {
		return Collections.emptyList();
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
	}

}
