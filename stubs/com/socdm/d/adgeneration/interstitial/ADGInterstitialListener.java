// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration.interstitial;

public interface ADGInterstitialListener {
	void onReceiveAd();

	void onFailedToReceiveAd();

	void onCloseInterstitial();
}
