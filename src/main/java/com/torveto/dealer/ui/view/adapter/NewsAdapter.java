/*
 * Binds news rows into item_news: the title, an optional source tag, a description taken from the
 * first entry of the car list, and a cover image. It also registers rl_more for the base adapter's
 * child-click handling.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.NewsEntity;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class NewsAdapter extends XRecyclerViewAdapter<NewsEntity> {
    public NewsAdapter(@NonNull RecyclerView mRecyclerView, List<NewsEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_news);
    }

    @Override
    protected void bindData(XViewHolder holder, NewsEntity data, int position) {
        holder.setText(R.id.tv_news_title, data.getName());
        // Visibility is set in both branches so a recycled row never keeps a stale tag.
        if (!Judge.isEmpty(data.getSource_title())) {
            holder.setVisible(R.id.tv_news_type, true);
            holder.setText(R.id.tv_news_type, data.getSource_title());
        } else {
            holder.setVisible(R.id.tv_news_type, false);
        }
        // Defaults to an empty string so a row without cars clears text left behind by a recycled
        // row.
        String desc = "";
        if (!Judge.isEmpty(data.getCars())) {
            desc = data.getCars().get(0);
        }
        holder.setText(R.id.tv_news_desc, desc);

        if (!Judge.isEmpty(data.getImage())) {
            holder.setImageUrl(R.id.iv_cover, data.getImage());
        } else {
            holder.setImageUrl(R.id.iv_cover, R.drawable.shape_gray);
        }
        holder.bindChildClick(R.id.rl_more);
    }
}
