package veldenia.triangle.com.veldenia;

/**
 * One row of the colour list: a stable id and its colour as "#RRGGBB" text.
 */
public class DummyModel {

    private long mId;
    private String mText;

    // The image URL and icon resource are passed by the list builder but never shown.
    public DummyModel(long id, String imageURL, String text, int iconRes) {
        // Only the id and text are kept; the other two arguments are dropped.
        mId = id;
        mText = text;
    }

    public long getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }
}
