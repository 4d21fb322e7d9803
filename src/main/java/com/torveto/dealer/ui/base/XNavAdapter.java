/*
 * Passes the FragmentManager straight to FragmentPagerAdapter and adds no members of its own.
 */
package com.torveto.dealer.ui.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 顶部导航（SlidingTabLayout + ViewPager）的页面适配器基类，子类给出页面、数量与标题。
 */
public abstract class XNavAdapter extends FragmentPagerAdapter {

    public XNavAdapter(FragmentManager fm) {
        super(fm);
    }
}
