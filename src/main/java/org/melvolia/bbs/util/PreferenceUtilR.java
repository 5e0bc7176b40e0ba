/*
 * Name-based front end to PreferenceUtil: each method takes resource names instead of ids,
 * converts them to ids with ResourceUtil.getStringID (or getBooleanID for a boolean default), and
 * calls the matching PreferenceUtil overload. That overload then resolves the ids to key strings.
 * The class keeps no state and adds no logic of its own, so all seeding, summary and persistence
 * behavior comes from PreferenceUtil.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

/**
 * All members are static; the class is used without an instance.
 */
public class PreferenceUtilR {
    /**
     * name is the name of the string resource that holds the preference key, not the key itself;
     * defValue applies when nothing is stored.
     */
    public static CheckBoxPreference initCheckBox(PreferenceActivity activity,
                                                  String name,
                                                  boolean defValue) {
        return PreferenceUtil.initCheckBox(activity,
                                           ResourceUtil.getStringID(activity, name),
                                           defValue);
    }

    /**
     * Also installs the listener, which PreferenceUtil fires once with the loaded checked state.
     */
    public static CheckBoxPreference initCheckBox(PreferenceActivity activity,
                                                  String name,
                                                  boolean defValue,
                                                  OnBooleanPreferenceChangeListener listener) {
        return PreferenceUtil.initCheckBox(activity,
                                           ResourceUtil.getStringID(activity, name),
                                           defValue,
                                           listener);
    }

    /**
     * nameDefValue names a boolean resource. Its id is looked up here, and PreferenceUtil then
     * reads the boolean from it.
     */
    public static CheckBoxPreference initCheckBox(PreferenceActivity activity,
                                                  String nameKey,
                                                  String nameDefValue) {
        return PreferenceUtil.initCheckBox(activity,
                                           ResourceUtil.getStringID(activity, nameKey),
                                           ResourceUtil.getBooleanID(activity, nameDefValue));
    }

    /**
     * Boolean-resource default plus a listener that is fired once after loading.
     */
    public static CheckBoxPreference initCheckBox(PreferenceActivity activity,
                                                  String nameKey,
                                                  String nameDefValue,
                                                  OnBooleanPreferenceChangeListener listener) {
        return PreferenceUtil.initCheckBox(activity,
                                           ResourceUtil.getStringID(activity, nameKey),
                                           ResourceUtil.getBooleanID(activity, nameDefValue),
                                           listener);
    }
    
    /**
     * No default text, so only the summary listener is installed.
     */
    public static EditTextPreference initEditText(PreferenceActivity activity,
                                                  String name) {
        return PreferenceUtil.initEditText(activity,
                                           ResourceUtil.getStringID(activity, name));
    }

    /**
     * Here the unit is given as a resource id, unlike the four-argument version where it is given
     * by name.
     */
    public static EditTextPreference initEditText(PreferenceActivity activity,
                                                  String name,
                                                  int idUnit) {
        return PreferenceUtil.initEditText(activity,
                                           ResourceUtil.getStringID(activity, name),
                                           idUnit);
    }

    /**
     * defValue is literal text, not a resource name, and is used when nothing is stored.
     */
    public static EditTextPreference initEditText(PreferenceActivity activity,
                                                  String name,
                                                  String defValue) {
        return PreferenceUtil.initEditText(activity,
                                           ResourceUtil.getStringID(activity, name),
                                           defValue);
    }

    /**
     * Both the key and the unit are string resource names. The unit's id is looked up here, and
     * PreferenceUtil appends its text to the summary.
     */
    public static EditTextPreference initEditText(PreferenceActivity activity,
                                                  String name,
                                                  String unit,
                                                  String defValue) {
        return PreferenceUtil.initEditText(activity,
                                           ResourceUtil.getStringID(activity, name),
                                           ResourceUtil.getStringID(activity, unit),
                                           defValue);
    }

    /**
     * Keeps the widget's existing entries and values and only wires up the summary.
     */
    public static ListPreference initList(PreferenceActivity activity,
                                          String name) {
        return PreferenceUtil.initList(activity, ResourceUtil.getStringID(activity, name));
    }

    /**
     * defValue is a literal entry value; it becomes the selection only when nothing is stored and
     * it is one of the widget's values.
     */
    public static ListPreference initList(PreferenceActivity activity,
                                          String name,
                                          String defValue) {
        return PreferenceUtil.initList(activity, ResourceUtil.getStringID(activity, name), defValue);
    }

    /**
     * Typed reads by key resource name; defValue is returned when the key is absent.
     */
    public static String read(Context context,
                              String name,
                              String defValue) {
        return PreferenceUtil.read(context, ResourceUtil.getStringID(context, name), defValue);
    }
    
    public static boolean read(Context context,
                               String name,
                               boolean defValue) {
        return PreferenceUtil.read(context, ResourceUtil.getStringID(context, name), defValue);
    }
    
    public static int read(Context context,
                           String name,
                           int defValue) {
        return PreferenceUtil.read(context, ResourceUtil.getStringID(context, name), defValue);
    }
    
    public static long read(Context context,
                            String name,
                            long defValue) {
        return PreferenceUtil.read(context, ResourceUtil.getStringID(context, name), defValue);
    }
    
    public static float read(Context context,
                             String name,
                             float defValue) {
        return PreferenceUtil.read(context, ResourceUtil.getStringID(context, name), defValue);
    }
    
    /**
     * Typed writes by key resource name; each returns whether its commit succeeded.
     */
    public static boolean write(Context context,
                                String name,
                                String value) {
        return PreferenceUtil.write(context, ResourceUtil.getStringID(context, name), value);
    }
    
    public static boolean write(Context context,
                                String name,
                                boolean value) {
        return PreferenceUtil.write(context, ResourceUtil.getStringID(context, name), value);
    }
    
    public static boolean write(Context context,
                                String name,
                                int value) {
        return PreferenceUtil.write(context, ResourceUtil.getStringID(context, name), value);
    }
    
    public static boolean write(Context context,
                                String name,
                                long value) {
        return PreferenceUtil.write(context, ResourceUtil.getStringID(context, name), value);
    }
    
    public static boolean write(Context context,
                                String name,
                                float value) {
        return PreferenceUtil.write(context, ResourceUtil.getStringID(context, name), value);
    }
}
