/*
 * Holds a user's numeric role and, as static tables, the bottom-tab and home-grid layouts for the
 * boss, finance, reception (Rec) and shop users. Each layout is a set of parallel arrays of
 * fragment classes, tab labels and drawable selectors that line up by position, so entry i of one
 * array goes with entry i of its partners. The role-name arrays near the end list role labels in
 * several combinations. No method here maps the role value to a table.
 */
package cn.melvonor.carrepair.model;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.fragment.FragmentSendIncInquiryList;
import cn.melvonor.carrepair.fragment.MainCarRoomFragment;
import cn.melvonor.carrepair.fragment.MainIndexChatFragment;
import cn.melvonor.carrepair.fragment.MainIndexFragment;
import cn.melvonor.carrepair.fragment.MainIndexStudyFragment;
import cn.melvonor.carrepair.fragment.MainMineFragment;

import java.io.Serializable;

/**
 * Only the role field is per-instance state. The class is Serializable with no declared
 * serialVersionUID, so Java derives one from the class shape, and adding or removing members makes
 * stored instances of the earlier shape fail to deserialize.
 */
public class RoleModel implements Serializable {

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * The field is public and also wrapped by getRole and setRole, so a direct write and a setter
     * call change the same value. It reads 0 until something sets it.
     */
    public int role;

    /**
     * These five tabs pair by position with tabNameForBoss. Position 2, labelled 扫一扫, uses
     * MainIndexFragment, where the reception list has MainCarRoomFragment. final fixes only the
     * array reference, so writing an element here changes it for every reader.
     */
    public static final Class[] tabHostsForBoss = {
            MainIndexFragment.class,
            MainIndexChatFragment.class,
            MainIndexFragment.class,
            FragmentSendIncInquiryList.class,
            MainMineFragment.class
    };

    public static final String[] tabNameForBoss = {"首页", "消息", "扫一扫", "询价", "我的"};

    /**
     * These four tabs match by position with tabNameForFinance and tabIconsFinance, so adding a
     * tab means extending all three arrays together.
     */
    public static final Class[] tabHostsForFinance = {
            MainIndexFragment.class,
            MainIndexChatFragment.class,
            MainIndexStudyFragment.class,
            MainMineFragment.class
    };

    public static final String[] tabNameForFinance = {"首页", "消息", "学习", "我的"};
    public static final int[] tabIconsFinance = new int[]{
            R.drawable.tab_home_selector,
            R.drawable.tab_car_room_selector,
            R.drawable.tab_study_selector,
            R.drawable.tab_mine_selector};

    /**
     * The labels and length are the same as the boss tabs, and these tabs match by position with
     * tabNameForRec and tabIconsForRec.
     */
    public static final Class[] tabHostsForRec = {
            MainIndexFragment.class,
            MainIndexChatFragment.class,
            MainCarRoomFragment.class,
            FragmentSendIncInquiryList.class,
            MainMineFragment.class
    };

    public static final String[] tabNameForRec = {"首页", "消息", "扫一扫", "询价", "我的"};

    /**
     * Four tabs with no 扫一扫 entry, matched by position with tabNameForShop and tabIconsForShop.
     */
    public static final Class[] tabHostsForShop = {
            MainIndexFragment.class,
            MainIndexChatFragment.class,
            FragmentSendIncInquiryList.class,
            MainMineFragment.class
    };
    public static final String[] tabNameForShop = {"首页", "消息", "询价", "我的"};


    /**
     * Holds the same five drawables in the same order as tabIconsForRec, so either array lines up
     * with the five-tab label lists.
     */
    public static final int[] tabIconsForTree = new int[]{
            R.drawable.tab_home_selector,
            R.drawable.tab_car_room_selector,
            R.drawable.tab_reception_selector,
            R.drawable.tab_order_send_selector,
            R.drawable.tab_mine_selector};

    public static final int[] tabIconsForRec = new int[]{
            R.drawable.tab_home_selector,
            R.drawable.tab_car_room_selector,
            R.drawable.tab_reception_selector,
            R.drawable.tab_order_send_selector,
            R.drawable.tab_mine_selector};

    /**
     * The reception icon set minus tab_reception_selector, leaving four icons for the four shop
     * tabs.
     */
    public static final int[] tabIconsForShop = new int[]{
            R.drawable.tab_home_selector,
            R.drawable.tab_car_room_selector,
            R.drawable.tab_order_send_selector,
            R.drawable.tab_mine_selector
    };


    public static final String[] itemNameForRec = {
            "维修开单",
            "洗美快修",
            "服务列表",
            "配件询价",
            "保险登记",
            "办卡",
            "会员充值",
            "记一笔",
            "添加预约"
    };
    /**
     * Four report entries, matched by position with the four icons in iconNameForFinance.
     */
    public static final String[] itemNameForFinance = {
            "收银报表",
            "项目报表",
            "资金流水",
            "挂账管理"
    };

    /**
     * Thirteen entries matched by position with the thirteen drawables in iconNameForBoss. The
     * last entry, 模块选择, pairs with icon_module_select rather than a lettered icon.
     */
    public static final String[] itemNameForBoss = {
            "员工管理",
            "考勤绩效",
            "工具管理",
            "添加文档",
            "项目管理",
            "客户列表",
            "废估价单",
            "业务类型",
            "工位管理",
            "会员卡",
            "套餐卡",
            "会员管理",
            "模块选择"
    };

    /**
     * Lettered drawables from a through j in order. The last entry, icon_index_s_j, is also the
     * single icon in tabIconsMoreMenu.
     */
    public static final int[] iconNameForRec = {
            R.drawable.icon_index_s_a,
            R.drawable.icon_index_s_b,
            R.drawable.icon_index_s_c,
            R.drawable.icon_index_s_d,
            R.drawable.icon_index_s_e,
            R.drawable.icon_index_s_f,
            R.drawable.icon_index_s_g,
            R.drawable.icon_index_s_h,
            R.drawable.icon_index_s_i,
            R.drawable.icon_index_s_j
    };

    public static final int[] iconNameForFinance = {
            R.drawable.icon_index_p_a,
            R.drawable.icon_index_p_b,
            R.drawable.icon_index_p_c,
            R.drawable.icon_index_p_d,
    };

    public static final int[] iconNameForBoss = {
            R.drawable.icon_index_u_a,
            R.drawable.icon_index_u_b,
            R.drawable.icon_index_u_c,
            R.drawable.icon_index_u_d,
            R.drawable.icon_index_u_e,
            R.drawable.icon_index_u_f,
            R.drawable.icon_index_u_g,
            R.drawable.icon_index_u_h,
            R.drawable.icon_index_u_i,
            R.drawable.icon_index_u_j,
            R.drawable.icon_index_u_k,
            R.drawable.icon_index_u_l,
            R.drawable.icon_module_select
    };


    /**
     * Six entries matched by position with the six drawables in iconNameForShop, whose last entry,
     * icon_order_list, goes with 订单列表.
     */
    public static final String[] itemNameForShop = {
            "配件采购",
            "配件缺货",
            "库存管理",
            "库存记录",
            "扫码入库",
            "订单列表"};

    public static final int[] iconNameForShop = {
            R.drawable.icon_index_b_a,
            R.drawable.icon_index_b_b,
            R.drawable.icon_index_b_c,
            R.drawable.icon_index_b_d,
            R.drawable.icon_index_b_e,
            R.drawable.icon_order_list
    };

    //角色名称

    //全部角色
    public static final String[] bossRole_a = {"接待", "采购", "财务", "老板"};
    //接待，采购，财务
    public static final String[] bossRole_b = {"接待", "采购", "财务"};
    //接待，采购
    public static final String[] bossRole_c = {"接待", "采购"};
    //财务接待
    public static final String[] bossRole_d = {"接待", "财务"};
    //单独接待
    public static final String[] bossRole_e = {"接待"};

    /**
     * A one-entry menu whose icon pairs by position with the 学习 label in tabNamesMoreMenu.
     */
    public static final int[] tabIconsMoreMenu = new int[]{
            R.drawable.icon_index_s_j};
    public static final String[] tabNamesMoreMenu = {"学习"};


}
