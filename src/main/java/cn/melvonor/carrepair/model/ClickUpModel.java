/*
 * Holds today's clock-in and clock-out as two CheckInBean values, each with its time text, a
 * warning flag and an address. Either may be null if it was not filled, so check before reading.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * Today's clock-in (up) and clock-out (down); checkInDate is "HH:mm" or "未打卡".
 */
public class ClickUpModel implements Serializable {

    private CheckInBean up;
    private CheckInBean down;

    public CheckInBean getUp() {
        return up;
    }

    public CheckInBean getDown() {
        return down;
    }

    public static class CheckInBean implements Serializable {

        private String checkInDate;
        /**
         * Starts false, so an entry without the flag reads as no warning.
         */
        private boolean warning;
        private String address;

        public String getCheckInDate() {
            return checkInDate;
        }

        public boolean isWarning() {
            return warning;
        }

        public String getAddress() {
            return address;
        }
    }
}
