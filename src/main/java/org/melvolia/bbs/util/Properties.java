/*
 * Parses line-based key=value text from an open file stream into a HashMap and answers lookups
 * from it. getProperty finds nothing until load() has run. A repeated load adds new keys and
 * overwrites existing ones.
 */
package org.melvolia.bbs.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Properties {
	private final static String __TAG__ = Properties.class.getSimpleName();

	private final Map<String, String> mMap;

	public Properties() {
		mMap = new HashMap<String, String>();
	}

	@Override
	protected void finalize() {
		if (mMap != null) {
			mMap.clear();
		}
	}

	public void load(final FileInputStream fis) throws IOException {
		FileReader fr = new FileReader(fis.getFD());
		BufferedReader br = new BufferedReader(fr);
		for (;;) {
			String line = br.readLine();
			if (line == null) {
				break;
			}
			Log.d(__TAG__, "line=[" + line + "]");
			// The limit of 2 splits only at the first '=', so "a=b=c" gives key "a" and value
			// "b=c". Lines without '=' are skipped, and keys and values are not trimmed.
			String[] fields = line.split("=", 2);
			if (fields.length >= 2) {
				Log.d(__TAG__, "key=[" + fields[0] + "] val=[" + fields[1] + "]");
				mMap.put(fields[0], fields[1]);
			}
		}
		if (br != null) {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (fr != null) {
			try {
				fr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public String getProperty(final String key) throws IOException {
		return mMap.get(key);
	}
	/**
	 * Returns defaultValue only when the key was never loaded, because split never yields null
	 * values.
	 */
	public String getProperty(final String key, final String defaultValue) throws IOException {
		String ret = getProperty(key);
		if (ret == null) {
			ret = defaultValue;
		}
		return ret;
	}
}
