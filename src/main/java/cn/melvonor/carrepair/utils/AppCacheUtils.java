/*
 * Keeps the signed-in user's session, cached profile fields and assorted app flags in named
 * preference groups through PreferencesUtil, with a LitePal copy of the login record. saveToken is
 * the main entry point. It sets the in-memory token on CarApplication, writes the profile fields,
 * optionally replaces the stored database row, and then records that row's id under LOGIN_ID. Most
 * other methods are thin save and get wrappers over one group, where the getters take a key and a
 * default. isLogin reads only the in-memory token, and login or toLogin open ActivityLogin when no
 * token is present.
 */
package cn.melvonor.carrepair.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.model.ExImageModel;
import cn.melvonor.carrepair.model.LoginModel;
import cn.melvonor.carrepair.model.ModuleSelectBean;

import java.util.List;

import org.litepal.LitePal;

public class AppCacheUtils {
    public static final String LOGIN_PREFS = "login";
    public static final String BLUETOOTH_PREFS = "bluetooth_prefs";
    public static final String TOKEN = "token";
    public static final String QRCODE = "qrcode";
    public static final String NAME = "name";
    public static final String ROLES = "roles";
    public static final String FACTORYNAME = "factoryname";
    public static final String AVATAR = "avatar";
    public static final String IMUSERNAME = "imUsername";
    public static final String PHONE = "phone";
    public static final String MODULES = "modules";
    public static final String LOGIN_ID="loginid";
    public static final String PUSH_OPEN="push_open";
    public static final String ISDEBUG = "isDebug";
    public static final String BILL_PREFS = "bill";
    public static final String MESSAGE_COUNT = "u_number";
    public static final String MESSAGE_COUNT2 = "r_number";
    public static final String MESSAGE_PREFS = "u_message";
    public static final String ROLE_PREFS = "temp_role";
    public static final String ROLE = "role";
    public static final String EX_PREFS = "ex_image";
    public static final String EX_OUT = "ex_out";
    public static final String EX_IN = "ex_in";
    public static final String ACCOUNT_PREFS="account_prefs";
    public static final String CODE="code";
    public static final String PWD="pwd";
    public static final String BLUE="blue";

    public static final String AGREENMENT_OPEN="agreenment_open";

    //存储账号、基本信息和缓存数据信息
    public static void saveToken(Context context, LoginModel loginModel, boolean saveToDb) {
        // The token is set in memory first because isLogin checks CarApplication, not the
        // preference store.
        CarApplication.getInstance().setToken(loginModel.getToken());
        PreferencesUtil.putCommit(context, LOGIN_PREFS, TOKEN, loginModel.getToken());
        PreferencesUtil.putCommit(context, LOGIN_PREFS, QRCODE, loginModel.getQrCode());
        // getProfile() must be non-null, since it is read again for roles, factory name, avatar
        // and phone.
        PreferencesUtil.putCommit(context, LOGIN_PREFS, NAME, loginModel.getProfile().getName());
        PreferencesUtil.putCommit(context, LOGIN_PREFS, IMUSERNAME, loginModel.getImUsername());
        PreferencesUtil.putCommit(context, LOGIN_PREFS, MODULES, GsonUtils.toJson(loginModel.getModules()));
        List<String> list = loginModel.getProfile().getRole();
        StringBuilder stringBuilder = new StringBuilder();
        // With an empty role list the temporary role is left as it was, and ROLES is written as an
        // empty string.
        if (list.size() > 0) {
            String r = list.get(0);
            // The first role becomes the current role in ROLE_PREFS, separate from the joined
            // list.
            saveTempRole(context, r);
            for (int i = 0; i < list.size(); i++) {
                // Entries are joined with "、" and there is no trailing separator, so ["a","b","c"]
                // becomes "a、b、c" and ["a"] stays "a".
                if (list.size() - 1 != i) {
                    stringBuilder.append(list.get(i)).append("、");
                } else {
                    stringBuilder.append(list.get(i));
                }
            }
        }
        PreferencesUtil.putCommit(context, LOGIN_PREFS, ROLES, stringBuilder.toString());
        PreferencesUtil.putCommit(context, LOGIN_PREFS, FACTORYNAME, loginModel.getProfile().getFactoryName());
        PreferencesUtil.putCommit(context, LOGIN_PREFS, AVATAR, loginModel.getProfile().getAvatar());
        PreferencesUtil.putCommit(context, LOGIN_PREFS, PHONE, loginModel.getProfile().getPhone());
        if (saveToDb) {
            // Rows with the same account are deleted first so the account is stored once. Profile
            // and modules are saved as their own models after the login row.
            LitePal.deleteAll(LoginModel.class, "account = ?", loginModel.getAccount());
            loginModel.save();
            loginModel.getProfile().save();
            loginModel.getModules().save();
        }
        // The id lookup runs even when saveToDb is false, so it picks up a row saved earlier. If
        // no account matches, LOGIN_ID keeps its previous value. A null account on loginModel
        // throws here.
        List<LoginModel> loginModels = LitePal.findAll(LoginModel.class);
        for (int i = 0; i <loginModels.size() ; i++) {
             String account=loginModels.get(i).getAccount();
            if (loginModel.getAccount().equals(account)){
                long id=loginModels.get(i).getId();
                PreferencesUtil.putCommit(context, LOGIN_PREFS, LOGIN_ID, id);
                break;
            }
        }
    }

    public static void saveModule(Context context, ModuleSelectBean mode) {
        // This overwrites the same MODULES key that saveToken fills, so later reads of MODULES see
        // this selection.
        PreferencesUtil.putCommit(context, LOGIN_PREFS, MODULES, GsonUtils.toJson(mode));
    }


    public static void saveUserAvatar(Context context, String s) {
        PreferencesUtil.putCommit(context, LOGIN_PREFS, AVATAR, s);
    }

    public static void saveToBill(Context context, boolean b) {
        // The flag is written under the key ISDEBUG, but getToBill reads whatever key it is given.
        // The boolean cast needs the stored value or the default to be a Boolean.
        PreferencesUtil.putCommit(context, BILL_PREFS, ISDEBUG, b);
    }

    public static boolean getToBill(Context context, String k, Object o) {
        return (boolean) PreferencesUtil.getinfo(context, BILL_PREFS, k, o);
    }

    //保存协议的展开和关闭状态
    public static void saveToAgreenment(Context context, boolean b) {
        // The group name and the key are both AGREENMENT_OPEN.
        PreferencesUtil.putCommit(context, AGREENMENT_OPEN, AGREENMENT_OPEN, b);
    }
    //获取关于协议开关状态
    public static boolean getToAgreenment(Context context, String k, Object o) {
        return (boolean) PreferencesUtil.getinfo(context, AGREENMENT_OPEN, k, o);
    }


    //出厂检测详情上传凭证临时存储
    public static void saveToExImage(Context context, ExImageModel exImageModel) {
        // The out and in images go to two keys in one group, and clearExImage drops both together.
        PreferencesUtil.putCommit(context, EX_PREFS, EX_OUT, exImageModel.getOutImage());
        PreferencesUtil.putCommit(context, EX_PREFS, EX_IN, exImageModel.getInImage());
    }

    public static void saveToRUMessage(Context context, String message) {
        // MESSAGE_COUNT2 and MESSAGE_COUNT (saveToUMessage) share MESSAGE_PREFS and are stored as
        // strings, not numbers.
        PreferencesUtil.putCommit(context, MESSAGE_PREFS, MESSAGE_COUNT2, message);
    }


    public static void saveTempRole(Context context, String role) {
        PreferencesUtil.putCommit(context, ROLE_PREFS, ROLE, role);
    }

    public static void saveBuleTooth(Context context, String role) {
        // The value is always stored under the key BLUE, whatever the parameter name suggests.
        PreferencesUtil.putCommit(context, BLUETOOTH_PREFS, BLUE, role);
    }

    public static Object getBuleTooth(Context context, String k, Object o) {
      return   PreferencesUtil.getinfo(context, BLUETOOTH_PREFS, k, o);
    }

    public static void saveToUMessage(Context context, String message) {
        PreferencesUtil.putCommit(context, MESSAGE_PREFS, MESSAGE_COUNT, message);
    }

    public static void saveAccount(Context context, String accout,String name,String pwd) {
        // NAME is reused as a key here, but in ACCOUNT_PREFS, so it does not collide with the
        // profile name in LOGIN_PREFS.
        PreferencesUtil.putCommit(context, ACCOUNT_PREFS, CODE, accout);
        PreferencesUtil.putCommit(context, ACCOUNT_PREFS, NAME, name);
        PreferencesUtil.putCommit(context, ACCOUNT_PREFS, PWD, pwd);
    }
    public static Object getAccount(Context context, String k, Object o) {
        return PreferencesUtil.getinfo(context, ACCOUNT_PREFS, k, o);
    }
    public static String getPwd(Context context, String k, Object o) {
        // Unlike getAccount, the result is cast to String, so the stored value or the default must
        // be a String.
        return (String) PreferencesUtil.getinfo(context, ACCOUNT_PREFS, k, o);
    }

    public static Object getUMessage(Context context, String k, Object o) {
       return   PreferencesUtil.getinfo(context, MESSAGE_PREFS, k, o);
    }

    public static Object get(Context context, String k, Object o) {
        // Reads from LOGIN_PREFS, the group saveToken writes the profile fields into.
        return PreferencesUtil.getinfo(context, LOGIN_PREFS, k, o);
    }

    public static Object getTempRole(Context context, String k, Object o) {
        return PreferencesUtil.getinfo(context, ROLE_PREFS, k, o);
    }

    public static Object getBill(Context context, String k, Object o) {
       return  PreferencesUtil.getinfo(context, BILL_PREFS, k, o);
    }


    public static Object getExImage(Context context, String k, Object o) {
       return   PreferencesUtil.getinfo(context, EX_PREFS, k, o);
    }

    public static void clear(Context context) {
        // The login and role groups are cleared before the context-only clear. clear itself does
        // not reset the in-memory token that isLogin reads.
        PreferencesUtil.clear(context, LOGIN_PREFS);
        PreferencesUtil.clear(context, ROLE_PREFS);
        PreferencesUtil.clear(context);
    }


    public static void clearMessage(Context context) {
        PreferencesUtil.clear(context, MESSAGE_PREFS);
    }

    public static void clearExImage(Context context) {
        PreferencesUtil.clear(context, EX_PREFS);
    }

    public static boolean isLogin() {
        // A null or empty token both count as logged out.
        return !TextUtils.isEmpty(CarApplication.getInstance().getToken());
    }

    public static boolean toLogin(Context context) {
        // The method returns the state from before any redirect, so false means the login screen
        // has just been launched.
        boolean isLogin = isLogin();
        if (!isLogin) {
            login(context);
        }
        return isLogin;
    }

    public static void login(Context context, boolean hideUnlogin) {
        Intent intent = new Intent(context, ActivityLogin.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void login(Context context) {
        login(context, false);
    }

    public static void saveNotifyOpen(boolean b) {
        // It takes the application instance, so callers need no Context of their own.
        Context context= CarApplication.getInstance();
        PreferencesUtil.putCommit(context, LOGIN_PREFS, PUSH_OPEN, b);
    }



}
