package com.cyrevo.smartscale;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the message of an error code: -9999 the server answered with an HTTP error, -9998 no
 * answer could be read, other codes come from the server.
 */
public final class ErrorMsgHelper {
    private static final ErrorMsgHelper instance = new ErrorMsgHelper();

    private ErrorMsgHelper() {
    }

    public static ErrorMsgHelper getInstance() {
        return instance;
    }

    public void showError(Context context, int code) {
        Toast.makeText(context, getMessage(context, code), Toast.LENGTH_SHORT).show();
    }

    String getMessage(Context context, int code) {
        switch (code) {
            case -9999:
                return context.getString(R.string.hs_error_http);
            case -9998:
                return context.getString(R.string.hs_error_network);
            default:
                return context.getString(R.string.hs_error_server, code);
        }
    }
}
