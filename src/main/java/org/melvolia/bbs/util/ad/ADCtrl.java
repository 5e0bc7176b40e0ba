/*
 * Wraps an ADG banner ad view. The constructor sets its location ID, a white background and the SP
 * frame size, then adds the view to the given ViewGroup. destroy releases the view once, and
 * finalize calls it again as a fallback. resume and pause do nothing.
 */
package org.melvolia.bbs.util.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.socdm.d.adgeneration.ADG;

public class ADCtrl {
/*
 コンストラクタ
 */
	public ADCtrl(Context context, ViewGroup vg, String locationID) {
		// 広告を生成
		mADG = new ADG(context);

		// ロケーションIDを設定
		mADG.setLocationId(locationID);

		// 背景を設定
		mADG.setBackgroundColor(DEFAULT_AD_BACKGROUND_COLOR);

		// 広告のサイズを設定
		mADG.setAdFrameSize(DEFAULT_AD_SIZE);

		// 広告ビューを追加
		vg.addView(mADG);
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
		// The null check makes repeated destroy calls harmless.
		if(mADG != null) {
			mADG.destroyAdView();
			mADG = null;
		}
	}

/*
 再開
 */
	public void resume() {
	}

/*
 一時停止
 */
	public void pause() {
	}

/*
 背景色を設定
 */
	public void setBackgroundColor(int color) {
		// Must be called before destroy, because mADG is null afterwards.
		mADG.setBackgroundColor(color);
	}


/*
 定数
 */
	public static final String KEY_AD_ID = "ADID";

	public static final String DEFAULT_AD_ID = "10724";

	public static final int DEFAULT_AD_BACKGROUND_COLOR = Color.WHITE;	// 背景色
	public static final ADG.AdFrameSize DEFAULT_AD_SIZE = ADG.AdFrameSize.SP;	// 広告枠サイズ

/*
 メンバ
 */
	private ADG mADG = null;											// 広告コントローラ

}
