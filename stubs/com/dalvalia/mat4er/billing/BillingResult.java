// Stand-in for Google Play in-app billing's helper package, which can't be had here.
package com.dalvalia.mat4er.billing;

/**
 * The outcome of a billing call: a response code (0 is success) and a message.
 */
public class BillingResult {
    final int response;
    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
