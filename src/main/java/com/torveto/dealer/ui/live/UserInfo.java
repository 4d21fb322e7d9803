package com.torveto.dealer.ui.live;

import com.torveto.dealer.bean.BaseEntity;

/**
 * The user payload of a TextHeadMsg. Nothing in the app reads its members, so it declares none.
 */
public class UserInfo extends BaseEntity {
}
