/*
 * Shows a list of stored phrases fetched through the presenter and returns the tapped phrase to
 * the screen that opened it. onPre creates the backing list and reads the request code. initView
 * then asks the presenter for the list and attaches the inner adapter. onSuccess refills that
 * list, which the adapter reads directly, and onFail shows the message as a toast. A row tap puts
 * the phrase's text under "data", sets it as the activity result and closes the screen.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.UseFulBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.UsefulExpressionsInter;
import com.torveto.dealer.ui.presenter.UsefulExpressionsPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class UsefulExpressionsFragment extends BaseFragment<UsefulExpressionsPresenter> implements UsefulExpressionsInter {

    @BindView(R.id.listview)
    ListView lv;

    @BindView(R.id.xab)
    XActionBar xab;

    /**
     * Shared by the fragment and the inner adapter: onSuccess replaces its contents and
     * getCount/getView read it, so it must exist before the adapter is attached.
     */
    private ArrayList<UseFulBean> arrayList;
    private UsefulExpressionsAdapter usefulExpressionsAdapter;
    /**
     * Request code taken from the arguments, defaulting to 0; it is reused as the result code when
     * a phrase is picked.
     */
    private int mReqCode;

    /**
     * Stores reqCode under "REQ_CODE" and uses it both as the request code and, through mReqCode,
     * as the result code the caller receives.
     */
    public static void openForUseful(ActivityHelper activityHelper, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQ_CODE", reqCode);
        XFragmentContainerActivity.openForResult(activityHelper, UsefulExpressionsFragment.class.getName(), bundle, reqCode, 0);
    }

    @Override
    public UsefulExpressionsPresenter getPresenter() {
        return new UsefulExpressionsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_useful_expressions;
    }

    @Override
    public void initView(View view) {
        presenter.getList(getToken());
        xab.hasFinishBtn(getActivity());
        xab.setTitle("常用语");
        usefulExpressionsAdapter = new UsefulExpressionsAdapter();
        lv.setAdapter(usefulExpressionsAdapter);
    }

    @Override
    protected void onPre() {
        // Runs before initView, so the list is ready when the adapter is attached and before any
        // presenter callback.
        arrayList = new ArrayList<>();
        mReqCode = getArguments().getInt("REQ_CODE", 0);
    }

    @Override
    public void onSuccess(List list) {
        // When Judge.isEmpty reports the list as empty, the rows already shown are kept.
        if (!Judge.isEmpty(list)) {
            arrayList.clear();
            arrayList.addAll(list);
            usefulExpressionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String s) {
        XToast.normal(s);
    }


    public class UsefulExpressionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (!Judge.isEmpty(view)) {
            } else {
                // Inflates a new row only when there is no recycled view to reuse.
                view = ViewGroup.inflate(getContext(), R.layout.item_useful, null);
            }
            TextView textView = view.findViewById(R.id.tv);
            textView.setText(arrayList.get(position).getContent());
            // position is final so each row's listener picks the phrase at the index the row was
            // bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("data", arrayList.get(position).getContent());
                    // The result code is the request code from openForUseful, not a standard
                    // RESULT_OK.
                    getActivity().setResult(mReqCode, intent);
                    finish();
                }
            });
            return view;
        }
    }
}
