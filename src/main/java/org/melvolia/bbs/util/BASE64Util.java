/*
 * Base64-encodes a string's default-charset bytes as one unwrapped line.
 */
package org.melvolia.bbs.util;

import android.util.Base64;

public class BASE64Util {
	public static String encode( String str ) {
		return Base64.encodeToString( str.getBytes(), Base64.NO_WRAP );
	}
}
