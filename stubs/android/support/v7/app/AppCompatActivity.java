// Stand-in for appcompat's android.support.v7.app.AppCompatActivity. The app only calls
// android.app.Activity members on it, so it is a plain Activity and adds nothing (it does not
// extend FragmentActivity, so Glide 3.7 takes its android.app.Activity path).
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
