package cn.melvonor.carrepair.model;

import java.util.List;

/**
 * One group of a brand's catalogue: a producer with its series (brands/{id}/series), or a model
 * year with its car models (brands/series/{id}/models).
 */
public class BrandChildModel {
    private String producer;
    private String year;
    private List<BrandChild> series;
    private List<BrandChild> carmodels;

    public String getProducer() {
        return producer;
    }

    public String getYear() {
        return year;
    }

    public List<BrandChild> getSeries() {
        return series;
    }

    public List<BrandChild> getCarmodels() {
        return carmodels;
    }

    /**
     * A series or car model. checked is only the screen's selection state.
     */
    public static class BrandChild {
        private String id;
        private String name;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
