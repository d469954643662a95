/*
 * Shows short messages and modal prompts. The static show methods post toasts through a context
 * taken once from CarApplication when the class loads, so they need no Activity or instance. The
 * dialog methods are reached through the lazily created singleton; each builds a CustomDialog a
 * quarter of the screen high and three quarters wide and wires its buttons, with showDialogMessage
 * storing the last button pressed in the shared goNext field.
 */
package cn.melvonor.carrepair.utils.toast;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

/**
 * 展示信息 单例模式
 */

public class ToastUtils {
    private static ToastUtils mToastUtils;
    private static Context context =CarApplication.getInstance();
    private boolean goNext;
    private ToastUtils() {
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static ToastUtils getInstance() {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils();
        }
        return mToastUtils;
    }

    public static void show(int messageResourceId) {
        Toast.makeText(context, messageResourceId, Toast.LENGTH_SHORT).show();
    }
    public static void show(String message) {
        Toast toast=Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centres the toast horizontally and shifts it 250 pixels down from the screen centre.
        toast.setGravity(Gravity.CENTER,0,250);
        toast.setText(message);
        toast.show();
    }

    /**
     * showDuration is passed straight to Toast.makeText, so it takes Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void show(String message, int showDuration) {

        Toast toast=Toast.makeText(context, message, showDuration);
        toast.setGravity(Gravity.CENTER,0,250);
        toast.setText(message);
        toast.show();
    }

    /**
     * Static flag separate from the singleton; this class only stores and returns it.
     */
    private static boolean aBoolean;

    public static boolean getBoolean() {
        return aBoolean;
    }

    public static void setBoolean(boolean aBoolean) {
        ToastUtils.aBoolean = aBoolean;
    }
    /**
     * 弹出提示框
     *
     */
    public boolean showDialogMessage(final Activity context, String str, final boolean finish,boolean isConfirm){
        // Size example: on a 1080 by 1920 screen the dialog is 810 by 480, using integer division.
        final CustomDialog customDialog = new CustomDialog(context, ScreenUtils.getScreenWidth(context) * 3 / 4, ScreenUtils.getScreenHeight(context) / 4, R.layout.dialog_toast, R.style.Theme_dialog, Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(true);
        // Runs on every dismissal, whether from a button or a touch outside, so finish closes the
        // Activity whichever way the dialog goes.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finish) {
                    context.finish();
                }
            }
        });
        customDialog.show();
        TextView tvContent = (TextView) customDialog.findViewById(R.id.tv_toast_content);
        tvContent.setText(str);
        TextView cancel = (TextView) customDialog.findViewById(R.id.tv_toast_cancel);
        // Cancel is shown only when isConfirm is true; otherwise confirm is the only button.
        cancel.setVisibility(isConfirm?View.VISIBLE:View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext=false;
                customDialog.dismiss();
            }
        });
        TextView confirm = (TextView) customDialog.findViewById(R.id.tv_toast_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext=true;
                customDialog.dismiss();
            }
        });
        // show() does not wait for the user, so this returns the goNext value left by an earlier
        // button press; this dialog's buttons set it only later.
        return goNext;
    }

    /**
     * 点击确定时，关闭当前Activity
     *
     * @param mContext
     * @param str
     */
    public void showPromptFinish(final Activity mContext, String str) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        // Touches outside do not close it, leaving confirm as the on-screen way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvDialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvDialogContent.setText(str);
        TextView tvDialogConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        tvDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * 提供按钮
     *
     * @param mContext
     * @param str
     */
    public void showPromptConfirm(Context mContext, String str) {
        // Same layout as showPromptFinish, but it takes any Context and confirm only dismisses the
        // dialog.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvDialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvDialogContent.setText(str);
        TextView tvDialogConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        tvDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
