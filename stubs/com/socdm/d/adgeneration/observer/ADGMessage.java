// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration.observer;

public class ADGMessage {
	public ADGMessage(String key, String value) {
	}
}
