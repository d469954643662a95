/*
 * Event that carries one visibility flag, false when built with no arguments.
 */
package cn.melvonor.carrepair.event;

public class OrderSendEvent {

    public boolean isShow;
    public OrderSendEvent(){
    }
    public OrderSendEvent(boolean isShow){
        this.isShow = isShow;
    }

}
