// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration.interstitial;

import android.content.Context;

/** The full-screen ad: never loaded, never shown. */
public class ADGInterstitial {
	public ADGInterstitial(Context context) {
	}

	public void setLocationId(String locationId) {
	}

	public void setSpan(int span) {
	}

	public void setSpan(int span, boolean isPercent) {
	}

	public void setBackgroundType(int type) {
	}

	public void setCloseButtonType(int type) {
	}

	public void setAdListener(ADGInterstitialListener listener) {
	}

	public void preload() {
	}

	public boolean show() {
		return false;
	}

	public void dismiss() {
	}
}
