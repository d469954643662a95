/*
 * Holds the addresses of the shop backend and starts pages of the bundled uni-app mini program.
 * Both base URLs come either from static overrides set through the two setters or, while those are
 * null, from system properties that are read anew on every call. The named URL fields are computed
 * by initUrls at class load and again after each setter call, while every get* method builds its
 * address through api() when it is called. The uni-app helpers compose a page path with a query
 * string and pass it to DCUniMPSDK together with the token, the modules and the live base URL.
 */
package cn.melvonor.carrepair.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import cn.melvonor.carrepair.application.CarApplication;
import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * Addresses of the shop backend and of the uni-app pages.
 * <p>
 * Path scheme: every HTTP address is {@code baseUrl() + "api/" + words}, where the words are the
 * member's name without a leading "get" and without "Url", split at capitals (a run of capitals is
 * one word), lower-cased and joined by "/"; each argument is appended as one more path segment
 * (getServiceOrderDetail(id) -> api/service/order/detail/{id}). Template fields end in the
 * placeholder their callers replace (ProjectRasonUrl -> api/project/rason/{projectId}). Only
 * getAuthUrl differs: api/auth/login.
 * <p>
 * The base URLs are settings: the system property {@code carrepair.baseUrl} (default
 * http://127.0.0.1:8080/) or {@link #setBaseUrl(String)}; the URL fields are re-set by the setter.
 */
public class CarApi {

    /**
     * Log tag used only when starting the mini program fails.
     */
    private static final String TAG = "CarApi";
    /** Default backend: the local backend stand-in. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    /** AppId of the bundled uni-app mini program (assets/__UNI__EA9717E.wgt). */
    public static final String UNI_APP_ID = "__UNI__EA9717E";

    /**
     * Override set by setBaseUrl, already ending in "/". While it is null, baseUrl() reads the
     * system property again on each call.
     */
    private static String sBaseUrl;
    /**
     * Test-server override. While it is null, tBaseUrl() checks its own property and then falls
     * back to baseUrl().
     */
    private static String sTBaseUrl;

    /** Backend base URL, ending in "/". */
    public static String baseUrl() {
        if (sBaseUrl != null) return sBaseUrl;
        // System.getProperty with a default never returns null, so slash() always gets a string.
        // Because the property is re-read here, a property changed later reaches the get* methods
        // at once but reaches the URL fields only at the next initUrls.
        return slash(System.getProperty("carrepair.baseUrl", DEFAULT_BASE_URL));
    }

    /** Test-server base URL (offered by the login screen in debug builds); defaults to baseUrl(). */
    public static String tBaseUrl() {
        if (sTBaseUrl != null) return sTBaseUrl;
        // The fallback is whatever baseUrl() returns at this moment. With neither a test override
        // nor a test property, the test and live addresses are the same, and setBaseUrl moves
        // both.
        return slash(System.getProperty("carrepair.tBaseUrl", baseUrl()));
    }

    /** Points the app at another backend; null goes back to the system property. */
    public static void setBaseUrl(String baseUrl) {
        // The value is normalised once here, so initUrls and api() can append "api/" without
        // checking for a slash. Passing null clears the override.
        sBaseUrl = baseUrl == null ? null : slash(baseUrl);
        // Rebuilds all the URL fields from the new base. The get* methods need no refresh because
        // they read baseUrl() themselves.
        initUrls();
    }

    public static void setTBaseUrl(String tBaseUrl) {
        // Only API_T_POST_URL depends on the test base, but initUrls still rebuilds the whole set.
        sTBaseUrl = tBaseUrl == null ? null : slash(tBaseUrl);
        initUrls();
    }

    private static String slash(String url) {
        // Adds "/" only when it is missing, so repeated calls never double it. A null argument
        // would throw here, which is why both setters handle null before calling.
        return url.endsWith("/") ? url : url + "/";
    }

    private static String api(String path, Object... segments) {
        // For example, with base ".../", path "service/order/detail" and segment "42", the result
        // is ".../api/service/order/detail/42". With no segments, nothing follows the path, not
        // even a slash.
        StringBuilder sb = new StringBuilder(baseUrl()).append("api/").append(path);
        for (Object segment : segments) {
            // Each segment goes through StringBuilder.append(Object): an int becomes decimal text
            // and null becomes the text "null". Segments are not URL-encoded, so a "/" inside one
            // adds another path level.
            sb.append('/').append(segment);
        }
        return sb.toString();
    }

    // ---- URL fields (re-set by initUrls whenever a base URL changes) ----
    public static String API_CHECK_VERSION_URL;
    /**
     * These fields are public and not final, so they hold whatever the last initUrls wrote. A
     * caller that copies one keeps the old address after a base change.
     */
    public static String API_BANNER_URL;
    public static String API_GET_MORE_MENU_URL;
    /** Bank payment page, posted to by PayBankActivity (test server / live server). */
    public static String API_T_POST_URL;
    /**
     * Both post addresses are joined by hand rather than through api(), and the T address is the
     * only field that follows tBaseUrl().
     */
    public static String API_B_POST_URL;
    /** Prefix of relative image paths (brand icons, part images). */
    public static String IMGURL;
    /**
     * Template fields end in literal brace text such as {projectId}. A caller must replace that
     * exact text, braces included, before sending the request.
     */
    public static String AddWorkerToProject;
    public static String InquiryPrice;
    public static String InquiryPrice2;
    public static String InquiryPrice3;
    public static String InquiryPriceShops;
    public static String PreflightWorkUrl;
    /**
     * ProjectGroupUrl has no placeholder, unlike its neighbours, and is used as it stands, as are
     * the report fields below it.
     */
    public static String ProjectGroupUrl;
    public static String ProjectRasonUrl;
    public static String ServiceOrderProject;
    public static String ServiceOrderProjectById;
    public static String ServicePreflight;
    public static String UpdateServicePreflight;
    public static String UpdateToWaitWorkServiceOrderProject;
    public static String WaitQuotationServiceOrderProject;
    public static String balanceReportUrl;
    public static String capitalReportUrl;
    public static String capitalReportUrlTotal;
    public static String monthProjectReportUrl;
    public static String projectAddAccessory;
    public static String projectAddAccessoryType;
    public static String projectAddAccessoryType2;
    public static String silverReportUrl;
    public static String updateToWaitCheckQuotation;
    public static String updateToWaitComplateServiceOrderProject;
    public static String updateToWaitQCServiceOrderProject;

    static {
        // Fills the fields at class load. None of them has an initialiser of its own, so nothing
        // runs afterwards to overwrite these values.
        initUrls();
    }

    private static void initUrls() {
        API_CHECK_VERSION_URL = api("check/version");
        API_BANNER_URL = api("banner");
        API_GET_MORE_MENU_URL = api("more/menu");
        // Uses tBaseUrl(), which is already slash-terminated, so appending "api/t/post" needs no
        // separator.
        API_T_POST_URL = tBaseUrl() + "api/t/post";
        API_B_POST_URL = baseUrl() + "api/b/post";
        // IMGURL is a bare prefix ending in "img/", onto which getLogoUrl appends relative paths.
        IMGURL = baseUrl() + "img/";
        // api() places the placeholder after a "/" like any other segment, giving base +
        // "api/add/worker/to/project/{projectId}".
        AddWorkerToProject = api("add/worker/to/project", "{projectId}");
        InquiryPrice = api("inquiry/price", "{serviceOrderId}");
        // InquiryPrice, InquiryPrice2 and InquiryPrice3 differ only in the last word of the path
        // (price, price2, price3), and all three take the service order id.
        InquiryPrice2 = api("inquiry/price2", "{serviceOrderId}");
        InquiryPrice3 = api("inquiry/price3", "{serviceOrderId}");
        InquiryPriceShops = api("inquiry/price/shops", "{accessoryId}");
        PreflightWorkUrl = api("preflight/work", "{serviceId}");
        ProjectGroupUrl = api("project/group");
        ProjectRasonUrl = api("project/rason", "{projectId}");
        ServiceOrderProject = api("service/order/project", "{serviceId}");
        ServiceOrderProjectById = api("service/order/project/by/id", "{serviceId}");
        ServicePreflight = api("service/preflight", "{serviceOrderId}");
        UpdateServicePreflight = api("update/service/preflight", "{serviceOrderId}");
        UpdateToWaitWorkServiceOrderProject = api("update/to/wait/work/service/order/project", "{serviceOrderId}");
        WaitQuotationServiceOrderProject = api("wait/quotation/service/order/project", "{serviceOrderId}");
        balanceReportUrl = api("balance/report");
        capitalReportUrl = api("capital/report");
        capitalReportUrlTotal = api("capital/report/total");
        monthProjectReportUrl = api("month/project/report");
        projectAddAccessory = api("project/add/accessory", "{serviceId}");
        // projectAddAccessoryType keeps the placeholder here, while getProjectAddAccessoryTypeUrl
        // below fills in real values and puts the type before the serviceId.
        projectAddAccessoryType = api("project/add/accessory/type", "{serviceId}");
        projectAddAccessoryType2 = api("project/add/accessory/type2", "{serviceId}");
        silverReportUrl = api("silver/report");
        updateToWaitCheckQuotation = api("update/to/wait/check/quotation", "{serviceOrderId}");
        updateToWaitComplateServiceOrderProject = api("update/to/wait/complate/service/order/project", "{serviceOrderId}");
        updateToWaitQCServiceOrderProject = api("update/to/wait/qc/service/order/project", "{serviceOrderId}");
    }

    // ---- URL methods ----

    public static String getAcccoryTypeHaveUrl(String serviceId, String accessoriesId) { return api("acccory/type/have", serviceId, accessoriesId); }
    public static String getAccessoriesChangeUrl(String id) { return api("accessories/change", id); }
    public static String getAccessoryEpcUrl() { return api("accessory/epc"); }
    public static String getAccessoryHistoryUrl() { return api("accessory/history"); }
    public static String getAccessoryImageUrl(String serviceId, String accessoriesId) { return api("accessory/image", serviceId, accessoriesId); }
    public static String getAccessoryLowUrl() { return api("accessory/low"); }
    public static String getAccessoryProjectUrl() { return api("accessory/project"); }
    public static String getAccessoryRFQResultUrl(String id) { return api("accessory/rfq/result", id); }
    public static String getAccessoryRFQShopUrl() { return api("accessory/rfq/shop"); }
    public static String getAccessorySendCarOwnUrl(String id) { return api("accessory/send/car/own", id); }
    /**
     * Takes three segments in the order serviceId, projectId, itemId. Swapping two of them still
     * gives a well-formed address, just for a different item.
     */
    public static String getAccessorySpeUrl(String serviceId, String projectId, String itemId) { return api("accessory/spe", serviceId, projectId, itemId); }
    public static String getAccessoryTypeUrl() { return api("accessory/type"); }
    public static String getAccessoryUrl() { return api("accessory"); }
    /**
     * Overload of the no-argument form: the no-argument version yields the bare collection
     * address, and this one appends the id.
     */
    public static String getAccessoryUrl(String id) { return api("accessory", id); }
    public static String getAccountBalanceUrl() { return api("account/balance"); }
    public static String getAccountCashOutUrl() { return api("account/cash/out"); }
    public static String getAddAccUrl() { return api("add/acc"); }
    public static String getAddCardUrl() { return api("add/card"); }
    public static String getAlipay(String id) { return api("alipay", id); }
    public static String getAreaUrl() { return api("area"); }
    public static String getAuthUrl() { return api("auth/login"); }
    public static String getAuthValidateUrl() { return api("auth/validate"); }
    public static String getBalanceListUrl() { return api("balance/list"); }
    public static String getBalanceUrl(String id) { return api("balance", id); }
    public static String getBankAccountUrl() { return api("bank/account"); }
    public static String getBankChangePrimaryCardUrl() { return api("bank/change/primary/card"); }
    public static String getBankPay2Url(String id) { return api("bank/pay2", id); }
    public static String getBankPayUrl(String id) { return api("bank/pay", id); }
    /**
     * The int type is written in decimal, so type 2 gives .../api/brand/child/2.
     */
    public static String getBrandChildUrl(int type) { return api("brand/child", type); }
    public static String getBrandUrl() { return api("brand"); }
    public static String getBrandyUrl() { return api("brandy"); }
    public static String getCarBatchUrl() { return api("car/batch"); }
    public static String getCarCardUrl() { return api("car/card"); }
    public static String getCardVipListUrl() { return api("card/vip/list"); }
    public static String getCarHistory(String carId) { return api("car/history", carId); }
    public static String getCarInfo(String carId) { return api("car/info", carId); }
    public static String getCarInfotUrl() { return api("car/infot"); }
    public static String getCarOrPhoneScanUrl() { return api("car/or/phone/scan"); }
    public static String getCarRoomUrl() { return api("car/room"); }
    public static String getCarScanUrl() { return api("car/scan"); }
    public static String getCarUrl() { return api("car"); }
    /**
     * Same pairing as getAccessoryUrl: without carId the address ends at "car", and with it the
     * carId is appended.
     */
    public static String getCarUrl(String carId) { return api("car", carId); }
    public static String getChangeAccessoryPriceUrl(String accessoryId) { return api("change/accessory/price", accessoryId); }
    public static String getChangePasswordUrl() { return api("change/password"); }
    public static String getChangType(String brand) { return api("chang/type", brand); }
    public static String getChargesUrl() { return api("charges"); }
    public static String getChargReceiptUrl() { return api("charg/receipt"); }
    public static String getCheckInPunch() { return api("check/in/punch"); }
    public static String getCheckInPunchDetail() { return api("check/in/punch/detail"); }
    public static String getClientCount() { return api("client/count"); }
    public static String getClientListUrl() { return api("client/list"); }
    public static String getClientTypeList() { return api("client/type/list"); }
    public static String getClosetInventoryManagement() { return api("closet/inventory/management"); }
    public static String getCode(String id) { return api("code", id); }
    public static String getConsturnCancelUrl(String id) { return api("consturn/cancel", id); }
    public static String getConsturnFinishUrl(String id) { return api("consturn/finish", id); }
    public static String getConsturnUrl(String id) { return api("consturn", id); }
    public static String getCumpPriceUrl(String serviceId) { return api("cump/price", serviceId); }
    public static String getDeleteFrequencylUrl() { return api("delete/frequencyl"); }
    public static String getDeleteOrder(String id) { return api("delete/order", id); }
    public static String getEmployeeGroupUrl() { return api("employee/group"); }
    public static String getEmployeePicturesUrl(String employeeId) { return api("employee/pictures", employeeId); }
    public static String getEmployeeReport2Url() { return api("employee/report2"); }
    public static String getEmployeeReportUrl() { return api("employee/report"); }
    public static String getEmployeeRoleUrl() { return api("employee/role"); }
    public static String getEmployeeUrl() { return api("employee"); }
    public static String getFactoryMoneyUrl() { return api("factory/money"); }
    public static String getFactorySetUrl() { return api("factory/set"); }
    public static String getFileListUrl() { return api("file/list"); }
    public static String getFileManagerUrl() { return api("file/manager"); }
    public static String getForgetPWD() { return api("forget/pwd"); }
    public static String getFrequencyAddUrl(String id) { return api("frequency/add", id); }
    public static String getFrequencyDetailUrl(String cardId) { return api("frequency/detail", cardId); }
    public static String getFrequencyListUrl() { return api("frequency/list"); }
    public static String getFrequencyPackUrl(String id) { return api("frequency/pack", id); }
    public static String getFrequencyPackV2Url(String id) { return api("frequency/pack/v2", id); }
    public static String getFrequencyUrl(String id) { return api("frequency", id); }
    public static String getIncAccRFQUrl() { return api("inc/acc/rfq"); }
    public static String getIncAccSearchUrl() { return api("inc/acc/search"); }
    public static String getIncAccUrl() { return api("inc/acc"); }
    public static String getIncSalePrice() { return api("inc/sale/price"); }
    public static String getIndexNoticeUrl() { return api("index/notice"); }
    public static String getIndexReportUrl() { return api("index/report"); }
    public static String getJrnoUrl() { return api("jrno"); }
    public static String getMeetingChangeUrl(String meetingId) { return api("meeting/change", meetingId); }
    public static String getMeetingUrl() { return api("meeting"); }
    public static String getNotifyOwnUrl(String serviceId) { return api("notify/own", serviceId); }
    public static String getOrderCount() { return api("order/count"); }
    /**
     * Shares its path with getOrderCount() and only adds the id segment.
     */
    public static String getOrderCountUrl(String id) { return api("order/count", id); }
    public static String getOutCarUrl(String serviceId) { return api("out/car", serviceId); }
    public static String getPayPriceUrl(String serviceId) { return api("pay/price", serviceId); }
    public static String getPickingAllUrl(String serviceId) { return api("picking/all", serviceId); }
    public static String getPickingReturnUrl(String serviceId) { return api("picking/return", serviceId); }
    public static String getPickingUrl(String serviceId) { return api("picking", serviceId); }
    public static String getPolicyListUrl() { return api("policy/list"); }
    public static String getPolicyUrl() { return api("policy"); }
    public static String getPriceSetting() { return api("price/setting"); }
    public static String getPrintUrl() { return api("print"); }
    /**
     * The type comes first and the serviceId second, for example ("1", "8") gives
     * .../api/project/add/accessory/type/1/8.
     */
    public static String getProjectAddAccessoryTypeUrl(String type, String serviceId) { return api("project/add/accessory/type", type, serviceId); }
    public static String getProjectPriceUrl(String projectId) { return api("project/price", projectId); }
    public static String getProjectUrl() { return api("project"); }
    public static String getPushJDYUrl(String serviceId) { return api("push/jdy", serviceId); }
    public static String getQCWorkersUrl(String serviceId) { return api("qc/workers", serviceId); }
    public static String getQuiWorkersUrl(String serviceId) { return api("qui/workers", serviceId); }
    public static String getRechargeUrl() { return api("recharge"); }
    public static String getRegister(String qmid) { return api("register", qmid); }
    /**
     * The price travels as a path segment, so it is written exactly as the given text, decimal
     * point included.
     */
    public static String getReportCarOwn(String serviceId, String price) { return api("report/car/own", serviceId, price); }
    public static String getResetInc(String type) { return api("reset/inc", type); }
    public static String getResetServiceInc(String type) { return api("reset/service/inc", type); }
    public static String getSaleOrderUrl(String serviceOrderId) { return api("sale/order", serviceOrderId); }
    public static String getSelectModule() { return api("select/module"); }
    public static String getSelectRFQUrl() { return api("select/rfq"); }
    public static String getServiceAccessoriesNumberUrl(String accessoryId) { return api("service/accessories/number", accessoryId); }
    public static String getServiceIdAddProjectUrl(String serviceId) { return api("service/id/add/project", serviceId); }
    public static String getServiceListUrl() { return api("service/list"); }
    public static String getServiceOrderCancel(String orderId) { return api("service/order/cancel", orderId); }
    public static String getServiceOrderDetail(String serviceId) { return api("service/order/detail", serviceId); }
    public static String getServicePicturesUrl(String serviceId) { return api("service/pictures", serviceId); }
    public static String getServiceProjectAddAcc(String id) { return api("service/project/add/acc", id); }
    public static String getServiceProjectAddAccStoke(String id) { return api("service/project/add/acc/stoke", id); }
    public static String getServiceProjects(String serviceId) { return api("service/projects", serviceId); }
    public static String getServiceProjectsGroup(String serviceId) { return api("service/projects/group", serviceId); }
    public static String getServiceUrl() { return api("service"); }
    /**
     * Overload of getServiceUrl(): the no-argument form ends at "service", and this one appends
     * the service order id.
     */
    public static String getServiceUrl(String serviceOrderId) { return api("service", serviceOrderId); }
    public static String getShopCanPayUrl(String id) { return api("shop/can/pay", id); }
    public static String getShopCarOwnUrl(String buyId) { return api("shop/car/own", buyId); }
    public static String getShopCategoryUrl() { return api("shop/category"); }
    public static String getShopDetail(String orderId) { return api("shop/detail", orderId); }
    public static String getShopDetailForNumber() { return api("shop/detail/for/number"); }
    public static String getShopListUrl() { return api("shop/list"); }
    public static String getShopOrderListUrl() { return api("shop/order/list"); }
    public static String getShopReBack() { return api("shop/re/back"); }
    public static String getShopReceiptUrl(String orderId) { return api("shop/receipt", orderId); }
    public static String getShopReturns(String id) { return api("shop/returns", id); }
    public static String getShopsBuyUrl(String id) { return api("shops/buy", id); }
    public static String getShopSendIncUrl(String buyId) { return api("shop/send/inc", buyId); }
    public static String getShopsListUrl() { return api("shops/list"); }
    public static String getShopsOtherUrl() { return api("shops/other"); }
    public static String getShopStockIn() { return api("shop/stock/in"); }
    public static String getShopsUrl() { return api("shops"); }
    public static String getStockIn() { return api("stock/in"); }
    public static String getStockOut() { return api("stock/out"); }
    public static String getStrictInventoryManagement() { return api("strict/inventory/management"); }
    public static String getToolsDeleteUrl(String id) { return api("tools/delete", id); }
    public static String getToolsGroupUrl() { return api("tools/group"); }
    public static String getToolsUrl() { return api("tools"); }
    public static String getUMTokenUrl() { return api("um/token"); }
    public static String getUnComplateUrl(String carId) { return api("un/complate", carId); }
    public static String getUpdateFinishUrl(String serviceOrderId) { return api("update/finish", serviceOrderId); }
    /**
     * Takes two segments in order: the serviceId, then the serviceOrderProjectId.
     */
    public static String getUpdateProjectUrl(String serviceId, String serviceOrderProjectId) { return api("update/project", serviceId, serviceOrderProjectId); }
    public static String getUpdateQuoteUrl(String serviceOrderId) { return api("update/quote", serviceOrderId); }
    public static String getUpdateQuotiUrl(String serviceOrderId) { return api("update/quoti", serviceOrderId); }
    public static String getUpdateWorkingUrl(String serviceOrderId) { return api("update/working", serviceOrderId); }
    public static String getUpdateWorkUrl(String serviceOrderId) { return api("update/work", serviceOrderId); }
    public static String getUPFileUrl() { return api("up/file"); }
    public static String getUpPic() { return api("up/pic"); }
    public static String getUserPhoneBalanceUrl() { return api("user/phone/balance"); }
    public static String getUseUrl(String serviceId, String accessoryId) { return api("use", serviceId, accessoryId); }
    public static String getVinUrl() { return api("vin"); }
    public static String getVip(String id) { return api("vip", id); }
    public static String getVipCheckoutUrl(String serviceOrderId) { return api("vip/checkout", serviceOrderId); }
    public static String getVIPClientListUrl() { return api("vip/client/list"); }
    public static String getVipDetail(String cardId) { return api("vip/detail", cardId); }
    public static String getVipListUrl() { return api("vip/list"); }
    public static String getVipRecharge(String vipId) { return api("vip/recharge", vipId); }
    public static String getVipSelectUrl(String projectAccessoryId) { return api("vip/select", projectAccessoryId); }
    public static String getVipUpUrl(String vipId) { return api("vip/up", vipId); }
    public static String getWalletPwd() { return api("wallet/pwd"); }
    public static String getWechatPay(String id) { return api("wechat/pay", id); }
    /**
     * Builds the same address as getWechatPay(id).
     */
    public static String getWechatPayUrl(String id) { return api("wechat/pay", id); }
    public static String getWorkersUrl() { return api("workers"); }

    /** An image path from the backend, as a full URL. */
    public static String getLogoUrl(String image) {
        // Reads the IMGURL field, so it follows the base set at the last initUrls. For example,
        // "brand/a.png" gives base + "img/brand/a.png", and a null image gives ".../img/null".
        return IMGURL + image;
    }

    // ---- uni-app pages ----

    /** Service bill (open a new order). */
    public static final String SERVICE_OPEN_PATH = "pages/service/open";
    /** Quick service bill. */
    public static final String SERVICE_OPEN_QUICK_PATH = "pages/service/open/quick";
    /** Service order list. */
    public static final String SERVICE_LIST_PATH = "pages/service/list";
    /** Settled bill details. */
    public static final String BILL_DETAILS_PATH = "pages/bill/details";
    /** Parts shop. */
    public static final String SHOP_PATH = "pages/shop/index";

    /** Service bill opened for a plate. */
    public static String getScanServiceOpenLow(String carPlate) {
        // Produces "pages/service/open?carPlate=" followed by the plate as passed. The overload
        // below appends "&projectId=" to this, relying on the "?" already present.
        return SERVICE_OPEN_PATH + "?carPlate=" + carPlate;
    }

    /** Service bill opened for a plate with one package project already chosen. */
    public static String getScanServiceOpenLow(String carPlate, String projectId) {
        return getScanServiceOpenLow(carPlate) + "&projectId=" + projectId;
    }

    public static String getScanServiceOpenQuick(String carPlate) {
        return SERVICE_OPEN_QUICK_PATH + "?carPlate=" + carPlate;
    }

    /** Details of an open service order. */
    public static String getScanServiceOpenDetails(String serviceId) {
        // The "?id=" query here is what lets the two variants below add their parameters with "&".
        return SERVICE_OPEN_PATH + "/details?id=" + serviceId;
    }

    /** Details of an open service order, for changing its parts (worker hand-over). */
    public static String getScanServiceOpenDetailsForChange(String serviceId) {
        return getScanServiceOpenDetails(serviceId) + "&change=true";
    }

    /** Details of an open service order in a worker's mode ("worker=true" or "qc=true"). */
    public static String getScanServiceOpenDetailsInWorker(String serviceId, String mode) {
        // The mode is appended whole after "&", so it must already be a key=value pair. For
        // example, id 7 with "qc=true" gives pages/service/open/details?id=7&qc=true.
        return getScanServiceOpenDetails(serviceId) + "&" + mode;
    }

    /** Opens the service order list. */
    public static void startServiceBillUniApp(Context context) {
        startUniApp(context, SERVICE_LIST_PATH);
    }

    /** Opens a page of the mini program (one of the paths above). */
    public static void startServiceBillUniApp(Context context, String path) {
        // The path, with or without a query, goes through unchanged, and nothing checks that it is
        // one of the constants above.
        startUniApp(context, path);
    }

    /**
     * Opens the service order list of the cars that came in between the two dates (yyyy-MM-dd);
     * type 0: all arrivals, 1: first-time arrivals.
     */
    public static void startServiceBillUniApp(Context context, int type, String startTime, String endTime) {
        // Joins the parameters in a fixed order, so type 1 gives
        // pages/service/list?type=1&startTime=…&endTime=…, with the dates copied exactly as given.
        startUniApp(context, SERVICE_LIST_PATH + "?type=" + type + "&startTime=" + startTime + "&endTime=" + endTime);
    }

    /** Opens the details of a settled bill. */
    public static void startBillDetailsInfor(Context context, String serviceId) {
        // The settled bill is selected by the serviceId in the id query parameter.
        startUniApp(context, BILL_DETAILS_PATH + "?id=" + serviceId);
    }

    /** Opens the parts shop. */
    public static void startShopUniApp(Context context) {
        startUniApp(context, SHOP_PATH);
    }

    /** Starts the mini program at a page, handing it the login token and the shop's modules. */
    private static void startUniApp(Context context, String path) {
        // Any failure here, whether a JSONException from put or an exception from the SDK, is only
        // logged with the path. The caller is not told.
        try {
            JSONObject arguments = new JSONObject();
            CarApplication app = CarApplication.getInstance();
            // Without an application instance the mini program still starts, just without token
            // and modules. org.json drops a key whose value is null, so a missing token is left
            // out rather than sent.
            if (app != null) {
                arguments.put("token", app.getToken());
                arguments.put("modules", app.getModules());
            }
            // This is the live base, never the test base, so the mini program talks to the same
            // backend as baseUrl().
            arguments.put("baseUrl", baseUrl());
            arguments.put("path", path);
            // Starts the bundled mini program by its appId, and the path argument tells it which
            // page to open first.
            DCUniMPSDK.getInstance().startApp(context, UNI_APP_ID, arguments);
        } catch (Exception e) {
            Log.e(TAG, "startUniApp " + path, e);
        }
    }
}
