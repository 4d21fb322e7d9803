/*
 * Callbacks delivering a loaded VideoDetailEntity, or a failure message when loading fails.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.live.VideoDetailEntity;
import com.torveto.dealer.ui.base.BaseInter;

public interface VideoPlayInter extends BaseInter {
    void onDetailSuccess(VideoDetailEntity bean);
    void onDetailFail(String msg);
}
