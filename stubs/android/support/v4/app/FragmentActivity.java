// Stand-in for support-v4's android.support.v4.app.FragmentActivity. Glide 3.7 names this class
// in its Glide.with(..) overloads and tests instanceof FragmentActivity at run time; no activity of
// the app extends it, so it is an empty Activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
