package cn.melvonor.carrepair.event;

public class PlateEvent {
}
