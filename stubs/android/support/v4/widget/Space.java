// Stand-in for support-v4's android.support.v4.widget.Space: an empty view that only takes up the
// room its layout parameters give it and draws nothing. Inflated from XML (row_left_levels).
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class Space extends View {

    public Space(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // A spacer shows nothing, not even a background.
    }
}
