package cn.melvonor.carrepair.activity;

public class MainActivity extends cn.melvonor.carrepair.base.BaseActivity {
}
