/*
 * A Runnable that, when run, passes the ADG instance the given ADG.ADGWebViewClient holds as
 * this$0 to ADG.access$4600.
 */
package com.socdm.d.adgeneration;

class ADGADGWebViewClientClosure implements Runnable {
	private ADG.ADGWebViewClient webViewClient;

	ADGADGWebViewClientClosure(ADG.ADGWebViewClient client) {
		this.webViewClient = client;
	}

	@Override
	public void run() {
		ADG.access$4600(webViewClient.this$0);
	}
}
