package cn.melvonor.carrepair.model.v2Model;

import java.util.List;

/**
 * A province from the area list, with its cities ("districts").
 */
public class CityTypeModel {
    private String name;
    private List<DistrictsBean> districts;

    public String getName() {
        return name;
    }

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    public static class DistrictsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
