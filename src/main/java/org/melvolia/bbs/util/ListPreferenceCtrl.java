/*
 * Sets up one ListPreference so that its displayed labels and stored values are the same strings,
 * and its summary always shows the chosen value. When nothing is stored yet, the constructor picks
 * defValue if it is in the list, or else the first entry, stores it, and runs the change listener
 * once to fill in the summary. valueArray must have at least one element.
 */
package org.melvolia.bbs.util;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * リストプリファレンス制御クラス
 */
public class ListPreferenceCtrl {
	private final ListPreference	mTarget;
	private final CharSequence[]		mEntryArray;


	public ListPreferenceCtrl(PreferenceActivity activity, int idKey, CharSequence[] valueArray, CharSequence defValue) {
		mTarget = (ListPreference) activity.findPreference
				(ResourceUtil.getString(activity, idKey));
		mEntryArray = valueArray;

		/* 設定値の登録 */
		mTarget.setEntries(mEntryArray);
		// Using one array for labels and values means the stored value is the exact text the user
		// picked.
		mTarget.setEntryValues(mEntryArray);

		/* 初期設定値の登録 */
		mTarget.setDefaultValue(mEntryArray[0]);

		/* 設定変更リスナーの登録 */
		mTarget.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// A new value that is not in the list leaves the summary empty.
				CharSequence summary = "";

				for (int i = 0; i < mEntryArray.length; i++) {
					if (mEntryArray[i].equals(newValue)) {
						summary = mEntryArray[i];
						break;
					}
				}

				((ListPreference)preference).setSummary(summary);

				// Returning true lets the preference save the new value.
				return true;
			}
		});

		/* 初期表示設定 */
		String iniValue = mTarget.getValue();

		// Fallback order, for example with values {"A","B"}: stored "B" is kept; with nothing
		// stored and defValue "B", "B" is used; with defValue "C", which is not listed, "A" is
		// used.
		if (StringUtil.isEmptyNull(iniValue) == true) {
			for (int i = 0; i < mEntryArray.length; i++) {
				if (mEntryArray[i].equals(defValue)) {
					iniValue = (String) mEntryArray[i];
					break;
				}
			}

			/* ここまできて初期設定値が未設定の場合は先頭の値とする */
			if (StringUtil.isEmptyNull(iniValue) == true) {
				iniValue = (String)mEntryArray[0];
			}
		}

		mTarget.setValue(iniValue);
		// Setting a value in code does not fire the change listener, so it is called by hand to
		// show the summary from the start.
		mTarget.getOnPreferenceChangeListener().onPreferenceChange(mTarget, iniValue);
	}

	public ListPreference getListPreference() {
		return mTarget;
	}
}
