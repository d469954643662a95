/*
 * Serializable event that pairs an integer state with a list of car-number models. Both can be
 * changed through setters. The list is stored by reference, so later changes made by the sender
 * show through the event.
 */
package cn.melvonor.carrepair.event;

import cn.melvonor.carrepair.model.CarNumberModel;

import java.io.Serializable;
import java.util.List;

public class CarListEvent implements Serializable {

    private int state;
    private List<CarNumberModel> mCarList;

    public CarListEvent(int state, List<CarNumberModel> mCarList){
        this.state = state;
        this.mCarList = mCarList;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<CarNumberModel> getmCarList() {
        return mCarList;
    }

    public void setmCarList(List<CarNumberModel> mCarList) {
        this.mCarList = mCarList;
    }
}
