/*
 * Converts between Java strings and bytes in Shift_JIS, EUC-JP or UTF-8, with one encode and one
 * decode method per charset. Each method names its charset as a string; if the runtime does not
 * support it, the stack trace is printed and null is returned, so callers must handle a null
 * result. A null argument throws NullPointerException rather than returning null.
 */
package org.melvolia.bbs.util;

import java.io.UnsupportedEncodingException;

/**
 * Encoding conversion utilities
 */
public class StringConvUtil {

	/**
	 * convert to SHIFT_JIS
	 */
	public static byte[] toSJIS(String target){
		byte[] ret=null;
		try{
			ret=target.getBytes("Shift_JIS");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * convert from SHIFT_JIS to String
	 */
	public static String fromSJIS(byte[] target){
		String ret=null;
		try{
			// Bytes that are not valid Shift_JIS decode to replacement characters instead of
			// raising an error.
			ret=new String(target, "Shift_JIS");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * convert to EUC_JP
	 */
	public static byte[] toEUC(String target){
		byte[] ret=null;
		try{
			ret=target.getBytes("EUC-JP");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * convert from EUC_JP to String
	 */
	public static String fromEUC(byte[] target){
		String ret=null;
		try{
			ret=new String(target, "EUC-JP");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * convert to UTF-8
	 */
	public static byte[] toUTF8(String target){
		byte[] ret=null;
		try{
			ret=target.getBytes("UTF-8");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * convert from UTF-8 to String
	 */
	public static String fromUTF8(byte[] target){
		String ret=null;
		try{
			ret=new String(target, "UTF-8");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return ret;
	}

}
