/*
 * Shared file constants: a 1,048,576-byte copy buffer size and file extensions written with a
 * leading dot.
 */
package org.melvolia.bbs.util.constant;

public final class FileConst {
/*
 定数
 */
	public static final int COPY_BUFFER_SIZE = 1024 * 1024;

	public static final String EXTENSION_ZIP  = new String(".zip");
	public static final String EXTENSION_JPG  = new String(".jpg");
	public static final String EXTENSION_JPEG = new String(".jpeg");
	public static final String EXTENSION_PNG  = new String(".png");
}
