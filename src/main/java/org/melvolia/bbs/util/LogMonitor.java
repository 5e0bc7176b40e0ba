/*
 * Runs "logcat -v time" on a background thread and passes each line to a listener and, if a file
 * was opened with start(path), appends it to that file with a newline. stop() only sets a flag,
 * which the reader thread checks between lines. When the thread ends, it closes the logcat reader
 * and the output file. clear() empties the log buffer through "logcat -c".
 */
package org.melvolia.bbs.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * ログモニターライブラリ
 */
public class LogMonitor {
	
	public interface LogMonitorListener {
		public void onLogOutput(final String text);
	}
	
	/**
	 * volatile, because stop() writes this on the caller's thread and the reader thread reads it.
	 */
	private volatile boolean			mIsStop = false;	/* 終了判定 */
	private FileOutputStream			mFileOutputStream = null;
	private final LogMonitorListener	mListener;
	
	public LogMonitor(LogMonitorListener listener) {
		this.mListener = listener;
		
		mIsStop = false;
		mFileOutputStream = null;
	}
	
	@Override
	protected void finalize() {
		closeOutputFile();
	}
	
	/* モニタースタート */
	public void start() {
		mIsStop = false;
		
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					List <String> commandLine = new ArrayList <String>();
					commandLine.add("logcat");
					commandLine.add("-v");
					commandLine.add("time");

					Process                 process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
					BufferedReader  bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					
					// The flag is checked only between lines, so after stop() the thread stays
					// blocked in readLine until the next log line arrives.
					while (mIsStop != true) {
						String line = bufferedReader.readLine();
							
						if (line != null) {
							if (mListener != null) {
								mListener.onLogOutput(line);
							}
							
							// Locks the same monitor as closeOutputFile, so the file cannot be
							// closed halfway through writing a line.
							synchronized (LogMonitor.this) {
								if (mFileOutputStream != null) {
									mFileOutputStream.write(line.getBytes(), 0, line.getBytes().length);
									mFileOutputStream.write(new String("\n").getBytes());
								}
							}
						} else {
							// A null line means logcat's output has ended, so the loop stops even
							// without stop().
							break;
						}
					}
					
					bufferedReader.close();
					process.destroy();
					closeOutputFile();
				} catch (IOException ex) {
					ex.printStackTrace();
					closeOutputFile();
				}
			}
		};
        
		thread.start();
	}
	
	public boolean start(final String path) {
		boolean ret = true;
		
		// Any file left open by an earlier run is closed before the new one is opened.
		closeOutputFile();
		
		FileUtil.mkdir(FileUtil.getParentDirectory(path));
		
		try {
			mFileOutputStream = new FileOutputStream(path);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			ret = false;
			mFileOutputStream = null;
		}
		
		// When the file cannot be opened, no monitoring thread is started and false is returned.
		if (ret == true) {
			start();
		}
		
		return ret;
	}
	
	public void stop() {
		mIsStop = true;
	}
	
	/* ログクリア */
	public static void clear() {
		try {
			Runtime.getRuntime().exec("logcat -c");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private synchronized void closeOutputFile() {
		if (mFileOutputStream != null) {
			try {
				mFileOutputStream.flush();
				mFileOutputStream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
				
			mFileOutputStream = null;
		}
	}
}
