/*
 * An indicator that follows a ViewPager and is itself a page-change listener. It can also pass
 * page changes on to another listener and refresh itself through notifyDataSetChanged.
 */
package com.torvanix.earhmony.ui.view.pagerindicator;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageIndicator extends OnPageChangeListener {
    
    void setViewPager(ViewPager view);
    
    /**
     * Like setViewPager(ViewPager), but the indicator starts at initialPosition instead of the
     * pager's current page.
     */
    void setViewPager(ViewPager view, int initialPosition);
    
    void setCurrentItem(int item);
    
    void setOnPageChangeListener(OnPageChangeListener listener);
    
    void notifyDataSetChanged();
}
