package com.torveto.dealer.ui.im;

import com.torveto.dealer.ui.base.BaseModel;

/**
 * 对话历史
 */
public class IMHistoryModel extends BaseModel {
}
