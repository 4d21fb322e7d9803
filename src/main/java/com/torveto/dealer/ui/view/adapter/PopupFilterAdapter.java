/*
 * Backs a popup list of TabOneFilter options with single selection. addData replaces the whole
 * list, and tapping a row marks that option chosen and clears all the others. reset returns the
 * choice to the first option, and getChoose reports the current choice. Selection lives in each
 * bean's choose flag, which getView reads to style its row, so every change ends with
 * notifyDataSetChanged.
 */
package com.torveto.dealer.ui.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.TabOneFilter;

import java.util.ArrayList;
import java.util.List;

public class PopupFilterAdapter extends BaseAdapter {
    private List<TabOneFilter> mData = new ArrayList<>();


    public void addData(List<TabOneFilter> data) {
        // Clears before adding, so the call replaces the contents instead of appending to them.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public TabOneFilter getChoose() {
        for (TabOneFilter tabOneFilter : mData) {
            if (tabOneFilter.isChoose()) {
                return tabOneFilter;
            }
        }
        // When no option is flagged, the first one counts as chosen; this needs at least one item,
        // since get(0) on an empty list throws IndexOutOfBoundsException.
        return mData.get(0);
    }

    public void reset(){
        for (int i = 0; i < mData.size(); i++) {
            if (i == 0) {
                mData.get(0).setChoose(true);
            } else {
                mData.get(i).setChoose(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids come from the beans' own ids, not from their positions.
        return mData.get(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is not reused, so no styling
        // from a previous row carries over.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tab_one_filter, null);
        LinearLayout ll = view.findViewById(R.id.ll);
        TextView tv = view.findViewById(R.id.tv);

        if (mData.get(position).isChoose()) {
            ll.setBackgroundResource(R.drawable.shape_tabone_filter_choose);
            tv.setTextColor(Color.parseColor("#ff8a00"));
        }else {
            ll.setBackgroundResource(R.drawable.shape_tabone_filter_unchoose);
            tv.setTextColor(Color.parseColor("#333333"));
        }

        tv.setText(mData.get(position).getText());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the option that is already chosen does nothing, so a tap never clears
                // the current choice.
                if (!mData.get(position).isChoose()) {
                    mData.get(position).setChoose(true);
                    for (int i = 0; i < mData.size(); i++) {
                        if (position != i) {
                            mData.get(i).setChoose(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        ImageView iv = view.findViewById(R.id.iv);
        // Options whose text is exactly H, A, B, C or D each get their own marker drawable; any
        // other text hides the marker.
        if(mData.get(position).getText().equals("H")){
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.shape_filter_red);
        }else if(mData.get(position).getText().equals("A")){
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.shape_filter_orange);
        }else if(mData.get(position).getText().equals("B")){
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.shape_filter_yellow);
        }else if(mData.get(position).getText().equals("C")){
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.shape_filter_green);
        }else if(mData.get(position).getText().equals("D")){
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.shape_filter_gray);
        }else {
            iv.setVisibility(View.GONE);
        }
        return view;
    }
}
