// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration.utils;

import java.util.Timer;

public class TimerUtils {
	public static Timer renew(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
		return new Timer();
	}
}
