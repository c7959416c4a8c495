package com.assaabloy.mobilekeys.api;

/**
 * Stand-in for the lock SDK: each endpoint transaction ends in exactly one of these calls.
 */
public interface MobileKeysCallback {
    void handleMobileKeysTransactionCompleted();
    void handleMobileKeysTransactionFailed(MobileKeysException e);
}
