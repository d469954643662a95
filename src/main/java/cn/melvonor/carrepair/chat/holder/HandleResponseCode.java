/*
 * Maps an IM response code to a short message and shows it as a toast. Codes with no specific
 * message get a generic text followed by the code in parentheses.
 */
package cn.melvonor.carrepair.chat.holder;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Tells the user why an IM call failed, from its response code.
 */
public class HandleResponseCode {

    /**
     * isCenter puts the toast in the middle of the screen; otherwise it keeps its default
     * position.
     */
    public static void onHandle(Context context, int status, boolean isCenter) {
        String text;
        switch (status) {
            case 871310:
                text = "网络连接失败，请检查网络";
                break;
            case 871317:
                text = "不能添加自己为好友";
                break;
            case 803008:
                text = "对方已将你拉入黑名单";
                break;
            default:
                // For example, status 5 ends the text with "(5)".
                text = "操作失败 (" + status + ")";
                break;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
