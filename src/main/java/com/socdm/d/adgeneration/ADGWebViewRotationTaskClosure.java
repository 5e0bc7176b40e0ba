/*
 * A Runnable that calls adg.e() first and then passes the WebView it was built with to
 * ADG.access$2900.
 */
package com.socdm.d.adgeneration;

import android.webkit.WebView;

class ADGWebViewRotationTaskClosure implements Runnable {
    private ADG adg;
    private WebView view;

    ADGWebViewRotationTaskClosure(ADG.WebViewRotationTask task, ADG adg, WebView view) {
        this.adg = adg;
        this.view = view;
    }

    @Override
    public void run() {
        this.adg.e();
        ADG.access$2900(this.adg, this.view);
    }
}
