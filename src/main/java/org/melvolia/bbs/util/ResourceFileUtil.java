/*
 * Resolves a raw resource ID to an InputStream and passes it to the stream-based overloads
 * inherited from FileUtilBase. Those overloads read the bytes, read the lines of text, copy to a
 * file path, or extract a zip archive into a directory. Each call opens a new stream, and none of
 * these methods closes it, so any closing rests with the FileUtilBase overloads. A bad ID makes
 * openRawResource throw Resources.NotFoundException before anything is read.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class ResourceFileUtil extends FileUtilBase {

	final private static String __TAG__ = ResourceFileUtil.class.getSimpleName();

	public static byte[] readBinaryFile(final Context context, final int id) throws IOException {
		byte[] bytes;
		Resources res = context.getResources();
		InputStream is = res.openRawResource(id);
		// Calls the inherited InputStream overload, not this method again, because the argument
		// types differ.
		bytes = readBinaryFile(is);
		return bytes;
	}

	public static List<String> readTextFile(final Context context, final int id) throws IOException {
		List<String> contents;
		Resources res = context.getResources();
		InputStream is = res.openRawResource(id);
		contents = readTextFile(is);
		return contents;
	}

	/**
	 * Logs the source ID and destination path around the delegated copy, which does the actual
	 * writing.
	 */
	public static void copyFile(final Context context,  final int id, final String dstFilePath) throws FileNotFoundException, IOException {
		final String __FUNCTION__ = new String("copyFile");
		Resources res = context.getResources();
		InputStream is = res.openRawResource(id);

		LoggerUtil.in(__TAG__, __FUNCTION__, "src file resouce ID=" + id);
		LoggerUtil.note(__TAG__, __FUNCTION__, "dst file=" + dstFilePath);
		copyFile(is, dstFilePath);
		LoggerUtil.out(__TAG__, __FUNCTION__, "");
	}

	public static void extractZipFile(final Context context,  final int id, final String dstDirPath) throws FileNotFoundException, IOException {
		// Passes null as targetName to the four-argument overload.
		extractZipFile(context, id, dstDirPath, null);
	}

	/**
	 * targetName is logged and forwarded unchanged to the stream-based extractor.
	 */
	public static void extractZipFile(final Context context, final int id, final String dstDirPath, final String targetName) throws FileNotFoundException, IOException {
		final String __FUNCTION__ = new String("extractZipFile");
		Resources res = context.getResources();
		InputStream is = res.openRawResource(id);

		LoggerUtil.in(__TAG__, __FUNCTION__, "zip file resouce ID=" + id);
		LoggerUtil.note(__TAG__, __FUNCTION__, "dst directry=" + dstDirPath);
		LoggerUtil.note(__TAG__, __FUNCTION__, "target file=" + targetName);
		extractZipFile(is, dstDirPath, targetName);
		LoggerUtil.out(__TAG__, __FUNCTION__, "");
	}
}
