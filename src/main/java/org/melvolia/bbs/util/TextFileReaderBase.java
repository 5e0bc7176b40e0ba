/*
 * Reads an input stream line by line and hands each line, in order, to a listener callback.
 */
package org.melvolia.bbs.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextFileReaderBase {

	/* テキストを1行ずつ読み込み、リスナーへ渡す */
	protected static void readFileIS(InputStream is, TextFileReaderListener listener) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));

		while (true) {
			String line = br.readLine();

			// readLine returns null only at end of stream, so empty lines still reach the
			// listener.
			if (line == null) {
				break;
			}

			listener.onReadLine(line);
		}
	}
}
