/*
 * Event object carried on EventBus. msg holds one of the integer codes declared here, and
 * subscribers switch on it: FragmentIsReturnOrder acts on REFRESH_ORDER and ServiceFragmentAll on
 * REFRESH_LIST. The two-int constructor adds a notify value.
 */
package cn.melvonor.carrepair.fragment.servicelist;

import com.sun.jna.Pointer;

public class PostMessageEvent {
    public static final int REFRESH_SERVICE_DETAIL = 1;
    public static final int REFRESH_PROJECT = 2;
    public static final int PRINT_DATA = 3;
    public static final int REFRESH_LIST = 4;
    public static final int REFRESH_CLIENT_LIST = 5;
    public static final int REFRESH_ACCESSORY = 6;
    public static final int REFRESH_ACCESSORY_LOW = 7;
    public static final int REFRESH_ORDER = 8;
    public static final int REFRESH_BILL = 9;
    public static final int REFRESH_CAR_INFO = 10;
    public static final int REFRESH_WOKER_COUNT = 11;
    public static final int WECHAT_PAY_SUCCESS = 12;
    public static final int ALIPAY_SUCCESS = 13;
    public static final int ISPAY_SUCCESS = 14;
    public static final int SCANNER_RESULT = 16;
    public static final int CHANGE_MEETING = 15;
    public static final int BUY_RESULT = 17;
    public static final int CARD_RESULT = 18;
    public static final int VIP_RESULT = 19;
    public static final int STRONGER = 20;
    public static final int CAR_ID_INFO = 21;
    public static final int BOTTOM_VIEW = 22;
    public static final int NEW_ADD_PROJECT = 23;

    public int msg;
    public int notify;
    /**
     * Set only by the Pointer constructor. That constructor leaves msg at 0, which matches none of
     * the codes above, since they start at 1.
     */
    public Pointer h;

    public int getMsg() {
        return msg;
    }

    public PostMessageEvent(int msg) {
        this.msg = msg;
    }

    public PostMessageEvent(int msg, int notify) {
        this.msg = msg;
        this.notify = notify;
    }

    public PostMessageEvent(Pointer pointer){
        this.h = pointer;
    }
}
