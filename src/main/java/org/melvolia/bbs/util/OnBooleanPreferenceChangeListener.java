/*
 * Adapts the untyped preference change callback into a Boolean one by casting newValue, for check
 * and switch preferences.
 */
package org.melvolia.bbs.util;

import android.preference.Preference;

public abstract class OnBooleanPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	public abstract boolean onPreferenceChange(Preference preference, Boolean newValue);

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return onPreferenceChange(preference, (Boolean)newValue);
	}
}
