package cn.melvonor.carrepair.event;

/**
 * A plate typed in one of the add-plate dialogs, posted on the default EventBus.
 */
public class PlateEvent {

    private final String plate;

    public PlateEvent(String plate) {
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }
}
