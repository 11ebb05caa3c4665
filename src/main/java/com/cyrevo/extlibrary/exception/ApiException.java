/*
 * Checked exception for server access errors that prints its own stack trace as soon as any
 * constructor runs. Only the two-string constructor fills errCode and errMsg; every other
 * constructor leaves both null.
 */
package com.cyrevo.extlibrary.exception;

/**
 * <b>功能描述：</b> 供服务器访问Exception
 *
 */
public class ApiException extends Exception {
    
    private static final long serialVersionUID = 1L;
    private String errMsg;
    private String errCode;

    public ApiException() {
        super();
        this.printStackTrace();
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
        this.printStackTrace();
    }

    /**
     * The message joins both parts with a colon, so ("404", "not found") gives "404:not found".
     */
    public ApiException(String errCode, String errMsg) {
        super(errCode + ":" + errMsg);
        this.printStackTrace();
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public ApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.printStackTrace();
    }

    public ApiException(Throwable throwable) {
        super(throwable);
        this.printStackTrace();
    }

    public String getErrCode() {
        // Reading the code prints the stack trace again, so each call adds more output.
        this.printStackTrace();
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

}
