/*
 * Pages a fixed set of views for a ViewPager, adding each to the container when it is created and
 * removing it when it is destroyed. Page 0 wires image views iv1–iv5 and page 1 wires iv6–iv10.
 * Each click reports a flat index from 0 to 9 to one listener of XRecyclerViewAdapter's item-click
 * type. Pages after index 1 get no click handling.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torveto.dealer.R;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabOneViewPagerAdapter extends PagerAdapter {

    /**
     * Filled by copying the caller's list in the constructor, so later changes to that list do not
     * change the pages.
     */
    private List<View> viewList;
    /**
     * May be null. Every click checks it at click time, so the listener can be set before or after
     * pages are created.
     */
    private XRecyclerViewAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(XRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Pages are copied in order, and the position in the list is the page index used by
     * instantiateItem.
     */
    public TabOneViewPagerAdapter(List<View> list) {
        viewList = new ArrayList<>();
        viewList.addAll(list);
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the page view itself, as returned by instantiateItem, so
        // identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view at this position rather than the passed object; these are the same view
        // because instantiateItem returns the list entry.
        container.removeView(viewList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is reused each time a page is created, and listeners set below
        // replace those set the last time.
        View view = viewList.get(position);
        // The flat index is page × 5 + slot: iv1–iv5 on page 0 report 0–4.
        if (position == 0) {
            view.findViewById(R.id.iv1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        // The pager container, not the tapped image, is passed as the view
                        // argument; receivers should rely only on the index.
                        onItemClickListener.onItemClick(container,0);
                    }
                }
            });
            view.findViewById(R.id.iv2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,1);
                    }
                }
            });
            view.findViewById(R.id.iv3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,2);
                    }
                }
            });
            view.findViewById(R.id.iv4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,3);
                    }
                }
            });
            view.findViewById(R.id.iv5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,4);
                    }
                }
            });
        }else if(position == 1){
            // Page 1 continues the numbering: iv6–iv10 report 5–9, so iv8 gives 7.
            view.findViewById(R.id.iv6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,5);
                    }
                }
            });
            view.findViewById(R.id.iv7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,6);
                    }
                }
            });
            view.findViewById(R.id.iv8).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,7);
                    }
                }
            });
            view.findViewById(R.id.iv9).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,8);
                    }
                }
            });
            view.findViewById(R.id.iv10).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(container,9);
                    }
                }
            });
        }
        // The view is attached here and detached in destroyItem; the returned view is the key that
        // isViewFromObject compares.
        container.addView(view);
        return view;
    }

}
