/*
 * Stand-in for the Facebook SDK 3.x, which no registry here serves whole. No sign-in happens here.
 */
package com.facebook;

import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.util.List;

/**
 * Without a session nothing can be posted, so a request does nothing.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public static Request newStatusUpdateRequest(Session session, String message,
			GraphPlace place, List<GraphUser> tags, Callback callback) {
		return new Request();
	}

	public void executeAsync() {
	}

}
