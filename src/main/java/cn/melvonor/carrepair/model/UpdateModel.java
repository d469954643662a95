/*
 * Carries the version check reply. The update flag says whether a newer build exists, and the
 * other fields describe that build: its version code and name, download address, change log and
 * size, plus three flags for how the prompt behaves. Every field has a getter and a setter, so a
 * reply can be filled in and then adjusted before use.
 */
package cn.melvonor.carrepair.model;

/**
 * Reply of the version check: whether a newer APK exists and how to download it.
 */
public class UpdateModel {

    private boolean update;
    /**
     * version_code is an int, so it suits a numeric comparison between builds; new_version is text
     * and compares only as a string.
     */
    private int version_code;
    private String new_version;
    private String apkName;
    private String apk_file_url;
    private String update_log;
    /**
     * target_size is kept as text, so any arithmetic on the size needs parsing first.
     */
    private String target_size;
    private boolean forcedUpgrade;
    private boolean jumpInstall;
    private boolean showToast;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApk_file_url() {
        return apk_file_url;
    }

    public void setApk_file_url(String apk_file_url) {
        this.apk_file_url = apk_file_url;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public String getTarget_size() {
        return target_size;
    }

    public void setTarget_size(String target_size) {
        this.target_size = target_size;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public void setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
    }

    public boolean isJumpInstall() {
        return jumpInstall;
    }

    public void setJumpInstall(boolean jumpInstall) {
        this.jumpInstall = jumpInstall;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }
}
