/*
 * Small conversion helpers: the varargs DIM overloads return the argument array itself, the LIST
 * overloads copy the arguments into a new ArrayList, an enum class is turned into the toString
 * values of its constants, and byte arrays are read as little-endian int or long values.
 */
package org.melvolia.bbs.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ConvUtil {

    public static int[] DIM(int...entities) {
        return entities ;
    }

    public static long[] DIM(long...entities) {
        return entities ;
    }

    public static Integer[] DIM(Integer...entities) {
        return entities ;
    }

    public static Long[] DIM(Long...entities) {
        return entities ;
    }

    public static String[] DIM(String...entities) {
        return entities ;
    }

    public static String[] LISTtoDIM(List<String> list) {
        return (list==null) ? null : list.toArray(new String[list.size()]) ;
    }

    public static List<Integer> LIST(Integer...entities) {
        List<Integer> list = new ArrayList<Integer>() ;
        
        // Null elements are added as they are; the result is a fresh ArrayList that the caller may
        // change.
        for ( Integer val : entities ) {
            list.add(val) ;
        }
        return list ;
    }

    public static List<Long> LIST(Long...entities) {
        List<Long> list = new ArrayList<Long>() ;
        
        for ( Long val : entities ) {
            list.add(val) ;
        }
        return list ;
    }

    public static List<String> LIST(String...entities) {
        List<String> list = new ArrayList<String>() ;
        
        for ( String val : entities ) {
            list.add(val) ;
        }
        return list ;
    }

    /**
     *      enumの文字列リストを取得する。
     * @param ec enumのクラス
     * @return enum文字列リスト
     */
    public static String[] DIM(Class<? extends Enum<?>> ec) {
        // A null class gives null rather than an empty array; the order follows getEnumConstants,
        // which is declaration order.
        String[] dim = null ;
        if ( ec != null ) {
            dim = new String[ec.getEnumConstants().length] ;
            int index = 0 ;
            for ( Enum<?> e : ec.getEnumConstants() ) {
                dim[index++] = e.toString() ;
            }
        }
        return dim ;
    }

    /**
     *      int値のByte配列からint値を取得する。
     * @param bytes Byte配列
     * @param start 取得開始位置
     * @return int値
     */
    public static int ByteArrayToInteger(byte[] bytes, int start) {
        int i = 0 ;
        byte[] tmp = new byte[4] ;
        // Four bytes must be available from start; for example, length 6 allows start 0 to 2. A
        // shorter or null array yields 0, which looks the same as a real zero. Little-endian order
        // means {0x01,0x00,0x00,0x00} reads as 1 and {0x00,0x01,0x00,0x00} as 256.
        if (
                bytes != null
                && bytes.length >= (tmp.length + start)
        ) {
            System.arraycopy(bytes, start, tmp, 0, tmp.length) ;
            ByteBuffer buf = ByteBuffer.wrap(tmp) ;
            buf.order(ByteOrder.LITTLE_ENDIAN) ;
            i = buf.getInt() ;
        }
        return i ;
    }

    /**
     *      long値のByte配列からlong値を取得する。
     * @param bytes Byte配列
     * @param start 取得開始位置
     * @return long値
     */
    public static long ByteArrayToLong(byte[] bytes, int start) {
        long l = 0 ;
        byte[] tmp = new byte[8] ;
        // Same rule with eight bytes: a 10-byte array allows start 0 to 2, and anything else
        // returns 0.
        if (
                bytes != null
                && bytes.length >= (tmp.length + start)
        ) {
            System.arraycopy(bytes, start, tmp, 0, tmp.length) ;
            ByteBuffer buf = ByteBuffer.wrap(tmp) ;
            buf.order(ByteOrder.LITTLE_ENDIAN) ;
            l = buf.getLong() ;
        }
        return l ;
    }
}
