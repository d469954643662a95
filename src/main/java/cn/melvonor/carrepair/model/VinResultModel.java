/*
 * Wraps the VIN lookup reply in a status code, a message and a nested ResultBean holding brand,
 * name, car type and year type.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/** Reply of the VIN lookup: status 0 or 210 = found (result), 202 = msg tells why not. */
public class VinResultModel implements Serializable {
    private int status;
    private String msg;
    /**
     * Only statuses 0 and 210 promise a result, so check getStatus first; on 202 this may be null,
     * and getMsg carries the reason.
     */
    private ResultBean result;

    public static class ResultBean implements Serializable {
        private String brand;
        private String name;
        private String cartype;
        private String yeartype;

        public String getBrand() {
            return brand;
        }

        public String getName() {
            return name;
        }

        public String getCartype() {
            return cartype;
        }

        public String getYeartype() {
            return yeartype;
        }
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }
}
