/*
 * Manages one ADGInterstitial, preloading it and deciding when to show it. The constructor
 * configures the ad and registers a listener, then queues the first preload on a RunnableHandler.
 * A successful load sets mIsReceiveAd, and if a show was reserved, it shows the ad right away. A
 * failed load queues a retry after RETRY_RECIEVE_AD_INTERVAL_MS, and closing the ad queues the
 * next preload. The load flags are shared between the SDK callbacks and callers, so they are read
 * and written under mLock.
 */
package org.melvolia.bbs.util.ad;

import android.content.Context;

import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;

import org.melvolia.bbs.util.RunnableHandler;
import org.melvolia.bbs.util.internal.LoggerUtil;

public class ADInterstitialCtrl {
/*
 コンストラクタ
 */
	public ADInterstitialCtrl(Context context, String locationID) {
		// インタースティシャルを生成
		mADGInterstitial = new ADGInterstitial(context);

		// ロケーションIDを設定
		mADGInterstitial.setLocationId(locationID);

		// 表示頻度を設定
		mADGInterstitial.setSpan(DEFAULT_AD_INTERSTITIAL_LOAD_SPAN);

		// 表示設定
		// 背景色
		mADGInterstitial.setBackgroundType(DEFAULT_AD_INTERSTITIAL_BACKGROUND_TYPE);
		// 閉じるボタン
		mADGInterstitial.setCloseButtonType(DEFAULT_AD_INTERSTITIAL_CLOSE_BUTTON_TYPE);

		// インタースティシャルの表示イベント
		mADGInterstitial.setAdListener(new ADGInterstitialListener() {
			// ローディング完了時
			@Override
			public void onReceiveAd() {
				LoggerUtil.note(__TAG__, "ADGInterstitialListener#onReceiveAd", "receive done");

				// Same lock as show and preload, so a reservation made in show is either seen here
				// or cleared by the next preload.
				synchronized(mLock) {
					mIsReceiveAd = true;

					LoggerUtil.note(__TAG__, "show", "show at preloaded=" + mIsShow_atReceiveAd);

					if(mIsShow_atReceiveAd == true) {
						// 未プリロード時に表示予定
						mRunHdl.addWithTrigger(new Runnable() { @Override public void run() {
							// destroy may null the ad before the queued runnable runs.
							if(mADGInterstitial != null) {
								boolean isShown = mADGInterstitial.show();
								LoggerUtil.note(__TAG__, "ADGInterstitialListener#onReceiveAd", "shown=" + isShown);
							}
						}});

						// Clearing the reservation means one reserved show produces at most one
						// display.
						mIsShow_atReceiveAd = false;
					}
				}
			}

			// ローディング失敗時
			@Override
			public void onFailedToReceiveAd() {
				LoggerUtil.note(__TAG__, "ADGInterstitialListener#onFailedToReceiveAd", "receive failed");

				// Retries the preload after 1 * 1000 = 1000 ms and keeps retrying on each failure.
				mRunHdl.addWithTriggerDelay(new RunnablePreload(), RETRY_RECIEVE_AD_INTERVAL_MS);
			}

			// close ボタンなどで閉じた場合
			@Override
			public void onCloseInterstitial() {
				LoggerUtil.note(__TAG__, "ADGInterstitialListener#onCloseInterstitial", "close");

				// Starts loading the next ad as soon as this one is closed, so a later show can
				// display immediately.
				mRunHdl.addWithTrigger(new RunnablePreload());
			}
		});

		// 非同期処理を初期化
		mRunHdl = new RunnableHandler(__TAG__);

		// 広告のプリロードを開始
		mRunHdl.addWithTrigger(new RunnablePreload());
	}

/*
 デストラクタ
 */
	@Override
	protected void finalize() {
		this.destroy();
	}

/*
 破棄
 */
	public void destroy() {
		// ハンドラを停止
		if(mRunHdl != null) {
			// The handler is reset first so that queued preloads or shows do not touch the ad
			// after it is released.
			mRunHdl.reset();
			mRunHdl = null;
		}

		// インタースティシャルを停止
		if(mADGInterstitial != null) {
			// The listener is removed before dismiss so that the close callback does not queue
			// another preload.
			mADGInterstitial.setAdListener(null);
			mADGInterstitial.dismiss();
			mADGInterstitial = null;
		}
	}

/*
 非表示
 */
	public void stop() {
		if(mADGInterstitial != null) {
			mADGInterstitial.dismiss();
		}
	}

/*
 表示
 */
	public void show() {
		// Checks in order: shows a preloaded ad, or forces a show if enabled, or reserves the show
		// for onReceiveAd if enabled; otherwise the call does nothing.
		synchronized(mLock) {
			LoggerUtil.note(__TAG__, "show", "preloaded=" + mIsReceiveAd);
			if(mIsReceiveAd == true) {
				// プリロード済みであれば表示
				boolean isShown = mADGInterstitial.show();
				LoggerUtil.note(__TAG__, "show", "shown=" + isShown);
			} else if(mIsForceShow_atNotReceiveAd == true) {
				// プリロードに無関係な場合
				boolean isShown = mADGInterstitial.show();
				LoggerUtil.note(__TAG__, "show", "shown(force)=" + isShown);
			} else if(mIsReserveShow_atNotReceiveAd == true) {
				// 未プリロード時に表示予定
				LoggerUtil.note(__TAG__, "show", "show at receive done -> true");
				mIsShow_atReceiveAd = true;
			}
		}
	}

/*
 閉じる
 */
	public void close() {
		mADGInterstitial.dismiss();
	}

/*
 プリロード
 */
	public void preload() {
		LoggerUtil.note(__TAG__, "preload", "preload start ...");
		synchronized(mLock) {
			// Both flags are reset before loading, which also drops any pending reservation.
			mIsReceiveAd = false;
			mIsShow_atReceiveAd = false;
			mADGInterstitial.preload();
		}
	}

/*
 インタースティシャルの表示頻度設定
 */
	public void setSpanTimes(int times) {
		mADGInterstitial.setSpan(times);
	}
	/**
	 * Same as setSpanTimes, except the value is passed with the SDK's percent flag set.
	 */
	public void setSpanPercent(int percent) {
		mADGInterstitial.setSpan(percent, true);
	}

/*
 インタースティシャルの背景タイプを設定
 */
	public void setBackgroundType(int backgroundType) {
		mADGInterstitial.setBackgroundType(backgroundType);
	}

/*
 インタースティシャルの閉じるボタンタイプを設定
 */
	public void setCloseButtonType(int closeButtonType) {
		mADGInterstitial.setCloseButtonType(closeButtonType);
	}


/*
 未プリロード時に強制的に表示するか設定
 */
	public void setForceShow_atNotReceiveAd(boolean isForce) {
		mIsForceShow_atNotReceiveAd = isForce;
	}


/*
 未プリロード時に表示予定とするか設定
 */
	public void setReserveShow_atNotReceiveAd(boolean isReserve) {
		mIsReserveShow_atNotReceiveAd = isReserve;
	}

/*
 定数
 */
	private static final String __TAG__ = ADInterstitialCtrl.class.getSimpleName();

	/**
	 * One second.
	 */
	public static final long RETRY_RECIEVE_AD_INTERVAL_MS = 1 * 1000;	// プリロード失敗時のリトライ待機時間

	public static final String KEY_AD_ID_INTERSTITIAL = "ADID_INTERSTITIAL";

	public static final String DEFAULT_AD_ID_INTERSTITIAL = "10724";

	/**
	 * Default span passed to setSpan in the constructor; setSpanTimes or setSpanPercent can
	 * override it.
	 */
	public static final int DEFAULT_AD_INTERSTITIAL_LOAD_SPAN = 2;
	public static final int DEFAULT_AD_INTERSTITIAL_BACKGROUND_TYPE = 4;
	public static final int DEFAULT_AD_INTERSTITIAL_CLOSE_BUTTON_TYPE = 4;

/*
 プリロード実行用
 */
	private class RunnablePreload implements Runnable {
		@Override
		public void run() {
			ADInterstitialCtrl.this.preload();
		}
	}

/*
 メンバ
 */
	private ADGInterstitial mADGInterstitial = null;					// インタースティシャル
	private boolean mIsForceShow_atNotReceiveAd = false;				// 未プリロード時に強制的に表示するか
	private boolean mIsReserveShow_atNotReceiveAd = false;				// 未プリロード時に表示予定とするか
	private Boolean mIsReceiveAd = false;								// インタースティシャルがプリロード済みか
	/**
	 * Guards mIsReceiveAd and mIsShow_atReceiveAd.
	 */
	private final Object mLock = new Object();							// mIsReceiveAd などの排他用
	private boolean mIsShow_atReceiveAd = false;						// プリロード済み時に表示するか
	private RunnableHandler mRunHdl = null;								// 非同期処理
}
