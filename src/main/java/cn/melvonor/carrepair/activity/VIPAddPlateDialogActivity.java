/*
 * Dialog-style screen for entering a licence plate, typed on a custom car keyboard or taken from a
 * scan. initData focuses the edit text and shows the custom keyboard. onClick handles the field,
 * scan, cancel and confirm views, and onActivityResult accepts a scanned plate. Both accepted
 * paths toast, post a PlateEvent carrying the plate on the default EventBus and finish, so
 * whichever subscriber listens gets the plate rather than an activity result.
 */
package cn.melvonor.carrepair.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.event.PlateEvent;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：添加开单车牌
 */
public class VIPAddPlateDialogActivity extends BaseActivity implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener  {

    /**
     * Bound by the activity's view binding before initData uses it. Its text is the plate posted
     * on confirm.
     */
    @BindView(R.id.et_content)
    EditText mEditPlate;
    /**
     * Created in initData against mEditPlate. Every later method here assumes it exists.
     */
    private CarKeyboardUtil keyboardUtil;

    @Override
    protected void initData() {

        keyboardUtil = new CarKeyboardUtil(this, mEditPlate);

        // Registers this activity to hear when the system soft keyboard shows or hides, feeding
        // keyBoardShow and keyBoardHide.
        SoftKeyBoardListener.setListener(this, this);
        mEditPlate.setFocusable(true);
        mEditPlate.setFocusableInTouchMode(true);
        mEditPlate.requestFocus();
        mEditPlate.findFocus();
        // Posting with a 200 ms delay runs showKeyboard after initData has returned and focus has
        // been requested, rather than during setup.
        mEditPlate.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardUtil.showKeyboard();
            }
        }, 200);

    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);

    }

    @Override
    public void keyBoardShow(int height) {
        // When the system soft keyboard appears, the custom keyboard is hidden so the two are
        // never open together.
        if (keyboardUtil.isShow()){
            keyboardUtil.hideKeyboard();
        }
    }

    @Override
    public void keyBoardHide(int height) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.dialog_edit_plate;
    }

    @OnClick({R.id.et_content, R.id.iv_scan_car, R.id.tv_cancel,R.id.tv_confirm})
    public void onClick(View view) {

        // Every click first closes the custom keyboard. Tapping the field then reopens it and
        // suppresses the system input method, so only the car keyboard is used for typing.
        if (keyboardUtil.isShow()) keyboardUtil.hideKeyboard();
        switch (view.getId()) {
            case R.id.et_content://输入车牌
                keyboardUtil.showKeyboard();
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideSystemKeyBroad();
                break;
            case R.id.iv_scan_car://手动扫描车牌
                startScanForActivit(false, false);
                break;
            case R.id.tv_cancel://取消
                finish();
                break;
            case R.id.tv_confirm://确定
                String s = mEditPlate.getText().toString();
                // An empty plate shows a prompt and returns early, so nothing is posted and the
                // dialog stays open.
                if (TextUtils.isEmpty(s)) {
                    showConfirmDialog("请输入车牌");
                    return;
                }

                ToastUtils.show("添加成功");
                EventBus.getDefault().post(new PlateEvent(s));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only request code 100 with RESULT_OK is handled. Of the "Plates" array only the
            // first entry is used, and it is posted only if non-empty; any other result leaves the
            // dialog open.
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    String[] plates = data.getStringArrayExtra("Plates");
                    if (plates != null && plates.length > 0) {
                        System.out.println("number+" + plates[0]);
                        if(!TextUtils.isEmpty(plates[0])) {
                            ToastUtils.show("添加成功");
                            EventBus.getDefault().post(new PlateEvent(plates[0]));
                            finish();
                        }
                    }

                }

            }
        }
    }
    @Override
    public void success(int what, String jsonStr) {

    }

    @Override
    public void fail(int what, String msg, String jsonStr) {

    }


}
