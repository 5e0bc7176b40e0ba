/*
 * Starts a new thread for the runnable and returns it for joining or interrupting.
 */
package org.melvolia.bbs.util;

public class ThreadUtil {

	/**
	 *　スレッドを開始して、スレッドインスタンスを返す
	 */
	public static Thread start(Runnable r){
		Thread t=null;
		t=new Thread(r);
		t.start();
		return t;
	}


}
