/*
 * Stand-in for an Appnext ad, an ad service that is not rebuilt here: it loads and shows nothing.
 */
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {

	public Interstitial(Context context, String placementId) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}

}
