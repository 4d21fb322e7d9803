// Stand-in for XFrame (com.youth.xframe): base Activity. onCreate sets the layout from getLayoutId(),
// then runs initData and initView; permission results go on to XPermission. Written from this app's call sites.
package com.youth.xframe.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.youth.xframe.utils.permission.XPermission;

public abstract class XActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 or less means the subclass sets its content itself.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        initData(savedInstanceState);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
