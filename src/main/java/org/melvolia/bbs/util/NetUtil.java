/*
 * Downloads one URL with an HTTP GET into a local file, creating the file's parent directory
 * first. The same timeout is used for connecting and for each read. The body is streamed to disk
 * in COPY_BUFFER_SIZE chunks, and the file and connection are closed when the copy ends.
 */
package org.melvolia.bbs.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.melvolia.bbs.util.constant.FileConst;
import org.melvolia.bbs.util.internal.LoggerUtil;

/**
 * ネット関連ライブラリ
 */
public class NetUtil {
	private static final String __TAG__ = NetUtil.class.getSimpleName();
	
	/* URLからファイルダウンロード */
	public static void download(String fileURL, String saveFilePath, int timeout) throws MalformedURLException, ProtocolException, FileNotFoundException, IOException { 
		final String functionName = new String("download");
		URL url = new URL(fileURL); 
		HttpURLConnection http = (HttpURLConnection) url.openConnection(); 
		byte buf[] = new byte[FileConst.COPY_BUFFER_SIZE]; 
		OutputStream os;
		
		LoggerUtil.in(__TAG__, functionName, "URL="+fileURL);
		LoggerUtil.note(__TAG__, functionName,"save file path="+saveFilePath);

		String parent = FileUtil.getParentDirectory(saveFilePath);
		
		LoggerUtil.note(__TAG__, functionName,"mkdir: "+parent);

		// The directory must exist before the FileOutputStream below is opened, or opening the
		// file fails.
		FileUtil.mkdir(parent);
		
	    http.setRequestMethod("GET"); 
	    // HttpURLConnection reads these timeouts in milliseconds, and 0 means wait without limit.
	    http.setConnectTimeout(timeout); 
	    http.setReadTimeout(timeout); 
	    http.connect(); 
	      	
	    // For a response code of 400 or above, HttpURLConnection's getInputStream throws, so no
	    // file is created for an error response.
	    InputStream is = http.getInputStream(); 
	    os = new FileOutputStream(saveFilePath);
	    
	    while (true) { 
	    	int n = is.read(buf); 

	        // The loop ends on end of stream (-1).
	        if (n <= 0) { 
	        	break; 
	        } 
	    	
	        os.write(buf,0,n);
	      } 
	      
	      os.flush();

	      os.close(); 
	      
	      is.close(); 
	      http.disconnect(); 
	      
	      LoggerUtil.out(__TAG__, functionName,"");
	  } 

}
