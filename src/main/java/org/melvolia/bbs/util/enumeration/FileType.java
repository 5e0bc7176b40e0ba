/*
 * Four kinds of file entry, with Undefined as the catch-all value.
 */
package org.melvolia.bbs.util.enumeration;

public enum FileType {
	File,
	ZipFile,
	Directory,
	Undefined;
}
