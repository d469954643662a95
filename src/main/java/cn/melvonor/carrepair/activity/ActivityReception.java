package cn.melvonor.carrepair.activity;

public class ActivityReception extends cn.melvonor.carrepair.base.BaseActivity {
}
