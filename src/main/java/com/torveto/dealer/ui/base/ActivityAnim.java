/*
 * Source-retained annotation whose int constants name the open and close animation types passed
 * through ActivityHelper.
 */
package com.torveto.dealer.ui.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * activity打开关闭的动画
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ActivityAnim {
    int DEFAULT = 0;
    int HORIZONTAL = 1;//水平移动
    int VERTICAL = 2;//垂直移动
    int ALPHA = 3;//渐变透明
    int NONE = 4;
}
