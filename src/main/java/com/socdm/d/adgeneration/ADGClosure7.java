/*
 * Relays mediation callbacks to an ADG instance. Both receive events send an ADGMessage, clear the
 * schedule ID and forward to adg.f. Rotation, URL-open, failure and interstitial-close events each
 * map to a single call.
 */
package com.socdm.d.adgeneration;

import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceListener;
import com.socdm.d.adgeneration.observer.ADGMessage;

class ADGClosure7 extends ADGNativeInterfaceListener {
    private ADG adg;

    ADGClosure7(ADG adg) {
        this.adg = adg;
    }

    @Override
    public void onReceiveAd(Object view) {

        // Unlike the no-argument overload, the view overload always sends AdViewType and never
        // checks isOriginInterstitial.
        this.adg.sendMessage(new ADGMessage("AdViewType", "ADG"));
        this.adg.c.clearScheduleId();
        this.adg.f.onReceiveAd(view);

        if (this.adg.E != null && false == this.adg.F && this.adg.E.isLateImp()) {
            this.adg.d(this.adg.b());
        }
    }

    @Override
    public void onReceiveAd() {
        // 全画面広告の場合
        if (this.adg.E != null && this.adg.E.isOriginInterstitial()) {
            this.adg.sendMessage(new ADGMessage("ReceiveMediationType", "OriginInterstitial"));
        } else {
            this.adg.sendMessage(new ADGMessage("AdViewType", "ADG"));
        }
        this.adg.c.clearScheduleId();
        this.adg.f.onReceiveAd();

        if (this.adg.E != null && false == this.adg.F && this.adg.E.isLateImp()) {
            this.adg.d(this.adg.b());
        }
    }

    @Override
    public void onReachRotateTime() {
        ADG.access$2900(this.adg, this.adg.a());
    }

    @Override
    public void onOpenUrl() {
        this.adg.f.onOpenUrl();
    }

    @Override
    public void onFailedToReceiveAd() {
        // Failure goes to adg.f() rather than to f.onFailedToReceiveAd, so no error code is passed
        // from here.
        this.adg.f();
    }

    @Override
    public void onCloseInterstitial() {
        // Closing an interstitial only sends FinishMediationType and leaves the schedule ID and
        // adg.f untouched.
        this.adg.sendMessage(new ADGMessage("FinishMediationType", "OriginInterstitial"));
    }
}
