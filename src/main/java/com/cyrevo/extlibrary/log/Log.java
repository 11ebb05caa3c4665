/*
 * Stands in for Android-style logging. Its v, i, w, e and d overloads all have empty bodies and
 * discard their arguments, while Mark walks the current call stack and returns null.
 */
package com.cyrevo.extlibrary.log;

public class Log {

    /**
     * 方法说明：在调用栈中查找指定类的位置信息，当前总是返回null
     * 
     * @return null
     */
    public static String Mark(Class<?> klass, String functionName) {
        try {
            StackTraceElement[] stacks = Thread.currentThread()
                    .getStackTrace();
            if (stacks != null) {
                for (StackTraceElement i : stacks) {
                    // Skips native frames and frames of the Thread class, then compares class
                    // names exactly with klass. An inner class such as Outer$Inner must therefore
                    // be passed itself to match.
                    if (!i.isNativeMethod()
                            && !i.getClassName().equals(
                                    Thread.class.getName())) {
                        if (i.getClassName().equals(klass.getName())) {
                            String mark = "[ "
                                    + Thread.currentThread().getName() + ": "
                                    + i.getFileName() + ":" + i.getLineNumber()
                                    + " " + i.getMethodName() + " ]";
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading the stack is printed and swallowed, and the method still
            // returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each logging overload from here on has an empty body, so tag, message and throwable are
     * ignored and nothing is output.
     */
    public static void v(String tag, String msg, Throwable tr) {
    }

    public static void v(String tag, String msg) {
    }

    public static void i(String tag, String msg, Throwable tr) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void w(String tag, String msg, Throwable tr) {
    }

    public static void w(String tag, Throwable tr) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }

    public static void d(String tag, String msg) {
    }

}
