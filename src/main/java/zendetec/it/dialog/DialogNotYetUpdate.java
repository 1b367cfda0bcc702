/*
 * One-button notice showing the not-yet-updated message from the string resources.
 */
package zendetec.it.dialog;

import android.content.Context;

import zendetec.it.kanjin5.R;

public class DialogNotYetUpdate extends DialogThongBao {

	public DialogNotYetUpdate(Context context) {
		super(context, R.string.not_yet_update_message);
	}

}
