/*
 * Binds video entries (VideoInfoBean) into cells, each with a thumbnail and a duration label, and
 * starts with an empty list. Each thumbnail is half the screen width tall and is loaded through
 * Glide into a custom target. The loaded drawable is cached on the bean so later binds skip the
 * load. A tag on the image view records which bean the cell shows, so late load callbacks cannot
 * paint a recycled cell with another video's image.
 */
package com.torveto.dealer.ui.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torveto.dealer.GlideApp;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.VideoInfoBean;
import com.torveto.dealer.utils.DeviceInfoUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class VideoSelectorAdapter extends XRecyclerViewAdapter<VideoInfoBean> {

    public VideoSelectorAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_video_selector);
    }

    @Override
    protected void bindData(final XViewHolder holder, final VideoInfoBean data, int position) {

        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.iv).getLayoutParams();
        // Height is half the screen width: a 1080 px wide screen gives 540 px.
        layoutParams.height = DeviceInfoUtil.getScreenWidth(getContext()) / 2;

        // The tag stores the bean bound to this view. Each async callback compares it by identity
        // before touching the background.
        holder.getView(R.id.iv).setTag(R.id.iv, data);
        // A drawable cached by an earlier load is reused directly, so the image is fetched only
        // once per bean.
        if (data.getDrawable() != null) {
            holder.getView(R.id.iv).setBackground(data.getDrawable());
        } else {
            // The custom target is not tied to the view, so each callback sets the background
            // itself after checking the tag.
            GlideApp.with(getContext()).load(data.getPath())
                    .placeholder(R.drawable.default_error).
                    error(R.drawable.default_error).into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // If the cell has since been rebound to another bean, the placeholder is not
                    // applied.
                    if (holder.getView(R.id.iv).getTag(R.id.iv) == data) {
                        holder.getView(R.id.iv).setBackground(placeholder);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (holder.getView(R.id.iv).getTag(R.id.iv) == data) {
                        holder.getView(R.id.iv).setBackground(errorDrawable);
                    }
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The bean caches the result even when its cell has moved on, so the next bind
                    // of this bean uses the cache.
                    data.setDrawable(resource);
                    if (holder.getView(R.id.iv).getTag(R.id.iv) == data) {
                        holder.getView(R.id.iv).setBackground(resource);
                    }
                }
            });
        }

        String time = "";

        // Whole seconds, truncated: 65432 ms gives 65 s.
        long s = data.getDuration() / 1000;

        // Minutes and seconds are each padded to two digits when below 10. 65 s gives "01:05", 754
        // s gives "12:34" and 9 s gives "00:09". Minutes are not capped, so 6000 s gives "100:00".
        if ((s / 60) > 0) {
            if ((s / 60) < 10) {
                if ((s % 60) < 10) {
                    time = "0" + s / 60 + ":0" + s % 60;
                } else {
                    time = "0" + s / 60 + ":" + s % 60;
                }
            } else {
                if ((s % 60) < 10) {
                    time = s / 60 + ":0" + s % 60;
                } else {
                    time = s / 60 + ":" + s % 60;
                }
            }
        } else {
            if ((s % 60) < 10) {
                time = "00:0" + s % 60;
            } else {
                time = "00:" + s % 60;
            }
        }
        ((TextView) holder.getView(R.id.tv)).setText(time);
    }
}
