/*
 * Shows a mixed list of NoodlesBean rows. Type 0 is a content row in item_mixian_content and type
 * 1 is a header row in item_mixian_header; getItemLayoutResId picks the layout and bindData fills
 * the matching views. The isToday flag, set through setIsToday, switches content rows between two
 * modes. In today mode the progress count follows the name and the button is styled; otherwise the
 * count replaces the button text. Button taps pass the row's link to the listener.
 */
package com.torveto.dealer.ui.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.NoodlesBean;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class NoodlesAdapter extends XRecyclerViewAdapter<NoodlesBean> {
    private NoodlesAdapter.OnItemClickListener mListener;

    public void setListener(NoodlesAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public NoodlesAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>());
    }

    /**
     * Read during binding; setIsToday calls notifyDataSetChanged so visible rows rebind in the new
     * mode.
     */
    private boolean isToday;

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(XViewHolder holder, NoodlesBean data, int position) {
        switch (data.getType()) {
            case 0:
                holder.setText(R.id.tv2, data.getInstructions());
                holder.setText(R.id.tv_confirm, data.getLinkDes());
                XImage.getInstance().load((ImageView) (holder.getView(R.id.iv)), data.getIcon());
                TextView tv = (TextView)holder.getView(R.id.tv_confirm);
                if (isToday) {
                    holder.setText(R.id.tv1, data.getName() + "   " + data.getFinishedTimes() + "/" + data.getLimitTimes());
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackgroundResource(R.drawable.selector_login);
                } else {
                    holder.setText(R.id.tv1, data.getName());
                    // Overwrites the linkDes text set above, so outside today mode the button
                    // shows progress. With finishedTimes 2 and limitTimes 5 it reads "2/5", while
                    // today mode appends "   2/5" to the name instead.
                    holder.setText(R.id.tv_confirm, data.getFinishedTimes() + "/" + data.getLimitTimes());
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setBackgroundColor(Color.parseColor("#00000000"));
                }

                // The button is hidden when the link is empty, so rows without a link offer no tap
                // target.
                if(Judge.isEmpty(data.getLink())){
                    holder.getView(R.id.tv_confirm).setVisibility(View.GONE);

                }else {
                    holder.getView(R.id.tv_confirm).setVisibility(View.VISIBLE);
                }

                // The click handler is attached only if a listener was registered before this row
                // was bound; a listener registered later takes effect on the next rebind.
                if (mListener != null) {
                    holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onItemClick(data.getLink());
                        }
                    });
                }
                break;

            case 1:
                holder.setText(R.id.text, data.getName());
                break;
        }
    }

    @Override
    public int getItemLayoutResId(NoodlesBean data, int position) {
        int i;
        switch (data.getType()) {
            case 0:
                i = R.layout.item_mixian_content;
                break;
            case 1:
                i = R.layout.item_mixian_header;
                break;

            // Types other than 0 and 1 fall back to the base adapter's layout, and bindData binds
            // nothing for them.
            default:
                i = super.getItemLayoutResId(data, position);
                break;

        }
        return i;
    }

    public interface OnItemClickListener {
        void onItemClick(String url);
    }
}
