/*
 * Maps an error code to a localized message and shows it as a short toast; getMessage does the
 * mapping and showError displays it.
 */
package com.cyrevo.smartscale;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the message of an error code: -9999 the server answered with an HTTP error, -9998 no
 * answer could be read, other codes come from the server.
 */
public final class ErrorMsgHelper {
    /**
     * Holds no state, so the single eagerly created instance serves every caller.
     */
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
        // Some codes share a message: 4001 and 4010 give the processing text, and 4006 to 4008 the
        // not-found text.
        switch (code) {
            case -9999:
                return context.getString(R.string.hs_error_http);
            case -9998:
                return context.getString(R.string.hs_error_network);
            case 4000:
                return context.getString(R.string.hs_error_param);
            case 4001:
            case 4010:
                return context.getString(R.string.hs_error_processing);
            case 4002:
                return context.getString(R.string.hs_error_phone_unregistered);
            case 4003:
                return context.getString(R.string.hs_error_no_v_code);
            case 4004:
                return context.getString(R.string.hs_error_v_code);
            case 4005:
                return context.getString(R.string.hs_error_phone_registered);
            case 4006:
            case 4007:
            case 4008:
                return context.getString(R.string.hs_error_not_found);
            // Any other code, such as an unknown server code 5000, gets the generic server text
            // with the number passed as its format argument.
            default:
                return context.getString(R.string.hs_error_server, code);
        }
    }
}
