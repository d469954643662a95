package cn.melvonor.carrepair.utils;

public class SoftKeyBoardListener {
}
