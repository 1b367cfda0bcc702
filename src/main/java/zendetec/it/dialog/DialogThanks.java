/*
 * One-button notice showing the thanks message from the string resources.
 */
package zendetec.it.dialog;

import android.content.Context;

import zendetec.it.kanjin5.R;

public class DialogThanks extends DialogThongBao {

	public DialogThanks(Context context) {
		super(context, R.string.thanks_message);
	}

}
