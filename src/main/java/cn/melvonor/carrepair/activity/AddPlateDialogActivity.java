/*
 * Shows a dialog-style screen for entering a licence plate, either with a custom plate keyboard or
 * by scanning. Confirm looks the plate up. If the car exists, its phone is updated from the
 * "phone" extra; if the lookup fails with one specific detail text, a car is created from the
 * plate plus the "name" and "phone" extras. A successful update or create posts a PlateEvent with
 * the plate and closes. The success and fail callbacks branch on the request code to move through
 * these steps.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.event.PlateEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarModel;
import cn.melvonor.carrepair.utils.CarKeyboardUtil;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AddPlateDialogActivity extends BaseActivity implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    RelativeLayout mDialogBack;
    EditText mEditPlate;
    /**
     * Set on confirm or from a scan result, and read again in the callbacks, so it must hold the
     * looked-up plate before any response arrives.
     */
    private String plate;
    private String phone;
    private String name;

    private CarKeyboardUtil keyboardUtil;

    @Override
    public int getActivityLayout() {
        return R.layout.dialog_edit_plate;
    }

    @Override
    public void success(int callbackCode, String data) {

        switch (callbackCode) {
            // 车辆已存在：更新车主电话
            case RequestWay.CAR_INFO_DETAIL:
                CarModel carModel = GsonUtils.fromJson(data, CarModel.class);
                // If the car data cannot be parsed, nothing follows: no update is sent and no
                // message is shown.
                if (carModel != null) {
                    // Keeps the existing plate and owner, puts in the phone from the intent, and
                    // sends empty strings for every other field.
                    RequestWay.setUpdateCarInfo(this, carModel.getId(),
                            carModel.getPlateNumber(),
                            carModel.getOwner(),
                            phone,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            this);
                }
                break;
            case RequestWay.UPDATE_CAR_INFO:
            // An update and a create both end the same way, so the caller gets the entered plate
            // either way.
            case RequestWay.CAR_ID:

                ToastUtils.show("添加成功");
                EventBus.getDefault().post(new PlateEvent(plate));
                finish();

                break;

            default:
                break;
        }
    }

    @Override
    public void fail(int callbackCode, String message, String detail) {
        switch (callbackCode) {
            // 车辆不存在时新建车辆
            case RequestWay.CAR_INFO_DETAIL:
                // Only this exact detail text leads to creating the car; any other lookup failure
                // is shown to the user.
                if ("无效的车辆".equals(detail)) {
                    RequestWay.getAddCar(this, plate, name, phone, this);
                } else {
                    ToastUtils.show("查询失败" + detail, Toast.LENGTH_LONG);
                }
                break;
            case RequestWay.CAR_ID:

                // A failed update falls through to default, so it shows no message; only a failed
                // create is reported.
                ToastUtils.show("添加失败" + detail, Toast.LENGTH_LONG);

                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The custom keyboard types into mEditPlate, and the listener reports when the system soft
        // keyboard opens or closes.
        keyboardUtil = new CarKeyboardUtil(this, mEditPlate);
        SoftKeyBoardListener.setListener(this, this);

        mEditPlate.setFocusable(true);
        mEditPlate.setFocusableInTouchMode(true);
        mEditPlate.requestFocus();
        mEditPlate.findFocus();

        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");

        // The custom keyboard is shown 200 ms after setup, through the edit field's message queue.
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
        // When the system keyboard opens, the custom one is hidden so both are not on screen at
        // once.
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
    }

    @Override
    public void keyBoardHide(int height) {
    }

    /**
     * The binding class sends clicks here. Every tap first hides the custom keyboard; a tap on the
     * plate field then shows it again and suppresses the system input method.
     */
    public void onClick(View view) {

        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }

        switch (view.getId()) {
            case R.id.et_content:
                keyboardUtil.showKeyboard();
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideSystemKeyBroad();
                break;

            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_scan_car:

                // The scan result comes back through onActivityResult.
                startScanForActivit(false, false);

                break;
            case R.id.tv_confirm:

                // The plate is captured at confirm time. An empty plate shows a dialog and sends
                // no request.
                plate = mEditPlate.getText().toString();
                if (TextUtils.isEmpty(plate)) {
                    showConfirmDialog("请输入车牌");
                    return;
                }

                getCarInfoDetail(plate);
                break;

            default:
                break;
        }

    }

    // 根据车牌获取详细信息
    private void getCarInfoDetail(String plateNumber) {
        RequestWay.getCarInfoDetail(this, plateNumber, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // Only request code 100 with RESULT_OK is used, and only the first "Plates" entry: for
        // ["A","B"] the field shows "A" with the cursor at the end. A scan fills the field but
        // does not start the lookup.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String[] number = data.getStringArrayExtra("Plates");
            if (number != null && number.length > 0) {
                System.out.println("number+" + number[0]);

                if (!TextUtils.isEmpty(number[0])) {
                    plate = number[0];
                    mEditPlate.setText(plate);
                    mEditPlate.setSelection(plate.length());
                }

            }
        }
    }
}
