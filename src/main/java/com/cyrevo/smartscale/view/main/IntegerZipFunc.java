/*
 * Zip function that keeps only its first argument as an Integer, so zipping range 1..2 with back
 * presses yields 1, then 2.
 */
package com.cyrevo.smartscale.view.main;

import rx.functions.Func2;

final class IntegerZipFunc implements Func2 {
    private static final IntegerZipFunc INSTANCE = new IntegerZipFunc();

    private IntegerZipFunc() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o2) {
        return (Integer) o;
    }
}
