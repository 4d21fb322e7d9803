/*
 * Builds the pages of the emoji panel. The emoji list is filled once in the constructor; each page
 * is a GridView created on demand from a slice of that list, with the delete key appended. Taps go
 * to the single OnEmojiClickListener. setupWithPagerPoint builds one dot per page and keeps their
 * colours in step with the pager through a page-change listener.
 */
package com.torveto.dealer.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the chat's emoji panel: a 7 x 3 grid per page, 20 emoji and a delete key in the last
 * cell. A tap reports the emoji text, or "del" for the delete key. setupWithPagerPoint adds one dot
 * per page under the pager and marks the current page.
 */
public class EmojiVpAdapter extends PagerAdapter {

    private static final int COLUMNS = 7;
    /**
     * Three rows of seven give 21 cells; one is kept for the delete key, so each page holds 20
     * emoji.
     */
    private static final int PER_PAGE = COLUMNS * 3 - 1;
    public static final String DELETE = "del";

    private final Context mContext;
    private final List<String> mEmojis = new ArrayList<>();
    private OnEmojiClickListener mListener;

    /**
     * The constructor adds 80 code points from the first range and 16 extras, 96 emoji in all, in
     * that order.
     */
    public EmojiVpAdapter(Context context) {
        mContext = context;
        // Smileys U+1F600..U+1F64F, then a few gestures and symbols.
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            // Character.toChars returns a surrogate pair for code points above U+FFFF, so an entry
            // may be two chars long but is still one emoji.
            mEmojis.add(new String(Character.toChars(cp)));
        }
        int[] extra = {0x1F44D, 0x1F44E, 0x1F44C, 0x1F44F, 0x1F44B, 0x1F4AA, 0x1F91D, 0x1F389,
                0x1F381, 0x1F339, 0x2764, 0x1F494, 0x1F697, 0x1F4B0, 0x1F4DE, 0x2705};
        for (int cp : extra) {
            mEmojis.add(new String(Character.toChars(cp)));
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up: (96 + 19) / 20 = 5 pages, the last with 16 emoji.
        return (mEmojis.size() + PER_PAGE - 1) / PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Page 4 covers the range from 80 to min(100, 96) = 96, so the last page is shorter and
        // its delete key sits right after its 16th emoji.
        int from = position * PER_PAGE;
        int to = Math.min(from + PER_PAGE, mEmojis.size());
        // Copying matters: subList is a view of mEmojis, so adding DELETE to it directly would
        // insert into the shared list.
        final List<String> page = new ArrayList<>(mEmojis.subList(from, to));
        page.add(DELETE);
        GridView grid = new GridView(mContext);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setGravity(Gravity.CENTER);
        // An empty GradientDrawable draws nothing, so a pressed cell shows no highlight.
        grid.setSelector(new GradientDrawable());
        int padding = dp(8);
        grid.setPadding(padding, padding, padding, padding);
        grid.setVerticalSpacing(dp(4));
        grid.setAdapter(new PageAdapter(page));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (mListener != null) {
                    // index points into this page's own list, which ends with DELETE, so the last
                    // cell reports "del".
                    mListener.onClick(page.get(index));
                }
            }
        });
        // The grid itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        container.addView(grid, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Fills pointLayout with one dot per page and keeps the dot of the current page highlighted.
     */
    public void setupWithPagerPoint(ViewPager viewPager, final LinearLayout pointLayout) {
        // Clearing first means calling this again rebuilds the dots instead of doubling them.
        pointLayout.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < getCount(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each dot is 6dp with 3dp on either side, so dots sit 6dp apart.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            pointLayout.addView(dot, params);
        }
        // The page-change listener fires only on later changes, so the page showing now is marked
        // here.
        markPoint(pointLayout, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPoint(pointLayout, position);
            }
        });
    }

    /**
     * Gives every dot a new oval: the dot at index current becomes orange and the rest grey.
     */
    private void markPoint(LinearLayout pointLayout, int current) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor(i == current ? "#ff7f00" : "#cccccc"));
            pointLayout.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * The pixel value is truncated toward zero by the int cast.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private class PageAdapter extends BaseAdapter {
        private final List<String> mItems;

        PageAdapter(List<String> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if it is a TextView; otherwise a new one is made.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            // Each cell is 40dp high and fills its column's width.
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
            String item = mItems.get(position);
            if (DELETE.equals(item)) {
                tv.setText("\u232B");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv.setTextColor(Color.parseColor("#666666"));
            } else {
                tv.setText(item);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tv.setTextColor(Color.BLACK);
            }
            return tv;
        }
    }

    /**
     * Called from the grid's item click on the page the tap came from.
     */
    public interface OnEmojiClickListener {
        /**
         * emoji is the emoji text, or "del" for the delete key.
         */
        void onClick(String emoji);
    }
}
