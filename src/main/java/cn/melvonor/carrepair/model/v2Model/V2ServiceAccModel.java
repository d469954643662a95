/*
 * Carries the same part fields as V2AccModel (id, names, OE data, count, price, group and image
 * data), but as a plain Serializable object with no LitePal base class and no order history link.
 * Every field is reached through a getter and setter pair that stores and returns values
 * unchanged, so nothing here validates or converts them. Numeric-looking values such as the count
 * and price stay as text, and the checked flag starts false.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;
import java.util.List;

/**
 * Description：服务配件类
 */

public class V2ServiceAccModel implements Serializable {
    private boolean check;
    /**
     * A plain long with no unique column rule here, unlike V2AccModel, so nothing in this class
     * stops two objects from sharing an id; it is 0 until set.
     */
    private long id;
    /**
     * 车辆品牌专用件
     */
    private String existBrandPart;
    /**
     * Held as text, so the meaning of this existence flag depends on the string the caller stores.
     */
    private String existPartPic;
    private String stdPartName;
    /**
     * 配件oe号
     */
    private String oe;
    /**
     * 配件数量
     */
    private String partCount;
    /**
     * 组件名称
     */
    private String partGroupName;
    /**
     * 配件的提示语
     */
    private String remark;
    /**
     * 车的车系id
     */
    private String vehicleId;
    private String partDefault;
    private String existDependRepair;
    private String oePicNo;
    /**
     * 组件id
     */
    private String partGroupId;
    private String oePicOrder;
    /**
     * oe的名称
     */
    private String oeName;
    /**
     * Raw text, with no date parsing or format check in this class.
     */
    private String updateDate;
    private String stdPartId;
    /**
     * The price remains a String, so this class applies no rounding or number conversion, and
     * callers parse it before computing with it.
     */
    private String showPrice;
    private String stdPartCode;
    /**
     * oe的id
     */
    private String oeId;

    /**
     * 配件本地图片
     */
    private List<String> accessoryLocalImages;
    /**
     * 配件图片
     */
    private List<String> accessoryImages;
    /**
     * 配件展示图片
     */
    private String accessoryImage;
    /**
     * 展示本地图片
     */
    private String localImage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Returns the stored list reference, not a copy, so it is null until set and edits made
     * through it change this object.
     */
    public List<String> getAccessoryLocalImages() {
        return accessoryLocalImages;
    }

    /**
     * Stores the given list as is, and serializing this object also requires that list
     * implementation to be serializable, as ArrayList is.
     */
    public void setAccessoryLocalImages(List<String> accessoryLocalImages) {
        this.accessoryLocalImages = accessoryLocalImages;
    }

    /**
     * Same sharing rule as the local image list: the stored reference comes back unchanged.
     */
    public List<String> getAccessoryImages() {
        return accessoryImages;
    }

    public void setAccessoryImages(List<String> accessoryImages) {
        this.accessoryImages = accessoryImages;
    }

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    /**
     * A single image string kept separately from the lists; nothing here keeps it in step with
     * them.
     */
    public String getAccessoryImage() {
        return accessoryImage;
    }

    public void setAccessoryImage(String accessoryImage) {
        this.accessoryImage = accessoryImage;
    }

    public String getExistBrandPart() {
        return existBrandPart;
    }

    public void setExistBrandPart(String existBrandPart) {
        this.existBrandPart = existBrandPart;
    }

    public String getExistDependRepair() {
        return existDependRepair;
    }

    public void setExistDependRepair(String existDependRepair) {
        this.existDependRepair = existDependRepair;
    }

    public String getExistPartPic() {
        return existPartPic;
    }

    public void setExistPartPic(String existPartPic) {
        this.existPartPic = existPartPic;
    }

    public String getOe() {
        return oe;
    }

    public void setOe(String oe) {
        this.oe = oe;
    }

    public String getOeId() {
        return oeId;
    }

    public void setOeId(String oeId) {
        this.oeId = oeId;
    }

    public String getOeName() {
        return oeName;
    }

    public void setOeName(String oeName) {
        this.oeName = oeName;
    }

    public String getOePicNo() {
        return oePicNo;
    }

    public void setOePicNo(String oePicNo) {
        this.oePicNo = oePicNo;
    }

    public String getOePicOrder() {
        return oePicOrder;
    }

    public void setOePicOrder(String oePicOrder) {
        this.oePicOrder = oePicOrder;
    }

    /**
     * Returns the count as text, possibly null, so callers must parse it before any arithmetic.
     */
    public String getPartCount() {
        return partCount;
    }

    public void setPartCount(String partCount) {
        this.partCount = partCount;
    }

    public String getPartDefault() {
        return partDefault;
    }

    public void setPartDefault(String partDefault) {
        this.partDefault = partDefault;
    }

    public String getPartGroupId() {
        return partGroupId;
    }

    public void setPartGroupId(String partGroupId) {
        this.partGroupId = partGroupId;
    }

    public String getPartGroupName() {
        return partGroupName;
    }

    public void setPartGroupName(String partGroupName) {
        this.partGroupName = partGroupName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getStdPartCode() {
        return stdPartCode;
    }

    public void setStdPartCode(String stdPartCode) {
        this.stdPartCode = stdPartCode;
    }

    public String getStdPartId() {
        return stdPartId;
    }

    public void setStdPartId(String stdPartId) {
        this.stdPartId = stdPartId;
    }

    public String getStdPartName() {
        return stdPartName;
    }

    public void setStdPartName(String stdPartName) {
        this.stdPartName = stdPartName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns the value last passed to setVehicleId unchanged, or null if it was never set.
     */
    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

}
