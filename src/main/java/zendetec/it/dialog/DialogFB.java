/*
 * Builds an AlertDialog on the given context. Its yes button starts a view intent for the address
 * in Constant.urlAppFB. Its no button has no listener, so it only closes the dialog.
 */
package zendetec.it.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import zendetec.it.config.Constant;
import zendetec.it.kanjin5.R;

/**
 * Says that sharing needs the Facebook app, and offers its store page.
 */
public class DialogFB extends AlertDialog {

	public DialogFB(final Context context) {
		super(context);
		setMessage(context.getString(R.string.fb_message));
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.install_fb),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If no installed app can handle the address, the exception is swallowed
						// and the tap simply does nothing instead of crashing.
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse(Constant.urlAppFB)));
						} catch (ActivityNotFoundException e) {
						}
					}
				});
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no),
				(DialogInterface.OnClickListener) null);
	}

}
