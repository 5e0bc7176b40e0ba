/*
 * Captures what is written to System.out and System.err by routing both to one autoflushing
 * PrintStream over an in-memory buffer. On flush, the buffer passes its text to the listener and,
 * when a log file is open, writes the same bytes to that file before emptying itself. start
 * installs the hook; start(path) opens the log file first and installs the hook only if that
 * succeeds; stop restores the earlier streams and closes the file. The buffer's flush and these
 * methods share mFileOutputStream.
 */
package org.melvolia.bbs.util;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class ConsoleMonitor {

    private FileOutputStream mFileOutputStream = null ;
    /**
     * Captured at construction, so stop restores whatever System.out was at that moment, not at
     * the time of start.
     */
    private final PrintStream mOriginalOutPrintStream = System.out ;
    private final PrintStream mOriginalErrPrintStream = System.err ;
    private final ByteArrayOutputStream mByteArrayOutputStream ;
    private final PrintStream mPrintStream ;

    public interface ConsoleMonitorListener {
        /**
         *      
         * @param message System.out/System.err で出力されたデータ
         */
        void onConsoleOutput(String message) ;
    }
    private final ConsoleMonitorListener mListener ;

    /**
     * @param listener
     */
    public ConsoleMonitor(ConsoleMonitorListener listener) {
        mListener = listener ;
        mFileOutputStream = null ;
        mByteArrayOutputStream = new ByteArrayOutputStream() {
            @Override
            public synchronized void flush() throws IOException {
                // PrintStream autoflush calls this after each println, written byte array or
                // newline, so text usually arrives line by line, decoded with the platform default
                // charset; reset comes last so the listener and the file both read buf and count
                // first.
                if ( mListener != null ) mListener.onConsoleOutput(toString()) ;
                if ( mFileOutputStream != null ) mFileOutputStream.write(super.buf, 0, super.count) ;
                super.reset() ;
            }
        } ;
        mPrintStream = new PrintStream(mByteArrayOutputStream, true) ;
    }

    @Override
    protected void finalize( ) {
        // すべてのリソースが解放された後に呼ばれるメソッド
        closeOutputFile() ;
    }

    /**
     *      コンソール監視機能の開始
     *          - 呼ばれると、コンソール出力フックを設定する。
     *          - 以降、コンソールに出力された文字は、コンストラクタで設定したコールバック関数(onConsoleOutput()）を呼び出す
     */
    public void start() {
        // System.out, System.err の出力を Hook する
        System.setOut(mPrintStream) ;
        System.setErr(mPrintStream) ;
    }

    /**
     *      コンソール監視機能の開始
     *          - 呼ばれると、コンソール出力フックを設定して、ログファイルへの出力を行う
     *          - 以降、コンソールに出力された文字は、コンストラクタで設定したコールバック関数(onConsoleOutput()）およびログファイルへ出力される
     * @param path
     * @return
     */
    public boolean start(String path) {
        boolean ret = true ;

        // Closes any file from an earlier start(path), so the new file replaces it.
        closeOutputFile() ;

        // ディレクトリを作成する
        FileUtil.mkdir(FileUtil.getParentDirectory(path)) ;

        // ファイルを開く
        try {
            mFileOutputStream = new FileOutputStream(path) ;
        } catch (FileNotFoundException e) {
            e.printStackTrace() ;
            ret = false ;
            mFileOutputStream = null ;
        }

        if ( ret ) start() ;

        return ret ;
    }
    
    /**
     *      コンソール監視機能の終了
     *          - 呼ばれると、コンソールの出力フックを元に戻す
     *          - 以降、コンソールに出力された文字は、通常のコンソール出力に戻る
     */
    public void stop() {
        System.setOut(mOriginalOutPrintStream) ;
        System.setErr(mOriginalErrPrintStream) ;
        closeOutputFile() ;
    }
    
    /**
     *      内部状態をクリアする。
     */
    public void clear() {
        mByteArrayOutputStream.reset() ;
    }

    private void closeOutputFile() {
        if ( mFileOutputStream != null ) {
            try {
                mFileOutputStream.flush() ;
                mFileOutputStream.close() ;
            } catch (IOException e) {
                e.printStackTrace() ;
            }
            mFileOutputStream = null ;
        }
    }
}
