// Stand-in for XFrame (com.youth.xframe): RecyclerView holder with a view cache, setters and
// child-click wiring to its XRecyclerViewAdapter. Written from this app's call sites.
package com.youth.xframe.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.xframe.utils.imageload.XImage;

public class XViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final XRecyclerViewAdapter<?> mAdapter;

    XViewHolder(XRecyclerViewAdapter<?> adapter, View itemView) {
        super(itemView);
        this.mAdapter = adapter;
    }

    /**
     * The view with this id inside the item, looked up once and then cached.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public XViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * VISIBLE or GONE.
     */
    public XViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public XViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public XViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public XViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public XViewHolder setImageUrl(int viewId, Object imageUrl) {
        ImageView view = getView(viewId);
        XImage.getInstance().load(view, imageUrl);
        return this;
    }

    public XViewHolder setImageUrl(int viewId, Object imageUrl, Object transformation) {
        ImageView view = getView(viewId);
        XImage.getInstance().load(view, imageUrl, transformation);
        return this;
    }

    public XViewHolder setImageUrl(int viewId, Object imageUrl, int placeholder, Object transformation) {
        ImageView view = getView(viewId);
        XImage.getInstance().load(view, imageUrl, placeholder, transformation);
        return this;
    }

    /**
     * Clicks on this child go to the adapter's OnItemChildClickListener with this holder, the
     * child and the holder's adapter position (header rows included, as the app's handlers
     * expect: they subtract their header count).
     */
    public XViewHolder bindChildClick(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        mAdapter.dispatchChildClick(XViewHolder.this, v);
                    }
                }
            });
        }
        return this;
    }
}
