package cn.melvonor.carrepair.graffiti;

import java.io.Serializable;

/**
 * What GraffitiActivity edits: the image file and the brush width (in image pixels).
 */
public class GraffitiParams implements Serializable {
    public String mImagePath;
    public float mPaintSize;
}
