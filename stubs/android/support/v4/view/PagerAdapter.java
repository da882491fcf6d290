// Stand-in for support-v4's android.support.v4.view.PagerAdapter: what the ViewPager stand-in asks
// of its adapter (how many pages, make a page in the container, tell a page view from its key,
// remove a page from the container).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
