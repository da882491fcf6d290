package veldenia.triangle.com.veldenia.util;

/**
 * Exception thrown on error in IAB.
 */
public class IabException extends Exception {
    /**
     * Keeps the result so callers can read its response code.
     */
    IabResult mResult;

    public IabException(IabResult r) {
        // A null cause means the error has no underlying exception.
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        // The message comes from the result, so r must not be null.
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult (and status code) that was involved in this error. */
    public IabResult getResult() { return mResult; }
}
