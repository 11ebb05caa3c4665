/*
 * Hides the soft keyboard for whichever view currently has focus in the given activity, logging
 * whether the input method manager is active and handing the hide call a ResultReceiver built on a
 * Handler.
 */
package com.cyrevo.smartscale

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘帮助功能类
 */
object SoftInputHelper {
    private val tag = "InputMethodManagerProxy"
    //隐藏软键盘
    @JvmStatic
    fun hideKeyboard(activity: Activity){
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        Log.i(tag, String.format("%s", imm.isActive))
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (activity.currentFocus != null) {
            val view:View = activity.currentFocus!!
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS, ResultReceiver(HideResultHandler()))
        }
    }

    private class HideResultHandler() : Handler() {
        override fun handleMessage(msg: Message) {
            Log.i(tag, msg.toString())
            super.handleMessage(msg)
        }
    }
}
