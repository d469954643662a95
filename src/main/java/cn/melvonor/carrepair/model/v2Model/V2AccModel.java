/*
 * Describes one accessory record that LitePal can store as a table row, because the class extends
 * LitePalSupport, and that can also be passed along in Java-serialized form. Nearly every field is
 * a String reached through a getter and setter pair that stores and returns it unchanged, with no
 * validation or conversion, so callers parse any numbers or dates themselves. Two image lists and
 * two single image strings sit beside the part fields. An attached HistoryOrderDataModel links the
 * accessory to order history data.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Description：配件实体类
 */

public class V2AccModel extends LitePalSupport implements Serializable {
    /**
     * Starts false for a new object, and only setCheck changes it.
     */
    private boolean check;

    /**主键id*/
    @Column(unique = true)
    private long id;
    /**
     * existPartPic, existDependRepair and existBrandPart are kept as text, so any yes/no meaning
     * comes from the string the caller stores, not from a boolean.
     */
    private String existPartPic;
    private String stdPartName;
    private String oe;
    private String partDefault;
    private String stdPartId;
    /**
     * Stored as text although it names a count, so callers must parse it; null means it was never
     * set.
     */
    private String partCount;
    /**
     * The price stays a String, so no rounding or number conversion happens in this class.
     */
    private String showPrice;
    private String oePicNo;
    private String remark;
    private String oePicOrder;
    private String vehicleId;
    /**
     * Held as raw text, with no date parsing or format check done here.
     */
    private String updateDate;
    private String stdPartCode;
    private String oeName;
    private String existDependRepair;
    private String partGroupName;
    /** 组件id */
    private String partGroupId;
    /** oeid */
    private String oeId;
    /**
     * 车辆品牌专用件
     */
    private String existBrandPart;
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
    /**
     * Unlike the other fields this is an object of another model type, so Java serialization of
     * this accessory succeeds only if this object is itself serializable or null.
     */
    private HistoryOrderDataModel historyOrderDataModel;

    public HistoryOrderDataModel getHistoryOrderDataModel() {
        return historyOrderDataModel;
    }

    public void setHistoryOrderDataModel(HistoryOrderDataModel historyOrderDataModel) {
        this.historyOrderDataModel = historyOrderDataModel;
    }

    public long getId() {
        return id;
    }

    /**
     * The value set here is the one the unique constraint on the id column applies to, so two
     * stored rows cannot share it.
     */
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
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * model; it is null until set.
     */
    public List<String> getAccessoryLocalImages() {
        return accessoryLocalImages;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list also change this model.
     */
    public void setAccessoryLocalImages(List<String> accessoryLocalImages) {
        this.accessoryLocalImages = accessoryLocalImages;
    }

    /**
     * Like the local image list, this hands back the stored reference and stays null until
     * setAccessoryImages is called.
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
     * A single display image kept apart from the two lists; nothing here keeps it in step with
     * either list.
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

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
