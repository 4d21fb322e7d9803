/*
 * Supplies header ids and header views to a sticky header decoration over a list of serials. It
 * keeps the caller's list rather than a copy, so changes to that list show up the next time the
 * decoration asks.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Serial;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

/**
 * Groups serials by the stick id already stored on each one (the brand id, set by
 * AllSerialFragment.generateSerial). The header text is the brand name of the row it is bound for.
 */
public class AllSerialStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<AllSerialStickyHeaderAdapter.HeaderHolder> {

    private LayoutInflater mInflater;
    private List<Serial> mSerials;

    public AllSerialStickyHeaderAdapter(Context context, List<Serial> datas) {
        mInflater = LayoutInflater.from(context);
        this.mSerials = datas;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same stick id share one header. Positions at or past the end get -1: with
        // 3 serials, position 3 gives -1.
        return position < mSerials.size() ? mSerials.get(position).getStickId() : -1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Reuses the master header layout, since both lists show a single line of header text.
        View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Positions past the end get no text, so the holder keeps whatever it showed before.
        if (position < mSerials.size())
            viewholder.header.setText(mSerials.get(position).getBrandName());
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Casts the inflated root directly, so a layout whose root is not a TextView throws
            // ClassCastException.
            header = (TextView) itemView;
        }
    }

}
