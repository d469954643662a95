/*
 * Boots the app process and holds process-wide state for the other screens. onCreate stores the
 * singleton first, then sets up the mini-program/Weex engine, fonts, crash capture, routing, cache
 * paths, crash reporting, the cached login token, the network monitor, the HTTP client, the screen
 * listener, push, IM, the local database and foreground tracking, and finally starts the
 * keep-alive service. Incoming push messages go through umengMessageHandler, which builds the
 * notification, saves a PushMessage row and sends one of four broadcast actions. Notification
 * clicks go through a click handler that maps the "action" extra to an activity or a mini-program
 * page. The login token, the foreground flag and the static directory paths are shared through the
 * instance returned by getInstance().
 */
package cn.melvonor.carrepair.application;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAccessoriesManager;
import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.ActivityMeetingList;
import cn.melvonor.carrepair.activity.ActivityOrderDetails;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.ActivitySendIncResults;
import cn.melvonor.carrepair.activity.SplashActivity;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncResultsService;
import cn.melvonor.carrepair.callback.ForegroundCallbacks;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.chat.event.NotificationClickEventReceiver;
import cn.melvonor.carrepair.cockroach.Cockroach;
import cn.melvonor.carrepair.cockroach.ExceptionHandler;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.LoginModel;
import cn.melvonor.carrepair.model.MeetMessage;
import cn.melvonor.carrepair.model.OrderMessage;
import cn.melvonor.carrepair.model.PushMessage;
import cn.melvonor.carrepair.service.KeepLifeService;
import cn.melvonor.carrepair.service.ScreenListener;
import cn.melvonor.carrepair.uniAppModule.ScanModule;
import cn.melvonor.carrepair.utills.Density;
import cn.melvonor.carrepair.utills.UmengNotify;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.file.FileUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.tool.RxVibrateTool;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AgentWebConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.weishu.reflection.Reflection;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * Besides being the Application, it receives screen-state callbacks (which only log), the push
 * registration result (which stores the device token) and RequestCallback results (whose methods
 * do nothing).
 */
public class CarApplication extends LitePalApplication implements ScreenListener.ScreenStateListener, IUmengRegisterCallback, RequestCallback {

    /**
     * Set at the start of onCreate and never cleared, so getInstance() returns null only if it is
     * called before onCreate runs.
     */
    private static CarApplication instance;
    private static final String TAG = CarApplication.class.getName();
    /**
     * Held only in memory: it starts false on each process start and changes only through
     * setHasAccessory.
     */
    private boolean hasAccessory;
    /**
     * Loaded from the "token" cache key in onCreate and again on every getToken() call; setToken
     * changes only this field and does not write to the cache.
     */
    public String loginToken;
    private String carId;
    /**
     * Stays null until push registration reports success in onSuccess.
     */
    public String umengToken;
    /**
     * The string constants from here on are extra keys that other screens use to pass values
     * between activities.
     */
    public static final String GROUP_ID = "groupId";
    public static final String ROOM_ID = "roomId";
    public static final String CONV_TITLE = "conv_title";
    public static final String MEMBERS_COUNT = "membersCount";
    public static final String GROUP_NAME = "groupName";
    public static final String POSITION = "position";
    public static final String MSG_JSON = "msg_json";
    public static final String MSG_LIST_JSON = "msg_list_json";
    public static final String NAME = "name";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String MsgIDs = "msgIDs";
    public static final String DRAFT = "draft";
    public static final String CONV_TYPE = "conversationType";
    /**
     * Request and result codes for activity results; within each request/result pair the two
     * values differ, so callers can tell which screen is returning.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_FRIEND_INFO = 16;
    public static final int REQUEST_CODE_FRIEND_LIST = 17;
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;

    public static final String NOTENAME = "notename";

    /**
     * Message-type codes 1 to 7 and 9, plus ON_GROUP_EVENT at 3004, which is outside that small
     * range.
     */
    public static final int IMAGE_MESSAGE = 1;
    public static final int TAKE_PHOTO_MESSAGE = 2;
    public static final int TAKE_LOCATION = 3;
    public static final int ON_GROUP_EVENT = 3004;
    public static final int FILE_MESSAGE = 4;
    public static final int TACK_VIDEO = 5;
    public static final int TACK_VOICE = 6;
    public static final int BUSINESS_CARD = 7;
    public static final int TACK_LITTLE_VIDEO = 9;
    public static final String NEW_CHAT = "new_chat";
    /**
     * 跳转到发送文件界面参数的key
     */
    public static final int REQUEST_CODE_SEND_FILE = 26;
    public static final int RESULT_CODE_SEND_FILE = 27;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int REQUEST_CODE_SEND_LOCATION = 24;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    /**
     * 删除模式
     */
    public static final String DELETE_MODE = "deleteMode";
    public static final int REQUEST_CODE_AT_MEMBER = 30;
    public static final int RESULT_CODE_EDIT_NOTENAME = 29;
    public static final String ATUSER = "atuser";
    public static final int RESULT_CODE_AT_MEMBER = 31;
    public static final String ATALL = "atall";
    public static final int RESULT_CODE_AT_ALL = 32;
    public static final String SEARCH_AT_APPKEY = "search_at_appkey";
    public static final String SEARCH_AT_MEMBER_NAME = "search_at_member_name";
    public static final String SEARCH_AT_MEMBER_USERNAME = "search_at_member_username";
    /**
     * 查找@的消息
     */
    public static final int SEARCH_AT_MEMBER_CODE = 33;

    /**
     * Runtime permission groups for screens to request; PERMISSION_Q is an empty array, so
     * requesting it asks for nothing.
     */
    public static final String[] PERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA"};
    public static final String[] PERMISSION_Q = new String[0];
    public static final String[] PERMISSION_LOCAL = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    public static final String[] PERMISSION_AUDIO = {"android.permission.RECORD_AUDIO",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"};

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the later initializers already see its effects.
        super.attachBaseContext(base);
        // Must run before any class from a secondary dex is loaded, which is why it sits here and
        // not in onCreate.
        MultiDex.install(base);
        // Lifts the platform's limits on reflective access to hidden framework members, so
        // reflective lookups such as the one in replaceTypefaceField can resolve.
        Reflection.unseal(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initTypeFace and the push handlers reach the application through
        // getInstance(), which would return null if this came later.
        instance = this;

        initUniSdk();
        initTypeFace();
        replaceSystemDefaultFont();
        //异常捕获
        installCarsh();


        ARouter.init(this);
        initCacheDir();
        // Unlike the other directories, which are built in initCacheDir from
        // FileUtils.getDiskFileDir, this path is under the app's internal files directory.
        THUMP_PICTURE_DIR = getFilesDir().getAbsolutePath() + "/CAR_PIC";
        // 初始化错误日志收集:

        // 第三个参数为SDK调试模式开关，调试模式的行为特性如下：
        // 输出详细的Bugly SDK的Log；
        // 每一条Crash都会被立即上报；
        // 自定义日志将会在Logcat中输出。
        // 建议在测试阶段建议设置成true，发布时设置为false。
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Density.setDensity(this, 375);
        // Read before startLifeService at the end of onCreate, because that method starts the
        // service only when a token exists.
        loginToken = (String) AppCacheUtils.get(this, "token", "");
        // Registers the connectivity receiver; onTerminate unregisters the same receiver object.
        initNetMonitor();
        initOKHTTP();
        ScreenListener screenListener = new ScreenListener(this);
        // Passing this registers the application as the ScreenStateListener, so onScreenOn,
        // onScreenOff and onUserPresent fire on screen changes.
        screenListener.begin(this);
        // Builds the push configuration and starts registration; the result arrives later in
        // onSuccess or onFailure.
        initUPush();

        //极光
        JMessageClient.setDebugMode(false);
        JMessageClient.init(getApplicationContext(), true);
        JAnalyticsInterface.init(getApplicationContext());
        JMessageClient.setNotificationFlag(7);


        UmengNotify.setNotificationChannel(this);

        LitePal.initialize(this);

        // Clears any previously downloaded APK through the file helper at each start.
        FileUtils.deleteOldApk(this);

        //检测应用前后台
        ForegroundCallbacks.init(this);
        // The flag is inverted from its name: true while the app is in the background and false in
        // the foreground. getNotification vibrates only while it is true.
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                Log.d("application", "当前程序切换到前台");
                isForeground = false;
            }

            @Override
            public void onBecameBackground() {
                Log.d("application", "当前程序切换到后台");
                isForeground = true;
            }
        });


        //开启长连接 通信服务
        startLifeService();
        // Tags crash reports with the cached phone and name when at least one of them is present.
        rePortUser();
    }

    public Typeface Din_Medium_Face;
    public Typeface Din_Bold_Face;
    private static final String face_Din_Medium = "din_md.otf";
    private static final String face_Din_Bold = "din_b.otf";


    /**
     * Loads two fonts from assets into public fields for views to reuse; Typeface.createFromAsset
     * throws a RuntimeException if a font file is missing from assets, which would abort onCreate.
     */
    private void initTypeFace() {
        Din_Medium_Face = Typeface.createFromAsset(CarApplication.getInstance().getAssets(), face_Din_Medium);
        Din_Bold_Face = Typeface.createFromAsset(CarApplication.getInstance().getAssets(), face_Din_Bold);
    }

    /**
     * Static paths stay null until initCacheDir (or, for THUMP_PICTURE_DIR, onCreate) assigns
     * them.
     */
    public static String PICTURE_DIR;
    public static String FILE_DIR;
    public static String VIDEO_DIR;
    public static String groupAvatarPath;
    public static int maxImgCount;
    private static String JCHAT_CONFIGS;
    public static String THUMP_PICTURE_DIR;

    /**
     * Sets up the IM notification click handling and builds the chat storage paths under
     * FileUtils.getDiskFileDir. PICTURE_DIR, FILE_DIR and VIDEO_DIR end in "/", so callers append
     * file names directly. JCHAT_CONFIGS has no trailing slash. No directory is created here.
     */
    private void initCacheDir() {
        NotificationClickEventReceiver.initIMNotify(this);
        PICTURE_DIR = FileUtils.getDiskFileDir(CarApplication.this) + "/chexunlian/pictures/";
        JCHAT_CONFIGS = FileUtils.getDiskFileDir(CarApplication.this) + "/chexunlian_configs";
        FILE_DIR = FileUtils.getDiskFileDir(CarApplication.this) + "/chexunlian/mediaFiles/";
        VIDEO_DIR = FileUtils.getDiskFileDir(CarApplication.this) + "/chexunlian/sendFiles/";
    }


    /**
     * 启动服务长连接
     */
    public void startLifeService() {
        // Matches the service by its fully qualified class name, so this string must change if
        // KeepLifeService is moved or renamed.
        if (!getInstance().isServiceRunning(this, "cn.melvonor.carrepair.service.KeepLifeService")) {
            // No service is started without a login token; this method is public, so it can be
            // called again after login to start the service.
            if (!TextUtils.isEmpty(loginToken)) {
                // From API 26 a service started this way must be a foreground service and must
                // call startForeground soon after it starts, or the system stops the app.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(new Intent(this, KeepLifeService.class));
                } else {
                    startService(new Intent(this, KeepLifeService.class));
                }
            }
        }
    }


    /**
     * bugly 上报用户
     */
    public void rePortUser() {
        //上报用户信息
        String phone = (String) AppCacheUtils.get(this, "phone", "");
        String name = (String) AppCacheUtils.get(this, "name", "");
        // The crash-report user id is the phone and name joined with no separator: phone "A" and
        // name "B" give "AB", and phone "A" with no name gives "A".
        if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name)) {
            CrashReport.setUserId(this, phone + name);
        }
    }


    public String getModules() {
        // Returns "" when no module list was cached.
        return (String) AppCacheUtils.get(instance, "modules", "");
    }

    //获取本类实例
    public static CarApplication getInstance() {
        return instance;
    }


    //记得注销广播.....
    @Override
    public void onTerminate() {
        // Balances the registerReceiver call in initNetMonitor for the same mNetworkStateReceiver
        // object.
        unregisterReceiver(mNetworkStateReceiver);
        super.onTerminate();
    }

    /**
     * 监听网络变化的广播，网络不可用时给出提示
     */
    BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!getNetAvailable()) {
                ToastUtils.show(getString(R.string.network_break));
            } else {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                //检查网络连接，需要ACCESS_NETWORK_STATE权限
                NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (NetworkInfo.State.CONNECTED == wifi) {
                    if (!getNetAvailable()) {//防止wifi连接上但是没有连接上外网的情况
                        ToastUtils.show(getString(R.string.wifi_not_worker));
                    }
                } else {
                    NetworkInfo.State gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    if (NetworkInfo.State.CONNECTED == gprs) {
                        if (!getNetAvailable()) {//防止连上gprs网络但没有流量
                            ToastUtils.show(getString(R.string.gprs_not_worker));
                        }
                    }
                }
            }
        }
    };


    //监听网络情况changed  动态
    private void initNetMonitor() {
        // CONNECTIVITY_ACTION fires on every network change, so the receiver runs each time the
        // active network changes.
        IntentFilter mNetworkStateIntentFilter = new IntentFilter();
        mNetworkStateIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateReceiver, mNetworkStateIntentFilter);
    }


    /**
     * 获取token
     *
     * @return
     */
    public String getToken() {
        // Re-reads the cache on every call, so a value given to setToken but not saved is
        // replaced. After setToken("x") with nothing cached, this returns "".
        loginToken = (String) AppCacheUtils.get(this, "token", "");
        return loginToken;
    }

    public void setToken(String token) {
        this.loginToken = token;
    }

    /**
     * 检测网络是否可用
     *
     * @return
     */
    public boolean getNetAvailable() {
        // Returns false when the service is missing, when there is no active network, or when the
        // active network is not available; otherwise it returns true.
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        return !(networkinfo == null || !networkinfo.isAvailable());
    }

    /**
     * 初始化weex  化 默认配置
     */
    private void initUniSdk() {
        try {
            // Exposes ScanModule to mini-program scripts under the name "cxlCarModule"; a
            // registration error is only printed, and the SDK setup below still runs.
            WXSDKEngine.registerModule("cxlCarModule", ScanModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        DCSDKInitConfig initConfig = new DCSDKInitConfig.Builder()
                .setCapsule(false) // 设置胶囊按钮的样式，是图标还是文字，true图标，false文字
                .setMenuDefFontSize("16px") // 设置胶囊菜单的默认字体大小
                .setMenuDefFontColor("#ff00ff") // 设置胶囊菜单的默认字体颜色
                .setMenuDefFontWeight("normal") // 设置胶囊菜单的默认字体粗细
                .build();
        // Must run after the module registration above and before any mini-program is opened,
        // because the click handler can open mini-program pages.
        DCUniMPSDK.getInstance().initialize(this, initConfig);
    }

    /**
     * 连接框架初始化
     */
    private void initOKHTTP() {
        //全局配置
        //自定义okhttp 配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 全局的读取超时时间
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // 全局的写入超时时间
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // 全局的连接超时时间
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // Cookie持久化存储到SharedPreferences
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        // Each timeout is 60 * 1000 = 60000 ms, or 60 seconds, and cookies persist across restarts
        // in SharedPreferences. With NO_CACHE nothing is read from the cache, so the 12 * 60 * 60
        // = 43200 cache time has no effect unless a request overrides the mode. A failed request
        // is retried 2 times.
        OkGo.getInstance().init(this)                //必须调用初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(12 * 60 * 60L)    //全局统一缓存时间
                .setRetryCount(2);              //全局统一超时重连次数
    }

    /**
     * 友盟消息初始化
     */
    public void initUPush() {
        // Push logging is on, and the SDK is set up with the app key, the "Umeng" channel, the
        // phone device type and the message secret before PushAgent is used.
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent instance = PushAgent.getInstance(this);
        // Notifications are also shown while the app is in the foreground.
        instance.setNotificaitonOnForeground(true);
        instance.setNotificationPlaySound(1);
        instance.setNotificationPlayLights(1);
        instance.setNotificationPlayVibrate(1);
        instance.setDisplayNotificationNumber(5);
        // umengMessageHandler is a field initializer, so it is built when the object is
        // constructed and is already non-null here.
        instance.setMessageHandler(umengMessageHandler);

        /**
         * 如果需启动Activity，需添加Intent.FLAG_ACTIVITY_NEW_TASK
         * */
        instance.setNotificationClickHandler(new UmengNotificationClickHandler() {
            // Maps the "action" extra to a screen. A known action fills in the intent or opens a
            // mini-program page. An empty action opens SplashActivity. An unrecognised action
            // leaves the intent without a target.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Map<String, String> map = msg.extra;
                // Both reads guard against a null extra map; the later map.get calls run only when
                // action is non-empty, which means the map was non-null.
                String action = map == null ? null : map.get("action");
                String status = map == null ? null : map.get("status");
                Log.d("action-通知消息---:", String.valueOf(action));
                Intent intent = new Intent();
                // A context that is not an activity can only start an activity into a new task,
                // which this flag provides.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!TextUtils.isEmpty(action)) {
                    // serviceId is added for every non-empty action, even for cases that never
                    // start this intent.
                    intent.putExtra("serviceId", map.get("id"));
                    switch (action) {
                        //询价
                        case "go_rfq_index":
                            intent.putExtra("id", map.get("id"));
                            intent.setClass(getInstance(), ActivitySendIncResultsService.class);
                            break;
                        //接驾
                        case "go_worker_index":
                            intent.setClass(getInstance(), ActivityReception.class);
                            break;
                        // These two cases open pages directly through CarApi and never set a
                        // class, so the getComponent() check below skips the intent. When status
                        // equals "110", the bill details open; any other status, including null,
                        // opens the service-bill mini-program page.
                        case "go_order_detail":
                            if ("110".equals(status)) {
                                CarApi.startBillDetailsInfor(getInstance(), map.get("id"));
                            } else
                                CarApi.startServiceBillUniApp(CarApplication.instance
                                        , CarApi.getScanServiceOpenDetails(map.get("id")));
                            break;
                        //零配件低库存预警
                        case "go_lowstock":
                            intent.setClass(getInstance(), ActivityAccessoriesManager.class);
                            break;
                        case "go_hold_worker":
                            CarApi.startServiceBillUniApp(CarApplication.instance
                                    , CarApi.getScanServiceOpenDetailsForChange(map.get("id")));
                            break;
                        //预约
                        case "reservation":
                            intent.setClass(getInstance(), ActivityMeetingList.class);
                            break;
                        //报价单发送提醒
                        case "orderSend":
                            intent.setClass(getInstance(), ActivityOrderDetails.class);
                            // Reads "OrderId" with a capital O, the same key that
                            // dealWithNotificationMessage stores for orderSend.
                            intent.putExtra("orderId", map.get("OrderId"));
                            break;
                        //询价单
                        case "go_quick_rfq_index":
                            intent.putExtra("id", map.get("id"));
                            intent.setClass(getInstance(), ActivitySendIncResults.class);
                            break;
                    }
                } else {
                    intent.setClass(getInstance(), SplashActivity.class);
                }
                // Starts the intent only when a case set its class; this skips the mini-program
                // cases and unknown actions.
                if (intent.getComponent() != null) {
                    context.startActivity(intent);
                }

            }
        });
        // Starts device registration; the result arrives through this class's onSuccess or
        // onFailure.
        instance.register(this);

    }

    /**
     * 角色是否是 施工员
     *
     * @return
     */
    public boolean isWorkerMan() {
        // The cached "roles" string must equal exactly "施工员" for this to return true; the push
        // handler uses the result to choose which status broadcast to send.
        String role = (String) AppCacheUtils.get(this, "roles", "");
        Log.e("role---角色-", role);
        if (role.equals("施工员"))
            return true;
        else
            return false;
    }


    /**
     * 信息通知构建
     */
    UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {

        /**
         * @param msg 设置通知
         */
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            Log.d("getNotification--", msg.builder_id + "");
            // A "SignOut" action logs the user out through toLogin, but the notification is still
            // built and returned afterwards.
            String action = msg.extra == null ? null : msg.extra.get("action");
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("SignOut")) {
                    toLogin();
                }
            }
            // Vibrates for 1000 ms only while the flag is true, which means the app is in the
            // background.
            if (isForeground) {
                RxVibrateTool.vibrateOnce(instance, 1000);
            }
            return UmengNotify.show(context, msg.title, msg.text, null);
        }

        /**
         * @param context 存储未读消息数据
         * @param msg     推送消息
         */
        @Override
        public void dealWithNotificationMessage(Context context, UMessage msg) {
            // Keeps the SDK's default handling, then records the message locally.
            super.dealWithNotificationMessage(context, msg);
            PushMessage pm = null;
            // A full record needs more than one extra. With a single extra, for example only
            // action=reservation, the else branch saves an empty action and id, yet the dispatch
            // below still reads that action and sends the reservation broadcast. The stored id
            // falls back to "OrderId" when "id" is empty, the read state starts at 0, and the
            // account is the cached phone.
            if (msg.extra != null && msg.extra.size() > 1) {
                pm = new PushMessage(msg.title//标题
                        , msg.text//内容
                        , System.currentTimeMillis()//时间
                        , msg.extra.get("action")
                        , TextUtils.isEmpty(msg.extra.get("id")) ? msg.extra.get("OrderId") : msg.extra.get("id")
                        , 0//读取状态
                        , (String) AppCacheUtils.get(CarApplication.getInstance(), "phone", "")//账号名称
                        , msg.extra.get("status")
                );
                pm.save();
            } else {
                pm = new PushMessage(msg.title//标题
                        , msg.text//内容
                        , System.currentTimeMillis()//时间
                        , ""
                        , ""
                        , 0//读取状态
                        , (String) AppCacheUtils.get(CarApplication.getInstance(), "phone", "")//账号名称
                        , msg.extra == null ? null : msg.extra.get("status")
                );
                pm.save();
            }
            //预约处理
            String action = msg.extra == null ? null : msg.extra.get("action");
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("reservation")) {
                    //预约数据存储
                    MeetMessage meet = new MeetMessage(1);
                    meet.save();
                    Intent intent = new Intent().setAction(UPDATE_MEET_ACTION_MSG);
                    sendBroadcast(intent);
                } else if (!TextUtils.isEmpty(action) && action.equals("orderSend")) {
                    OrderMessage om = new OrderMessage(1, msg.extra.get("OrderId"));
                    om.save();
                    Intent intent = new Intent().setAction(UPDATE_ORDER_ACTION_MSG);
                    sendBroadcast(intent);
                } else {
                    if (isWorkerMan()) {
                        sendBro();
                    } else {
                        sendBro2();
                    }
                }
            } else {
                if (isWorkerMan()) {
                    sendBro();
                } else {
                    sendBro2();
                }
            }
        }
    };
    public static Conversation delConversation;

    public boolean isDebug() {
        // Reads the "isDebug" flag through getToBill, which returns false when the flag is unset.
        return AppCacheUtils.getToBill(this, "isDebug", false);
    }

    /**
     * 切到后台时为 true
     */
    private boolean isForeground;

    /**
     * 退出登录跳转
     */
    public void toLogin() {
        // The login id must be read before AppCacheUtils.clear below wipes it. The cast needs a
        // long stored under "loginid", with 0 as the default, and the row deletion runs
        // asynchronously while the rest of the logout continues.
        final long loginid = (long) AppCacheUtils.get(this, "loginid", (long) 0);
        LitePal.deleteAsync(LoginModel.class, loginid).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                Log.e("--------删除的ID号是=", loginid + "----");
            }
        });

        //清除im账户登陆信息
        JMessageClient.logout();
        AppCacheUtils.clear(instance);
        AppUtils.clearAllCache(instance);
        AgentWebConfig.clearDiskCache(instance);
        // Closes every tracked activity, then opens the login screen with "loginOut" set to true;
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context.
        AppManager.getAppManager().finishAllActivity();
        Intent intents = new Intent(instance, ActivityLogin.class);
        intents.putExtra("loginOut", true);
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intents);
    }

    /**
     * 切换账号
     */
    public void changeAccount() {
        // Lighter than toLogin: it signs out of IM and clears the cache and web disk cache, but
        // keeps the LoginModel row and the AppUtils cache, and does not open any screen.
        JMessageClient.logout();
        AppCacheUtils.clear(instance);
        AgentWebConfig.clearDiskCache(instance);
    }

    /**
     * Broadcast actions sent by the push handler; a screen receives them only if its receiver is
     * registered with exactly these strings.
     */
    public static final String UPDATE_ORDER_ACTION_MSG = "cn.melvonor.carrepair.order";
    public static final String UPDATE_MEET_ACTION_MSG = "cn.melvonor.carrepair.meet";
    public static final String UPDATE_STATUS_ACTION_MSG = "cn.melvonor.carrepair.msg";
    public static final String UPDATE_STATUS_ACTION_MSG_CON = "cn.melvonor.carrepair.con";

    /**
     * 发送广播
     */
    private void sendBro2() {
        // The status broadcast for users who are not in the worker role.
        Intent intent = new Intent().setAction(UPDATE_STATUS_ACTION_MSG);
        sendBroadcast(intent);
    }

    private void sendBro() {
        // The status broadcast for the worker role, sent when isWorkerMan() is true.
        Intent intent = new Intent().setAction(UPDATE_STATUS_ACTION_MSG_CON);
        sendBroadcast(intent);
    }

    public boolean getHasAccessory() {
        return hasAccessory;
    }

    public void setHasAccessory(boolean hasAccessory) {
        this.hasAccessory = hasAccessory;
    }

    /**
     * Held only in memory, so it is lost whenever the process restarts.
     */
    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    private void installCarsh() {
        // The system handler is saved before Cockroach.install replaces it, so onMayBeBlackScreen
        // can still hand a fatal error back to the platform.
        final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();
        Cockroach.install(this, new ExceptionHandler() {

            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                // Exceptions caught by the crash guard are logged here with the thread that threw
                // them, and no further action is taken.
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();//打印警告级别log，该throwable可能是最开始的bug导致的，无需关心
            }

            @Override
            protected void onEnterSafeMode() {
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // Reports against the main thread; the handler then receives a new
                // RuntimeException labelled "black screen" so the default handling ends the app
                // and does not leave a blank screen.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                //黑屏时交给系统默认处理，结束app
                if (sysExcepHandler != null) {
                    sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
                }
            }
        });
    }


    /**
     * 通过反射 设置字体
     *
     * @param normalTypeface
     */
    private void replaceTypefaceField(Object normalTypeface) {
        // Swaps the static Typeface.SANS_SERIF field for the given typeface by reflection; a
        // missing field or denied access is only printed, and the default font stays as it was.
        try {
            Field field = Typeface.class.getDeclaredField("SANS_SERIF");
            field.setAccessible(true);
            field.set(null, normalTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void replaceSystemDefaultFont() {
    }


    public void setIMUserAvatar(File file) {
        // The avatar upload runs asynchronously; response code 0 means success, and either outcome
        // is only logged.
        JMessageClient.updateUserAvatar(file, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    Log.e("imUser", "头像修改成功" + responseMessage);
                } else {
                    Log.e("imUser", "头像修改失败" + responseMessage);
                }
            }
        });
    }


    /**
     * The screen-state callbacks only log and change no state.
     */
    @Override
    public void onScreenOn() {
        Log.d("ScreenListener", "屏幕开屏");
    }

    @Override
    public void onScreenOff() {
        Log.d("ScreenListener", "屏幕锁屏");
    }

    @Override
    public void onUserPresent() {
        Log.d("ScreenListener", "屏幕解锁");
    }

    @Override
    public void onSuccess(String s) {
        // Keeps the push device token in umengToken for other code to read after registration
        // succeeds.
        umengToken = s;
        Log.e(TAG, "um register success: " + s);
    }

    @Override
    public void onFailure(String s, String s1) {
        Log.e(TAG, "um register failed: " + s + " " + s1);
    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param mContext    Context
     * @param serviceName 判断是否那个 Service
     * @return 判断结果
     */
    public boolean isServiceRunning(Context mContext, String serviceName) {
        boolean isWork = false;
        // An empty name returns false at once and skips the system query.
        if(TextUtils.isEmpty(serviceName)){
            return false;
        }
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 30 running services. On Android 8.0 and later the platform lists only
        // this app's own services, which is enough to find KeepLifeService.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(30);
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Both RequestCallback methods are empty, so results sent to the application are ignored.
     */
    @Override
    public void fail(int responseCode, String responseMessage, String type) {
    }

    @Override
    public void success(int responseCode, String responseMessage) {
    }

    public void loginIM() {
        // Logs in with the cached "imUsername", or "" if none is cached; response code 0 means
        // success, and any other code is only logged with its description.
        JMessageClient.login((String) AppCacheUtils.get(CarApplication.getInstance(), "imUsername", ""), "YOUR_IM_PASSWORD", new BasicCallback() {

            @Override
            public void gotResult(int responseCode, String responseDes) {
                if (responseCode == 0) {
                    Log.d(TAG, "---IM登录成功");
                } else {
                    Log.d(TAG, "---IM登录失败!" + responseDes);
                }

            }

        });
    }
}
