// Stand-in for android.support.v7.widget.DefaultItemAnimator. The RecyclerView stand-in only keeps
// the animator it is given; rows appear at once when the adapter is set.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
