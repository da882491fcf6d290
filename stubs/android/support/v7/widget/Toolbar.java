// Stand-in for appcompat's android.support.v7.widget.Toolbar. The app only declares a field of
// this type (FocusActivity), so it is a plain container that can be inflated from XML.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
