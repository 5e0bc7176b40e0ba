/*
 * Binds preference widgets in a PreferenceActivity to the app's default SharedPreferences and
 * keeps each widget's summary showing its current value. Each init method resolves a key resource
 * id to the preference key and finds the widget by that key. It then seeds the widget's state from
 * the stored value or a supplied default, installs a change listener, and calls that listener once
 * at once so the summary is right before the user edits anything. initFileList builds a list from
 * a directory listing and picks a starting entry before handing off to initList. The read, write
 * and remove overloads give typed access to the same store, by key string or by string resource
 * id.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.InputType;

import java.util.Random;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class PreferenceUtil {
    /**
     * Log tag passed to LoggerUtil; it is the simple class name.
     */
    private static final String __TAG__ = PreferenceUtil.class.getSimpleName();

    /**
     * Sets the checkbox from the stored boolean, or from defValue when nothing is stored under the
     * key. The preference must exist in the activity under that key, because the findPreference
     * result is cast and used directly.
     */
    public static CheckBoxPreference initCheckBox(PreferenceActivity activity,
                                                  int idKey,
                                                  boolean defValue) {
        String key = ResourceUtil.getString(activity, idKey);
        CheckBoxPreference cbpTarget = (CheckBoxPreference)activity.findPreference(key);
        final boolean val =
            PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, defValue);
        cbpTarget.setChecked(val);
        return cbpTarget;
    }

    public static CheckBoxPreference initCheckBox(PreferenceActivity activity,
                                                  int idKey,
                                                  boolean defValue,
                                                  OnBooleanPreferenceChangeListener listener) {
        // Fires the listener once with the checked state just loaded, so whatever it drives
        // matches the stored value at start-up. The boolean that call returns is ignored.
        CheckBoxPreference cbpTarget = initCheckBox(activity, idKey, defValue);
        cbpTarget.setOnPreferenceChangeListener(listener);
        cbpTarget.getOnPreferenceChangeListener().onPreferenceChange(cbpTarget, cbpTarget.isChecked());
        return cbpTarget;
    }

    /**
     * Same as the boolean version, except the default comes from a boolean resource read with
     * ResourceUtil.getBoolean.
     */
    public static CheckBoxPreference initCheckBox(PreferenceActivity activity,
                                                  int idKey,
                                                  int idDefValue) {
        return initCheckBox(activity,
                            idKey,
                            ResourceUtil.getBoolean(activity, idDefValue));
    }

    /**
     * Resource-default variant that also installs the listener and fires it at once.
     */
    public static CheckBoxPreference initCheckBox(PreferenceActivity activity,
                                                  int idKey,
                                                  int idDefValue,
                                                  OnBooleanPreferenceChangeListener listener) {
        return initCheckBox(activity,
                            idKey,
                            ResourceUtil.getBoolean(activity, idDefValue),
                            listener);
    }

    public static EditTextPreference initEditText(PreferenceActivity activity,
                                                  int idKey) {
        // The cast picks the String overload. With a null default the stored text is not pushed
        // into the widget; only the summary listener is installed.
        return initEditText(activity, idKey, (String)null);
    }

    /**
     * Unit variant with no default text; the unit resource's text is appended to the summary.
     */
    public static EditTextPreference initEditText(PreferenceActivity activity,
                                                  int idKey,
                                                  int idUnit) {
        return initEditText(activity, idKey, idUnit, null);
    }

    /**
     * Shared setup for both summary styles: it finds the widget and, only when defValue is
     * non-null, sets its text to the stored string, or to defValue if none is stored. The caller
     * installs the listener, so each public variant can choose its own summary style.
     */
    private static EditTextPreference initEditTextNoSetOnPreferenceChangeListener(
        PreferenceActivity activity,
        int idKey,
        String defValue) {
        String key = ResourceUtil.getString(activity, idKey);
        EditTextPreference etpTarget = (EditTextPreference)activity.findPreference(key);
        // Sets the default value
        if (defValue != null) {
            // EditTextPreference.setText also persists the text, so after this the key holds
            // either the stored string or defValue.
            final String val =
                PreferenceManager.getDefaultSharedPreferences(activity).getString(key, defValue);
            etpTarget.setText(val);
        }
        return etpTarget;
    }

    public static EditTextPreference initEditText(PreferenceActivity activity,
                                                  int idKey,
                                                  String defValue) {
        // Seeds the widget, installs a summary listener, and then runs that listener once on the
        // current text.
        EditTextPreference etpTarget =
            initEditTextNoSetOnPreferenceChangeListener(activity, idKey, defValue);
        
        // This listener always returns true, so every edit is accepted and saved.
        etpTarget.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    EditTextPreference etpTarget = (EditTextPreference)preference;
                    String newString = (String)newValue;
                    
                    // check the InputType is Password or not.
                    if ((etpTarget.getEditText().getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == 0) {
                        etpTarget.setSummary(newString);
                    } else {
                        // Password Check and Summary:
                        // random setter.. so we don't give out the length:)
                        final int PASSWORD_DUMMY_MAX = 5;
                        final String PASSWORD_CHAR   = "*";
                        // nextInt(5) adds 0 to 4 extra masks. For example, a 3-character password
                        // shows 3 to 7 asterisks and a null value shows 0 to 4, so the summary
                        // does not reveal the real length.
                        int dmy = new Random().nextInt(PASSWORD_DUMMY_MAX);
                        final int len = ((newString == null) ? 0 : newString.length()) + dmy;
                        String tmp = "";
                        for (int i = 0; i < len; i++) {
                            tmp += PASSWORD_CHAR;
                        }
                        etpTarget.setSummary(tmp);
                    }
                    return true;
                }
            });
        
        // Initialize summary
        etpTarget.getOnPreferenceChangeListener().
            onPreferenceChange(etpTarget, etpTarget.getText());
        
        return etpTarget;
    }

    public static EditTextPreference initEditText(PreferenceActivity activity,
                                                  int idKey,
                                                  int idUnit,
                                                  String defValue) {
        // Same seeding as the plain variant; only the summary format differs.
        EditTextPreference etpTarget =
            initEditTextNoSetOnPreferenceChangeListener(activity, idKey, defValue);
        
        // Setup UNIT
        etpTarget.getEditText().setTag(ResourceUtil.getString(activity, idUnit));
        
        etpTarget.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    EditTextPreference etpTarget = (EditTextPreference)preference;
                    // UNIT Summary.
                    final String unit = (String)etpTarget.getEditText().getTag();
                    // A null value counts as empty, so the summary is just the unit, or "" when
                    // there is no unit.
                    String summary = (newValue == null) ? "" : (String)newValue;
                    if (unit != null) {
                        summary += unit;
                    }
                    etpTarget.setSummary(summary);
                    return true;
                }
            });
        
        // Initialize summary
        etpTarget.getOnPreferenceChangeListener().
            onPreferenceChange(etpTarget, etpTarget.getText());
        
        return etpTarget;
    }

    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey) {
        // A bare null would match both the String and CharSequence[] three-argument overloads; the
        // cast selects the String one.
        return initList(activity, idKey, (String)null);
    }

    /**
     * Values from an array resource are also shown as the entries, with no default.
     */
    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          int idValueArray) {
        return initList(activity, idKey, idValueArray, (String)null);
    }

    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          int idEntryArray,
                                          int idValueArray) {
        return initList(activity, idKey, idEntryArray, idValueArray, null);
    }

    /**
     * The same array serves as both labels and stored values.
     */
    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          CharSequence[] valueArray) {
        return initList(activity, idKey, valueArray, valueArray, null);
    }

    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          CharSequence[] entryArray,
                                          CharSequence[] valueArray) {
        return initList(activity, idKey, entryArray, valueArray, null);
    }

    /**
     * Null arrays keep whatever entries and values the widget already has; only the default and
     * the summary are handled.
     */
    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          String defValue) {
        return initList(activity, idKey, null, null, defValue);
    }
    
    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          int idValueArray,
                                          String defValue) {
        return initList(activity, idKey,
                        ResourceUtil.getStringArray(activity, idValueArray),
                        defValue);
    }

    /**
     * Both arrays are loaded with ResourceUtil.getStringArray before delegating.
     */
    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          int idEntryArray,
                                          int idValueArray,
                                          String defValue) {
        return initList(activity, idKey,
                        ResourceUtil.getStringArray(activity, idEntryArray),
                        ResourceUtil.getStringArray(activity, idValueArray),
                        defValue);
    }

    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          CharSequence[] valueArray,
                                          String defValue) {
        return initList(activity, idKey, valueArray, valueArray, defValue);
    }

    public static ListPreference initList(PreferenceActivity activity,
                                          int idKey,
                                          CharSequence[] entryArray,
                                          CharSequence[] valueArray,
                                          String defValue) {
        // The preference must exist under the resolved key, since the cast result is used
        // directly.
        String key = ResourceUtil.getString(activity, idKey);
        ListPreference lpTarget = (ListPreference)activity.findPreference(key);
                
        // Setup Arrays.
        if (entryArray != null) { lpTarget.setEntries(entryArray); }
        // A null array leaves the widget's existing entries or values in place.
        if (valueArray != null) { lpTarget.setEntryValues(valueArray); }

        // Set the default value only if it is one of the values.
        if (defValue != null) {
            // The stored string, or defValue when none is stored, becomes the selection only if it
            // equals one of the entry values; ListPreference.setValue also persists it. For
            // example, with values {"1","2"}, stored "3" and defValue "1", val is "3", nothing
            // matches, and the current value stays.
            final String val =
                PreferenceManager.getDefaultSharedPreferences(activity).getString(key, defValue);
            CharSequence[] values = lpTarget.getEntryValues();
            if (values != null) {
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals(val)) {
                        lpTarget.setValue(val);
                        break;
                    }
                }
            }
        }
        
        // Set default OnChangeListener
        lpTarget.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Maps the chosen value to its label for the summary. It returns true only when
                // newValue equals one of the values. A false return tells the preference framework
                // not to save the change, and the summary then shows the raw newValue.
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Failed Status initialization.
                    boolean ret = false;
                    ListPreference lpTarget = (ListPreference)preference;
                    CharSequence[] entries = lpTarget.getEntries();
                    CharSequence[] values = lpTarget.getEntryValues();
                    CharSequence summary = (CharSequence)newValue;
                    
                    // Search target entry
                    if (values != null) {
                        // When labels and values differ in count, indices cannot be paired, so the
                        // matching value itself is shown.
                        if (entries.length != values.length) {
                            // Entries don't match the values, show the value instead.
                            entries = null;
                        }
                        for (int i = 0; i < values.length; i++) {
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
                    
                    // Set Summary
                    lpTarget.setSummary(summary);
                    
                    return ret;
                }
            });

        // Initialize summary
        lpTarget.getOnPreferenceChangeListener().
            onPreferenceChange(lpTarget, lpTarget.getValue());
        
        // The listener has already run once on getValue(), possibly null, so the summary starts
        // filled in; its result from that call is discarded.
        return lpTarget;
    }

    /**
     * Lists the files of dir without a preferred default.
     */
    public static ListPreference initFileList(PreferenceActivity activity,
                                              int idKey,
                                              String dir) {
        return initFileList(activity, idKey, dir, null);
    }

    public static ListPreference initFileList(PreferenceActivity activity,
                                              int idKey,
                                              String dir,
                                              String defValue) {
        // Function name used in the log lines below.
        final String __FUNCTION__ = new String("initFileList");

        // A null listing is replaced by an empty array just below, so the loops treat it as an
        // empty directory.
        String[] files = FileUtil.getFileList(dir);
        // Nothing in this method assigns true to this flag, so the first condition reduces to
        // defValue != null.
        boolean defValueAsRoute = false;
        String def = null;
        if (files == null) { files = new String[0]; }

        // Config Default List Item.
        if (defValueAsRoute == false && defValue != null) {
            for (final String file : files) {
                LoggerUtil.note(__TAG__, __FUNCTION__, "file list:" + file);
                // compareTo returning 0 means exact string equality here.
                if (defValue.compareTo(file) == 0) {
                    def = defValue;
                    LoggerUtil.note(__TAG__, __FUNCTION__, "set default file:" + def);
                    break;
                }
            }
        }
        
        // Otherwise keep the current value if it is still in the list.
        if (def == null) {
            // Second choice: the string currently stored under the key, if it is still one of the
            // files.
            String now = read(activity, idKey, null);
            if (now != null) {
                for (final String file : files) {
                    LoggerUtil.note(__TAG__, __FUNCTION__, "file list:" + file);
                    if (now.compareTo(file) == 0) {
                        def = now;
                        LoggerUtil.note(__TAG__, __FUNCTION__, "set now file:" + def);
                        break;
                    }
                }
            }
        }
        // Third choice: the first file. The stored value is removed so that initList, which reads
        // the store with def as its fallback, selects files[0].
        if (def == null && files.length > 0) {
            def = files[0];
            PreferenceUtil.remove(activity, idKey);
            LoggerUtil.note(__TAG__, __FUNCTION__, "set top file:" + def);
        }
        
        // Reached only when there are no files: the key is cleared and the list starts with no
        // selection.
        if (def == null) {
            LoggerUtil.note(__TAG__, __FUNCTION__, "delete key ID:" + idKey);
            PreferenceUtil.remove(activity, idKey);
        }
        
        // The files serve as both labels and values. Because initList prefers a stored string over
        // def, a def taken from defValue applies only when nothing is stored. For example, with
        // files {"a","b"}: defValue "b" and nothing stored selects "b"; defValue "z" and stored
        // "a" selects "a"; no defValue and stored "z" removes the key and selects "a".
        ListPreference lpTarget = PreferenceUtil.initList(activity, idKey, files, def);
        // When no file was picked, the summary is cleared.
        if (def == null) {
            lpTarget.setSummary(def);
        }
        
        return lpTarget;
    }
    
    // Utility
    private static SharedPreferences getSharedPreferences(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref;
    }

    public static String read(Context context,
                              final String key,
                              final String defValue) {
        SharedPreferences pref = getSharedPreferences(context);
        // SharedPreferences getters throw ClassCastException when the key holds another type;
        // defValue is returned only when the key is absent.
        String value = pref.getString(key, defValue);
        return value;
    }

    public static boolean read(Context context,
                               final String key,
                               final boolean defValue) {
        SharedPreferences pref = getSharedPreferences(context);
        boolean value = pref.getBoolean(key, defValue);
        return value;
    }

    public static int read(Context context,
                           final String key,
                           final int defValue) {
        SharedPreferences pref = getSharedPreferences(context);
        Integer value = pref.getInt(key, defValue);
        return value;
    }

    public static long read(Context context,
                            final String key,
                            final long defValue) {
        SharedPreferences pref = getSharedPreferences(context);
        Long value = pref.getLong(key, defValue);
        return value;
    }

    public static float read(Context context,
                             final String key,
                             final float defValue) {
        SharedPreferences pref = getSharedPreferences(context);
        Float value = pref.getFloat(key, defValue);
        return value;
    }

    /**
     * The resource-id overloads resolve the key string with ResourceUtil.getString and delegate to
     * the string-key versions.
     */
    public static String read(Context context,
                              final int idKey,
                              final String defValue) {
        return read(context, ResourceUtil.getString(context, idKey), defValue);
    }

    public static boolean read(Context context,
                               final int idKey,
                               final boolean defValue) {
        return read(context, ResourceUtil.getString(context, idKey), defValue);
    }

    public static int read(Context context,
                           final int idKey,
                           final int defValue) {
        return read(context, ResourceUtil.getString(context, idKey), defValue);
    }

    public static long read(Context context,
                            final int idKey,
                            final long defValue) {
        return read(context, ResourceUtil.getString(context, idKey), defValue);
    }

    public static float read(Context context,
                             final int idKey,
                             final float defValue) {
        return read(context, ResourceUtil.getString(context, idKey), defValue);
    }
    
    public static boolean write(Context context,
                                final String key,
                                final String value) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns false if saving failed. Each write opens its own
        // editor, so several writes are separate commits.
        return editor.commit();
    }
    
    public static boolean write(Context context,
                                final String key,
                                final boolean value) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean write(Context context,
                                final String key,
                                final int value) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean write(Context context,
                                final String key, 
                                final long value) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean write(Context context,
                                final String key,
                                final float value) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }
    
    /**
     * Resource-id write overloads resolve the key string and delegate in the same way as the
     * reads.
     */
    public static boolean write(Context context,
                                final int idKey,
                                final String value) {
        return write(context, ResourceUtil.getString(context, idKey), value);
    }
    
    public static boolean write(Context context,
                                final int idKey,
                                final boolean value) {
        return write(context, ResourceUtil.getString(context, idKey), value);
    }

    public static boolean write(Context context,
                                final int idKey,
                                final int value) {
        return write(context, ResourceUtil.getString(context, idKey), value);
    }

    public static boolean write(Context context,
                                final int idKey,
                                final long value) {
        return write(context, ResourceUtil.getString(context, idKey), value);
    }

    public static boolean write(Context context,
                                final int idKey,
                                final float value) {
        return write(context, ResourceUtil.getString(context, idKey), value);
    }
    
    /**
     * Removing a key that is not present leaves the store as it was; commit still reports the
     * outcome.
     */
    public static boolean remove(Context context,
                                 final String key) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        return editor.commit();
    }
    
    /**
     * Resolves the key resource id first; initFileList uses this overload to clear its key.
     */
    public static boolean remove(Context context,
                                 final int idKey) {
        return remove(context, ResourceUtil.getString(context, idKey));
    }
}
