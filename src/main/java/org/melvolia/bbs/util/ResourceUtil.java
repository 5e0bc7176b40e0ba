/*
 * Reads boolean, integer, string and string-array resources from the context's Resources, either
 * by ID or by name. Name lookups first go through getID. getID resolves the type and name in the
 * app's own package and turns a result of 0 into Resources.NotFoundException, so a missing name
 * fails the same way a bad ID does. The layout, drawable and raw helpers return only IDs.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtil {
	public static boolean getBoolean(final Context context, final int resID) {
		return context.getResources().getBoolean(resID);
	}
	public static int getInteger(final Context context, final int resID) {
		return context.getResources().getInteger(resID);
	}
	public static String getString(final Context context, final int resID) {
		return context.getResources().getString(resID);
	}
	public static String[] getStringArray(final Context context, final int resID) {
		return context.getResources().getStringArray(resID);
	}

	public static boolean getBoolean(final Context context, final String name) {
		return getBoolean(context, getBooleanID(context, name));
	}
	public static int getInteger(final Context context, final String name) {
		return getInteger(context, getIntegerID(context, name));
	}
	public static String getString(final Context context, final String name) {
		return getString(context, getStringID(context, name));
	}
	public static String[] getStringArray(final Context context, final String name) {
		return getStringArray(context, getArrayID(context, name));
	}

	/**
	 * Resources.getIdentifier returns 0 when nothing matches. For example, type "string" and name
	 * "title" resolve to the same value as R.string.title, and a failed lookup throws with the
	 * message "string.title".
	 */
	public static int getID(final Context context, final String type, final String name) {
		int resID = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (resID == 0) {
			throw new Resources.NotFoundException(type + "." + name);
		}
	return resID;
	}

	public static int getBooleanID(final Context context, final String name) {
		return getID(context, "bool", name);
	}
	public static int getIntegerID(final Context context, final String name) {
		return getID(context, "integer", name);
	}
	public static int getStringID(final Context context, final String name) {
		return getID(context, "string", name);
	}
	public static int getArrayID(final Context context, final String name) {
		return getID(context, "array", name);
	}
	public static int getLayoutID(final Context context, final String name) {
		return getID(context, "layout", name);
	}
	public static int getDrawableID(final Context context, final String name) {
		return getID(context, "drawable", name);
	}
	public static int getRawID(final Context context, final String name) {
		return getID(context, "raw", name);
	}
}
