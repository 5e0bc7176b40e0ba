// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration.mediation;

public class ADGNativeInterface {
	public static boolean isValidClassName(String className) {
		return false;
	}

	public static boolean isNormalCondition() {
		return true;
	}

	public boolean isLateImp() {
		return false;
	}

	public boolean isOriginInterstitial() {
		return false;
	}
}
