package org.melvolia.bbs.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

	// 実行環境の改行文字列
	public static final String LINE_SEPARATOR=System.getProperty("line.separator");

	/**
	 * Returned in place of null so the result can be concatenated or logged. A real "(null)"
	 * string looks the same.
	 */
	private static final String SAFE_NULL_STRING=new String("(null)");

	// 日時の文字列表記に使用する書式
	private static final String DATE_STRING_FORMAT=new String("yyyy/MM/dd HH:mm:ss.SSS");

	// 日時のファイル名表記に使用する書式
	private static final String DATE_FILE_NAME_STRING_FORMAT=new String("yyyyMMdd-HHmmssSSS");


	/**
	 * null security
	 */
	public static String safeString(String target){
		return  (target==null)?SAFE_NULL_STRING:target;
	}


	/**
	 * 指定文字列が null or "" に該当するか判定する
	 * @param target 判定する文字列
	 * @return true: null or ""、false: null or ""以外
	 */
	public static boolean isEmptyNull(CharSequence target){
		return (target==null)?true:((target.length()==0)?true:false);
	}


	/**
	 * 指定文字列が null or "" に該当するか判定する
	 * @param target 判定する文字列
	 * @return true: null or ""、false: null or ""以外
	 */
	public static boolean isEmptyNull(String target){
		return (target==null)?true:((target.length()==0)?true:false);
	}


	/**
	 * 文字列の左に付いた Whitespace をすべて削除します。
	 * @param source　対象文字列
	 * @return　結果文字列
	 */
	public static String ltrim(String source) {
		// \s matches only ASCII whitespace here, so a full-width space is kept. A null source
		// throws.
		return source.replaceAll("^\\s+", "");
	}


	/**
	 * 文字列の右に付いた Whitespace をすべて削除します。
	 * @param source　対象文字列
	 * @return　結果文字列
	 */
	public static String rtrim(String source) {
		return source.replaceAll("\\s+$", "");
	}


	/**
	 * 現在時刻の日時を文字列で取得する
	 */
	public static String getDateString(){
		return getDateString(System.currentTimeMillis());
	}


	/**
	 * 指定の日時を文字列で取得する
	 */
	public static String getDateString(long timeMS){
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe. It
		// uses the default locale and time zone.
		SimpleDateFormat sdf=new SimpleDateFormat(DATE_STRING_FORMAT, Locale.getDefault());
		Date date=new Date(timeMS);
		return sdf.format(date);
	}


	/**
	 * 現在時刻の日時を文字列で取得する
	 */
	public static String getDateString(String sep){
		return getDateString(System.currentTimeMillis(), sep);
	}


	/**
	 * 指定の日時を文字列で取得する
	 */
	public static String getDateString(long timeMS, String sep){
		// Only the single space between the date and the time is replaced. sep is a regex
		// replacement string, so "$" or "\" in it have special meaning.
		return getDateString(timeMS).replaceAll(" ", sep);
	}


	/**
	 * 現在時刻の日時をファイル名向け文字列で取得する
	 */
	public static String getDateFileNameString(){
		return getDateFileNameString(System.currentTimeMillis());
	}


	/**
	 * 指定の日時をファイル名向け文字列で取得する
	 */
	public static String getDateFileNameString(long timeMS){
		// The result has no spaces, slashes or colons. Two calls in the same millisecond give the
		// same name.
		SimpleDateFormat sdf=new SimpleDateFormat(DATE_FILE_NAME_STRING_FORMAT, Locale.getDefault());
		Date date=new Date(timeMS);
		return sdf.format(date);
	}


}
