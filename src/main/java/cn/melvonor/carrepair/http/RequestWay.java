/*
 * Wraps each server endpoint the repair-shop app calls in a static method that puts together the
 * request and hands it to the shared RequestUtils singleton. Every method follows the same path:
 * it builds a HashMap of string fields, or a JSON string through GsonUtils, picks a URL from
 * CarApi, and chooses a RequestUtils call such as get, getHide, post, put, putJson or delete. It
 * then passes that call a public int request code together with the caller's RequestCallback. No
 * method waits for a reply, so any order between requests is up to the callers. The class keeps no
 * state of its own beyond the RequestUtils reference, and blank optional values are either left
 * out of the map or replaced by defaults, depending on the method.
 */
package cn.melvonor.carrepair.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.AccessoriesTemp;
import cn.melvonor.carrepair.model.CarNumberModel;
import cn.melvonor.carrepair.model.ReBackModel;
import cn.melvonor.carrepair.model.v2Model.V2SendIncModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.GsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Some request codes are passed by more than one method, for example UPDATE_IMAGE, ORDER_DETAIL,
 * CAR_INFO_DETAIL, CAR_ID, SERVICE_PROJECTS, SHOP, SHOP_BUY, ADD_CARD, RESET_INC, NOTICE_NEWS and
 * AUTH_CODE_PWD. A callback that receives one of them cannot tell from the code alone which of
 * those requests replied.
 */
public class RequestWay {

    public static final int APP_TOKEN = 1000;
    public static final int REGISTER = 1003;
    public static final int PAY_SUCCESS = 1017;
    public static final int BANK_WITHDRAW = 1047;

    /**
     * Single RequestUtils instance, fetched once when the class loads and used by every method
     * below; all transport and response handling happens behind it, and no method here opens a
     * connection itself.
     */
    private static RequestUtils mRequestUtils = RequestUtils.getInstance();

    // 校验登录token
    public static final int CHECK_LOGIN_TOKEN = 777;

    /**
     * Sends a GET with an empty parameter map to the auth-validate URL, and the reply is reported
     * under CHECK_LOGIN_TOKEN.
     */
    @Deprecated
    public static void setLoginToken(Activity activity, String loginToken, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.get(activity, CarApi.getAuthValidateUrl(), map, CHECK_LOGIN_TOKEN, callback);
    }

    // 获取更新应用
    public static final int UPDATE_APP = 111;

    public static void setUpdateApp(Activity activity, RequestCallback callback) {
        // Takes a fixed URL constant from CarApi rather than a builder method, and goes through
        // getHideAppUrl, which receives no parameter map at all; the banner request below works
        // the same way.
        mRequestUtils.getHideAppUrl(activity, CarApi.API_CHECK_VERSION_URL, UPDATE_APP, callback);
    }

    // 获取banner
    public static final int LOAD_BANNER = 222;

    public static void setBannerImageList(Activity activity, RequestCallback callback) {
        mRequestUtils.getHideAppUrl(activity, CarApi.API_BANNER_URL, LOAD_BANNER, callback);
    }

    // 上传图片
    public static final int UPDATE_IMAGE = 998;

    /**
     * Both image uploads post the File under UPDATE_IMAGE and differ only in the target URL: the
     * general upload URL here, and the registration picture URL in the next method.
     */
    public static void setUpdateImage(Activity activity, File file, RequestCallback callback) {
        mRequestUtils.postFile(activity, CarApi.getUPFileUrl(), file, UPDATE_IMAGE, callback);
    }

    //注册的上传图片
    public static void setUpdateImageRegister(Activity activity, File file, RequestCallback callback) {
        // Uses the same request code as the general upload, so a callback that handles both sees
        // UPDATE_IMAGE either way.
        mRequestUtils.postFile(activity, CarApi.getUpPic(), file, UPDATE_IMAGE, callback);
    }

    // 上传友盟token
    public static final int UMENG_TOKEN = 999;

    /**
     * Accepts any Context, not only an Activity, and sends the token as pushToken through putHide.
     */
    public static void setUmengToken(Context activity, String token, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pushToken", token);
        mRequestUtils.putHide(activity, CarApi.getUMTokenUrl(), map, UMENG_TOKEN, callback);
    }

    // 登录，获取token
    public static final int LOGIN = 1002;

    /**
     * The second argument goes out as PasswordHash exactly as given, with no transformation here,
     * and userCode becomes Code; the reply arrives under LOGIN.
     */
    public static void setLogin(Activity activity, String username, String userpassword, String userCode, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("Username", username);
        map.put("PasswordHash", userpassword);
        map.put("Code", userCode);
        mRequestUtils.post(activity, CarApi.getAuthUrl(), map, LOGIN, callback);
    }

    // 获取服务ID
    public static final int SERVICE_ID = 1001;

    public static void getServiceId(Context context, int serviceOrderType, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("ServiceOrderType", String.valueOf(serviceOrderType));
        // ServiceOrderType is converted with String.valueOf, so 3 becomes "3"; the call uses
        // postRertunString, the same RequestUtils method that getCarIDHideDialog uses.
        mRequestUtils.postRertunString(context, CarApi.getServiceUrl(), map, SERVICE_ID, callback);
    }

    // 车辆预警车号获取
    public static final int WARNING_NUMBER = 1004;

    /**
     * Asks the accessory-low URL for a single large page, index "1" with pageSize "900", so up to
     * 900 entries come back in one reply under WARNING_NUMBER instead of through paging.
     */
    public static void getAccessoriesData(Context context, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("index", "1");
        params.put("pageSize", "900");
        mRequestUtils.getHide(context, CarApi.getAccessoryLowUrl(), params, WARNING_NUMBER, callback);
    }

    // 获取配件列表
    public static final int ACCESSOR_LIST = 1012;

    /**
     * type is sent as the search keyword, while index and pageSize are converted with
     * String.valueOf; for example, index 2 and pageSize 20 send "2" and "20".
     */
    public static void getAccessoriesList(Activity activity, String type, int index, int pageSize, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", type);
        params.put("index", String.valueOf(index));
        params.put("pageSize", String.valueOf(pageSize));
        mRequestUtils.get(activity, CarApi.getAccessoryUrl(), params, ACCESSOR_LIST, callback);
    }

    // 获取机构进出报表
    public static final int INDEX_REPORT = 1005;

    /**
     * The keys differ from the argument names: type is sent as date and date is sent as end. Each
     * is added only when non-empty, so type "" with a date value sends only end, and two empty
     * arguments send no parameters.
     */
    public static void getIndexReportData(Context context, String type, String date, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            params.put("date", type);
        }
        if (!TextUtils.isEmpty(date)) {
            params.put("end", date);
        }
        mRequestUtils.getHide(context, CarApi.getIndexReportUrl(), params, INDEX_REPORT, callback);
    }

    // 获取扫描
    public static final int INDEX_SEARCH = 1006;

    public static void getSearchData(Context context, String type, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // An empty or null type leaves key out entirely, so the scan URL is then called with no
        // query.
        if (!TextUtils.isEmpty(type)) {
            params.put("key", type);
        }
        mRequestUtils.getHide(context, CarApi.getCarOrPhoneScanUrl(), params, INDEX_SEARCH, callback);
    }

    // 现车库查询
    public static final int CAR_ROOM = 1007;

    /**
     * The page size is fixed at 10, and number is sent as keyword without an emptiness check.
     */
    public static void getCarRoomListData(Activity activity, String number, int index, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("pageSize", "10");
        params.put("keyword", number);
        mRequestUtils.get(activity, CarApi.getCarRoomUrl(), params, CAR_ROOM, callback);
    }

    // 现车库查询
    public static final int CAR_ROOM_SEARCH = 1033;

    /**
     * Uses the same URL, parameters and request code as getCarRoomListData above; the only
     * difference is the getHide call in place of get.
     */
    public static void getCarRoomListSearchData(Activity activity, String number, int index, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("pageSize", "10");
        params.put("keyword", number);
        mRequestUtils.getHide(activity, CarApi.getCarRoomUrl(), params, CAR_ROOM, callback);
    }

    public static final int SALE_INSURANCE = 1009;

    /**
     * Pages the policy list ten entries at a time; only index changes between calls.
     */
    public static void getSaleListData(Activity activity, int index, RequestCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("index", String.valueOf(index));
        param.put("pageSize", "10");
        mRequestUtils.get(activity, CarApi.getPolicyListUrl(), param, SALE_INSURANCE, callback);
    }

    //添加预约登记
    public static final int ADD_MEETING = 1010;

    /**
     * Watch the parameter order: the callback sits second to last and vin comes after it. Each
     * argument becomes one form field, for example mechanism becomes CreatedBy, carno becomes
     * CarSerie and money becomes CashPay. Values are put as given, with no defaults for empty
     * amounts.
     */
    public static void setAddMeeting(Activity activity, String carnumber, String time, String name, String phone, String mechanism,
                                     String describe, String price, String brand, String carno, String year, String modeling
            , String wechat, String ali, String bank, String money, String check, String other, RequestCallback callback, String vin) {
        Map<String, String> map = new HashMap<>();
        map.put("PlateNumber", carnumber);
        map.put("ArrivalTime", time);
        map.put("CustomerName", name);
        map.put("CustomerPhone", phone);
        map.put("CreatedBy", mechanism);
        map.put("Remark", describe);
        map.put("Deposit", price);
        map.put("CarBrand", brand);
        map.put("CarSerie", carno);
        map.put("Year", year);
        map.put("CarModel", modeling);
        map.put("WechatPay", wechat);
        map.put("AliPay", ali);
        map.put("BankPay", bank);
        map.put("CashPay", money);
        map.put("ChequePay", check);
        map.put("OtherPay", other);
        map.put("Vin", vin);
        mRequestUtils.post(activity, CarApi.getMeetingUrl(), map, ADD_MEETING, callback);
    }

    //修改预约登记
    public static final int PUT_MEETING = 1011;

    /**
     * Builds the same eighteen fields as setAddMeeting with the same argument order. meetingID is
     * not a field but goes into the URL, and the request is a put under PUT_MEETING.
     */
    public static void putAddMeeting(Activity activity, String meetingID, String carnumber, String time, String name, String phone, String mechanism,
                                     String describe, String price, String brand, String carno, String year, String modeling
            , String wechat, String ali, String bank, String money, String check, String other, RequestCallback callback, String vin) {
        Map<String, String> map = new HashMap<>();
        map.put("PlateNumber", carnumber);
        map.put("ArrivalTime", time);
        map.put("CustomerName", name);
        map.put("CustomerPhone", phone);
        map.put("CreatedBy", mechanism);
        map.put("Remark", describe);
        map.put("Deposit", price);
        map.put("CarBrand", brand);
        map.put("CarSerie", carno);
        map.put("Year", year);
        map.put("CarModel", modeling);
        map.put("WechatPay", wechat);
        map.put("AliPay", ali);
        map.put("BankPay", bank);
        map.put("CashPay", money);
        map.put("ChequePay", check);
        map.put("OtherPay", other);
        map.put("Vin", vin);

        mRequestUtils.put(activity, CarApi.getMeetingChangeUrl(meetingID), map, PUT_MEETING, callback);
    }

    // 添加配件 V2
    public static final int ADD_PROJECT_ITEM = 1013;

    /**
     * type and serviceID both go to the URL builder, and id is the only map field, as
     * serviceOrderProjectId. today is passed to the put overload that takes an extra string after
     * the map, the same overload setSelectRFQ uses.
     */
    public static void setAddAccessoriesForProject(Activity activity, String type, String serviceID, String id, String today, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceOrderProjectId", id);
        mRequestUtils.put(activity, CarApi.getProjectAddAccessoryTypeUrl(type, serviceID), map, today, ADD_PROJECT_ITEM, callback);
    }

    // 通知前台
    public static final int NOTIFY_RECEPTIONIST = 1014;

    public static void setNotify(Activity activity, String serviceId, String carNumber, RequestCallback callback) {
        // The worker name is read from AppCacheUtils under "name", falling back to "" when nothing
        // is cached, so the message still builds with an empty name.
        String workName = (String) AppCacheUtils.get(activity, "name", "");
        Map<String, String> map = new HashMap<>();
        map.put("title", "服务单修改通知");
        // The message puts the worker name on the first line and the plate number on a second line
        // after CRLF; title, message and the fixed action go to the push URL built from serviceId.
        map.put("message", "施工员:" + workName + "\r\n修改了车牌号码:" + carNumber + "的服务单!");
        map.put("action", "go_hold_worker");
        mRequestUtils.post(activity, CarApi.getPushJDYUrl(serviceId), map, NOTIFY_RECEPTIONIST, callback);
    }

    // 通知车主
    public static final int NOTIFY_OWN = 1015;

    /**
     * The booleans become text through string concatenation, so they arrive as "true" or "false"
     * in sendSms and sendWechat, and msg is sent as remark.
     */
    public static void setNotifyOwn(Activity activity, String serviceId, boolean phone, boolean wechat, String msg, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("sendSms", phone + "");
        map.put("sendWechat", wechat + "");
        map.put("remark", msg);
        mRequestUtils.put(activity, CarApi.getNotifyOwnUrl(serviceId), map, NOTIFY_OWN, callback);
    }

    //选中报价
    public static final int SELECT_RFQ_RESULET = 1016;

    /**
     * No map fields are sent. serviceOrderId travels through the extra-string put overload, not
     * through the map or the URL builder, which takes no argument here.
     */
    public static void setSelectRFQ(Activity activity, String serviceOrderId, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.put(activity, CarApi.getSelectRFQUrl(), map, serviceOrderId, SELECT_RFQ_RESULET, callback);
    }

    //车主往来记录详情
    public static final int ORDER_DETAIL = 1018;

    public static void setOrderDetail(Activity activity, String serviceOrderId, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // serviceOrderId goes into the URL path, and the map stays empty.
        mRequestUtils.get(activity, CarApi.getShopDetail(serviceOrderId), map, ORDER_DETAIL, callback);
    }

    //车主往来记录详情
    public static void setOrderDetailForNumber(Activity activity, String ordertNumber,  RequestCallback callback) {
        // Looks up the detail by order number as a query parameter instead of by id in the path,
        // and reports under the same ORDER_DETAIL code as setOrderDetail, so one handler receives
        // both under one code.
        Map<String, String> map = new HashMap<>();
        map.put("orderNumber", ordertNumber);
        mRequestUtils.get(activity, CarApi.getShopDetailForNumber(), map, ORDER_DETAIL, callback);
    }

    //服务单详情
    public static final int SERVICE_ORDER_DETAIL = 1019;

    public static void getServiceOrderDetail(Activity activity, String serviceOrderId, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.get(activity, CarApi.getServiceOrderDetail(serviceOrderId), map, SERVICE_ORDER_DETAIL, callback);
    }

    //车主入库单详情
    public static final int SHOP_SALE = 1029;

    public static void getOrderBuyIdDetail(Activity activity, String serviceOrderId, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.get(activity, CarApi.getSaleOrderUrl(serviceOrderId), map, SHOP_SALE, callback);
    }

    // 车辆详情
    public static final int CAR_INFO_DETAIL = 1020;

    /**
     * getCarInfoDetail and getCarInfo send the same plateNumber query to the same URL under
     * CAR_INFO_DETAIL; they differ only in calling getHide or get.
     */
    public static void getCarInfoDetail(Activity activity, String type, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("plateNumber", type);
        mRequestUtils.getHide(activity, CarApi.getCarInfotUrl(), map, CAR_INFO_DETAIL, callback);
    }

    // 车辆详情
    public static void getCarInfo(Activity activity, String type, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("plateNumber", type);
        mRequestUtils.get(activity, CarApi.getCarInfotUrl(), map, CAR_INFO_DETAIL, callback);
    }

    // 车辆详情
    public static void getCarInforID(Activity activity, String carId, RequestCallback callback) {
        // Looks the car up by the id in the URL instead of by plate, still under CAR_INFO_DETAIL,
        // so its reply shares a code with the two plate lookups.
        Map<String, String> map = new HashMap<>();
        mRequestUtils.get(activity, CarApi.getCarUrl(carId), map, CAR_INFO_DETAIL, callback);
    }
    //新车辆详情
    public static final int CAR_ID = 1021;

    /**
     * getCarID, getCarIDHideDialog and getAddCar all post the same three fields to the car URL
     * under CAR_ID. They differ only in the RequestUtils call: postRertunStringDialog here,
     * postRertunString in the next method and plain post in getAddCar.
     */
    public static void getCarID(Activity activity, String carNumber, String username, String phone, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("PlateNumber", carNumber);
        map.put("Owner", username);
        map.put("OwnerPhone", phone);
        mRequestUtils.postRertunStringDialog(activity, CarApi.getCarUrl(), map, CAR_ID, callback);
    }

    public static void getCarIDHideDialog(Activity activity, String carNumber, String username, String phone, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("PlateNumber", carNumber);
        map.put("Owner", username);
        map.put("OwnerPhone", phone);
        mRequestUtils.postRertunString(activity, CarApi.getCarUrl(), map, CAR_ID, callback);
    }

    //首页 获取或者新增车辆信息
    public static void getAddCar(Activity activity, String carNumber, String username, String phone, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("PlateNumber", carNumber);
        map.put("Owner", username);
        map.put("OwnerPhone", phone);
        mRequestUtils.post(activity, CarApi.getCarUrl(), map, CAR_ID, callback);
    }

    //修改车辆信息
    public static final int UPDATE_CAR_INFO = 997;

    public static void setUpdateCarInfo(Activity activity, String carId, String carNumber, String username, String phone,
                                        String carAvatar, String vehicleId, String brandCode, String vin, String carBrand,
                                        String carModel, RequestCallback callback) {
        // carId selects the car in the URL, and the other nine arguments become body fields, put
        // as given even when empty; the update goes through putHide.
        Map<String, String> map = new HashMap<>();
        map.put("PlateNumber", carNumber);
        map.put("Owner", username);
        map.put("OwnerPhone", phone);
        map.put("CarAvatar", carAvatar);
        map.put("VehicleId", vehicleId);
        map.put("BrandCode", brandCode);
        map.put("vin", vin);
        map.put("CarBrand", carBrand);
        map.put("CarModel", carModel);
        mRequestUtils.putHide(activity, CarApi.getCarUrl(carId), map, UPDATE_CAR_INFO, callback);
    }

    //修改服务单信息
    public static final int UPDATE_SERVICE_INFO = 996;

    public static void setUpdateServiceInfo(Activity activity, String serviceOrderId, String carId, String complateOn,
                                            String remark, String mileage, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("CarId", carId);
        map.put("ComplateOn", complateOn);
        // A blank mileage is replaced by "0", so MaintenanceMileage is never empty: "" sends "0",
        // while "12000" is sent unchanged.
        map.put("MaintenanceMileage", TextUtils.isEmpty(mileage) ? "0" : mileage);
        map.put("Remark", remark);
        mRequestUtils.putHide(activity, CarApi.getServiceUrl(serviceOrderId), map, UPDATE_SERVICE_INFO, callback);
    }

    //服务单状态变更
    public static final int SERVICE_QUOTE = 1100;
    public static final int SERVICE_WORKER = 1101;
    public static final int SERVICE_QUOTI = 1102;
    public static final int SERVICE_FINISH = 1103;
    public static final int SERVICE_PAY = 1104;
    public static final int SERVICE_WORKERING = 1105;

    /**
     * Maps a numeric order status to the endpoint and request code for that change. 40 and 41 both
     * go to the quote URL as SERVICE_QUOTE, 60 to the work URL as SERVICE_WORKER, 61 to the
     * working URL as SERVICE_WORKERING, 80 to the quoti URL as SERVICE_QUOTI, and 100 to the
     * finish URL as SERVICE_FINISH.
     */
    public static void setServiceStatus(Activity activity, String serviceOrderId, int status, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        String url;
        int code;
        switch (status) {
            case 40:
            case 41:
                url = CarApi.getUpdateQuoteUrl(serviceOrderId);
                code = SERVICE_QUOTE;
                break;
            case 60:
                url = CarApi.getUpdateWorkUrl(serviceOrderId);
                code = SERVICE_WORKER;
                break;
            case 61:
                // Statuses 61, 80 and 100 also set sendSms and sendWechat to "true", while 40, 41
                // and 60 send neither flag.
                map.put("sendSms", "true");
                map.put("sendWechat", "true");
                url = CarApi.getUpdateWorkingUrl(serviceOrderId);
                code = SERVICE_WORKERING;
                break;
            case 80:
                map.put("sendSms", "true");
                map.put("sendWechat", "true");
                url = CarApi.getUpdateQuotiUrl(serviceOrderId);
                code = SERVICE_QUOTI;
                break;
            case 100:
                map.put("sendSms", "true");
                map.put("sendWechat", "true");
                url = CarApi.getUpdateFinishUrl(serviceOrderId);
                code = SERVICE_FINISH;
                break;
            default:
                url = null;
                code = -1;
                break;
        }
        // This is added after the switch, so every branch carries serviceOrderId in the map as
        // well as in the URL. Status 80 sends sendSms, sendWechat and serviceOrderId, while status
        // 41 sends serviceOrderId alone.
        map.put("serviceOrderId", serviceOrderId);
        mRequestUtils.put(activity, url, map, code, callback);
    }

    //项目列表
    public static final int SERVICE_PROJECTS = 1022;

    public static void getServiceProjects(Activity activity, String serviceOrderId, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.getHide(activity, CarApi.getServiceProjects(serviceOrderId), map, SERVICE_PROJECTS, callback);
    }

    // 任务分配页面的项目列表
    public static void getServiceProjectsGroup(Activity activity, String serviceOrderId, RequestCallback callback) {
        // The grouped list for the task-assignment page only swaps the URL builder, and it reports
        // under SERVICE_PROJECTS like getServiceProjects.
        Map<String, String> map = new HashMap<>();
        mRequestUtils.getHide(activity, CarApi.getServiceProjectsGroup(serviceOrderId), map, SERVICE_PROJECTS, callback);
    }

    //技术员列表
    public static final int WORKER_MAN_LIST = 1023;

    public static void getWorkers(Activity activity, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.getHide(activity, CarApi.getWorkersUrl(), map, WORKER_MAN_LIST, callback);
    }

    //打印
    public static final int PRINT_DATA = 1024;

    public static void getPrintData(Activity activity, String serviceOrderId, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // type is fixed at "0", and the order id travels as a query parameter rather than in the
        // path.
        map.put("type", "0");
        map.put("serviceOrderId", serviceOrderId);
        mRequestUtils.getHide(activity, CarApi.getPrintUrl(), map, PRINT_DATA, callback);
    }

    //获取进货单列表 传递品牌参数
    public static final int SHOP = 1025;

    public static void getShop(Activity activity, String brand, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // brand is built into the URL, and an empty map is posted.
        mRequestUtils.post(activity, CarApi.getShopsBuyUrl(brand), map, SHOP, callback);
    }

    /**
     * Sends a fixed type "1" plus brand. The overload below adds accessoryName for a filtered
     * search, and both report under SHOP, the same code getShop uses.
     */
    public static void getShopList(Activity activity, String brand, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("brand", brand);
        mRequestUtils.getHide(activity, CarApi.getShopsListUrl(), map, SHOP, callback);
    }

    public static void getShopList(Activity activity, String brand, String key, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("brand", brand);
        map.put("accessoryName", key);
        mRequestUtils.getHide(activity, CarApi.getShopsListUrl(), map, SHOP, callback);
    }

    //变更 变更主单号
    public static final int CHANGE_TYPE = 1026;

    public static void getChange(Activity activity, String brand, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // brand goes into the change-type URL, and only type "0" is sent in the map.
        map.put("type", "0");
        mRequestUtils.put(activity, CarApi.getChangType(brand), map, CHANGE_TYPE, callback);
    }

    //退货
    public static final int SHOP_REBACK = 1027;

    public static void getShopReBack(Activity activity, ReBackModel model, RequestCallback callback) {
        // The ReBackModel is serialized by GsonUtils and posted as a raw JSON body, not as form
        // fields.
        String json = GsonUtils.toJson(model);
        mRequestUtils.postJson(activity, CarApi.getShopReBack(), json, SHOP_REBACK, callback);
    }

    //购买报价：发送采购申请——给供应商:采购单
    public static final int SHOP_BUY = 1028;

    /**
     * mChooseAccies must already be a JSON string; it is posted unchanged as the body, with BuyId
     * in the URL.
     */
    public static void buySendIncAccessoris(Activity activity, String BuyId, String mChooseAccies, RequestCallback callback) {
        mRequestUtils.postJson(activity, CarApi.getShopSendIncUrl(BuyId), mChooseAccies, SHOP_BUY, callback);
    }

    //立刻购买：采购单 --车主入库单
    public static void buyAccessoris(Activity activity, String BuyId, String mChooseAccies, RequestCallback callback) {

        // Sends the same body under the same SHOP_BUY code as buySendIncAccessoris; only the URL
        // differs, the car-owner URL built from BuyId.
        mRequestUtils.postJson(activity, CarApi.getShopCarOwnUrl(BuyId), mChooseAccies, SHOP_BUY, callback);
    }

    //向供应商询价
    public static final int SEND_INC = 1031;

    /**
     * The vehicle description travels in the map and list is the JSON body, through the postJson
     * overload that takes both. tax becomes "true" or "false" by concatenation with "", and
     * getSendIncAccList queries the same RFQ URL.
     */
    public static void getSendIncAcc(Activity activity, String vinCode, String brand, String series, String syear, String model, String list, boolean tax, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("vin", vinCode);
        map.put("brand", brand);
        map.put("series", series);
        map.put("year", syear);
        map.put("carModel", model);
        map.put("tax", "" + tax);
        mRequestUtils.postJson(activity, CarApi.getAccessoryRFQShopUrl(), map, list, SEND_INC, callback);
    }

    //供应商列表
    public static final int SEND_INC_LIST = 1032;

    /**
     * index is sent in both branches. pageType 1 also sends type as vinCode and pageSize "50"
     * through getHide; any other pageType leaves out vinCode, uses pageSize "10" and calls get.
     * For example, index 3 with pageType 1 sends index "3", vinCode and pageSize "50".
     */
    public static void getSendIncAccList(Activity activity, String type, int index, int pageType, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        if (pageType == 1) {
            map.put("vinCode", type);
            map.put("pageSize", "50");
            mRequestUtils.getHide(activity, CarApi.getAccessoryRFQShopUrl(), map, SEND_INC_LIST, callback);
        } else {
            map.put("pageSize", "10");
            mRequestUtils.get(activity, CarApi.getAccessoryRFQShopUrl(), map, SEND_INC_LIST, callback);
        }
    }

    //添加页面车卡信息
    public static final int ADD_CARD = 1030;

    public static void addCard(Activity activity, String list, RequestCallback callback) {
        mRequestUtils.postJson(activity, CarApi.getAddCardUrl(), list, ADD_CARD, callback);
    }

    //修改页面车卡信息
    public static void changeCard(Activity activity, String id, String list, RequestCallback callback) {
        // Edits reuse the add-card URL with "/" and the id appended, and put the JSON instead of
        // posting it; both card methods report under ADD_CARD.
        mRequestUtils.putJson(activity, CarApi.getAddCardUrl() + "/" + id, list, ADD_CARD, callback);
    }

    //获取车卡升级
    public static final int VIPUP = 1034;

    /**
     * type is the URL argument here, while vipId goes in the map as cardId; getUpVipDetail below
     * feeds the same URL builder with the card id instead.
     */
    public static void getUpVip(Activity activity, String type, String vipId, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", vipId);
        mRequestUtils.put(activity, CarApi.getVipUpUrl(type), map, VIPUP, callback);
    }

    //获取车卡详情
    public static final int VIP_DETAIL = 1040;

    public static void getUpVipDetail(Activity activity, String vipId, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.get(activity, CarApi.getVipUpUrl(vipId), map, VIP_DETAIL, callback);
    }

    //车卡列表
    public static final int VIPLIST = 1035;

    /**
     * Although it is named type, the int is sent as the page index. startOn and endOn are added
     * only when non-empty, so an empty range lists without date filters.
     */
    public static void getVipList(Activity activity, int type, String start, String end, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("index", "" + type);
        map.put("pageSize", "10");
        if (!TextUtils.isEmpty(start)) {
            map.put("startOn", start);
        }
        if (!TextUtils.isEmpty(end)) {
            map.put("endOn", end);
        }
        mRequestUtils.get(activity, CarApi.getVipListUrl(), map, VIPLIST, callback);
    }

    //首页 搜索框车主扫描
    public static final int VIPLIST_SEARCH = 1041;

    /**
     * Uses the same list URL as getVipList, but is fixed to the first page of ten and filtered by
     * owner, through getHide.
     */
    public static void getVipListSearch(Activity activity, String name, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("owner", name);
        map.put("index", "1");
        map.put("pageSize", "10");
        mRequestUtils.getHide(activity, CarApi.getVipListUrl(), map, VIPLIST_SEARCH, callback);
    }

    //首页 车卡扫描
    public static final int VIPCAR = 1036;

    /**
     * Uses the same scan URL as getSearchData, but key is always sent, even when empty, and the
     * call goes through get under VIPCAR.
     */
    public static void getVipBindCar(Activity activity, String type, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("key", type);
        mRequestUtils.get(activity, CarApi.getCarOrPhoneScanUrl(), map, VIPCAR, callback);
    }

    //车卡 删除套餐
    public static final int DELETE_PACK = 1037;

    /**
     * Both identifiers travel in the map of a delete request rather than in the URL.
     */
    public static void getDeletePack(Activity activity, String vipId, String id, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("vipId", vipId);
        map.put("frequencyId", id);
        mRequestUtils.delete(activity, CarApi.getDeleteFrequencylUrl(), map, DELETE_PACK, callback);
    }

    //车卡 修改项目数量
    public static final int COUNT_PACK = 1038;

    /**
     * id picks the package in the URL, and count is passed as text exactly as given.
     */
    public static void getChangeCountPack(Activity activity, String id, String projectId, String count, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("count", count);
        mRequestUtils.put(activity, CarApi.getFrequencyPackUrl(id), map, COUNT_PACK, callback);
    }

    //车卡 删除套餐项目
    public static final int DELETE_PROJECT_PACK = 1039;

    /**
     * packId is sent as projectId along with quantity. getDeleteProjectPackRefresh below reads the
     * same V2 URL back with a get under REFRESH_PACK.
     */
    public static void getDeleteProjectPack(Activity activity, String id, String packId, String quantity, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", packId);
        map.put("quantity", quantity);
        mRequestUtils.delete(activity, CarApi.getFrequencyPackV2Url(id), map, DELETE_PROJECT_PACK, callback);
    }

    //车卡 删除套餐项目 刷新
    public static final int REFRESH_PACK = 1062;

    public static void getDeleteProjectPackRefresh(Activity activity, String id, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.get(activity, CarApi.getFrequencyPackV2Url(id), map, REFRESH_PACK, callback);
    }

    //车卡 会员充值
    public static final int VIP_RECHARGE = 1042;

    /**
     * Blank amounts become "0", so all payment fields always reach the server. Discount and
     * DiscountDescription are fixed at "0", and Remark is always empty. The on-account amount
     * goes as ChargePay with its unit and phone as Holder and HolderPhone.
     * Example: cash "100" and everything else empty sends CashPay "100" and "0" in every other
     * amount field.
     */
    public static void getVIPRecharge(Activity activity, String vipId, String cash, String WechatPay, String aliPay, String bankPay, String prefer,
                                      String check, String other, String owe, String holder, String holderPhone, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("Discount", "0");
        map.put("DiscountDescription", "0");
        map.put("Remark", "");
        map.put("WechatPay", TextUtils.isEmpty(WechatPay) ? "0" : WechatPay);
        map.put("AliPay", TextUtils.isEmpty(aliPay) ? "0" : aliPay);
        map.put("BankPay", TextUtils.isEmpty(bankPay) ? "0" : bankPay);
        map.put("CashPay", TextUtils.isEmpty(cash) ? "0" : cash);
        map.put("ChequePay", TextUtils.isEmpty(check) ? "0" : check);
        map.put("OtherPay", TextUtils.isEmpty(other) ? "0" : other);
        map.put("ChargePay", TextUtils.isEmpty(owe) ? "0" : owe);
        map.put("Holder", TextUtils.isEmpty(holder) ? "" : holder);
        map.put("HolderPhone", TextUtils.isEmpty(holderPhone) ? "" : holderPhone);
        // prefer is sent as Relief, and like the amounts it falls back to "0" when blank.
        map.put("Relief", TextUtils.isEmpty(prefer) ? "0" : prefer);
        mRequestUtils.post(activity, CarApi.getVipRecharge(vipId), map, VIP_RECHARGE, callback);
    }

    //银行开户接口
    public static final int ADD_BANK_ACCOUNT = 1043;
    public static final int GET_BANK_ACCOUNT = 1044;
    public static final int ADD_BANK_CARD = 1048;
    public static final int DELETE_BANK_CARD = 1049;

    /**
     * type picks both the HTTP verb and the reply code. 0 posts the JSON to open an account, and 1
     * gets the account, the only case that uses the empty map and not json. 2 puts the JSON to add
     * a card, 3 sends it with deleteJson to remove a card, and 4 puts it to the primary-card URL
     * under GET_CHANGE_MAIN_CARD. Any other type sends nothing, and the callback is not called
     * from this method.
     */
    public static void setBankOpenAccount(Activity activity, String json, int type, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case 0:
                mRequestUtils.postJson(activity, CarApi.getBankAccountUrl(), json, ADD_BANK_ACCOUNT, callback);
                break;
            case 1:
                mRequestUtils.get(activity, CarApi.getBankAccountUrl(), map, GET_BANK_ACCOUNT, callback);
                break;
            case 2:
                mRequestUtils.putJson(activity, CarApi.getBankAccountUrl(), json, ADD_BANK_CARD, callback);
                break;
            case 3:
                mRequestUtils.deleteJson(activity, CarApi.getBankAccountUrl(), json, DELETE_BANK_CARD, callback);
                break;
            case 4:
                mRequestUtils.putJson(activity, CarApi.getBankChangePrimaryCardUrl(), json, GET_CHANGE_MAIN_CARD, callback);
                break;
        }
    }

    //银行账户余额 根据商家id
    public static final int GET_BANK_ACCOUNT_BALANCE = 1045;

    /**
     * Overloads are resolved at compile time. An argument whose static type is Activity selects
     * this get version, while one typed as another Context, such as an Application, selects the
     * getHide version below.
     */
    public static void getAccountBalance(Activity activity, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.get(activity, CarApi.getAccountBalanceUrl(), map, GET_BANK_ACCOUNT_BALANCE, callback);
    }
    public static void getAccountBalance(Context activity, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.getHide(activity, CarApi.getAccountBalanceUrl(), map, GET_BANK_ACCOUNT_BALANCE, callback);
    }
    //转账
    public static final int GET_BANK_ACCOUNT_BALANCE_OUT = 1046;

    /**
     * balance is sent as amount exactly as given. getAccountCashRecharge uses the same field name
     * but posts to the recharge URL.
     */
    public static void getAccountCashOut(Activity activity, String balance, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("amount", balance);
        mRequestUtils.post(activity, CarApi.getAccountCashOutUrl(), map, GET_BANK_ACCOUNT_BALANCE_OUT, callback);
    }

    //充值
    public static final int GET_BANK_ACCOUNT_BALANCE_RECHARGE = 1050;

    public static void getAccountCashRecharge(Activity activity, String balance, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("amount", balance);
        mRequestUtils.post(activity, CarApi.getRechargeUrl(), map, GET_BANK_ACCOUNT_BALANCE_RECHARGE, callback);
    }

    //交易列表
    public static final int GET_BALANCE_LIST = 1051;

    /**
     * The paging keys here are pageIndex and pageSize, not index. start and end are put into the
     * map without a check, unlike getVipList, which drops empty dates.
     */
    public static void getAccountBalanceList(Activity activity, int page, String start, String end, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + page);
        map.put("pageSize", "10");
        map.put("startOn", start);
        map.put("endOn", end);
        mRequestUtils.get(activity, CarApi.getBalanceListUrl(), map, GET_BALANCE_LIST, callback);
    }

    //获取资金去向 流水详情
    public static final int GET_MONEY_GO = 1052;

    public static void getMoneyGoWhere(Activity activity, String jro, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // jro is sent under the key jrnno.
        map.put("jrnno", jro);
        mRequestUtils.get(activity, CarApi.getJrnoUrl(), map, GET_MONEY_GO, callback);
    }

    //订单数量总计
    public static final int GET_ORDER_COUNT = 1053;

    public static void getOrderCount(Activity activity, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.getHide(activity, CarApi.getOrderCount(), map, GET_ORDER_COUNT, callback);
    }

    //订单删除
    public static final int GET_ORDER_DELETE = 1054;

    public static void getOrderDelete(Activity activity, String id, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // A delete with the order id in the path and no parameters.
        mRequestUtils.delete(activity, CarApi.getDeleteOrder(id), map, GET_ORDER_DELETE, callback);
    }

    //获取支付密码状态
    public static final int GET_WALLET_PWD = 1055;

    public static void getWalletPwd(Activity activity, int type, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // type is converted by string concatenation, so 0 becomes "0", and it is posted under
        // GET_WALLET_PWD.
        map.put("type", "" + type);
        mRequestUtils.post(activity, CarApi.getWalletPwd(), map, GET_WALLET_PWD, callback);
    }

    // 更换主卡
    public static final int GET_CHANGE_MAIN_CARD = 1056;

    //开启精准库存
    public static final int GET_OPEN_STRONGER = 1057;
    //检查是否开启精准库存
    public static final int CHECK_OPEN_STRONGER = 1058;
    // 关闭库存
    public static final int CHECK_CLOSE_STRONGER = 1059;


    /**
     * type 0 posts the password to the strict-inventory URL under GET_OPEN_STRONGER. Any other
     * type issues a get to the same URL under CHECK_OPEN_STRONGER, and the password is not sent in
     * that case.
     */
    public static void getStrongerOpen(Activity activity, String password, int type, RequestCallback callback) {
        if (type == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("password", password);
            mRequestUtils.post(activity, CarApi.getStrictInventoryManagement(), map, GET_OPEN_STRONGER, callback);
        } else {
            Map<String, String> map = new HashMap<>();
            mRequestUtils.get(activity, CarApi.getStrictInventoryManagement(), map, CHECK_OPEN_STRONGER, callback);
        }
    }

    // 关闭精准库存
    public static void getStrongerClose(Activity activity, String password, RequestCallback callback) {
        // Posts the password to a separate closing URL and reports under CHECK_CLOSE_STRONGER.
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        mRequestUtils.post(activity, CarApi.getClosetInventoryManagement(), map, CHECK_CLOSE_STRONGER, callback);
    }
    // 取消入库单
    public static final int RESET_INC = 1060;
    //库存操作
    public static void getResetInc(Activity activity, String type, RequestCallback callback) {
        // getResetInc, getResetServiceInc and getPriceSetting all report under RESET_INC. The
        // first two put an empty map to URLs built from type, and the last is a plain get with no
        // arguments.
        Map<String, String> map = new HashMap<>();
        mRequestUtils.put(activity, CarApi.getResetInc(type),map,RESET_INC,callback);
    }
    public static void getResetServiceInc(Activity activity, String type, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.put(activity, CarApi.getResetServiceInc(type),map,RESET_INC,callback);
    }
    // 获取默认配置
    public static void getPriceSetting(Activity activity, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        mRequestUtils.get(activity, CarApi.getPriceSetting(), map, RESET_INC, callback);
    }
    public static final int CANCEL_RETURN = 1061;
    public static void getCancelReturn(Activity activity, String id, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // A delete with the return id in the URL, under CANCEL_RETURN.
        mRequestUtils.delete(activity, CarApi.getShopReturns(id), map, CANCEL_RETURN, callback);
    }


    // 首页更多菜单同步接口
    public static final int MORE_MENU = 1063;

    public static void setMoreItemMenu(Activity activity, RequestCallback callback) {
        // Uses a fixed menu URL constant with no parameters, through getHideAppUrl.
        mRequestUtils.getHideAppUrl(activity, CarApi.API_GET_MORE_MENU_URL, MORE_MENU, callback);
    }

    // 首页新闻消息接口——隐藏loading框
    public static final int NOTICE_NEWS = 1064;

    public static void setNoticeNewsHide(Activity activity, RequestCallback callback) {
        // Both notice methods use the same URL and NOTICE_NEWS; this one calls getHideAppUrl, and
        // setNoticeNews below calls getAppUrl.
        mRequestUtils.getHideAppUrl(activity, CarApi.getIndexNoticeUrl(), NOTICE_NEWS, callback);
    }

    //设置——官方消息接口——展示loading框
    public static void setNoticeNews(Activity activity, RequestCallback callback) {
        mRequestUtils.getAppUrl(activity, CarApi.getIndexNoticeUrl(), NOTICE_NEWS, callback);
    }

    // -------二版接口-------//

    // 车品牌查询接口
    public static final int NEW_VIN_REQUEST = 10000;

    public static void getVinDetail(Activity activity, String vinCode, RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("vinCode", vinCode);
        // vinCode is passed as given, and the reply comes back under NEW_VIN_REQUEST.
        mRequestUtils.getHide(activity, CarApi.getVinUrl(), map, NEW_VIN_REQUEST, callback);
    }

    // 车品牌列表查询接口
    public static final int NEW_BRAND_REQUEST = 10001;

    /**
     * keyword is sent only when search is non-empty, and the page size key here is size, not
     * pageSize. hideLoading picks getHide over get. For example, index 1, search "" and size 20
     * send only index "1" and size "20".
     */
    public static void getBrandList(Activity activity, int index, String search, int size, boolean hideLoading,
                                    RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        if (!TextUtils.isEmpty(search))
            map.put("keyword", search);
        map.put("size", "" + size);
        if (hideLoading) {
            mRequestUtils.getHide(activity, CarApi.getBrandUrl(), map, NEW_BRAND_REQUEST, callback);
        } else {
            mRequestUtils.get(activity, CarApi.getBrandUrl(), map, NEW_BRAND_REQUEST, callback);
        }
    }

    // v2 子分类查询接口
    public static final int NEW_BRAND_REQUEST_C1 = 10002;

    /**
     * req is the full URL chosen by the caller, not built from CarApi, and only brandId is added.
     */
    public static void getBrandChildList(Activity activity, String id, String req,
                                         RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("brandId", id);
        mRequestUtils.get(activity, req, map, NEW_BRAND_REQUEST_C1, callback);
    }

    // v2 分组查询接口
    public static final int NEW_BRAND_REQUEST_G1 = 10006;

    public static void getBrandChildGroupList(Activity activity, String id, String req,
                                              RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // As with getBrandChildList, the caller supplies the URL in req; only groupId is added.
        map.put("groupId", id);
        mRequestUtils.get(activity, req, map, NEW_BRAND_REQUEST_G1, callback);
    }

    // v2 添加配件页面查询接口
    public static final int NEW_BRAND_REQUEST_ACC = 10003;

    public static void getAddAccData(Activity activity, String type, String id,
                                         RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        // type carries the VIN code and id carries the vehicle id.
        map.put("vehicleId", id);
        map.put("vinCode", type);
        mRequestUtils.get(activity, CarApi.getAddAccUrl(), map, NEW_BRAND_REQUEST_ACC, callback);
    }

    // (播报员) v2 添加配件页面  分页加载接口
    public static final int NEW_BRAND_REQUEST_INC_ACC = 10004;

    public static void getIncAccessoriesData(Activity activity, String vehicleId, String brandCode, String partGroupId,
                                             RequestCallback callback) {
        // All three identifiers go straight into the query map, and none is checked for emptiness.
        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", vehicleId);
        map.put("brandCode", brandCode);
        map.put("partGroupId", partGroupId);
        mRequestUtils.get(activity, CarApi.getIncAccUrl(), map, NEW_BRAND_REQUEST_INC_ACC, callback);
    }
    //搜索配件
    public final static int NEW_BRAND_REQUEST_INC_ACC_SEARCH = 10005;

    public static void getAddAccSearch(Activity activity, String id, String name,
                                         RequestCallback callback) {
        // Searches by accessory name for one vehicle, through getHide.
        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", id);
        map.put("accessoryName", name);
        mRequestUtils.getHide(activity, CarApi.getIncAccSearchUrl(), map, NEW_BRAND_REQUEST_INC_ACC, callback);
    }

    //  添加配件页面 询价联网接口
    public static void getSendIncPrice(Activity activity, V2SendIncModel m, RequestCallback callback) {
        // The model is serialized by GsonUtils and posted as the JSON body to the RFQ URL.
        String json = GsonUtils.toJson(m);
        mRequestUtils.postJson(activity, CarApi.getIncAccRFQUrl(), json, NEW_BRAND_REQUEST_INC_ACC, callback);
    }

    // 慢速询价接口
    public static void getSendIncPriceSlow(Activity activity, V2SendIncModel m,  String serviceOrderId, RequestCallback callback) {
        // Uses the same URL, body and code as getSendIncPrice. The only addition is serviceOrderId
        // in the map, passed through the postJson overload that takes both a map and a JSON body.
        String json = GsonUtils.toJson(m);
        Map<String, String> map = new HashMap<>();
        map.put("serviceOrderId", serviceOrderId);
        mRequestUtils.postJson(activity, CarApi.getIncAccRFQUrl(), map, json, NEW_BRAND_REQUEST_INC_ACC, callback);
    }

    //(管理员)新增下页配件列表
    public static final int NEW_BRAND_REQUEST_STOKER = 10007;

    /**
     * A non-empty keyword is added and the request goes through getHide; without one, only index
     * and pageSize are sent through get. For example, index 1, pageSize 20 and keyword "" send
     * index "1" and pageSize "20" with get.
     */
    public static void getStokerAccData(Activity activity, int index, int pageSize, String keyword,
                                        RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("index", index + "");
        map.put("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
            mRequestUtils.getHide(activity, CarApi.getAccessoryUrl(), map, NEW_BRAND_REQUEST_STOKER, callback);
        } else {
            mRequestUtils.get(activity, CarApi.getAccessoryUrl(), map, NEW_BRAND_REQUEST_STOKER, callback);
        }

    }

    //(管理员)车主直接入库单, 分享添加新增配件的联网
    public static final int NEW_SERVICE_ADD_INC_ACC = 10008;

    /**
     * The accessory list is serialized to a JSON array body. projectId goes separately as
     * serviceOrderProjectId in the map, and id selects the order in the URL; the Log.e lines write
     * the JSON and both ids to the error log.
     */
    public static void getServiceProjectAddAcc(Activity activity, String id, String projectId, List<AccessoriesTemp> list,
                                               RequestCallback callback) {
        String json = GsonUtils.toJson(list);
        Log.e("json----", json);
        Log.e("projectId----", projectId);
        Log.e("projectId----", id);
        Map<String, String> map = new HashMap<>();
        map.put("serviceOrderProjectId", projectId);
        mRequestUtils.putJson(activity, CarApi.getServiceProjectAddAcc(id), map, json, NEW_SERVICE_ADD_INC_ACC, callback);
    }

    //(管理员)精准库存下，服务单直接入库单， 分享添加新增配件的联网
    public static final int NEW_SERVICE_ADD_INC_ACC_STOKE = 10009;

    /**
     * Has the same shape as getServiceProjectAddAcc; only the URL builder and the request code
     * differ, for the strict-inventory case.
     */
    public static void getServiceProjectAddAccStoke(Activity activity, String id, String projectId, List<AccessoriesTemp> list,
                                                    RequestCallback callback) {
        String json = GsonUtils.toJson(list);
        Log.e("json----", json);
        Log.e("projectId----", projectId);
        Log.e("projectId----", id);
        Map<String, String> map = new HashMap<>();
        map.put("serviceOrderProjectId", projectId);
        mRequestUtils.putJson(activity, CarApi.getServiceProjectAddAccStoke(id), map, json, NEW_SERVICE_ADD_INC_ACC_STOKE, callback);
    }
    //添加车卡 车批量新增
    public static final int CAR_ADD_PACKAGE_BATCH = 10015;
    public static void getCarBatch(Activity activity, List<CarNumberModel> list,
                                               RequestCallback callback) {
        // The CarNumberModel list becomes a JSON array body; the map is empty but is still passed
        // to the postJson overload that takes a map.
        String json = GsonUtils.toJson(list);
        HashMap<String, String> map = new HashMap<>();
        mRequestUtils.postJson(activity, CarApi.getCarBatchUrl(), map, json,CAR_ADD_PACKAGE_BATCH, callback);
    }

    //区域选择 高德地图接口
    public static void getAreaList(Activity activity,
                                    RequestCallback callback) {
        // Queries the area URL with subdistrict "2" and a key parameter through getAreaUrl, a
        // RequestUtils method that no other request here uses.
        Map<String, String> map = new HashMap<>();
        map.put("subdistrict", "2");
        map.put("key", "YOUR_AMAP_KEY");
        mRequestUtils.getAreaUrl(activity, CarApi.getAreaUrl(), map, NEW_SERVICE_ADD_INC_ACC, callback);
    }
    //获取手机验证码 制定注册
    public static final int CODE_STATE = 10010;
    public static void getCode(Activity activity,String id,RequestCallback callback){
        HashMap<String, String> map = new HashMap<>();
        // id is built into the verification-code URL, and an empty map is posted.
        mRequestUtils.post(activity,CarApi.getCode(id),map,CODE_STATE,callback);
    }
    //指定注册状态
    public static final int REGISTER_STATE = 10011;
    public static void registerAccount(Activity activity,String id,String qmid,RequestCallback callback){
        // id is not a URL identifier here but the JSON body itself; qmid is the URL argument.
        mRequestUtils.postJson(activity,CarApi.getRegister(qmid),id,REGISTER_STATE,callback);
    }
    //忘记密码 获取验证码
    public static final int AUTH_CODE_PWD = 10017;
    public static void getAuthCode(Activity activity,String phone,String code,RequestCallback callback){
        Map<String, String> map = new HashMap<>();
        // phone is sent as username together with the code.
        map.put("code", code);
        map.put("username", phone);
        mRequestUtils.post(activity,CarApi.getForgetPWD(),map,AUTH_CODE_PWD,callback);
    }
    //点击按钮 更换密码
    public static void getAuthCodeChangePwd(Activity activity,String phone,String pwd,String code,String newCode,RequestCallback callback){
        // The argument names and keys cross over: code goes out as vcode and newCode as code,
        // while pwd is sent as password. It uses the same URL and code as getAuthCode, but as a
        // put rather than a post.
        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", pwd);
        map.put("code", newCode);
        map.put("vcode",code);
        mRequestUtils.put(activity,CarApi.getForgetPWD(),map,AUTH_CODE_PWD,callback);
    }
    //车主直接入库单 JDY/EPC
    public static final int CAR_OWNER_REPORT = 10012;
    public static void getAccessorySendCarOwnUrl(Activity activity,  String id, String requestParams, RequestCallback callback) {
        // requestParams is already JSON and is put unchanged, with id selecting the target in the
        // URL.
        mRequestUtils.putJson(activity, CarApi.getAccessorySendCarOwnUrl(id), requestParams, CAR_OWNER_REPORT, callback);
    }

    //精选EPC车主入库单
    public  static final  int EPC_STATE = 10013;
    public static void getAccessoryEpcUrl(Activity activity, Map<String,String> map, RequestCallback callback) {
        // The caller supplies the whole query map, so this method decides none of the parameters.
        mRequestUtils.get(activity, CarApi.getAccessoryEpcUrl(), map, EPC_STATE, callback);
    }
    //获取项目列表
    public static final int ADDPROJECT_STATE = 10014;
    public static void getProjectList(Activity activity, Map<String, String> map, RequestCallback callback) {
        // As with the EPC query, the caller builds the map, and this request goes through getHide
        // under ADDPROJECT_STATE.
        mRequestUtils.getHide(activity, CarApi.getProjectUrl(), map, ADDPROJECT_STATE, callback);
    }
   //快捷套餐详情
    public static final int VIP_CARD_DETAIL = 10016;
    public static void getVipDetail(Activity activity,String cardId,RequestCallback callback){
        // The card id goes into the URL of getVipDetail, a different builder from the upgrade URL
        // that getUpVipDetail uses.
        HashMap<String, String> map = new HashMap<>();
        mRequestUtils.get(activity,CarApi.getVipDetail(cardId),map,VIP_CARD_DETAIL, callback);
    }
    //app 模块选择
    public static final int MODULE_SELECT_QODE = 10018;
    /**
     * The arguments come in the order qcModule then workerModule, and each goes to its own key,
     * useQcModule or useWorkerModule, so swapping them at a call site swaps the two settings.
     */
    public static void getModuleSelect(Activity activity,String qcModule,String workerModule,RequestCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("useWorkerModule", workerModule);
        map.put("useQcModule", qcModule);
        mRequestUtils.post(activity,CarApi.getSelectModule(),map,MODULE_SELECT_QODE,callback);
    }






    // -------unti接口-------//
    // 车品牌列表查询接口
    public static void getBrandList(Activity activity, int index, String search, int size, boolean hideLoading,
                                    RequestCallback callback,String token) {
        // Overload for the uni-app path: it sends the same fields as the getBrandList above plus
        // token in the query map, through getUniAppLoad.
        Map<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        if (!TextUtils.isEmpty(search))
            map.put("keyword", search);
        map.put("size", "" + size);
        map.put("token", token);
        mRequestUtils.getUniAppLoad(activity, CarApi.getBrandUrl(), map, NEW_BRAND_REQUEST, callback);
    }

    // v2 子分类查询接口
    public static void getBrandChildList(Activity activity, String id, String req,
                                         RequestCallback callback,String token) {
        Map<String, String> map = new HashMap<>();
        map.put("brandId", id);
        // Like the overload above, this adds token to the map and calls getUniAppLoad, and req is
        // still the caller's URL.
        map.put("token", token);
        mRequestUtils.getUniAppLoad(activity, req, map, NEW_BRAND_REQUEST_C1, callback);
    }

    // v2 分组查询接口
    public static void getBrandChildGroupList(Activity activity, String id, String req,
                                         RequestCallback callback,String token) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", id);
        // Adds token beside groupId and goes through getUniAppLoad under NEW_BRAND_REQUEST_G1, the
        // code the non-token variant also uses.
        map.put("token", token);
        mRequestUtils.getUniAppLoad(activity, req, map, NEW_BRAND_REQUEST_G1, callback);
    }
}
