// Stand-in for XFrame (com.youth.xframe): ListView adapter over an internal list; the subclass makes
// the row helper and fills it in convert. Written from this app's call sites.
package com.youth.xframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {

    protected Context context;
    protected int layoutResId;
    private final List<T> data = new ArrayList<>();

    public BaseQuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);

    public void addAll(List<T> elements) {
        if (elements != null) {
            data.addAll(elements);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H helper = getAdapterHelper(position, convertView, parent);
        convert(helper, getItem(position));
        return helper.rootView();
    }
}
