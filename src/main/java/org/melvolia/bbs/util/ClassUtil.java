package org.melvolia.bbs.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassUtil {

    /**
     *      クラスをロードする。
     * @param name クラスのフルパス
     * @return クラスオブジェクト
     */
    public static Class<?> forName(String name) {
        // Returns null instead of throwing when the class is not found or loading fails with a
        // runtime error, so callers must check for null.
        Class c = null;
        try {
            c = Class.forName(name);
        } catch( ClassNotFoundException e ) {
        } catch( RuntimeException e ) {
        }
        return c;
    }

    /**
     *      指定したクラスのメソッドを取得する。
     * @param clazz クラスオブジェクト
     * @param name  メソッド名
     * @param parameterTypes NULL可
     * @return メソッドオブジェクト
     */
    public static Method getMethod(
            Class<?> clazz,
            String name,
            Class<?>... parameterTypes ) {
        Method method = null;
        try {
            // A missing method or a runtime error gives null rather than an exception.
            method = clazz.getMethod(name, parameterTypes);
        } catch( NoSuchMethodException e ) {
        } catch( RuntimeException e ) {
        }
        return method;
    }

    /**
     *      指定したメソッドを実行する。
     * @param method メソッド
     * @param instance インスタンス
     * @param args NULL可
     * @return 実行結果
     */
    public static Object invoke(Method method, Object instance, Object... args) {
        Object o = null;
        try {
            // Exceptions thrown by the invoked method itself are swallowed too, so a null result
            // looks the same as a method that returned null or a void method.
            o = method.invoke(instance, args);
        } catch( IllegalAccessException e ) {
        } catch( InvocationTargetException e ) {
        } catch( RuntimeException e ) {
        }

        return o;
    }

}
