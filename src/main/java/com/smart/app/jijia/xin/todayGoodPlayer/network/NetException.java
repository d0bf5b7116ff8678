package com.smart.app.jijia.xin.todayGoodPlayer.network;

/**
 * A failed server request. The error code is ERROR_NETWORK when the server could not be reached,
 * ERROR_PARSE when its answer could not be read, or else the HTTP status it answered with.
 */
public class NetException extends Exception {
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_PARSE = 2;

    private final int errorCode;

    public NetException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetException{errorCode=" + errorCode + ", message=" + getMessage() + '}';
    }
}
