// Plain stand-in for the DCloud uni-MP SDK start-up settings (not the real thing): the capsule-menu
// settings the app passes are taken and dropped, as no mini-program is ever shown.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {

    private DCSDKInitConfig() {
    }

    public static class Builder {
        public Builder setCapsule(boolean capsule) {
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig();
        }
    }
}
