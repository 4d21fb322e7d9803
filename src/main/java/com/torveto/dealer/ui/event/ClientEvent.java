/*
 * EventBus message about one update to a client record, posted from the page named by
 * fromFrontPage. updateType says which payload field carries the new value: step, level, car
 * entity, time or name, matching the TYPE_ constants. Each static post helper builds one event and
 * sends it on the default EventBus. Fields that a helper does not set keep their defaults, 0 or
 * null.
 */
package com.torveto.dealer.ui.event;

import com.torveto.dealer.bean.car.CarEntity;

import org.greenrobot.eventbus.EventBus;

public class ClientEvent {

    public static final int TYPE_LEVEL = 1;
    public static final int TYPE_STEP = 2;
    public static final int TYPE_CAR = 3;
    public static final int TYPE_TIME = 4;
    public static final int TYPE_NAME = 5;

    /**
     * Holds one of TYPE_LEVEL to TYPE_NAME, 1 to 5; the no-argument constructor leaves it 0, which
     * matches none of them.
     */
    private int updateType;

    private int step;
    private CarEntity carEntity;
    private int level;
    private String fromFrontPage;
    private long time;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves every field at its default until setters are called.
     */
    public ClientEvent() {
    }

    public String getFromFrontPage() {
        return fromFrontPage;
    }

    public void setFromFrontPage(String fromFrontPage) {
        this.fromFrontPage = fromFrontPage;
    }

    /**
     * Used for step and level updates, where the field that is not being updated is passed as 0.
     */
    public ClientEvent(String fromFrontPage, int updateType, int step, int level) {

        this.updateType = updateType;
        this.step = step;
        this.level = level;
        this.fromFrontPage = fromFrontPage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public ClientEvent(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public static void postStepUpdate(String fromFrontPage,int updateStep) {
        // For example, postStepUpdate(page, 3) posts updateType 2, step 3 and level 0.
        EventBus.getDefault().post(new ClientEvent(fromFrontPage,TYPE_STEP, updateStep,0));
    }

    public static void postLevelUpdate(String fromFrontPage,int updateLevel) {
        EventBus.getDefault().post(new ClientEvent(fromFrontPage,TYPE_LEVEL, 0, updateLevel));
    }

    public static void postCarUpdate(String fromFrontPage,CarEntity carEntity) {
        // Car, time and name events set only updateType here and fill the payload through setters
        // before posting.
        ClientEvent clientEvent = new ClientEvent(TYPE_CAR);
        clientEvent.setFromFrontPage(fromFrontPage);
        clientEvent.setCarEntity(carEntity);
        EventBus.getDefault().post(clientEvent);
    }

    public static void postTimeUpdate(String fromFrontPage ,long time) {
        ClientEvent clientEvent = new ClientEvent(TYPE_TIME);
        clientEvent.setFromFrontPage(fromFrontPage);
        clientEvent.setTime(time);
        EventBus.getDefault().post(clientEvent);
    }

    public static void postClienteleInfo(String fromFrontPage ,String name) {
        ClientEvent clientEvent = new ClientEvent(TYPE_NAME);
        clientEvent.setFromFrontPage(fromFrontPage);
        clientEvent.setName(name);
        EventBus.getDefault().post(clientEvent);
    }
}
