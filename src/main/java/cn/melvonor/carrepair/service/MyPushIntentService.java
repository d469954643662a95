/*
 * Handles Umeng push messages. onMessage parses the JSON body into a UMessage, broadcasts its
 * title and text through sendBro, keeps the MT extra in messageType, and posts a full-screen
 * notification that opens MainActivity. sendBro2 sends the same payload under another action.
 * showNotification and showNotifications are alternative builders with their own ids, icons and
 * pending-intent flags.
 */
package cn.melvonor.carrepair.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.application.CarApplication;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();

    /**
     * Holds the MT extra of the latest message. It keeps its old value when a message has no
     * extras, and becomes null when the extras lack MT.
     */
    private String messageType = "";

    /**
     * Each broadcast reports exactly one message and is stamped with the device's current time,
     * not a time from the push payload.
     */
    public void sendBro(UMessage msg) {

        Intent intent1 = new Intent(CarApplication.UPDATE_STATUS_ACTION_MSG_CON);

        //接收消息的数量
        intent1.putExtra("number", 1);

        intent1.putExtra("title", msg.title);

        intent1.putExtra("body", msg.text);

        intent1.putExtra("time", System.currentTimeMillis());

        sendBroadcast(intent1);

    }
    /**
     * Builds the same broadcast as sendBro, under UPDATE_STATUS_ACTION_MSG.
     */
    public void sendBro2(UMessage msg) {

        Intent intent1 = new Intent(CarApplication.UPDATE_STATUS_ACTION_MSG);

        //接收消息的数量
        intent1.putExtra("number", 1);

        intent1.putExtra("title", msg.title);

        intent1.putExtra("body", msg.text);

        intent1.putExtra("time", System.currentTimeMillis());

        sendBroadcast(intent1);

    }



    @Override
    public void onMessage(final Context context, Intent intent) {
        // If the body is missing or malformed, the failure is logged and nothing is broadcast. A
        // failure after sendBro leaves the broadcast already sent but shows no notification.
        try {

            //可以通过"body"取得消息体
            String message = intent.getStringExtra("body");
            System.out.println(message+"====================================");
            UMessage msg = new UMessage(new JSONObject(message));
            System.out.println("=======================11111" + msg.title);
            sendBro(msg);

            // Keys are only printed; MT is the one entry that is kept.
            Map<String,String> map = msg.extra;
            if (map != null) {
                for (String s : map.keySet()) {
                    System.out.println(s+"=============================");
                }
            }

            if (map != null) {
                messageType = map.get("MT");
            }
            // The incoming intent is passed along, but showFullScreen builds its own MainActivity
            // intents and does not read it.
            showFullScreen(context, msg, intent);
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle push message", e);
        }

    }


    /**
     * Posts under id 100. FLAG_CANCEL_CURRENT cancels any earlier pending intent that matches, so
     * the caller's intent takes its place. Request code 1 keeps it apart from the code-0 intents
     * used by the other builders.
     */
    public static void showNotification(Context context, UMessage msg,Intent intent) {
        Notification mNotification = new NotificationCompat.Builder(context)
                // 设置大图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher ))
                // 设置小图标
                .setSmallIcon(R.mipmap.ic_launcher )
                // 设置状态栏提示文字
                .setTicker("通知来了")
                // 设置消息标题
                .setContentTitle(msg.title)
                // 消息内容
                .setContentText(msg.text)
                // 设置通知时间
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                //点击后消失
                .setAutoCancel(true)
                // 不是正在进行的通知
                .setOngoing(false)
                // 向通知添加声音和振动效果
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentIntent(
                        PendingIntent.getActivity(context, 1, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT)).build();
        // 获取系统的通知管理
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(100, mNotification);
    }


    /**
     * Reads the notification manager from the service itself but loads resources through the given
     * context. It posts under 0x64, which is 100, the same id as showNotification, so each
     * replaces the other's notification.
     */
    private  void showNotifications(Context context, UMessage msg, Intent intent){
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);//获取通知管理器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);//创建构造器
        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_kuaixiu)
                .setLargeIcon(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.serve_icon))
                .setColor(Color.parseColor("#41b5ea"))
                .setDefaults(Notification.DEFAULT_ALL)//设置铃声、震动和闪灯
                .setAutoCancel(true);

        // FLAG_UPDATE_CURRENT keeps a matching pending intent with request code 0 and puts this
        // intent's extras into it.
        PendingIntent pendingIntent =  PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // On API 21+ the same pending intent also acts as the full-screen intent, with high
            // priority off.
            builder.setFullScreenIntent(pendingIntent, false);

        }
        builder.setContentIntent(pendingIntent);

        manager.notify(0x64, builder.build());
    }


    /**
     * 显示带全屏意图的通知
     * @param context
     * @param msg
     */
    public static void showFullScreen(Context context, UMessage msg,Intent intent) {
        // 使用兼容版本
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        //点击时跳转到主界面
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), 0);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        //点击消失
        mBuilder.setAutoCancel(true);

        mBuilder.setContentTitle(msg.title);
        mBuilder.setContentText(msg.text);

        //设置全屏展示
        Intent fullScreenIntent = new Intent();
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fullScreenIntent.setClass(context,MainActivity.class);
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 0,
                fullScreenIntent, 0);
        // The second argument, true, asks the system to treat the full-screen launch as high
        // priority.
        mBuilder.setFullScreenIntent(fullScreenPendingIntent, true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 3, so each new message replaces the previous notification instead of adding
        // another.
        mNotificationManager.notify(3, mBuilder.build());
    }
}
