/*
 * Event that carries one list position; the no-argument constructor leaves it at zero.
 */
package cn.melvonor.carrepair.event;

public class AccessoriesEvent {

    public int position;

    public AccessoriesEvent(){
    }
    public AccessoriesEvent(int position){
        this.position=position;
    }
}
