/*
 * Wraps the list of LiveShowOrderBean entries; the list is null until setList is called and is
 * returned as stored.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;
import java.util.List;

public class LiveShowOrderListEntity extends BaseEntity {

    private List<LiveShowOrderBean> list;

    public List<LiveShowOrderBean> getList() {
        return list;
    }

    public void setList(List<LiveShowOrderBean> list) {
        this.list = list;
    }
}
