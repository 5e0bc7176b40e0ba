/*
 * Opens a raw resource by ID and passes the stream and the listener to the inherited readFileIS.
 * The stream is closed in a finally block, even when reading throws. Logging uses TextFileReader's
 * class name as its tag.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class ResouceTextFileReader extends TextFileReaderBase {

	final private static String __TAG__ = TextFileReader.class.getSimpleName();

	public static void readFile(final TextFileReaderListener listener, final Context context,
			final int id) throws IOException {

		final String __FUNCTION__ = new String("readFile");
		LoggerUtil.in(__TAG__, __FUNCTION__, "id=" + id);

		Resources res = context.getResources();
		InputStream is = res.openRawResource(id);
		try {
			readFileIS(is, listener);
		} finally {
			is.close();
		}

		LoggerUtil.out(__TAG__, __FUNCTION__, "");
	}
}
