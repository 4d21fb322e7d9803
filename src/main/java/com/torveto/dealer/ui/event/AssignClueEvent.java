package com.torveto.dealer.ui.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted by BrokersActivity after a clue was assigned: the clue's position in the clue list (a
 * data-list index, header already subtracted) and the broker it now belongs to.
 */
public class AssignClueEvent {

    private int position;
    private int brokerId;
    private String brokerName;

    public AssignClueEvent(int position, int brokerId, String brokerName) {
        this.position = position;
        this.brokerId = brokerId;
        this.brokerName = brokerName;
    }

    public static void post(int position, int brokerId, String brokerName) {
        EventBus.getDefault().post(new AssignClueEvent(position, brokerId, brokerName));
    }

    public int getPosition() {
        return position;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }
}
