// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics). The real library's classes carry no
// stack map frames (class version 51) and fail the JVM's verifier under Robolectric, so page visits are counted
// here and nothing leaves the machine. Called members only.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
