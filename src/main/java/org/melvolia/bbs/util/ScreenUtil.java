/*
 * Wraps window and display calls for an activity: setting and reading screen brightness, window
 * title features and full-screen mode, and measuring the default display. Brightness is written to
 * the activity's own window attributes, so it affects only that window, while the read comes from
 * the system-wide setting. The title feature requests take effect only if they are made before the
 * activity's content is set.
 */
package org.melvolia.bbs.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

// スクリーン操作クラス
public class ScreenUtil {

	// 最低限度の輝度
	public static final float MIN_LIMIT_BRIGHTNESS = 0.1f;

	// 最小値
	public static final float MIN_BRIGHTNESS=0;

	// 最大値
	public static final float MAX_BRIGHTNESS=1.0f;

	/**
	 * 画面の輝度を設定する
	 * 無段階０～１で設定
	 * 設定値は上限、下限共に調整される
	 */
	public static void setBrightness(Activity activity, float brightness){
		WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
		// Clamps to the range 0.1 to 1.0: 1.5 becomes 1.0, 0.05 becomes 0.1, and 0.5 is kept;
		// values below 0.1 are raised so the window is never set fully dark.
		float tmp=brightness;
		if( tmp>MAX_BRIGHTNESS ){
			tmp=MAX_BRIGHTNESS;
		}else if( tmp<MIN_LIMIT_BRIGHTNESS ){
			tmp=MIN_LIMIT_BRIGHTNESS;
		}
		lp.screenBrightness=tmp;
		// The parameters must be set back on the window for the new brightness to take effect.
		activity.getWindow().setAttributes(lp);
	}


	/**
	 * 現在の画面の輝度を取得
	 */
	public static float getBrightness(Context context) {
		String value=Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		float int_value=Float.valueOf(value);
		// The system setting holds 0 to 255, so dividing by 255 scales it to 0 to 1; for example
		// 128 gives about 0.50.
		return int_value/255;
	}


	/**
	 * アプリのタイトルの左にサムネイルのアイコンを表示する
	 */
	public static void setTitleLeftIcon(Activity activity) {
		// requestWindowFeature must run before setContentView; the left-icon drawable setters
		// below rely on this feature having been requested.
		activity.requestWindowFeature(Window.FEATURE_LEFT_ICON);
	}


	/**
	 * タイトル左アイコン非表示
	 */
	public static void clearTitleLeftIconDrawable(Activity activity) {
		setTitleLeftIconDrawable(activity, null);
	}
	/**
	 * タイトル左アイコン表示
	 */
	public static void setTitleLeftIconDrawable(Activity activity, Drawable drawable) {
		activity.setFeatureDrawable(Window.FEATURE_LEFT_ICON, drawable);
	}
	/**
	 * タイトル左アイコン表示
	 */
	public static void setTitleLeftIconDrawable(Activity activity, int resid) {
		activity.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, resid);
	}

	/**
	 * アプリのタイトルを表示しない
	 */
	public static void setNoTitle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 全画面表示する
	 */
	public static void setFullScreen(Activity activity) {
		// ステータスバーを消す
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// タイトルを消す
		setNoTitle(activity);
	}


	/**
	 * 画面のサイズ(X, Y)を得る
	 */
	public static Point getSize(Activity activity) {
		WindowManager wm=(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();
		Point point;
		// Display.getSize exists only from API 13, so older devices use the separate width and
		// height getters instead.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ){
			// API 13 以降
			point=getSize(display);
		}else{
			// API 13 より前
			point=getWidthHeight(display);
		}
		return point;
	}


	/**
	 * 画面のサイズを得る
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static Point getSize(Display display) {
		Point point=new Point();
		display.getSize(point);
		return point;
	}

	/**
	 * 画面のサイズを得る
	 */
	public static Point getWidthHeight(Display display) {
		Point point=new Point();
		point.x=display.getWidth();
		point.y=display.getHeight();
		return point;
	}


}
