// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Geometry of the scan frame for a recognition type (1 VIN, 2 phone number) and orientation
// (1 portrait, 2 landscape), as fractions of the screen: a centred band.
package com.brataro.smartvision.ocr;

public class OcrTypeHelper {

    public float leftPointX;
    public float leftPointY;
    public float width;
    public float height;

    private final int type;
    private final int orientation;

    public OcrTypeHelper(int type, int orientation) {
        this.type = type;
        this.orientation = orientation;
    }

    public OcrTypeHelper getOcr() {
        boolean portrait = orientation == 1;
        width = portrait ? 0.9f : 0.7f;
        height = type == 2 ? 0.08f : (portrait ? 0.06f : 0.12f);
        leftPointX = (1f - width) / 2f;
        leftPointY = portrait ? 0.2f : (1f - height) / 2f;
        return this;
    }
}
