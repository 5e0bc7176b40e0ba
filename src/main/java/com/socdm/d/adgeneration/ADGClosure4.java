/*
 * Handles the result of an asynchronous ad request. A failure reports COMMUNICATION_ERROR, and a
 * success parses the response text as JSON into an ADGResponse stored in adg.n, then branches on
 * it. Invalid or empty responses report NO_AD. Native responses, taken only when adg.I is set,
 * fire the impression and JavaScript trackers, report the native ad and may schedule a rotation.
 * Mediation responses either go to ADG.access$1900 or record a schedule ID and stop, and anything
 * else is loaded as HTML into the WebView given at construction.
 */
package com.socdm.d.adgeneration;

import android.webkit.WebView;

import com.socdm.d.adgeneration.mediation.ADGNativeInterface;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.utils.AsyncTaskListener;
import com.socdm.d.adgeneration.utils.JsonUtils;
import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.utils.TimerUtils;

import org.json.JSONObject;

class ADGClosure4 implements AsyncTaskListener {

    private ADG adg;
    private WebView webView;

    ADGClosure4(ADG adg, WebView webView) {
        this.adg = adg;
        this.webView = webView;
    }

    @Override
    public void onError(final Exception e) {
        e.printStackTrace();
        // Every error clears the schedule ID through adg.c before COMMUNICATION_ERROR goes to
        // adg.f.
        adg.c.clearScheduleId();
        this.adg.f.onFailedToReceiveAd(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
    }

    @Override
    public void onSuccess(Object arg) {
        // The untyped result is cast to String here, outside the overload's try block, so a
        // non-String result throws ClassCastException that the NullPointerException catch below
        // does not cover.
        onSuccess((String) arg);
    }

    public void onSuccess(final String response) {
        try {
            final JSONObject json = JsonUtils.fromJson(response);
            this.adg.n = new ADGResponse(json);

            // adg.c decides from the freshly parsed response whether to clear, and this runs
            // before branching, so every branch below sees the outcome.
            if (this.adg.c.shouldClearScheduleId(this.adg.n)) {
                this.adg.c.clearScheduleId();
            }

            if (this.adg.n.isInvalidResponse() || this.adg.n.isNoAd()) {
                this.adg.f.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
            } else if (this.adg.n.isNativeAd() && this.adg.I) {
                // Native処理
                this.adg.d();
                this.adg.d(this.adg.a());
                ADGNativeAd nativead = this.adg.n.getNativeAd();

                //インプレッショントラッカーをコール
                ADGNativeAd.callTrackers(nativead.getImptrackers());
                //JavascriptTrackerをコール
                nativead.callJstracker(this.adg.a);
                this.adg.f.onReceiveAd(nativead);

                // A rotation is scheduled only for a positive rotation time; TimerUtils.renew
                // replaces adg.y first, and the WebViewRotationTask is then scheduled with that
                // time as its delay.
                if (this.adg.n.getRotationTime() > 0) {
                    ADG.WebViewRotationTask rotationTask = new ADG.WebViewRotationTask(this.adg, this.adg.a());
                    this.adg.y = TimerUtils.renew(this.adg.y);
                    this.adg.y.schedule(rotationTask, this.adg.n.getRotationTime());
                }
            } else if (this.adg.n.isMediation()) {
                if (ADGNativeInterface.isValidClassName(this.adg.n.getMediationClassName())) {
                    ADG.access$1900(
                            this.adg,
                            this.adg.n.getMediationClassName(),
                            this.adg.n.getMediationAdId(),
                            this.adg.n.getMediationParam(),
                            this.adg.n.getMediationMovie(),
                            this.webView);
                } else {
                    // When the mediation class name fails validation, the schedule ID is recorded
                    // and the ad stopped, and the error is reported only if
                    // ADGNativeInterface.isNormalCondition() holds.
                    this.adg.c.addScheduleId(this.adg.n);

                    this.adg.stop();

                    if (ADGNativeInterface.isNormalCondition()) {
                        this.adg.f.onFailedToReceiveAd(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
                    }
                }
            } else {
                this.adg.c.clearScheduleId();

                // The beacon markup is appended after the ad markup, and the combined HTML uses
                // the same URL as both base and history URL.
                String ad = this.adg.n.getAd() + this.adg.n.getBeacon();
                webView.loadDataWithBaseURL("http://d.socdm.com/adsv/v1", ad, "text/html", "UTF-8", "http://d.socdm.com/adsv/v1");
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in parsing or dispatch is only logged, so no success
            // or failure callback fires for this response.
            LogUtils.w("adView has already been released.");
        }
    }
}
