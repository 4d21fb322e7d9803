/*
 * Turns a list of share targets into grid cells, each a centred TextView with a 44dp icon drawn
 * above a label. getView reuses any TextView it is given and sizes it from the subclass's
 * getCellHeightDp. It stores the item as the view's tag and registers the adapter itself as the
 * click listener, so onClick can hand that tag to PlatformPage.onCellClick. Labels and badge
 * colours come from comparing the platform name with five known platform NAME constants.
 */
package com.torveto.dealer.onekeyshare.themes.classic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torveto.dealer.onekeyshare.CustomerLogo;

import java.util.ArrayList;

/**
 * The cells of the platform page: a Platform or a CustomerLogo each, shown as a round icon over
 * its label. Subclasses choose the column count and the cell height for their orientation.
 */
public abstract class PlatformPageAdapter extends BaseAdapter implements View.OnClickListener {

    private final PlatformPage page;
    /**
     * Items are expected to be Platform or CustomerLogo; getLabel casts anything that is not a
     * CustomerLogo to Platform.
     */
    private final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a non-null
        // list is held directly, not copied.
        this.cells = cells == null ? new ArrayList<Object>() : cells;
    }

    /** Cells per row. */
    public abstract int getColumnCount();

    /** Cell height in dp. */
    protected abstract int getCellHeightDp();

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled cell still carries the previous item's text, icon, tag and listener, which is
        // why every attribute below is set again.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The width fills the column; the height is the subclass's dp value converted with
        // PlatformPage.dp, for example 96 in portrait.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PlatformPage.dp(context, getCellHeightDp())));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.setCompoundDrawablePadding(PlatformPage.dp(context, 6));
        Object item = cells.get(position);
        cell.setText(getLabel(item));
        cell.setCompoundDrawablesWithIntrinsicBounds(null, getIcon(context, item), null, null);
        // onClick reads the item back from this tag.
        cell.setTag(item);
        cell.setOnClickListener(this);
        return cell;
    }

    @Override
    public void onClick(View v) {
        page.onCellClick(v, v.getTag());
    }

    /**
     * 平台名称: the Chinese name of a platform NAME, or the logo's own label.
     */
    protected String getLabel(Object item) {
        // A CustomerLogo's label is returned unchanged.
        if (item instanceof CustomerLogo) {
            return ((CustomerLogo) item).label;
        }
        String name = ((Platform) item).getName();
        if (Wechat.NAME.equals(name)) {
            return "微信";
        } else if (WechatMoments.NAME.equals(name)) {
            return "朋友圈";
        } else if (QQ.NAME.equals(name)) {
            return "QQ";
        } else if (QZone.NAME.equals(name)) {
            return "QQ空间";
        } else if (SinaWeibo.NAME.equals(name)) {
            return "新浪微博";
        }
        // Any other platform shows its own name.
        return name;
    }

    /**
     * A logo's bitmap, or a round badge in the platform's colour.
     */
    private Drawable getIcon(Context context, Object item) {
        int size = PlatformPage.dp(context, 44);
        // The bitmap is used only when the logo has one; a CustomerLogo without a bitmap falls
        // through to the grey badge.
        if (item instanceof CustomerLogo && ((CustomerLogo) item).logo != null) {
            Drawable d = new BitmapDrawable(context.getResources(), ((CustomerLogo) item).logo);
            d.setBounds(0, 0, size, size);
            return d;
        }
        // Grey is the fallback for CustomerLogo items and unrecognised platforms. Wechat and
        // WechatMoments share green, and QQ and QZone share blue.
        int color = Color.parseColor("#999999");
        if (item instanceof Platform) {
            String name = ((Platform) item).getName();
            if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
                color = Color.parseColor("#1aad19");
            } else if (QQ.NAME.equals(name) || QZone.NAME.equals(name)) {
                color = Color.parseColor("#12b7f5");
            } else if (SinaWeibo.NAME.equals(name)) {
                color = Color.parseColor("#e6162d");
            }
        }
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(color);
        // setCompoundDrawablesWithIntrinsicBounds sizes the drawable from its intrinsic size,
        // which a GradientDrawable only has after setSize.
        badge.setSize(size, size);
        return badge;
    }
}
