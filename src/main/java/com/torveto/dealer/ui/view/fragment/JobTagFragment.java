/*
 * Lets the user pick profession tags from twelve checkboxes and returns them to the caller as one
 * comma-joined string. initView collects the boxes in order into checkBoxes and pre-checks those
 * whose label matches an entry in the user's stored tag string. It then attaches listeners that
 * undo any check taking the count above five. Save joins the checked labels in list order and sets
 * them as the "tag" extra with result code 0x87 before finishing; with nothing checked it shows an
 * error and stays open.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

public class JobTagFragment extends BaseFragment {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.cb4)
    CheckBox cb4;
    @BindView(R.id.cb5)
    CheckBox cb5;
    @BindView(R.id.cb6)
    CheckBox cb6;
    @BindView(R.id.cb7)
    CheckBox cb7;
    @BindView(R.id.cb8)
    CheckBox cb8;
    @BindView(R.id.cb9)
    CheckBox cb9;
    @BindView(R.id.cb10)
    CheckBox cb10;
    @BindView(R.id.cb11)
    CheckBox cb11;
    @BindView(R.id.cb12)
    CheckBox cb12;


    public static void openForResult(ActivityHelper activityHelper) {
        // Opens for a result with request code 10001 and no arguments.
        XFragmentContainerActivity.openForResult(activityHelper, JobTagFragment.class.getName(), null, 10001, 0);
    }

    /**
     * The order of insertion fixes the order of labels in the saved string.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_tag;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View view) {

        checkBoxes.add(cb1);
        checkBoxes.add(cb2);
        checkBoxes.add(cb3);
        checkBoxes.add(cb4);
        checkBoxes.add(cb5);
        checkBoxes.add(cb6);
        checkBoxes.add(cb7);
        checkBoxes.add(cb8);
        checkBoxes.add(cb9);
        checkBoxes.add(cb10);
        checkBoxes.add(cb11);
        checkBoxes.add(cb12);

        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("职业标签");
        mXab.setRightOne("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: with boxes labelled A and B checked, the loop builds "A,B," and the
                // substring below trims it to "A,B".
                String returnString = "";
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        returnString += checkBoxes.get(i).getText().toString()+ ",";
                    }
                }
                if(!returnString.equals("")){
                    // Drops the trailing comma; this is reached only when at least one label was
                    // appended, so the length is at least 2.
                    returnString = returnString.substring(0, returnString.length() - 1);
                    Intent intent = new Intent();
                    intent.putExtra("tag", returnString);
                    // The caller has to check for result code 0x87 and the "tag" key.
                    getActivity().setResult(0x87, intent);
                    finish();
                }else{
                    XToast.error("请至少选择一个标签");
                }
            }
        });



        // Pre-checking compares each entry with a label by exact equality: "A, B" splits into "A"
        // and " B", so " B" matches no box.
        if(!Judge.isEmpty(getUser().getProfessionTag())){
            String[] strs = getUser().getProfessionTag().split(",");
            if(!Judge.isEmpty(strs)){
                for (int i=0;i<strs.length;i++){
                    if(strs[i].equals(cb1.getText().toString())){
                        cb1.setChecked(true);
                    }
                    if(strs[i].equals(cb2.getText().toString())){
                        cb2.setChecked(true);
                    }
                    if(strs[i].equals(cb3.getText().toString())){
                        cb3.setChecked(true);
                    }
                    if(strs[i].equals(cb4.getText().toString())){
                        cb4.setChecked(true);
                    }
                    if(strs[i].equals(cb5.getText().toString())){
                        cb5.setChecked(true);
                    }
                    if(strs[i].equals(cb6.getText().toString())){
                        cb6.setChecked(true);
                    }
                    if(strs[i].equals(cb7.getText().toString())){
                        cb7.setChecked(true);
                    }
                    if(strs[i].equals(cb8.getText().toString())){
                        cb8.setChecked(true);
                    }
                    if(strs[i].equals(cb9.getText().toString())){
                        cb9.setChecked(true);
                    }
                    if(strs[i].equals(cb10.getText().toString())){
                        cb10.setChecked(true);
                    }
                    if(strs[i].equals(cb11.getText().toString())){
                        cb11.setChecked(true);
                    }
                    if(strs[i].equals(cb12.getText().toString())){
                        cb12.setChecked(true);
                    }
                }
            }
        }


        // Listeners are attached after pre-checking, so restoring stored tags does not go through
        // the five-tag limit.
        for (CheckBox cb : checkBoxes) {
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        int count = 0;

                        for (CheckBox _cb : checkBoxes) {
                            if (_cb.isChecked()) {
                                count += 1;
                            }
                        }
                        // The count includes the box just checked, so the sixth check gives 6 and
                        // is reverted.
                        if (count > 5) {
                            XToast.error("职业标签最多选择5个");
                            // Unchecking calls this listener again with isChecked false, which
                            // skips the count, so no loop occurs.
                            cb.setChecked(!isChecked);
                        }
                    }
                }
            });
        }

    }

}
