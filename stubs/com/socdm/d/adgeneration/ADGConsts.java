// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration;

public class ADGConsts {
	public enum ADGErrorCode { COMMUNICATION_ERROR, NO_AD }
}
