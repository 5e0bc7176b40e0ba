/*
 * An ADGCheckListener whose isAd does nothing and whose noAd calls ADG.access$2900 with adg and
 * adg.a(), but only while adg.A is true.
 */
package com.socdm.d.adgeneration;

class ADGADGWebViewClientClosure2 extends ADGCheckListener {

	ADGADGWebViewClientClosure2(ADG.ADGWebViewClient client, ADG adg) {
		super(adg);
	}

	@Override
	public void isAd(ADG adg) {
	}

	@Override
	public void noAd(ADG adg) {
		if (adg.A) {
			ADG.access$2900(adg, adg.a());
		}
	}
}
