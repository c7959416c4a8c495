package com.assaabloy.mobilekeys.api;

/**
 * Stand-in for the lock SDK's checked exception: an error code and the cause in words.
 */
public class MobileKeysException extends Exception {

    private final String errorCode;

    public MobileKeysException(String errorCode, String causeMessage, Throwable cause) {
        super(causeMessage, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCauseMessage() {
        return getMessage();
    }
}
