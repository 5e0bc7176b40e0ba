/*
 * Static file helpers built on FileUtilBase. The path-based read, zip and single-file copy methods
 * open a stream and hand it to the base class, while writing, recursive copying, directory
 * creation and recursive deletion are done here with java.io.File. The text savers and the
 * recursive copy call mkdir before writing, and mkdir in force mode calls delete to clear a
 * non-directory standing where the directory should be. Longer operations report progress through
 * LoggerUtil. The filename filter factories at the end match names case-sensitively, by suffix or
 * by whole name.
 */
package org.melvolia.bbs.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.melvolia.bbs.util.constant.FileConst;
import org.melvolia.bbs.util.enumeration.FileType;
import org.melvolia.bbs.util.internal.LoggerUtil;

/**
 *      ファイル操作ユーティリティ
 */
public class FileUtil extends FileUtilBase {

    /**
     * Log tag used by every LoggerUtil call in this class.
     */
    private static final String __TAG__ = FileUtil.class.getSimpleName() ;

    /**
     *      パス上のファイルリストを取得する。
     * @param path 対象のパス
     * @return ファイルリスト
     */
    public static String[] getFileList(String path) {
        File folder = new File(path) ;
        // File.list yields null, not an empty array, when the path is not a directory or cannot be
        // read, and that null reaches the caller; name order is unspecified.
        String[] list = folder.list() ;
        return list ;
    }

    /**
     *      バイナリファイルを読み込み、内容を返す。
     * @param path 対象ファイルのパス
     * @return バイナリデータ
     * @throws IOException ファイル読み込み失敗
     */
    public static byte[] readBinaryFile(String path)
            throws IOException {
            // The stream is opened here, so a missing file throws FileNotFoundException, a
            // subclass of the declared IOException, before FileUtilBase.readBinaryFile runs.
            FileInputStream fis = new FileInputStream(path) ;
            byte[] bytes = FileUtilBase.readBinaryFile(fis) ;
            return bytes ;
    }

    /**
     *      バイナリファイルを出力する。
     * @param path 対象ファイルのパス
     * @param bytes バイナリデータ
     * @throws IOException ファイル保存失敗
     */
    public static void writeBinaryFile(String path, byte[] bytes)
            throws IOException {
            // The file is created or truncated. Its parent directory is not created here, unlike
            // in saveTextFile, so a missing directory throws FileNotFoundException.
            FileOutputStream fos = new FileOutputStream(path) ;
            try {
                fos.write(bytes) ;
                fos.flush() ;
            } finally {
                // Closing in finally releases the descriptor even when write or flush throws.
                fos.close() ;
            }
    }

    /**
     *      テキストファイルを読み込み、内容を1行ずつList<String>に返す。
     * @param path 対象ファイルのパス
     * @return テキストの一覧
     * @throws IOException ファイル読み込み失敗
     */
    public static List<String> readTextFile(String path)
            throws IOException {
            // As in readBinaryFile, only the open happens here; splitting into lines and decoding
            // are left to FileUtilBase.readTextFile.
            FileInputStream fis = new FileInputStream(path) ;
            List<String> contents = FileUtilBase.readTextFile(fis) ;
            return contents ;
    }

    /**
     *      テキストファイルを出力する。
     * @param path 対象ファイルのパス
     * @param contents テキストデータ群
     * @throws IOException ファイル保存失敗
     */
    public static void saveTextFile(String path, List<String> contents)
            throws IOException {
            
            // FileOutputStream does not create missing directories, so mkdir runs first. Its
            // result is ignored, so a failure there surfaces as FileNotFoundException from the
            // open below.
            File file = new File(path) ;
            
            // ファイルの親ディレクトリを作成する
            FileUtil.mkdir(FileUtil.getParentDirectory(path)) ;
            
            FileOutputStream fos = new FileOutputStream(file) ;

            try {
                // A null list gives an empty file. Every element, the last included, is followed
                // by StringUtil.LINE_SEPARATOR, so ["a", "b"] writes a, separator, b, separator.
                if ( contents != null ) {
                    for ( String content : contents ) {
                        // Bytes use the platform default charset. A null element throws
                        // NullPointerException after the earlier lines were written, and finally
                        // still closes the file.
                        fos.write(content.getBytes(), 0, content.getBytes().length) ;
                        fos.write(StringUtil.LINE_SEPARATOR.getBytes()) ;
                    }
                }

                fos.flush() ;
            } finally {
                fos.close() ;
            }
    }

    /**
     *      テキストファイルを出力する。
     * @param path 対象ファイルのパス
     * @param content テキストデータ
     * @throws IOException ファイル保存失敗
     */
    public static void saveTextFile(String path, String content)
            throws IOException {
            
            File file = new File(path) ;
            
            // ファイルの親ディレクトリを作成する
            FileUtil.mkdir(FileUtil.getParentDirectory(path)) ;
            
            FileOutputStream fos = new FileOutputStream(file) ;

            try {
                if ( content != null ) {
                    // No line separator is added here, and a null content leaves the file created
                    // or truncated to zero bytes.
                    fos.write(content.getBytes(), 0, content.getBytes().length) ;
                }

                fos.flush() ;
            } finally {
                fos.close() ;
            }
    }

    /**
     *      指定したファイルパス、またそのサブディレクトリに含まれるファイルをコピーする。
     *          コピー先、コピー元が指定されているディレクトリ配下のファイルのみのコピーなので、コピー後のファイル数、サイズは元のものと異なる。
     *          例 : /Aphoto/IMG_001.jpg を /Bphoto/ にコピーしても、ファイルは /Bphoto/IMG_001.jpg となる。
     *          例 : /Aphoto をしてディレクトリ /Bphoto にコピーを行うと、/Bphoto の配下は /Aphoto と同じ状態となる。
     * @param srcPath コピー元パス (ディレクトリ or ファイル)
     * @param dstDirPath コピー先パス (ディレクトリ)
     * @throws FileNotFoundException 指定したパスが存在しない場合
     * @throws IOException コピーに失敗した場合
     */
    public static void copy(String srcPath, String dstDirPath)
            throws FileNotFoundException, IOException {
            // A null subName makes srcPath itself the entry to copy; for a directory, its contents
            // land directly in dstDirPath, not in a new subfolder.
            copy(srcPath, dstDirPath, null) ;
    }

    /**
     *      指定したファイルパス、またそのサブディレクトリに含まれるファイルをコピーする。
     *          コピー先、コピー元が指定されているディレクトリ配下のファイルのみのコピーなので、コピー後のファイル数、サイズは元のものと異なる。
     *          例 : /Aphoto/IMG_001.jpg を /Bphoto/ にコピーしても、ファイルは /Bphoto/IMG_001.jpg となる。
     *          例 : /Aphoto をしてディレクトリ /Bphoto にコピーを行うと、/Bphoto の配下は /Aphoto と同じ状態となる。
     * @param srcPath コピー元パス(ベースのパス)
     * @param dstDirPath コピー先パス (ディレクトリ)
     * @param subName コピー元のディレクトリ or ファイル名
     * @throws FileNotFoundException 指定したパスが存在しない場合
     * @throws IOException コピーに失敗した場合
     */
    @SuppressWarnings("null")
    private static void copy(String srcPath, String dstDirPath, String subName)
            throws FileNotFoundException, IOException {
            // Each call handles one entry, srcPath joined with subName. dstDirPath is created
            // before the type check, so a missing source still leaves that directory behind when
            // FileNotFoundException is thrown.
            final String __FUNCTION__ = new String("copy") ;
            FileType type = FileType.Undefined ;
            LoggerUtil.in(__TAG__, __FUNCTION__, "src path=" + srcPath) ;
            LoggerUtil.note(__TAG__, __FUNCTION__, "dst directry=" + dstDirPath) ;
            LoggerUtil.note(__TAG__, __FUNCTION__, "sub name=" + subName) ;
    
            // ベースのパスを生成する
            String srcPathSub = (subName == null)
                    ? srcPath
                    : srcPath + File.separator + subName ;
    
            LoggerUtil.note(__TAG__, __FUNCTION__, "src(+sub) path=" + srcPathSub) ;
    
            // コピー先ディレクトリを作成する
            LoggerUtil.note(__TAG__, __FUNCTION__, "mkdir: dst directry=" + dstDirPath) ;
            // For a file entry, this is the folder the file lands in; a subdirectory's own
            // destination is created by the child calls.
            FileUtil.mkdir(dstDirPath) ;

            //　ベースパスを元にFileを生成する
            File src = new File(srcPathSub) ;
            FileType fileType = null ;

            // Anything that is neither a regular file nor a directory, including a missing path,
            // throws. Inside the recursion this stops the remaining entries, and files already
            // copied stay.
            if ( src.isFile() )
                fileType = FileType.File ; 
            else if ( src.isDirectory() )
                fileType = FileType.Directory ; 
            else
                // 不明はダメ！
                throw new FileNotFoundException() ;

            // fileType is non-null here, since the only other branch throws.
            LoggerUtil.note(__TAG__, __FUNCTION__, "type=" + fileType.toString()) ;
    
            // Fileの時はファイルをコピー
            // Directoryの時は再帰で下位の処理を行う
            if ( fileType == FileType.File ) {
                // ファイルコピーは内容コピー
                copyFile(srcPathSub, dstDirPath) ;
            } else if ( fileType == FileType.Directory ) {
                String[] pathList ;

                // コピー先パスを生成する
                String dstDirPathSub = (subName == null)
                        ? dstDirPath
                        : dstDirPath + File.separator + subName ;
    
                LoggerUtil.note(__TAG__, __FUNCTION__, "dst(+sub) path=" + dstDirPathSub) ;
    
                // Directoryを取得する
                pathList = src.list() ;
                
                // Directoryの下位ファイルを処理する
                if ( pathList != null ) {
                    // Entries are visited in File.list order; the null check above skips the
                    // contents silently when listing fails.
                    for ( String pathName : pathList ) {
                        LoggerUtil.note(__TAG__, __FUNCTION__, "sub file entry=" + pathName) ;
                        // Example: copy("/A", "/B") with /A holding x.jpg and sub/y.png first
                        // calls copy("/A", "/B", "x.jpg"), which writes /B/x.jpg. It then calls
                        // copy("/A", "/B", "sub"), whose child call copy("/A/sub", "/B/sub",
                        // "y.png") creates /B/sub and writes /B/sub/y.png.
                        copy(srcPathSub, dstDirPathSub, pathName) ;
                    }
                }
            }
            LoggerUtil.out(__TAG__, __FUNCTION__, "") ;
    }

    /**
     *      指定したファイルパスとファイル名のファイルをコピーする。
     * @param srcFilePath コピー元パスとファイル名
     * @param dstDirPath コピー先パス (ディレクトリ)
     * @throws FileNotFoundException 指定したパスが存在しない場合
     * @throws IOException コピーに失敗した場合
     */
    public static void copyFile(String srcFilePath, String dstDirPath)
            throws FileNotFoundException, IOException {
            final String __FUNCTION__ = new String("copyFile") ;
            File src = new File(srcFilePath) ;
            // The destination keeps the source's last name element, so "/A/x.jpg" into "/B" gives
            // "/B/x.jpg"; the stream opened next is handed to FileUtilBase.copyFile.
            String dstFilePath = dstDirPath + File.separator + src.getName() ;
            InputStream is = new FileInputStream(src) ;
            LoggerUtil.in(__TAG__, __FUNCTION__, "src file=" + srcFilePath) ;
            LoggerUtil.note(__TAG__, __FUNCTION__, "dst file=" + dstFilePath + " (dst directry=" + dstDirPath + ")") ;
            copyFile(is, dstFilePath) ;
            LoggerUtil.out(__TAG__, __FUNCTION__, "") ;
    }

    /**
     *      Zipファイルを展開する。
     *          - Zip内のすべてのファイルが展開されます。
     * @param zipName 入力Zipファイル（パス付きのファイル名）
     * @param dstDirPath 出力ディレクトリ（既に存在する場合は上書きなので注意）
     * @throws FileNotFoundException ZIpファイルが見つからない
     * @throws IOException 取得失敗
     */
    public static void extractZipFile(String zipName, String dstDirPath)
            throws FileNotFoundException, IOException {
            extractZipFile(zipName, dstDirPath, null) ;
    }

    /**
     *      Zipファイルの指定したファイルを展開する。
     * @param zipName 入力Zipファイル（パス付きのファイル名）
     * @param dstDirPath 出力ディレクトリ（既に存在する場合は上書きなので注意）
     * @param targetName 対象とするファイル・ディレクトリ名
     * @throws FileNotFoundException ZIpファイルが見つからない
     * @throws IOException 取得失敗
     */
    public static void  extractZipFile(String zipName, String dstDirPath, String targetName)
            throws FileNotFoundException, IOException {
            final String __FUNCTION__ = new String("extractZipFile") ;
            // The zip is opened before any logging, so a missing file throws FileNotFoundException
            // with no log line; the extraction itself happens in FileUtilBase.
            InputStream is = new FileInputStream(zipName) ;
            LoggerUtil.in(__TAG__, __FUNCTION__, "zip file=" + zipName) ;
            LoggerUtil.note(__TAG__, __FUNCTION__, "dst directry=" + dstDirPath) ;
            LoggerUtil.note(__TAG__, __FUNCTION__, "target file=" + targetName) ;
            FileUtilBase.extractZipFile(is, dstDirPath, targetName) ;
            LoggerUtil.out(__TAG__, __FUNCTION__, "") ;
    }

    /**
     *      ディレクトリを作成する。
     *          - パスのすべてのディレクトリ構造が存在しない場合は作成する。
     *          - すでに対象のパスが存在する場合は何もせず正常が返る。
     * @param path ディレクトリのフルパス
     * @return true:正常
     */
    public static boolean mkdir(String path) {
        // Non-forcing form: an existing non-directory at path gives false and is left in place.
        return mkdir(path, false) ;
    }

    /**
     *      ディレクトリを作成する。
     *          - 最終的なパスに重複するファイルが存在する場合に強制的にパスを作成する。
     *          - すべてのディレクトリ構造が存在しない場合は作成する。
     *          - すでに対象のパスが存在する場合は何もせず正常が返る。
     * @param path ディレクトリのフルパス
     * @param isForce 最終的なパスに重複するファイルが存在する場合に強制的にパスを作成する
     * @return true:正常
     */
    public static boolean mkdir(String path, boolean isForce) {
        // Any of these gives false: an empty or null path, an existing file without force, or a
        // path that still is not a directory after the attempt. An existing directory gives true
        // at once; otherwise the result is what mkdirs returned.
        final String __FUNCTION__ = new String("mkdir[force]") ;
        boolean ret = true ;
        LoggerUtil.in(__TAG__, __FUNCTION__, "path=\"" + path + "\"") ;
        if ( StringUtil.isEmptyNull(path) ) {
            LoggerUtil.err(__TAG__, __FUNCTION__, "path is null or length=0.") ;
        } else {
            File dir = new File(path) ;
            if ( isExist(dir.getPath()) ) {
                if ( isDirectory(dir.getPath()) ) {
                    LoggerUtil.note(__TAG__, __FUNCTION__, "Already exist directory. [path=\"" + dir.getPath() + "\"]") ;
                    return true ;
                } else if ( ! isForce ) {
                    LoggerUtil.err(__TAG__, __FUNCTION__, "Already exist file? (not directory) [path=\"" + dir.getPath() + "\"]") ;
                    return false ;
                } else {
                    LoggerUtil.note(__TAG__, __FUNCTION__, "Delete file for create directory. [path=\"" + dir.getPath() + "\"]") ;
                    // The entry is not a directory, so this removes one file; if that fails, the
                    // checks below log it and false is returned.
                    delete(dir.getPath(), true) ;
                }
            }

            // Checked again because the forced delete may just have removed the entry.
            if ( ! isExist(dir.getPath()) ) {
                LoggerUtil.note(__TAG__, __FUNCTION__, "Create directory. [path=\"" + dir.getPath() + "\"]") ;
                // mkdirs also creates any missing parents, for example /x/y/z when only /x exists.
                ret = dir.mkdirs() ;
            }
            if ( ! isExist(dir.getPath()) ) {
                LoggerUtil.err(__TAG__, __FUNCTION__, "Can't create directory. [path=\"" + dir.getPath() + "\"]") ;
            } else if ( ! isDirectory(dir.getPath()) ) {
                LoggerUtil.err(__TAG__, __FUNCTION__, "Can't delete exist file? (not directory) [path=\"" + dir.getPath() + "\"]") ;
            } else {
                LoggerUtil.out(__TAG__, __FUNCTION__, "ret=" + ret) ;
                return ret ;
            }
        }
        return false ;
    }

    /**
     *      指定したファイルを削除する。
     * @param path ファイルフルパス
     */
    public static void delete(String path) {
        // Non-recursive form: File.delete fails on a non-empty directory, and that failure is not
        // reported.
        delete(path, false) ;
    }

    /**
     *      ファイルを削除する。
     * @param path ファイルパス
     * @param isSubDir サブディレクトリを削除する場合はtrueを設定する。
     */
    public static void delete(String path, boolean isSubDir) {
        final String __FUNCTION__ = new String("delete") ;
        LoggerUtil.in(__TAG__, __FUNCTION__, "path=" + path) ;

        if ( StringUtil.isEmptyNull(path) ) {
            LoggerUtil.err(__TAG__, __FUNCTION__, "path is null or length=0.") ;
        } else {
            File f = new File(path) ;
            if ( f.exists() ) {
                // Children are deleted first, depth-first, because File.delete removes only empty
                // directories; a null listing counts as empty.
                if ( isSubDir && f.isDirectory() ) {
                    String[] fileList = f.list() ;
                    for ( String entry : ( fileList == null ) ? new String[0] : fileList ) {
                        LoggerUtil.note(__TAG__, __FUNCTION__, "sub file entry=" + entry) ;
                        delete(f.getPath() + File.separator + entry, isSubDir) ;
                    }
                }
                // The result of File.delete is discarded; callers that need certainty check
                // existence afterwards, as mkdir does.
                f.delete() ;
            }
            LoggerUtil.out(__TAG__, __FUNCTION__, "") ;
        }
    }

    /**
     *      親ディレクトリのフルパスを取得する。
     * @param path 入力パス
     * @return 親ディレクトリのフルパス
     */
    public static String getParentDirectory(String path) {
        // Pure string work with no file-system access: "/data/x.txt" gives "/data", and a name
        // with no separator, such as "a.txt", gives null.
        File entry = new File(path) ;
        return entry.getParent() ;
    }

    /**
     *      指定した拡張子のファイルを対象とするFilenameFilterを取得する。
     * @param extension 対象とする拡張子
     * @return 対象とするFilenameFilter
     */
    public static FilenameFilter getFileExtensionFilter(final String extension) {
        return new FilenameFilter() {
            private String extensionValue = extension ;

            @Override
            public boolean accept(File file, String name) {
                // A plain case-sensitive suffix test with no dot added: extension "jpg" also
                // accepts "photojpg" and rejects "x.JPG".
                return name.endsWith(extensionValue);
            }
        } ;
    }

    /**
     *      指定したファイル名のファイルを対象とするFilenameFilterを取得する。
     * @return 対象とするFilenameFilter
     */
    public static FilenameFilter getFileNameFilter(final String name) {
        return new FilenameFilter() {
            private String nameValue = name ;

            @Override
            public boolean accept(File file, String targetName) {
                // Whole-name, case-sensitive equality; the directory argument is not consulted.
                return targetName.equals(nameValue) ;
            }
        } ;
    }

    /**
     *      画像ファイルを対象とするFilenameFilterを取得する。
     *          - 対象となる画像の拡張子：.jpg、.jpeg、.png
     * @return 対象とするFilenameFilter
     */
    public static FilenameFilter getImageFileFilter() {
        return new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                boolean ret = false ;
                // A match on any one of the three FileConst suffixes accepts the name; the
                // directory argument is not used.
                if ( name.endsWith(FileConst.EXTENSION_JPG) ) {
                    ret = true ;
                } else if ( name.endsWith(FileConst.EXTENSION_JPEG) ) {
                    ret = true ;
                } else if ( name.endsWith(FileConst.EXTENSION_PNG) ) {
                    ret = true ;
                }
                return ret ;
            }
        } ;
    }

    /**
     *      指定した拡張子を除いたファイル名の画像ファイルを対象とするFilenameFilterを取得する。
     *          - 対象となる画像の拡張子：.jpg、.jpeg、.png
     * @return 対象とするFilenameFilter
     */
    public static FilenameFilter getImageFileFilter(final String name) {
        return new FilenameFilter() {
            private String nameValue = name ;
            @Override
            public boolean accept(File file, String targetName) {
                boolean ret = false ;
                // Accepts only the base name plus exactly one of the three extensions; each
                // comparison runs on its own and any match sets ret.
                String buf = nameValue + FileConst.EXTENSION_JPG ;
                if ( targetName.equals(buf) ) {
                    ret = true ;
                }
                buf = nameValue + FileConst.EXTENSION_JPEG ;
                if ( targetName.equals(buf) ) {
                    ret = true ;
                }
                buf = nameValue + FileConst.EXTENSION_PNG ;
                if ( targetName.equals(buf) ) {
                    ret = true ;
                }
                return ret ;
            }
        } ;
    }
}
