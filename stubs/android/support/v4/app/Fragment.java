// Stand-in for support-v4's android.support.v4.app.Fragment. Glide 3.7 names this class in its
// Glide.with(..) overloads; the app never makes one, so the class is empty.
package android.support.v4.app;

public class Fragment {
}
