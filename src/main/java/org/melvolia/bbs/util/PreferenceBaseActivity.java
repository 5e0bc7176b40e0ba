/*
 * Base activity for settings screens. It hosts preferences in a PreferenceFragment from Honeycomb
 * on and in the activity itself before that, behind one API. onCreate either installs the
 * fragment, whose own onCreate registers itself in mFragment and then calls the subclass's
 * onCreated, or calls onCreated directly. Because of this, addPreferencesFromResource and
 * findPreference only reach the preferences from onCreated onward. Each init helper looks up a
 * preference by key resource, loads its stored value from the default SharedPreferences, attaches
 * a listener that keeps the summary in step, and runs that listener once so the summary is right
 * on first display.
 */
package org.melvolia.bbs.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.text.InputType;

import java.util.Random;

import org.melvolia.bbs.util.internal.LoggerUtil;

public abstract class PreferenceBaseActivity extends PreferenceActivity {
	public static final String PASSWORD_CHAR = "*";
	/**
	 * Exclusive upper bound for the random extra mask characters. A password summary is therefore
	 * its length plus 0 to 4 stars.
	 */
	public static final int PASSWORD_DUMMY_MAX = 5;
	private static final String __TAG__ = PreferenceBaseActivity.class.getSimpleName();

	/**
	 * Fragment host used from Honeycomb on. Its activity must be a PreferenceBaseActivity because
	 * of the casts below.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class PreferenceBaseFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// mFragment is set before onCreated so that the subclass's addPreferencesFromResource
			// and findPreference calls inside onCreated reach this fragment.
			super.onCreate(savedInstanceState);
			((PreferenceBaseActivity)getActivity()).mFragment = this;
			((PreferenceBaseActivity)getActivity()).onCreated(savedInstanceState);
		}
	}

	/**
	 * 初回作成時に呼び出された
	 *
	 * {@link #onCreate(android.os.Bundle)}は出来ないので代用となるメソッド。<br>
	 * Androidのバージョンに応じてActivityとFragmentと分けているので、同じライフサイクルの呼び出しとなる
	 * @param savedInstanceState 保存状態
	 */
	protected abstract void onCreated(Bundle savedInstanceState);

	/**
	 * Host fragment. It is assigned in createFragment and again in the fragment's onCreate, and
	 * stays null below Honeycomb.
	 */
	private PreferenceBaseFragment mFragment = null;

	/**
	 * Below Honeycomb onCreated runs here synchronously. From Honeycomb on it runs later, when the
	 * committed fragment is created.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			createFragment();
		} else {
			onCreated(savedInstanceState);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void createFragment() {
		mFragment = new PreferenceBaseFragment();
		// commit is asynchronous, so the fragment's onCreate, and with it onCreated, runs after
		// this method returns.
		getFragmentManager().beginTransaction().replace(android.R.id.content,  mFragment).commit();
	}

	@Override
	public void addPreferencesFromResource(int preferencesResId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			addPreferencesFromResourceFragment(preferencesResId);
		} else {
			addPreferencesFromResourceActivity(preferencesResId);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void addPreferencesFromResourceFragment(int preferencesResId) {
		// Before a fragment exists the call is silently ignored.
		if (mFragment != null) {
			mFragment.addPreferencesFromResource(preferencesResId);
		}
	}

	private void addPreferencesFromResourceActivity(int preferencesResId) {
		super.addPreferencesFromResource(preferencesResId);
	}

	@Override
	public Preference findPreference(CharSequence key) {
		return(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? findPreferenceFragment(key) : findPreferenceActivity(key);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private Preference findPreferenceFragment(CharSequence key) {
		// Returns null with no fragment. The init helpers cast and dereference the result, so they
		// require the preference to have been added already, for example from onCreated.
		return(mFragment != null) ? mFragment.findPreference(key) : null;
	}

	private Preference findPreferenceActivity(CharSequence key) {
		return super.findPreference(key);
	}

	public CheckBoxPreference initCheckBox(int idKey, int idDefValue) {
		return initCheckBox(idKey, ResourceUtil.getBoolean(this, idDefValue), null);
	}

	public CheckBoxPreference initCheckBox(int idKey, int idDefValue, OnBooleanPreferenceChangeListener listener) {
		return initCheckBox(idKey, ResourceUtil.getBoolean(this, idDefValue), listener);
	}

	public CheckBoxPreference initCheckBox(int idKey, boolean defValue) {
		return initCheckBox(idKey, defValue, null);
	}

	/**
	 * The check state comes from the stored value, with defValue used when the key is absent. Any
	 * listener is invoked once with that state so its side effects apply immediately. Its return
	 * value is ignored here.
	 */
	public CheckBoxPreference initCheckBox(int idKey, boolean defValue, OnBooleanPreferenceChangeListener listener) {
		String key = ResourceUtil.getString(this, idKey);
		CheckBoxPreference cbpTarget = (CheckBoxPreference)findPreference(key);
		boolean val = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, defValue);
		cbpTarget.setChecked(val);
		if (listener != null) {
			cbpTarget.setOnPreferenceChangeListener(listener);
			cbpTarget.getOnPreferenceChangeListener().onPreferenceChange(cbpTarget, cbpTarget.isChecked());
		}
		return cbpTarget;
	}

	/**
	 * Lookup shared by the EditText helpers. With a null defValue the preference text is left as
	 * loaded; otherwise it is set from storage, falling back to defValue.
	 */
	@SuppressWarnings("AccessStaticViaInstance")
    private EditTextPreference initEditTextNoSetOnPreferenceChangeListener(int idKey, String defValue) {
		String key = ResourceUtil.getString(this, idKey);
		EditTextPreference etpTarget = (EditTextPreference)findPreference(key);
		if (defValue != null) {
			String val = PreferenceManager.getDefaultSharedPreferences(this).getString(key, defValue);
			etpTarget.setText(val);
		}
		return etpTarget;
	}

	/**
	 * No default, so the text is not overwritten.
	 */
	public EditTextPreference initEditText(int idKey) {
		return initEditText(idKey, null);
	}

	public EditTextPreference initEditText(int idKey, int idDefValue) {
		return initEditText(idKey, ResourceUtil.getString(this, idDefValue));
	}

	/**
	 * The summary shows the value, or a mask when the field's input type has the password
	 * variation bit set.
	 */
	public EditTextPreference initEditText(int idKey, String defValue) {
		EditTextPreference etpTarget = initEditTextNoSetOnPreferenceChangeListener(idKey, defValue);
		etpTarget.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				EditTextPreference etpTarget = (EditTextPreference)preference;
				String newString = (String)newValue;
				if ((etpTarget.getEditText().getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
					int dmy = new Random().nextInt(PASSWORD_DUMMY_MAX);
					// Example: value "abc" with dmy 2 gives len 5 and the summary "*****". The
					// padding keeps the star count from equalling the value's length exactly.
					int len = ((newString == null) ? 0 : newString.length()) + dmy;
					String tmp = "";
					for (int i = 0; i < len; i++) {
						tmp += PASSWORD_CHAR;
					}
					etpTarget.setSummary(tmp);
					// Returning true lets the new value be saved.
					return true;
				} else {
					etpTarget.setSummary(newString);
					return true;
				}
			}
		});
		// Runs once with the current text so the summary is filled when the screen opens.
		etpTarget.getOnPreferenceChangeListener().onPreferenceChange(etpTarget, etpTarget.getText());
		return etpTarget;
	}

	public EditTextPreference initEditText(int idKey, int idDefValue, int idUnitText) {
		return initEditText(idKey, ResourceUtil.getString(this, idDefValue), ResourceUtil.getString(this, idUnitText));
	}

	public EditTextPreference initEditText(int idKey, String defValue, String unitText) {
		EditTextPreference etpTarget = initEditTextNoSetOnPreferenceChangeListener(idKey, defValue);
		// The unit is kept as the EditText's tag so the listener can read it back on each change.
		etpTarget.getEditText().setTag(unitText);
		etpTarget.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				EditTextPreference etpTarget = (EditTextPreference)preference;
				String unit = (String)etpTarget.getEditText().getTag();
				// Example: value "30" with unit "sec" gives "30sec". A null value shows the unit
				// alone.
				String summary = (newValue == null) ? "" : (String)newValue;
				if (unit != null) {
					summary += unit;
				}
				etpTarget.setSummary(summary);
				return true;
			}
		});
		etpTarget.getOnPreferenceChangeListener().onPreferenceChange(etpTarget, etpTarget.getText());
		return etpTarget;
	}

	public ListPreference initList(int idKey) {
		return initList(idKey, null, null, null);
	}

	public ListPreference initList(int idKey,int idValueArray) {
		return initList(idKey, 0, idValueArray, 0);
	}

	public ListPreference initList(int idKey, int idEntryArray,int idValueArray) {
		return initList(idKey, idEntryArray, idValueArray, 0);
	}

	/**
	 * A resource id of 0 means not given, and the matching argument becomes null.
	 */
	public ListPreference initList(int idKey, int idEntryArray,int idValueArray, int idDefValue) {
		CharSequence[] entry = (idEntryArray == 0) ? null : ResourceUtil.getStringArray(this, idEntryArray);
		CharSequence[] value = (idValueArray == 0) ? null : ResourceUtil.getStringArray(this, idValueArray);
		String defValue = (idDefValue != 0) ? ResourceUtil.getString(this, idDefValue) : null;
		return initList(idKey, entry, value, defValue);
	}

	public ListPreference initList(int idKey, CharSequence[] valueArray) {
		return initList(idKey, null, valueArray, null);
	}

	public ListPreference initList(int idKey, CharSequence[] valueArray, String defValue) {
		return initList(idKey, null, valueArray, defValue);
	}

	public ListPreference initList(int idKey, CharSequence[] entryArray, CharSequence[] valueArray) {
		return initList(idKey, entryArray, valueArray, null);
	}

	/**
	 * Entries fall back to the values when no labels are given. A stored or default value is
	 * applied only if it is in the value list. The listener shows the matching label and returns
	 * false for unknown values, so the preference keeps its previous value.
	 */
	@SuppressWarnings("AccessStaticViaInstance")
    public ListPreference initList(int idKey, CharSequence[] entryArray, CharSequence[] valueArray, String defValue) {
		String key = ResourceUtil.getString(this, idKey);
		ListPreference lpTarget = (ListPreference)findPreference(key);
		if (entryArray != null) {
			lpTarget.setEntries(entryArray);
		} else if (valueArray != null) {
			lpTarget.setEntries(valueArray);
		}
		if (valueArray != null) {
			lpTarget.setEntryValues(valueArray);
		}
		// With no defValue the current selection is left untouched.
		if (defValue != null) {
			String val = PreferenceManager.getDefaultSharedPreferences(this).getString(key, defValue);
			CharSequence[] values = lpTarget.getEntryValues();
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					// Example: values {"a","b"} and stored "c" does not match, so setValue is
					// skipped.
					if (values[i].equals(val)) {
						lpTarget.setValue(val);
						break;
					}
				}
			}
		}
		lpTarget.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean ret = false;
				ListPreference lpTarget = (ListPreference)preference;
				CharSequence[] entries = lpTarget.getEntries();
				CharSequence[] values = lpTarget.getEntryValues();
				CharSequence summary = (CharSequence)newValue;
				if (values != null) {
					// If labels and values differ in count, the index mapping is unreliable, so
					// the raw value is shown instead.
					if (entries.length != values.length) {
						entries = null;
					}
					for (int i = 0; i < values.length; i++) {
						// Example: entries {"Low","High"} and values {"0","1"} with newValue "1"
						// sets summary "High" and returns true. newValue "2" shows "2" and returns
						// false.
						if (values[i].equals(newValue)) {
							if (entries == null) {
								summary = values[i];
							} else {
								summary = entries[i];
							}
							ret = true;
							break;
						}
					}
				}
				lpTarget.setSummary(summary);
				return ret;
			}
		});
		// The initial run with the current value sets the summary before first display.
		lpTarget.getOnPreferenceChangeListener().onPreferenceChange(lpTarget, lpTarget.getValue());
		return lpTarget;
	}

	/**
	 * No arrays given, so the entries already defined on the preference are kept.
	 */
	public ListPreference initList(int idKey, String defValue) {
		return initList(idKey, null, null, defValue);
	}

	public ListPreference initList(int idKey, int idValueArray, String defValue) {
		CharSequence[] value = (idValueArray == 0) ? null : ResourceUtil.getStringArray(this, idValueArray);
		return initList(idKey, null, value, defValue);
	}

	public ListPreference initList(int idKey, int idEntryArray, int idValueArray, String defValue) {
		CharSequence[] entry = (idEntryArray == 0) ? null : ResourceUtil.getStringArray(this, idEntryArray);
		CharSequence[] value = (idValueArray == 0) ? null : ResourceUtil.getStringArray(this, idValueArray);
		return initList(idKey, entry, value, defValue);
	}

	public ListPreference initFileList(int idKey, String dir) {
		return initFileList(idKey, dir, null);
	}

	/**
	 * Offers the files of dir as choices. def is chosen in this order: defValue if it is among the
	 * files, else the stored value if it is among them, else the first file. It is passed to
	 * initList as the fallback for when nothing is stored.
	 */
	public ListPreference initFileList(int idKey, String dir, String defValue) {
		final String __FUNCTION__ = new String("initFileList");
		String[] files = FileUtil.getFileList(dir);
		String def = null;
		if (files == null) {
			// A null listing is treated as an empty directory.
			files = new String[0];
		}
		if (def == null) {
			if (defValue != null) {
				for (String file : files) {
					LoggerUtil.note(__TAG__, __FUNCTION__, "file list:" + file);
					if (defValue.compareTo(file) == 0) {
						def= defValue;
						LoggerUtil.note(__TAG__, __FUNCTION__, "set default file:" + def);
						break;
					}
				}
			}
		}
		if (def == null) {
			String now = PreferenceUtil.read(this, idKey, null);
			if (now != null) {
				for (String file: files) {
					LoggerUtil.note(__TAG__, __FUNCTION__, "file list:" + file);
					if (now.compareTo(file) == 0) {
						def = now;
						LoggerUtil.note(__TAG__, __FUNCTION__, "set now file:" + def);
						break;
					}
				}
			}
		}
        if (def == null) {
            if (files.length > 0) {
                def = files[0];
                // Example: files {"a.txt","b.txt"}, no defValue, stored "c.txt" gives def "a.txt".
                // The key is handed to PreferenceUtil.remove before initList reads storage.
                PreferenceUtil.remove(this, idKey);
                LoggerUtil.note(__TAG__, __FUNCTION__, "set top file:" + def);
            }
        }
		if (def == null) {
			LoggerUtil.note(__TAG__, __FUNCTION__, "delete key ID:" + idKey);
			PreferenceUtil.remove(this, idKey);
		}
		// Passing files as the value array makes them both the labels and the values.
		ListPreference lpTarget = initList(idKey, files, def);
		if (def == null) {
			lpTarget.setSummary(def);
		}
		return lpTarget;
	}

	public SwitchPreference initSwitch(int idKey, int idDefValue) {
		return initSwitch(idKey, ResourceUtil.getBoolean(this, idDefValue), null);
	}

	public SwitchPreference initSwitch(int idKey, int idDefValue, OnBooleanPreferenceChangeListener listener) {
		return initSwitch(idKey, ResourceUtil.getBoolean(this, idDefValue), listener);
	}

	public SwitchPreference initSwitch(int idKey, boolean defValue) {
		return initSwitch(idKey, defValue, null);
	}

	/**
	 * Same as the check box helper but for SwitchPreference, which needs Ice Cream Sandwich. The
	 * listener is run once with the loaded state.
	 */
	@SuppressWarnings("AccessStaticViaInstance")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public SwitchPreference initSwitch(int idKey, boolean defValue, OnBooleanPreferenceChangeListener listener) {
		String key = ResourceUtil.getString(this, idKey);
		SwitchPreference spTarget = (SwitchPreference)findPreference(key);
		boolean val = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, defValue);
		spTarget.setChecked(val);
		if (listener != null) {
			spTarget.setOnPreferenceChangeListener(listener);
			spTarget.getOnPreferenceChangeListener().onPreferenceChange(spTarget, spTarget.isChecked());
		}
		return spTarget;
	}
}
