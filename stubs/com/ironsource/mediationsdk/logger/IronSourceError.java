// Stand-in for ironSource's IronSourceError: an error code and message.
package com.ironsource.mediationsdk.logger;

/**
 * Unlike ironSource's class, this stub has no getErrorCode or getErrorMessage.
 */
public class IronSourceError {

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
