/*
 * Builds storage path strings without touching the file system. Roots come from Environment
 * (shared storage root, data directory, public Pictures and DCIM folders), and fixed folder names
 * are appended with File.separator. Several builders come in two forms: a Context form, which
 * appends the application's package name, and a Class form, which appends the Java package of the
 * given class, such as org.melvolia.bbs.util. The two forms agree only when those names match.
 * getExternalDataPath and getOldInternalStorageDataPath produce the same string. The last method
 * reports whether shared storage is mounted.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 *      ファイル操作ユーティリティ
 */
public class FilePathUtil {

    // 外部SDカード名
    private static final String EXTERNAL_SD_NAME = "external_sd" ; 

    /**
     *      ローカルストレージのパスを取得する。
     *          Environment.getExternalStorageDirectory() の結果を返す。
     * 
     * @return ローカルストレージのパス
     */
    public static String getInternalStoragePath() {
        // Returns the root that Environment.getExternalStorageDirectory reports.
        // getExternalDataPath and the getInternalStorageDataPath and getOldInternalStorageDataPath
        // families all start from this string, so changing it moves every one of them.
        return Environment.getExternalStorageDirectory().getPath() ;
    }

    /**
     *      外部ストレージのパスを取得する。
     * @return 外部ストレージのパス
     */
    public static String getExternalStoragePath() {
        // Appends EXTERNAL_SD_NAME to the same root, so "/mnt/sdcard" becomes
        // "/mnt/sdcard/external_sd". Whether that folder exists is not checked, and the
        // getExternalStorageDataPath family builds on this string.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + EXTERNAL_SD_NAME ;
    }

    /**
     *      ローカルストレージのアプリ用ファイル格納パスを取得する。
     * @param context コンテキスト
     * @return ファイル格納パス
     */
    public static String getLocalDataPath(Context context) {
        // /data/data/パッケージ名/files/
        return Environment.getDataDirectory().getPath() + File.separator
                + "data" + File.separator + context.getPackageName() + File.separator + "files" ;
    }

    /**
     *      ローカルストレージのアプリ用ファイル格納パスを取得する。
     * @param clazz クラス
     * @return ファイル格納パス
     */
    public static String getLocalDataPath(Class<?> clazz) {
        // /data/data/パッケージ名/files/
        return Environment.getDataDirectory().getPath() + File.separator
                + "data" + File.separator + clazz.getPackage().getName() + File.separator + "files" ;
    }

    /**
     *      外部ストレージ用のアプリ用ファイルの格納パスを取得する。
     * @param context コンテキスト
     * @return ファイル格納パス
     */
    public static String getExternalDataPath(Context context) {
        // /mnt/sdcard/data/パッケージ名
        return getInternalStoragePath() + File.separator + "data" + File.separator + context.getPackageName() ;
    }

    /**
     *      外部ストレージ用のアプリ用ファイルの格納パスを取得する。
     * @param clazz クラス
     * @return ファイル格納パス
     */
    public static String getExternalDataPath(Class<?> clazz) {
        // /mnt/sdcard/data/パッケージ名
        return getInternalStoragePath() + File.separator + "data" + File.separator + clazz.getPackage().getName() ;
    }

    /**
     *      内部ストレージ用のアプリ用ファイルの格納パスを取得する。
     * @return ファイル格納パス
     */
    public static String getInternalStorageDataPath() {
        // /mnt/sdcard/Android/data
        return getInternalStoragePath() + File.separator + "Android" + File.separator + "data" ;
    }

    /**
     *      内部ストレージ用のアプリ用ファイルの格納パスを取得する。
     * @return ファイル格納パス
     */
    public static String getInternalStorageDataPath(Context context) {
        // /mnt/sdcard/Android/data/パッケージ名
        return getInternalStorageDataPath() + File.separator + context.getPackageName() ;
    }

    /**
     *      内部ストレージ用のアプリ用ファイルの格納パスを取得する。
     * @return ファイル格納パス
     */
    public static String getInternalStorageDataPath(Class<?> clazz) {
        // /mnt/sdcard/Android/data/パッケージ名
        return getInternalStorageDataPath() + File.separator + clazz.getPackage().getName() ;
    }

    /**
     *      内部ストレージ用のアプリ用ファイルの格納パスを取得する。
     *          ※ 旧形式のAPPフォルダ
     * @return ファイル格納パス
     */
    public static String getOldInternalStorageDataPath(Context context) {
        // /mnt/sdcard/data/パッケージ名
        return getInternalStoragePath() + File.separator + "data" + File.separator + context.getPackageName() ;
    }

    /**
     *      内部ストレージ用のアプリ用ファイルの格納パスを取得する。
     *          ※ 旧形式のAPPフォルダ
     * @return ファイル格納パス
     */
    public static String getOldInternalStorageDataPath(Class<?> clazz) {
        // /mnt/sdcard/data/パッケージ名
        return getInternalStoragePath() + File.separator + "data" + File.separator + clazz.getPackage().getName() ;
    }

    /**
     *      外部ストレージ用のアプリ用ファイルの格納パスを取得する。
     * @return ファイル格納パス
     */
    public static String getExternalStorageDataPath() {
        // /mnt/sdcard/external_sd/Android/data
        return getExternalStoragePath() + File.separator + "Android" + File.separator + "data" ;
    }

    /**
     *      外部ストレージ用のアプリ用ファイルの格納パスを取得する。
     * @return ファイル格納パス
     */
    public static String getExternalStorageDataPath(Context context) {
        // /mnt/sdcard/external_sd/Android/data/パッケージ名
        return getExternalStorageDataPath() + File.separator + context.getPackageName() ;
    }

    /**
     *      外部ストレージ用のアプリ用ファイルの格納パスを取得する。
     * @return ファイル格納パス
     */
    public static String getExternalStorageDataPath(Class<?> clazz) {
        // /mnt/sdcard/external_sd/Android/data/パッケージ名
        return getExternalStorageDataPath() + File.separator + clazz.getPackage().getName() ;
    }

    /**
     *      画像フォルダを取得する。
     * @return 画像フォルダのパス
     */
    public static String getExternalPicturePath() {
        // /mnt/sdcard/Pictures/
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() ;
    }
    
    /**
     *      カメラピクチャフォルダを取得する。
     * @return カメラピクチャフォルダのパス
     */
    public static String getExternalCameraPicturePath() {
        // /mnt/sdcard/DCIM/
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() ;
    }
    
    /**
     *      通常カメラで撮影した画像の格納パスを取得する。
     * @param context コンテキスト
     * @return フォルダのパス
     */
    public static String getExternalCameraPicturePath(Context context) {
        // /mnt/sdcard/DCIM/パッケージ名/
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                + File.separator + context.getPackageName() ;
    }
    
    /**
     *      通常カメラで撮影した画像の格納パスを取得する。
     * @param clazz クラス
     * @return フォルダのパス
     */
    public static String getExternalCameraPicturePath(Class<?> clazz) {
        // /mnt/sdcard/DCIM/パッケージ名/
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                + File.separator + clazz.getPackage().getName() ;
    }
    
    /**
     *      External Storage がManunt されている否かを調べます。
     * @return true:mount されている場合
     */
    public static synchronized boolean isMountExternalStorage() {
        // 外部ディレクトリがマウントされているか確認する。
        boolean ret = false ;
        // Only MEDIA_MOUNTED gives true. MEDIA_REMOVED and every other state leave ret false, so a
        // device reporting MEDIA_MOUNTED_READ_ONLY also returns false. The method is static
        // synchronized, so callers are serialized on the class lock.
        if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
            // The comparison uses equals on the state string, so any state other than this exact
            // value falls through.
            ret = true ;
        } else if ( Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED) ) {
            // This only repeats the initial false, so the removed-media branch does not change the
            // result.
            ret = false ;
        }
        return ret ;
    }
}
