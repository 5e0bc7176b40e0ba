/*
 * Reads, copies and unzips files packaged in the application's assets, leaving the stream and byte
 * work to FileUtilBase. copy walks an asset path recursively: for each path it decides whether it
 * is a plain file, a zip archive or a directory, then copies the file, extracts the archive or
 * recurses into the directory's entries. The public methods take a Context only to get its
 * AssetManager and pass it down.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.melvolia.bbs.util.constant.FileConst;
import org.melvolia.bbs.util.enumeration.FileType;
import org.melvolia.bbs.util.internal.LoggerUtil;

public class AssetFileUtil extends FileUtilBase {
	private final static String __TAG__ = AssetFileUtil.class.getSimpleName();

	/**
	 * Returns the names of the entries directly under path, not their full paths.
	 */
	public static String[] getFileList( Context context, String path )
			throws IOException {
		AssetManager assetManger = context.getAssets();

		String[] filelist = assetManger.list( path );

		return filelist;
	}

	public static byte[] readBinaryFile( Context context, String path )
			throws IOException {
		AssetManager assetManager = context.getAssets();

		InputStream is = assetManager.open( path );

		byte[] databuffer = FileUtilBase.readBinaryFile( is );

		return databuffer;
	}

	public static List<String> readTextFile( Context context, String path )
			throws IOException {
		AssetManager assetManager = context.getAssets();

		InputStream is = assetManager.open( path );

		List<String> textlist = FileUtilBase.readTextFile( is );

		return textlist;
	}

	/**
	 * Starts the recursive copy with no sub entry, so srcPath itself is examined and dstDirPath is
	 * its target directory.
	 */
	public static void copy( Context context, String srcPath, String dstDirPath )
			throws FileNotFoundException, IOException {
		copy( context.getAssets(), srcPath, dstDirPath, null );
	}

	/**
	 * subName is the entry under srcPath handled by this call; the effective source is
	 * srcPath/subName. Trace: copy("data", "/x", null) finds "data" is a directory holding "a.txt"
	 * and "sub"; "data/a.txt" is then copied to "/x/a.txt", and "data/sub" recurses with
	 * destination "/x/sub", so the asset tree is mirrored.
	 */
	private static void copy(
				AssetManager assetManager,
				String srcPath, String dstDirPath, String subName )
			throws FileNotFoundException, IOException {
		final String __FUNCTION__ =
				new String( "copy" );

		FileType type = FileType.Undefined;

		LoggerUtil.in( __TAG__, __FUNCTION__,
			"src path=" + srcPath
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"dst directry=" + dstDirPath
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"sub name=" + subName
		);

		String srcPathSub = null;
		if ( subName == null ) {
			srcPathSub = srcPath;
		} else {
			srcPathSub = srcPath + File.separator + subName;
		}
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"src(+sub) path=" + srcPathSub
		);
	
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"mkdir: dst directry=" + dstDirPath
		);
		// Runs on every call, so the destination directory exists before a file is written or an
		// archive extracted into it.
		FileUtil.mkdir( dstDirPath );

		// A single-pass loop, so break skips the directory fallback once the path has opened as a
		// file.
		do {
			try {
				// The stream is opened only to test whether the path is a readable file, then
				// closed at once.
				InputStream tio = assetManager.open( srcPathSub );
				tio.close();

				// The extension test ignores case, so "DATA.ZIP" is also treated as an archive.
				if ( srcPathSub.toLowerCase().endsWith( FileConst.EXTENSION_ZIP.toLowerCase() ) ) {
					type = FileType.ZipFile;
				} else {
					type = FileType.File;
				}
				break;
			} catch ( java.io.FileNotFoundException e ) {
			} catch ( java.io.IOException e ) {
				// Only FileNotFoundException means the path is not a file; any other I/O error
				// aborts the copy.
				throw e;
			}
			//ファイルとして開けなければディレクトリとみなす
			type = FileType.Directory;
		} while ( false );
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"type=" + type.toString()
		);

		if ( type == FileType.File ) {
			copyFile( assetManager, srcPathSub, dstDirPath );
		} else if ( type == FileType.ZipFile ) {
			//zipファイルの解凍
			String dstPath = null;
			// An archive is unpacked directly into the destination directory, not into a folder
			// named after it.
			extractZipFile( assetManager, srcPathSub, dstDirPath, dstPath );
		} else if ( type == FileType.Directory ) {
			//再帰的にコピー
			String dstDirPathSub = null;
			if ( subName == null ) {
				dstDirPathSub = dstDirPath;
			} else {
				dstDirPathSub = dstDirPath + File.separator + subName;
			}
			LoggerUtil.note( __TAG__, __FUNCTION__,
				"dst(+sub) path=" + dstDirPathSub
			);

			String[] pathList = assetManager.list( srcPathSub );
			if ( pathList != null ) {
				for( String pathName : pathList ) {
					LoggerUtil.note(__TAG__, __FUNCTION__,
						"sub file entry=" + pathName
					);
					copy( assetManager, srcPathSub, dstDirPathSub, pathName );
				}
			}
		}

		LoggerUtil.out( __TAG__, __FUNCTION__,
			""
		);
	}

	public static void copyFile( Context context, String srcFilePath, String dstDirPath )
			throws FileNotFoundException, IOException {
		copyFile( context.getAssets(), srcFilePath, dstDirPath );
	}

	/**
	 * The destination name is the last path segment of the source, e.g. "fonts/a.ttf" copied into
	 * "/x" becomes "/x/a.ttf".
	 */
	private static void copyFile(
				AssetManager assetManager,
				String srcFilePath, String dstDirPath )
				throws FileNotFoundException, IOException {
		final String __FUNCTION__ =
				new String( "copyFile" );

		File src = new File( srcFilePath );
		String dstFilePath = dstDirPath + "/" + src.getName();
		InputStream is = assetManager.open( srcFilePath );

		LoggerUtil.in( __TAG__, __FUNCTION__,
			"src file=" + srcFilePath
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"dst file=" + dstFilePath + " (dst directry=" + dstDirPath + ")"
		);

		FileUtilBase.copyFile( is, dstFilePath );

		LoggerUtil.out( __TAG__, __FUNCTION__,
			""
		);
	}

	public static void extractZipFile(
			Context context, String zipName, String destParentDir)
			throws FileNotFoundException, IOException {
		extractZipFile( context.getAssets(), zipName, destParentDir, null );
	}

	public static void extractZipFile(
			Context context, String zipName, String destParentDir, String dstPath)
			throws FileNotFoundException, IOException {
		extractZipFile( context.getAssets(), zipName, destParentDir, dstPath );
	}

	private static void extractZipFile(
				AssetManager assetManager,
				String zipName, String dstDirPath, String dstPath )
			throws FileNotFoundException, IOException {
		final String __FUNCTION__ =
				new String( "extractZipFile" );

		// ACCESS_BUFFER asks the AssetManager to load the archive contents into memory for fast
		// reads while it is extracted.
		InputStream is = assetManager.open( zipName, AssetManager.ACCESS_BUFFER );

		LoggerUtil.in( __TAG__, __FUNCTION__,
			"zip file=" + zipName
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"dst directry=" + dstDirPath
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"target file=" + dstPath
		);

		FileUtilBase.extractZipFile( is, dstDirPath, dstPath );

		LoggerUtil.out( __TAG__, __FUNCTION__,
			""
		);
	}
}
