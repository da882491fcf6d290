// Stand-in for android.support.v7.widget.LinearLayoutManager: the vertical list layout. The
// RecyclerView stand-in always stacks its rows top to bottom, which is what this manager asks for.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
