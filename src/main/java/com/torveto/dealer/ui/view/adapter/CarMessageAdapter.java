/*
 * Backs a list view of a customer's cars with a BaseAdapter that keeps its own list. setList
 * replaces that list and add extends it, and both then call notifyDataSetChanged. getView reuses
 * rows through a CarViewHolder stored in the view's tag and builds a model label from year, series
 * and car name. Taps on the delete icon go to the registered DelClickListener together with the
 * row's position.
 */
package com.torveto.dealer.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.CustomerCarsBean;
import com.torveto.dealer.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class CarMessageAdapter extends BaseAdapter {

    private Context mContext;

    private List<CustomerCarsBean> list;

    public CarMessageAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list, so
     * later changes to the argument do not reach the adapter.
     */
    public void setList(List<CustomerCarsBean> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public List<CustomerCarsBean> getList() {
        return this.list;
    }

    public void add(CustomerCarsBean tag) {
        this.list.add(tag);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is created in the constructor, so this returns its size, which is 0 when it is
        // empty.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public CustomerCarsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CarViewHolder holder;
        // A new row is inflated and its views are cached in a holder stored as the view's tag; a
        // reused row gets its holder back from that tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_car_message, viewGroup, false);
            holder = new CarViewHolder();

            holder.tv_name = view.findViewById(R.id.tv_car_type);
            holder.iv_edit = view.findViewById(R.id.iv_edit);
            holder.iv_delete = view.findViewById(R.id.iv_delete);
            holder.itemview = view;
            view.setTag(holder);
        } else {
            holder = (CarViewHolder) view.getTag();
        }
        // Each label part is skipped when its bean is empty. With year 2018, series "S" and car
        // "C" the text is "2018款SC".
        StringBuffer stringBuffer = new StringBuffer();
        if(!Judge.isEmpty(list.get(i).getCarInfo())){
            stringBuffer.append( list.get(i).getCarInfo().getYear()+"款");
        }
        if(!Judge.isEmpty(list.get(i).getSeriesInfo())){
            stringBuffer.append(list.get(i).getSeriesInfo().getName());
        }
        if(!Judge.isEmpty(list.get(i).getCarInfo())){
            stringBuffer.append(list.get(i).getCarInfo().getName());
        }
        holder.tv_name.setText(stringBuffer.toString());
        // The listener is replaced on every bind, so it reports the position this row currently
        // shows. Taps do nothing until setOnDelClickListener has been called.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delClickListener != null) {
                    delClickListener.onDelClick(i);
                }
            }
        });

        return view;
    }

    public void setOnDelClickListener(DelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    private DelClickListener delClickListener;

    public interface DelClickListener {
        void onDelClick(int position);
    }

    public static class CarViewHolder {
        public View itemview;
        public TextView tv_name;
        public ImageView iv_edit;
        public ImageView iv_delete;
        public ImageView iv;
    }
}
