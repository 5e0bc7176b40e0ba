// Stand-in for the Ad Generation SDK (an ad service, not rebuilt here): no ad is fetched or shown.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

import com.socdm.d.adgeneration.mediation.ADGNativeInterface;
import com.socdm.d.adgeneration.observer.ADGMessage;

/** The banner: an empty view. */
public class ADG extends View {

	public enum AdFrameSize { SP }

	public ADG(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setLocationId(String locationId) {
	}

	public void setAdFrameSize(AdFrameSize size) {
	}

	public void destroyAdView() {
	}

	public void stop() {
	}

	// Members that the SDK closures of the first commit use.
	Context a;
	Schedule c = new Schedule();
	Listener f = new Listener();
	ADGResponse n;
	boolean A;
	boolean B;
	ADGNativeInterface E;
	boolean F;
	boolean I;
	Timer y;

	WebView a() {
		return null;
	}

	WebView b() {
		return null;
	}

	void a(WebView webView, ADGCheckListener listener) {
	}

	void d() {
	}

	void d(WebView webView) {
	}

	void e() {
	}

	void f() {
	}

	void sendMessage(ADGMessage message) {
	}

	static void access$1900(ADG adg, String className, String adId, String param, boolean movie, WebView webView) {
	}

	static void access$2900(ADG adg, WebView webView) {
	}

	static void access$4600(ADG adg) {
	}

	static void access$5000(ADG adg) {
	}

	static class Schedule {
		void clearScheduleId() {
		}

		boolean shouldClearScheduleId(ADGResponse response) {
			return false;
		}

		void addScheduleId(ADGResponse response) {
		}
	}

	static class Listener {
		void onReceiveAd() {
		}

		void onReceiveAd(Object view) {
		}

		void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
		}

		void onOpenUrl() {
		}
	}

	static class ADGWebViewClient {
		ADG this$0;
	}

	static class SwapWebViewTask {
	}

	static class WebViewRotationTask extends TimerTask {
		WebViewRotationTask(ADG adg, WebView webView) {
		}

		@Override
		public void run() {
		}
	}
}
