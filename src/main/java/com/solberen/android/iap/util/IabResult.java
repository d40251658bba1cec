/*
 * Pairs a response code with a message and appends the code to the message for anything but
 * success.
 */
package com.solberen.android.iap.util;

/**
 * The outcome of a billing operation: a response code of the billing service (0 is success) or
 * one of IabHelper's own codes below zero, with a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Example: code 3 with "Setup of in-app billing" gives "Setup of in-app billing (response:
        // 3)", while code 0 keeps the message as given.
        mMessage = response == IabHelper.BILLING_RESPONSE_RESULT_OK ? message : message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        // Only 0 is success, so every negative helper code and every nonzero service code is a
        // failure.
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
