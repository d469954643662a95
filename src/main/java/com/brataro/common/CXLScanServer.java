/*
 * Opens ScanOrcActivity for a result through four startScan overloads, each building an Intent
 * whose extras carry the IS_PLATE flag, an optional ISOPENBTN flag and, in two overloads,
 * IS_NOTIFY. The three later overloads call check() first, which uses the shared static lastClick
 * to drop a launch within THRESHOLD ms of the last accepted one.
 */
package com.brataro.common;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.brataro.base.ScanOrcActivity;

/**
 * 扫码封装类，ScanOrcActivity调用类
 */

public class CXLScanServer {

    public static int SCANNER_RESULT = 100;
    public static String PLATE_TIP = "请将车牌放入框中";
    public static String VIN_TIP = "请将车架或铭牌中的VIN码放入框中";
    public static String SEEK_TIP = "左右滑动方块可放大缩小";
    public static String ISOPENBTN = "isOpenBtn";
    public static String IS_NOTIFY = "notifyIn";
    //是否是车牌，因为车牌和 VIN码作封装
    public static String IS_PLATE = "isPlate";

    /**
     * Skips check(), so repeated taps are not filtered. IS_PLATE is true when isPlate is true;
     * otherwise it is the inverse of hasBack. bz becomes the request code.
     */
    public static void startScan(AppCompatActivity activity,boolean isPlate,boolean hasBack,int bz) {
        Intent intentScan = new Intent();
        intentScan.setClass(activity, ScanOrcActivity.class);
        if (isPlate){
            intentScan.putExtra(ISOPENBTN,true);
            intentScan.putExtra(IS_PLATE,true);
        }else {
            if (hasBack){
                intentScan.putExtra(IS_PLATE,false);
            } else {
                intentScan.putExtra(IS_PLATE,true);
            }
        }
        activity.startActivityForResult(intentScan, bz);
    }

    /**
     * Starts at zero, so the first check() always passes because the current time is far above
     * 1000 ms.
     */
    public static long lastClick = 0;
    private static final int THRESHOLD = 1000;//防止抖动

    /**
     * @param hasBack 是否有底面  activity
     * @param isPlate true 为 vin码  false 为车牌
     */
    public static void startScan(AppCompatActivity activity,boolean hasBack,boolean isPlate) {
        if (check()){
            return;
        }
        Intent intentScan = new Intent();
        intentScan.setClass(activity, ScanOrcActivity.class);
        if (hasBack){
            intentScan.putExtra(ISOPENBTN,true);
            // The extra stores the negation of the argument, so isPlate true sends IS_PLATE false.
            intentScan.putExtra(IS_PLATE,!isPlate);
        } else {
                // Without hasBack, ISOPENBTN is never put.
                intentScan.putExtra(IS_PLATE,!isPlate);
        }
        activity.startActivityForResult(intentScan, SCANNER_RESULT);
    }
    /**
     * @param hasBack 是否有底面  activity
     * @param isPlate true 为 vin码  false 为车牌
     * @param isNotify 是否是消息
     */
    public static void startScan(AppCompatActivity activity,boolean hasBack,boolean isPlate,boolean isNotify) {
        if (check()){
            return;
        }
        Intent intentScan = new Intent();
        intentScan.setClass(activity, ScanOrcActivity.class);
        if (hasBack){
            intentScan.putExtra(ISOPENBTN,true);
            intentScan.putExtra(IS_PLATE,!isPlate);
            // IS_NOTIFY is only set on the hasBack branch.
            intentScan.putExtra(IS_NOTIFY,isNotify);
        } else {
            intentScan.putExtra(IS_PLATE,!isPlate);
        }
        activity.startActivityForResult(intentScan, SCANNER_RESULT);
    }

    /**
     * @param hasBack 是否有底面  activity
     * @param isPlate true 为 vin码  false 为车牌
     * @param isNotify 是否是消息
     */
    public static void startScan(AppCompatActivity activity,boolean hasBack,boolean isPlate,boolean isNotify,int num) {
        if (check()){
            return;
        }
        Intent intentScan = new Intent();
        intentScan.setClass(activity, ScanOrcActivity.class);
        if (hasBack){
            intentScan.putExtra(ISOPENBTN,true);
            intentScan.putExtra(IS_PLATE,!isPlate);
            intentScan.putExtra(IS_NOTIFY,isNotify);
        } else {
            intentScan.putExtra(IS_PLATE,!isPlate);
        }
        // Uses num as the request code instead of SCANNER_RESULT.
        activity.startActivityForResult(intentScan, num);
    }

    public static boolean check(){
        // With lastClick 5000 and now 5600, the gap of 600 is under 1000, so the launch is dropped
        // and lastClick stays 5000.
        if (System.currentTimeMillis() - lastClick < THRESHOLD){
            return true;
        }
        // Updated only on an accepted call, so the window is timed from the last launch, not the
        // last attempt.
        lastClick = System.currentTimeMillis();
        return false;
    }
}
