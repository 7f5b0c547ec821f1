/*
 * Keeps the page views for a ViewPager and gives the pager the view stored at each position. The
 * view goes into the container when the pager asks for that page and comes out when the pager lets
 * it go, and each view serves as its own page key.
 */
package com.renrodor.pizzarecipebook;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pages ViewPizzaRecipe hands it, each view shown at the position it was added at.
 */
public class MainPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    public void addView(View view, int position) {
        // List.add moves later views up one place, and it throws IndexOutOfBoundsException for a
        // position below 0 or above the current size.
        views.add(position, view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
