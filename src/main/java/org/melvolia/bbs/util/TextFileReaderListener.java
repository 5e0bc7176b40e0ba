/*
 * Callback that receives the text read, one line per call.
 */
package org.melvolia.bbs.util;

public interface TextFileReaderListener {

	// 行読み込み完了
	void onReadLine(String line);

}
