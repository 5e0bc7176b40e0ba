/*
 * Opens the file at the given path and passes the stream, together with the listener, to
 * readFileIS.
 */
package org.melvolia.bbs.util;

import java.io.FileInputStream;
import java.io.IOException;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class TextFileReader extends TextFileReaderBase {

	private static final String __TAG__ = TextFileReader.class.getSimpleName();


	public static void readFile(String path, TextFileReaderListener listener) throws IOException {
		final String __FUNCTION__ = new String("readFile");
		LoggerUtil.in(__TAG__, __FUNCTION__, "path=" + path);
		// A missing file throws here, before the try, so there is no stream to close.
		FileInputStream is = new FileInputStream(path);
		try {
			readFileIS(is, listener);
		} finally {
			// Closing in finally releases the file even when reading throws.
			is.close();
		}
		LoggerUtil.out(__TAG__, __FUNCTION__, "");
	}


}
