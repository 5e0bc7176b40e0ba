package org.melvolia.bbs.util.AppInfoDialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.melvolia.bbs.R;
import org.melvolia.bbs.util.AppInfoUtil;
import org.melvolia.bbs.util.ScreenUtil;
import org.melvolia.bbs.util.StringUtil;
import org.melvolia.bbs.util.ad.ADCtrl;

public class AppInfoActivity extends Activity {
/*
 コンストラクタ
 */
	public AppInfoActivity() {
	}
	
/*
 初期化
 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtil.setTitleLeftIcon(this);

		this.setContentView(R.layout.activity_app_info);

		// 引数からパラメータを取得
		String locationID = null;
		String note = null;
		int iconID = 0;
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// If there are no extras, locationID stays null and is passed to ADCtrl unchanged.
			locationID = (String) extras.getCharSequence(ADCtrl.KEY_AD_ID);

			// アイコンのリソースID
			iconID = extras.getInt(AppInfoActivity.KEY_ICON_ID);
			// getInt returns 0 for a missing key, so an absent icon ID falls back to the dummy
			// launcher drawable; without any extras iconID stays 0.
			if(iconID == 0) {
				iconID = R.drawable.app_info_ic_launcher_dummy;
			}

			// 備考欄
			CharSequence temp = extras.getCharSequence(AppInfoActivity.KEY_NOTE);
			if(temp != null) {
				// The note must be put as a String, because any other CharSequence type fails this
				// cast.
				note = (String) temp;
			}
		}

		// アイコンを設定
		ScreenUtil.setTitleLeftIconDrawable(this, iconID);

		// 広告の生成
		LinearLayout llvAd = (LinearLayout) findViewById(R.id.llv_app_info_ad);
		mADC = new ADCtrl(this, llvAd, locationID);

		// リンクを有効化
		final MovementMethod movementMethod = LinkMovementMethod.getInstance();

		// アプリアイコンを設定
		final ImageView ivIcon = (ImageView) findViewById(R.id.iv_app_info_icon);
		ivIcon.setImageDrawable(AppInfoUtil.getIcon(this));

		// アプリ名を設定
		final TextView tvName = (TextView) findViewById(R.id.tv_app_info_name);
		tvName.setText(AppInfoUtil.getName(this));

		// バージョン文字列を設定
		final TextView tvVersionName = (TextView) findViewById(R.id.tv_app_info_version_name);
		tvVersionName.setText(AppInfoUtil.getVersionName(this));

		// 著作表示
		final TextView tvCopyright = (TextView) findViewById(R.id.tv_app_info_copyright);
		tvCopyright.setMovementMethod(movementMethod);
		tvCopyright.setText(Html.fromHtml((String) this.getResources().getText(R.string.app_info_label_copyright)));

		// 備考
		final LinearLayout llvNote = (LinearLayout) findViewById(R.id.llv_app_info_note);
		// A null or empty note hides the whole note container instead of showing an empty box.
		if(!StringUtil.isEmptyNull(note)) {
			final TextView tvNote = (TextView) findViewById(R.id.tv_app_info_note);
			tvNote.setMovementMethod(movementMethod);
			tvNote.setText(Html.fromHtml(note));
		} else {
			llvNote.setVisibility(View.GONE);
		}

		// マーケットボタン
		final Button btnMarket = (Button) findViewById(R.id.bt_app_info_market);
		btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				final String packageName = getApplication().getPackageName();
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				// The store activity opens in a new task rather than on top of this activity's
				// task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				AppInfoActivity.this.startActivity(intent);
			}
		});

		// 閉じるボタン
		final Button btnClose = (Button) findViewById(R.id.bt_app_info_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Destroys the ad before super.onDestroy and nulls the field so that later pause or resume
	 * calls skip it.
	 */
	@Override
	public void onDestroy() {
		// 広告の破棄
		if(mADC != null) {
			mADC.destroy();
			mADC = null;
		}

		System.gc();
		super.onDestroy();
	}

	/**
	 * Forwards the resume to the ad controller if it still exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 広告の再開
		if(mADC != null) {
			mADC.resume();
		}
	}

	@Override
	protected void onPause() {
		// 広告の一時停止
		if(mADC != null) {
			mADC.pause();
		}

		super.onPause();
	}

/*
 定数
 */
	public static final String KEY_ICON_ID = "ICON_ID";						// アイコンリソースIDのキー
	/**
	 * KEY_ICON_ID and KEY_NOTE are the extra keys callers must use to pass the icon and note.
	 */
	public static final String KEY_NOTE = "NOTE";							// 備考のキー

/*
 メンバ
 */
	private ADCtrl mADC = null;												// 広告コントローラ
}
