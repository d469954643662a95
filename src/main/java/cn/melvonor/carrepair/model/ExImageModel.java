/*
 * Pairs two image references, outImage and inImage, as Strings with plain accessors; either reads
 * back null until set.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

public class ExImageModel implements Serializable {

    private String outImage, inImage;


    public String getOutImage() {
        return outImage;
    }

    public void setOutImage(String outImage) {
        this.outImage = outImage;
    }

    public String getInImage() {
        return inImage;
    }

    public void setInImage(String inImage) {
        this.inImage = inImage;
    }
}
