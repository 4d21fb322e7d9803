/*
 * Fills NineGridLayout's image grid. Every image loads through XImage. A lone image gets a fixed
 * size chosen by the isLong flag, and tapping any image opens ImagePagerActivity at that image
 * with numbering and download enabled.
 */
package com.torveto.dealer.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.photoviewer.ImagePagerActivity;
import com.torveto.dealer.widget.photoviewer.PictureConfig;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

public class NineGridTestLayout extends NineGridLayout {

    /**
     * Set with setLongOrWide before the grid is filled; it only affects the single-image case.
     */
    private boolean isLong = false;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {
        int newW;
        int newH;
        // Long gives a portrait 140x210 dp box; otherwise the box is landscape 210x140 dp. At
        // density 3, the long case is 420x630 px.
        if (isLong) {
            newW = XDensityUtils.dp2px(140f);
            newH = XDensityUtils.dp2px(210f);
        } else {
            newW = XDensityUtils.dp2px(210f);
            newH = XDensityUtils.dp2px(140f);
        }
        setOneImageLayoutParams(imageView, newW, newH);
        XImage.getInstance().load(imageView, url);
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        XImage.getInstance().load(imageView, url);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // The cast requires urlList to be an ArrayList; any other List type throws
        // ClassCastException here.
        PictureConfig config = new PictureConfig.Builder()
                .setListData((ArrayList<String>) urlList)
                .setPosition(i)
                .setDownloadPath("pictureviewer")
                .setIsShowNumber(true)
                .needDownload(true)
                .setPlacrHolder(R.mipmap.ic_launcher)
                .build();
        ImagePagerActivity.startActivity(getContext(), config);
    }

    public void setLongOrWide(boolean isLong) {
        this.isLong = isLong;
    }
}
