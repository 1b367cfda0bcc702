/*
 * A one-button notice that shows the connection-failed message from the string resources.
 */
package zendetec.it.dialog;

import android.content.Context;

import zendetec.it.kanjin5.R;

public class DialogConnectInternetFailed extends DialogThongBao {

	public DialogConnectInternetFailed(Context context) {
		super(context, R.string.connect_failed_message);
	}

}
