/*
 * Read-only holder for the fields that the WeChat SDK's pay request needs: app id, partner id,
 * prepay id, nonce, timestamp, package and signature, all kept as strings.
 */
package cn.melvonor.carrepair.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** WeChat Pay order as the backend prepares it for the WeChat SDK's PayReq. */
public class WechatPayModel implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The key is package, a reserved word in Java, so Gson maps it onto packageX through this
     * annotation.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
