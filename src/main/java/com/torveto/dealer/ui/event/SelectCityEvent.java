/*
 * EventBus message wrapping one Province; post builds it and sends it on the default EventBus,
 * passing null through unchanged.
 */
package com.torveto.dealer.ui.event;

import com.torveto.dealer.bean.city.Province;

import org.greenrobot.eventbus.EventBus;

public class SelectCityEvent {

    private Province province;

    public SelectCityEvent(Province province) {
        this.province = province;
    }

    public static void post(Province province){
        EventBus.getDefault().post(new SelectCityEvent(province));
    }

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }
}
