package cn.melvonor.carrepair.model;

import org.litepal.crud.LitePalSupport;

import java.util.List;

import cn.melvonor.carrepair.utils.GsonUtils;

/**
 * Reply of the login (token, profile, enabled modules), also kept as a LitePal row per signed-in
 * account so that the user can switch accounts. code/account/pwd are what the user typed.
 * <p>
 * The database keeps only plain columns, so the profile and modules are also held as JSON text
 * (profileJson/modulesJson, refreshed whenever they are read) and rebuilt from it after a load.
 */
public class LoginModel extends LitePalSupport {

    private long id;
    private String token;
    private String qrCode;
    private String imUsername;
    private String code;
    private String account;
    private String pwd;
    private ProfileBean profile;
    private ModulesBean modules;
    private String profileJson;
    private String modulesJson;
    /** Screen state of the account list, not stored. */
    private transient boolean check;
    private transient boolean open;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getImUsername() {
        return imUsername;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public ProfileBean getProfile() {
        if (profile == null && profileJson != null) {
            profile = GsonUtils.fromJson(profileJson, ProfileBean.class);
        } else if (profile != null) {
            profileJson = GsonUtils.toJson(profile);
        }
        return profile;
    }

    public ModulesBean getModules() {
        if (modules == null && modulesJson != null) {
            modules = GsonUtils.fromJson(modulesJson, ModulesBean.class);
        } else if (modules != null) {
            modulesJson = GsonUtils.toJson(modules);
        }
        return modules;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** The signed-in employee. role holds role names such as 老板, 接待员, 施工员. */
    public static class ProfileBean extends LitePalSupport {
        private String name;
        private String phone;
        private String avatar;
        private String factoryName;
        private List<String> role;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public List<String> getRole() {
            return role;
        }
    }

    /** Optional workflow modules the shop has switched on. */
    public static class ModulesBean extends LitePalSupport {
        private boolean useQcModule;
        private boolean useWorkerModule;

        public boolean isUseQcModule() {
            return useQcModule;
        }

        public boolean isUseWorkerModule() {
            return useWorkerModule;
        }
    }
}
