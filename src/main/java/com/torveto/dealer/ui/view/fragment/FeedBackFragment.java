/*
 * Collects free-text feedback and hands it to FeedBackPresenter, which answers through
 * onFeedBackSuccess or onFeedBackFail. initView attaches two listeners to the input. A text
 * watcher enables the send button only for non-blank text and updates a remaining-character
 * counter against totalCount. A click listener rejects text longer than totalCount before calling
 * presenter.doFeedBack. Success shows a toast and closes the screen, while failure shows the
 * returned message and leaves the screen open for another try.
 */
package com.torveto.dealer.ui.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.FeedBackInter;
import com.torveto.dealer.ui.presenter.FeedBackPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class FeedBackFragment extends BaseFragment<FeedBackPresenter> implements FeedBackInter{


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.bt_send)
    Button mBt;
    @BindView(R.id.tv_num)
    TextView mTvNum;


    /**
     * Opens this fragment in a container activity with no arguments.
     */
    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, FeedBackFragment.class.getName(), null, 0);
    }


    @Override
    public FeedBackPresenter getPresenter() {
        // Creates the presenter with this fragment as its callback target for the feedback result.
        return new FeedBackPresenter(this);
    }


    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }



    @Override
    public void initView(View view) {

        mXab.setTitle("用户反馈");
        mXab.hasFinishBtn(getActivity());



        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only input keeps the button disabled: "   " has length 3 but trims to
                // empty, so Judge.isEmpty is true.
                if (s.length() > 0 && !Judge.isEmpty(s.toString().trim())){
                    mBt.setEnabled(true);
                }else{
                    mBt.setEnabled(false);
                }

                // The counter subtracts the raw length, spaces included, and can go below zero:
                // 205 characters shows -5.
                mTvNum.setText("还可以输入" + (totalCount - s.toString().length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is checked again at send time: 200 characters is sent, while 201 only
                // shows an error toast and the presenter is not called.
                if(mEt.getText().toString().length()>totalCount){
                    XToast.error("最多输入"+totalCount+"个字");
                }else{
                    // 反馈
                    presenter.doFeedBack(mEt.getText().toString());
                }
            }
        });
    }

    /**
     * Character limit read by both the counter and the send check.
     */
    private int totalCount = 200;

    @Override
    public void onFeedBackSuccess(String msg) {
        XToast.success("提交成功");
        // Closes the screen after a successful submit; the toast ignores the server message.
        finish();
    }

    @Override
    public void onFeedBackFail(String msg) {
        XToast.error(msg);
    }
}
