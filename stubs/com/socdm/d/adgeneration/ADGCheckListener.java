// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration;

abstract class ADGCheckListener {
	ADGCheckListener(ADG adg) {
	}

	public abstract void isAd(ADG adg);

	public abstract void noAd(ADG adg);
}
