/*
 * Reports the native heap's total, allocated and free sizes in bytes as returned by
 * android.os.Debug.
 */
package org.melvolia.bbs.util;

import android.os.Debug;

/**
 * ネイティブヒープ情報
 */
public class NativeHeapInfo {
	
	/* 総容量 */
	public static long getTotalSize() {
		return Debug.getNativeHeapSize();
	}
	
	/* 割当て容量 */
	public static long getAllocatedSize() {
		return Debug.getNativeHeapAllocatedSize();
	}
	
	/* 空き容量 */
	public static long getFreeSize() {
		return Debug.getNativeHeapFreeSize();
	}
	
	/* 使用量 */
	public static long getUsedMemory(){
		// Used memory is the same figure as the allocated size.
		return getAllocatedSize();
	}
}
