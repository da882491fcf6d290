// Stand-in for Play services' ApiException: the exception a failed Task carries, with its Status.
package com.google.android.gms.common.api;

/**
 * Unlike Play services, this offers no getStatusCode() or getStatus().
 */
public class ApiException extends Exception {

    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }
}
