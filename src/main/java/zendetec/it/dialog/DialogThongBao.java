package zendetec.it.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import zendetec.it.kanjin5.R;

/**
 * A message from strings.xml with one button that closes it.
 */
public class DialogThongBao extends AlertDialog {

	public DialogThongBao(Context context, int message) {
		super(context);
		setMessage(context.getString(message));
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok),
				(DialogInterface.OnClickListener) null);
	}

}
