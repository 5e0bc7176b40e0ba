/*
 * Runs a swap attempt. It checks adg.b() when adg.B is set, or adg.a() otherwise, by passing it to
 * adg.a with a listener. On an ad with adg.B set, that listener calls ADG.access$5000 and then
 * ADG.access$4600. On no ad, it logs and calls ADG.access$4600 only when adg.A holds.
 */
package com.socdm.d.adgeneration;

import android.webkit.WebView;

import com.socdm.d.adgeneration.utils.LogUtils;

class ADGSwapWebViewTaskClosure implements Runnable {
    private ADG adg;

    ADGSwapWebViewTaskClosure(ADG.SwapWebViewTask swapWebViewTask, ADG adg) {
        this.adg = adg;
    }

    @Override
    public void run() {
        WebView swapwebView = this.adg.B ? this.adg.b() : this.adg.a();
        this.adg.a(swapwebView, new ADGCheckListener(this.adg) {
            @Override
            public void isAd(ADG adg) {
                if (adg.B) {
                    ADG.access$5000(adg);
                    ADG.access$4600(adg);
                }
            }

            @Override
            public void noAd(ADG adg) {
                LogUtils.d("backWebView is not able to load the ad yet.");
                if (adg.A) {
                    ADG.access$4600(adg);
                }
            }
        });

        // When adg.B is false, ADG.access$4600 runs as soon as adg.a returns, whatever the check's
        // result.
        if (false == this.adg.B) {
            ADG.access$4600(this.adg);
        }
    }
}
