package cn.melvonor.carrepair.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ConsViewPagerAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesInventoryList;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesOrder;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesOutInHistory;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesOutbound;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesReport;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesStock;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesStorage;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 配件管理: the purchaser's parts pages in one pager. The "flag" extra is the page to open:
 * 0 purchase, 1 purchase orders (after buying), 2 low stock (the default, as for the low-stock
 * push), 3 inventory, 4 stock records, 5 stock in, 6 stock out.
 */
public class ActivityAccessoriesManager extends BaseActivity {

    private static final String[] TITLES = {"配件采购", "采购订单", "配件缺货", "库存管理", "库存记录", "配件入库", "配件出库"};

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_accessories_manager;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        magicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
        int flag = getIntent().getIntExtra("flag", 2);

        ConsViewPagerAdapter adapter = new ConsViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < TITLES.length; i++) {
            adapter.addFragment(newPage(i), TITLES[i]);
        }
        initMagicIndicator();
        // Every page stays alive: some pages register with EventBus each time their view is made.
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mViewPager.setAdapter(adapter);
        int page = flag >= 0 && flag < TITLES.length ? flag : 2;
        mViewPager.setCurrentItem(page);
        setTitle(TITLES[page]);
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new FragmentAccessoriesStock();
            case 1:
                return new FragmentAccessoriesOrder();
            case 2:
                return new FragmentAccessoriesReport();
            case 3:
                return new FragmentAccessoriesInventoryList();
            case 4:
                return new FragmentAccessoriesOutInHistory();
            case 5:
                return new FragmentAccessoriesStorage();
            default:
                return new FragmentAccessoriesOutbound();
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(TITLES[index]);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_color_3));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#4979FF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                setTitle(TITLES[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void success(int requestCode, String data) {
    }

    @Override
    public void fail(int requestCode, String error, String msg) {
    }
}
