/*
 * Builds an AlertDialog over the given activity and holds the three ad objects it is handed, using
 * them only inside the yes handler. The no button has no listener, so tapping it just dismisses
 * the dialog and leaves the activity running.
 */
package zendetec.it.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.interstitial.Interstitial;

import java.util.Random;

import zendetec.it.kanjin5.R;

/**
 * Asks whether to leave; yes shows one of the ads, picked at random, and finishes the activity.
 */
public class DialogExit extends AlertDialog {

	public DialogExit(final Activity activity, final Interstitial interstitial,
			final FullScreenVideo fullScreenVideo, final RewardedVideo rewardedVideo) {
		super(activity);
		setMessage(activity.getString(R.string.exit_message));
		setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// nextInt(3) gives 0, 1 or 2, so the default branch covers 2 and each ad
						// gets a one-in-three chance.
						switch (new Random().nextInt(3)) {
						case 0:
							interstitial.showAd();
							break;
						case 1:
							fullScreenVideo.showAd();
							break;
						default:
							rewardedVideo.showAd();
						}
						// finish is called after showAd returns, so the ad is requested before the
						// activity closes.
						activity.finish();
					}
				});
		setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no),
				(DialogInterface.OnClickListener) null);
	}

}
