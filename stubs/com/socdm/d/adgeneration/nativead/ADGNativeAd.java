// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;

import java.util.List;

public class ADGNativeAd {
	public static void callTrackers(List<String> urls) {
	}

	public List<String> getImptrackers() {
		return null;
	}

	public void callJstracker(Context context) {
	}
}
