/*
 * Generic host activity that shows one fragment chosen by class name. open and openForResult put
 * the name and any caller arguments into one Intent, then start this activity through an
 * ActivityHelper with an animation code. onPre instantiates the named fragment into
 * fragment_container and passes the whole extras bundle as its arguments. The hosted fragment is
 * kept in a field so activity results and back presses can be forwarded to it. Resume and pause
 * are reported to the Umeng analytics agent.
 */
package com.torveto.dealer.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.torveto.dealer.R;

/**
 * FragmentActivity的容器
 */
public class XFragmentContainerActivity extends BaseActivity{

    protected static final String KEY_CLASS_NAME="class_name";
    Fragment fragment;

    public static void open(ActivityHelper helper, String fragmentName, Bundle bundle,int anim){
        Intent intent=new Intent(helper.getContext(),XFragmentContainerActivity.class);
        intent.putExtra(KEY_CLASS_NAME,fragmentName);
        if(bundle!=null){
            // These extras are added after the class name, so a bundle key equal to KEY_CLASS_NAME
            // replaces it.
            intent.putExtras(bundle);
        }
        helper.startActivity(intent,anim);
    }

    public static void openForResult(ActivityHelper hepler, String fragmentName, Bundle bundle, int requestCode,int anim){
        Intent intent=new Intent(hepler.getContext(),XFragmentContainerActivity.class);
        intent.putExtra(KEY_CLASS_NAME,fragmentName);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        hepler.startActivityForResult(intent,requestCode, anim);
    }

    @Override
    protected void onPre() {
        Intent intent=getIntent();
        String className=intent.getStringExtra(KEY_CLASS_NAME);
        // All extras become the fragment's arguments, including the class name and the animation
        // code the launcher put there.
        Bundle arguments=intent.getExtras();
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // A re-created activity keeps its restored fragment. Otherwise this throws if className is
        // null or is not an instantiable Fragment class.
        fragment=fragmentManager.findFragmentById(R.id.fragment_container);
        if(fragment==null){
            fragment= Fragment.instantiate(this,className,arguments);
            transaction.add(R.id.fragment_container,fragment);
        }
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the hosted fragment that onPre set.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if(fragment instanceof BaseFragment){
            // A BaseFragment that claims the back press handles it alone; otherwise the default
            // back behaviour runs, and it also runs for fragments of other types.
            if (((BaseFragment) fragment).OverrideBackPressed()) {
                ((BaseFragment) fragment).onBackPressed();
                return;
            }else {
                super.onBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }
}
