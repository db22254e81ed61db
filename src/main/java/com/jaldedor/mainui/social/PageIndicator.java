/*
 * Declares how a page indicator binds to a ViewPager, optionally at a start position, takes an
 * extra page-change listener and is told to refresh.
 */
package com.jaldedor.mainui.social;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
