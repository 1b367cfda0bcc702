package zendetec.it.kanjin5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zendetec.it.config.Constant;

public class StartFromAppOther extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i;
		// A missing extra gives -1, which is ignored like any other value except 1 and 2.
		int keyValue = intent.getIntExtra(Constant.keyValueIntent, -1);
		if (keyValue == 1) {
			i = new Intent(context, HocKanji.class);
		} else if (keyValue == 2) {
			i = new Intent(context, MenuDiem.class);
		}else {
			return;
		}

		// Required because a receiver's context is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

}
