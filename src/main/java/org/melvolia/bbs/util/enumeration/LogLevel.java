/*
 * Three log levels: None, Normal and Debug.
 */
package org.melvolia.bbs.util.enumeration;

public enum LogLevel {
	None,
	Normal,
	Debug;
}
