// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration.utils;

public interface AsyncTaskListener {
	void onError(Exception e);

	void onSuccess(Object result);
}
