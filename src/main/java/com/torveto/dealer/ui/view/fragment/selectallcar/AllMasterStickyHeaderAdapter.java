package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Master;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

/**
 * Groups masters under sticky initial-letter headers ("A", "B", ...). It reads the same list
 * instance the activity's adapter shows.
 */
public class AllMasterStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<AllMasterStickyHeaderAdapter.HeaderHolder> {

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The root view of item_stick_master must be a TextView.
            this.header = (TextView) itemView;
        }
    }

    private LayoutInflater mInflater;

    private List<Master> mMasters;

    public AllMasterStickyHeaderAdapter(Context context, List<Master> masters) {
        this.mInflater = LayoutInflater.from(context);
        this.mMasters = masters;
    }

    /**
     * Ids are assigned on the fly from the previous item's stickId, so earlier positions must
     * already have been asked. Initials A, A, B give ids 0, 0, 1. Initials are compared with
     * equals, and an initial that reappears after another one gets a new id. Positions past the
     * end of the list get -1.
     */
    @Override
    public long getHeaderId(int position) {
        if (position >= mMasters.size()) {
            return -1;
        }
        if (position == 0) {
            mMasters.get(position).setStickId(0);
            return 0;
        } else {
            Master old = mMasters.get(position - 1);
            Master curr = mMasters.get(position);
            if (old.getInitial() == null ? curr.getInitial() == null : old.getInitial().equals(curr.getInitial())) {
                curr.setStickId(old.getStickId());
            } else {
                curr.setStickId(old.getStickId() + 1);
            }
            return curr.getStickId();
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // The header shows the row's initial, e.g. "B".
        if (position < mMasters.size())
            viewholder.header.setText(mMasters.get(position).getInitial());
    }
}
