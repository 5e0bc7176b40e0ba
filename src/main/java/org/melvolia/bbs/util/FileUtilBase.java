/*
 * Static file helpers that read whole streams into bytes or lines, copy a stream to a file, and
 * unpack a zip stream under a destination directory. Each reader and copier consumes the stream it
 * is given and closes it, so callers must not reuse it. Zip unpacking checks every file and
 * directory entry against the destination using canonical paths before writing, and creates parent
 * directories as it goes.
 */
package org.melvolia.bbs.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.melvolia.bbs.util.constant.FileConst;
import org.melvolia.bbs.util.internal.LoggerUtil;

public class FileUtilBase {
	private static final String __TAG__ = FileUtilBase.class.getSimpleName();
	
	/* 存在チェック */
	public static boolean isExist(String path) {
		File	file = new File(path);
		
		return file.exists();
	}
	
	/* ファイル判定 */
	public static boolean isFile(String path) {
		File	file = new File(path);
		
		return file.isFile();
	}
	
	/* ディレクトリー判定 */
	public static boolean isDirectory(String path) {
		File	file = new File(path);
		
		return file.isDirectory();
	}
	
	/* バイナリーファイル読み込み */
	protected static byte[] readBinaryFile(InputStream is) throws IOException{		
		// available() is only a starting size for the buffer; ByteArrayOutputStream grows past it,
		// so a stream that reports 0 is still read in full.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(is.available());
		byte buf[] = new byte[FileConst.COPY_BUFFER_SIZE];
		int n;
		
		// Chunks of up to COPY_BUFFER_SIZE bytes are appended until read reports no more data.
		while ((n = is.read(buf)) > 0) {
			bytes.write(buf, 0, n);
		}
		// The caller's stream is closed here, after the last chunk has been read.
		is.close();
		
		return bytes.toByteArray();
	}
	
	/* テキストファイル読み込み */
	protected static List<String> readTextFile(InputStream is) throws IOException{
		List<String> contents = new ArrayList<String>();
		
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		
		try {
			while (true) {
				String line = br.readLine();
				
				if (line == null) {
					break;
				}
				
				contents.add(line);
			}
		} finally {
			// Readers are closed outermost first, and then the raw stream as well.
			br.close();
			isr.close();
			is.close();
		}
		
		return contents;
	}
	
	/* テキスト/バイナリーファイルコピー */
	protected static void copyFile(InputStream is, final String dstFilePath) throws FileNotFoundException, IOException {
		final String functionName = new String("copyFile"); 
		// The destination is created or truncated before any data is copied.
		OutputStream os = new FileOutputStream(dstFilePath);
		byte buf[] = new byte[FileConst.COPY_BUFFER_SIZE];
		int n;

		LoggerUtil.note(__TAG__,functionName,"dst file="+dstFilePath);
				
		try {
			while ((n = is.read(buf)) > 0) {
				os.write(buf, 0, n);
			}
			
			// Flushing before the close in finally makes sure the last buffered bytes reach the
			// file.
			os.flush();
		} finally {
			os.close();
			is.close();
		}
		
		LoggerUtil.out(__TAG__,functionName,"");
	}
  	
	/* zipファイル展開 */
	protected static void extractZipFile(InputStream is, String dstDirPath, String targetName) throws FileNotFoundException, IOException{
		final String functionName = new String("extractZipFile"); 

		byte buf[] = new byte[FileConst.COPY_BUFFER_SIZE];
		
		ZipInputStream zis = new ZipInputStream(is);
		
		LoggerUtil.note(__TAG__,functionName,"dst directry="+dstDirPath);
		LoggerUtil.note(__TAG__,functionName,"target file="+targetName);
		
		while (true) {
			ZipEntry zipEntry = zis.getNextEntry();
			
			if (zipEntry == null) {
				break;
			}
			
			String entryName = zipEntry.getName();
			
			LoggerUtil.note(__TAG__,functionName,"entry="+entryName);
			
			// With a null targetName every entry is unpacked; otherwise only an entry whose full
			// name matches exactly is unpacked, so "a/b.txt" must be given with its folder, and
			// non-matching directory entries are skipped too.
			if (targetName != null && entryName.compareTo(targetName) != 0) {
				LoggerUtil.note(__TAG__,functionName,"skip entry: "+entryName+" (search: "+targetName+")");
			} else if (zipEntry.isDirectory() == false) {
				
				LoggerUtil.note(__TAG__,functionName,"extract: "+entryName);
				
				// Rejects any entry whose resolved path leaves dstDirPath, for example "../x.txt"
				// under "/data/out", which resolves to "/data/x.txt".
				if (!isInsideDirectory(dstDirPath, dstDirPath+File.separator+entryName)) {
					throw new IOException("zip entry is outside of the destination directory: "+entryName);
				}
				
				// The entry's parent folder is created first so that opening the output file does
				// not fail when the archive has no separate directory entry for it.
				String entryParentDir = new String(dstDirPath+File.separator+FileUtil.getParentDirectory(zipEntry.getName()));
				
				LoggerUtil.note(__TAG__,functionName,"mkdir: "+entryParentDir);
				
				FileUtil.mkdir(entryParentDir);
				
				String entName = new String(dstDirPath+File.separator+entryName);
				
				LoggerUtil.note(__TAG__,functionName,"output: "+entName);
				
				FileOutputStream os = new FileOutputStream(entName);
				
				try {
					while (true) {
						// Reads stop at the end of the current entry, not the end of the archive.
						int n = zis.read(buf, 0, FileConst.COPY_BUFFER_SIZE);
						
						if (n <= 0) {
							break;
						} else {						
							os.write(buf,0,n);
						}
						
					}
					
					os.flush();
				} finally {
					os.close();
				}
			} else {
				LoggerUtil.note(__TAG__,functionName,"directry: "+entryName);
				
				String dirName = new String(dstDirPath+File.separator+entryName);

				if (!isInsideDirectory(dstDirPath, dirName)) {
					throw new IOException("zip entry is outside of the destination directory: "+entryName);
				}

				LoggerUtil.note(__TAG__,functionName,"mkdir: "+dirName);
				
				// A plain file sitting where a directory entry should go is deleted first so that
				// mkdir can create the directory.
				if (isFile(dirName)) {
					LoggerUtil.note(__TAG__,functionName,"delete file for directory: "+dirName);
					FileUtil.delete(dirName, false);
				}
				
				FileUtil.mkdir(dirName);
			}
			
			// Closing the entry also skips any unread bytes of a skipped entry, so the next
			// getNextEntry starts at the following header.
			zis.closeEntry();
		}
		
		zis.close();
		is.close();
		
		LoggerUtil.out(__TAG__,functionName,"");
	}
	
	/* 展開先ディレクトリー内判定 */
	private static boolean isInsideDirectory(String dirPath, String path) throws IOException {
		// Both paths are made canonical so that "..", "." and symbolic links are resolved before
		// comparing.
		String base = new File(dirPath+File.separator).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/outer" from passing as inside
		// "/data/out".
		String prefix = base.endsWith(File.separator) ? base : base+File.separator;
		
		return target.equals(base) || target.startsWith(prefix);
	}
}
