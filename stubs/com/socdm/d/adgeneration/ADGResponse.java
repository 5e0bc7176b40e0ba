// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration;

import org.json.JSONObject;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;

/** An ad server's answer: here always "no ad". */
class ADGResponse {
	ADGResponse(JSONObject json) {
	}

	boolean isInvalidResponse() {
		return false;
	}

	boolean isNoAd() {
		return true;
	}

	boolean isNativeAd() {
		return false;
	}

	boolean isMediation() {
		return false;
	}

	ADGNativeAd getNativeAd() {
		return null;
	}

	long getRotationTime() {
		return 0;
	}

	String getMediationClassName() {
		return null;
	}

	String getMediationAdId() {
		return null;
	}

	String getMediationParam() {
		return null;
	}

	boolean getMediationMovie() {
		return false;
	}

	String getAd() {
		return "";
	}

	String getBeacon() {
		return "";
	}
}
