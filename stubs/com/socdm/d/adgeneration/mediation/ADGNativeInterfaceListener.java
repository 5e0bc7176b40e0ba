// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration.mediation;

public abstract class ADGNativeInterfaceListener {
	public abstract void onReceiveAd(Object view);

	public abstract void onReceiveAd();

	public abstract void onReachRotateTime();

	public abstract void onOpenUrl();

	public abstract void onFailedToReceiveAd();

	public abstract void onCloseInterstitial();
}
