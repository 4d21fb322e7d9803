/*
 * Builder holds each setting with its default until build() copies them into a PictureConfig,
 * which has getters but no setters. Every field is a plain type or an ArrayList of String, which
 * lets the whole object be serialized.
 */
package com.torveto.dealer.widget.photoviewer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What ImagePagerActivity shows: the image URLs, the one to open at, whether to show "2/5", whether
 * a save button is offered and the Pictures sub-folder it saves into, and the placeholder drawn
 * while an image loads. Built with PictureConfig.Builder; travels in the Intent.
 */
public class PictureConfig implements Serializable {

    private ArrayList<String> listData;
    private int position;
    private String downloadPath;
    private boolean isShowNumber;
    private boolean needDownload;
    private int placeHolder;

    private PictureConfig(Builder builder) {
        // A builder whose list was never set, or was set to null, yields an empty list, so
        // getListData() never returns null. A non-null list is stored by reference, not copied.
        this.listData = builder.listData == null ? new ArrayList<String>() : builder.listData;
        this.position = builder.position;
        this.downloadPath = builder.downloadPath;
        this.isShowNumber = builder.isShowNumber;
        this.needDownload = builder.needDownload;
        this.placeHolder = builder.placeHolder;
    }

    public ArrayList<String> getListData() {
        return listData;
    }

    public int getPosition() {
        return position;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public boolean isShowNumber() {
        return isShowNumber;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public static class Builder {
        private ArrayList<String> listData;
        private int position;
        /**
         * Defaults when the setters are not called: save into the "pictureviewer" sub-folder, show
         * the counter and offer no save button. position and placeHolder start at 0.
         */
        private String downloadPath = "pictureviewer";
        private boolean isShowNumber = true;
        private boolean needDownload = false;
        private int placeHolder;

        public Builder setListData(ArrayList<String> listData) {
            this.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public Builder setPlacrHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        /**
         * Each call makes a new PictureConfig from the builder's current values, so one builder
         * can produce several configs.
         */
        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
