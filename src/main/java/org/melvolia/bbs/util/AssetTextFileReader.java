/*
 * Opens a text asset and hands its stream to TextFileReaderBase.readFileIS, which reports the
 * content to the given listener.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class AssetTextFileReader extends TextFileReaderBase {
	private final static String __TAG__ = AssetTextFileReader.class.getSimpleName();

	public static void readFile( TextFileReaderListener listener, Context context, String path ) throws IOException {
		final String __FUNCTION__ =
			new String( "readFile" );

		LoggerUtil.in( __TAG__, __FUNCTION__,
			"path=" + path
		);

		AssetManager am = context.getAssets();

		InputStream is = am.open( path );

		try {
			TextFileReaderBase.readFileIS( is, listener );
		} finally {
			// Closing in finally releases the asset stream even when reading or the listener
			// throws.
			is.close();
		}

		LoggerUtil.out( __TAG__, __FUNCTION__,
			""
		);
	}
}
