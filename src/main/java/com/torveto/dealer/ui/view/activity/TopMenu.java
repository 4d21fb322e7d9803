/*
 * A popup menu that drops down from an anchor view and lists HeadMenuSigleBean rows, each a title
 * with an optional icon, in a RecyclerView. The constructor inflates the content and builds a
 * MenuAdapter over the same headMenus list that the add methods fill. Chainable setters store
 * size, icon, dimming and animation options. The first showAsDropDown builds the popup from those
 * options. Showing fades the host window's alpha down, and dismissing fades it back. A row click
 * goes to the listener and closes the menu.
 */
package com.torveto.dealer.ui.view.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XPopWindow;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用右上角展开气泡对话框。
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TopMenu implements XRecyclerViewAdapter.OnItemClickListener {

    private Activity mContext;

    // This list is shared by reference with mAdapter. Items added before the first show are picked
    // up when getPopupWindow attaches the adapter.
    private List<WebViewMenuLogic.HeadMenuSigleBean> headMenus;

    private MenuAdapter mAdapter;

    private RecyclerView mXrv;

    private OnMenuItemClickListener onMenuClickListener;

    private View content;

    private XPopWindow mPopupWindow;

    // WRAP_CONTENT serves as "not set". getPopupWindow replaces it with a size computed from the
    // item count (height) or 100dp (width).
    private int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    private static final int DEFAULT_ANIM_STYLE = R.style.Dialog_Anim_Style_UsedCar;

    private boolean showIcon = true;

    private boolean dimBackground = true;

    private boolean needAnimationStyle = false;

    // The window alpha reached while the menu is shown with dimBackground on.
    private float alpha = 0.75f;

    // A value of 0 or less means "not set" and falls back to DEFAULT_ANIM_STYLE. It is used only
    // when needAnimationStyle is true.
    private int animationStyle;


    public TopMenu(@NonNull Activity context) {
        this.mContext = context;
        headMenus = new ArrayList<>();
        content = LayoutInflater.from(mContext).inflate(R.layout.dialog_topmenu, null);
        initView(content);
    }

    private void initView(View content) {
        mXrv = content.findViewById(R.id.xrv);
        mXrv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mXrv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1));
        mXrv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new MenuAdapter(mXrv, headMenus);
    }

    @Override
    public void onItemClick(View v, int position) {
        // With no listener a click does nothing, and the menu stays open.
        if (null != onMenuClickListener) {
            onMenuClickListener.onMenuItemClick(mAdapter.getItem(position), position);
            dismiss();
        }
    }

    // Each call creates a new XPopWindow and replaces mPopupWindow. Default height is items × 40dp
    // + 10dp, so 3 items give 130dp. The adapter and click listener are attached here, not in the
    // constructor.
    public XPopWindow getPopupWindow() {
        mPopupWindow = new XPopWindow(mContext);
        mPopupWindow.setContentView(content);
        mPopupWindow.setHeight(popHeight != ViewGroup.LayoutParams.WRAP_CONTENT ? popHeight : headMenus.size() * XDensityUtils.dp2px(40) + XDensityUtils.dp2px(10));
        mPopupWindow.setWidth(popWidth != ViewGroup.LayoutParams.WRAP_CONTENT ? popWidth : XDensityUtils.dp2px(100));
        if (needAnimationStyle) {
            mPopupWindow.setAnimationStyle(animationStyle <= 0 ? DEFAULT_ANIM_STYLE : animationStyle);
        }

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window alpha from 0.75 back to 1 over 300ms. This mirrors the 240ms
                // fade applied in showAsDropDown.
                if (dimBackground) {
                    setBackgroundAlpha(alpha, 1f, 300);
                }
            }
        });
        mXrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        return mPopupWindow;
    }

    /**
     * 设置高度
     */
    public TopMenu setHeight(int height) {
        // Only positive pixel sizes or MATCH_PARENT are stored. 0, WRAP_CONTENT and other
        // negatives leave the previous value unchanged.
        if (height > 0 || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            popHeight = height;
        }
        return this;

    }

    /**
     * 设置宽度
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public TopMenu setWidth(int width) {
        if (width > 0 || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            popWidth = width;
        }
        return this;
    }

    /**
     * 设置是否显示图标
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public TopMenu showIcon(boolean b) {
        showIcon = b;
        return this;
    }


    /**
     * 增加单个界面条目
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public TopMenu addMenuItem(WebViewMenuLogic.HeadMenuSigleBean item) {
        this.headMenus.add(item);
        return this;
    }

    /**
     * 增加多个
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public TopMenu addMenuList(List<WebViewMenuLogic.HeadMenuSigleBean> list) {
        // Unlike addMenuItem, this notifies the adapter, so items appear even after the menu was
        // shown.
        this.headMenus.addAll(list);
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 是否昏暗
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public TopMenu dimBackground(boolean b) {
        this.dimBackground = b;
        return this;
    }

    /**
     * 是否添加动画
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public TopMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    /**
     * 设置动画效果。
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public TopMenu setAnimationStyle(int resId) {
        this.animationStyle = resId;
        return this;
    }

    /**
     * 界面category  item 的单击监听。
     */
    public TopMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuClickListener = listener;
        return this;
    }

    /**
     * 对话框下拉显示。
     */
    public TopMenu showAsDropDown(View anchor, int xoff, int yoff) {
        // The popup is built only once. Size and animation setters called after the first show
        // have no effect on it.
        if (null == mPopupWindow) getPopupWindow();
        // A second call while the menu is visible does nothing, so the dim animation is not
        // started twice.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, Gravity.TOP | Gravity.RIGHT, xoff, yoff);
            if (dimBackground) {
                setBackgroundAlpha(1f, alpha, 240);
            }
        }
        return this;
    }

    /**
     * 设置背景色的透明度。
     */
    @SuppressWarnings("deprecation")
    private void setBackgroundAlpha(float bgAlpha, float endAlpha, int duration) {
        // The same LayoutParams object is changed and reapplied on every frame. Each frame sets
        // the whole host window's alpha to the animated value.
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(bgAlpha, endAlpha);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                mContext.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }

    /**
     * 关闭对话框。
     */
    public void dismiss() {
        // Does nothing before the first show or when the menu is already hidden.
        if (null != mPopupWindow && mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }

    /**
     * 单击item的监听。
     */
    public interface OnMenuItemClickListener {
        /**
         * Receives the adapter's item at the clicked position along with that position.
         */
        void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean item, int position);
    }

    /********* -*-*- 以下是RecyclerView对应的 Adapter -*-*-*-*- ***/
    public class MenuAdapter extends XRecyclerViewAdapter<WebViewMenuLogic.HeadMenuSigleBean> {

        public MenuAdapter(@NonNull RecyclerView mRecyclerView, List<WebViewMenuLogic.HeadMenuSigleBean> dataLists) {
            super(mRecyclerView, dataLists, R.layout.item_top_menu);
        }

        @Override
        protected void bindData(XViewHolder holder, WebViewMenuLogic.HeadMenuSigleBean data, int position) {

            // Runs for each recycled row. Both branches set the icon visibility, so a reused row
            // never keeps a previous item's icon.
            TextView tv = holder.getView(R.id.trm_menu_item_text);
            ImageView iv = holder.getView(R.id.trm_menu_item_icon);
            tv.setText(data.getTitle());
            // The icon is shown only when showIcon is on and the item's icon string is not empty
            // according to Judge.isEmpty. Otherwise it is GONE and takes no space.
            if (showIcon && !Judge.isEmpty(data.getIcon())) {
                iv.setVisibility(View.VISIBLE);
                XImage.getInstance().load(iv, data.getIcon());
            } else {
                iv.setVisibility(View.GONE);
            }

        }

    }
}
