package cn.melvonor.carrepair.view;

public class SpinnerPopWindow {
}
