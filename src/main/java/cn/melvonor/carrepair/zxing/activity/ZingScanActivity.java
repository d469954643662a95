package cn.melvonor.carrepair.zxing.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.utils.tool.RxBeepTool;

import java.util.ArrayList;
import java.util.List;

/**
 * QR / bar-code scanner. There is no camera here: the code is typed (or pasted) into the input,
 * which stands in for the preview, and confirming hands it to handleResult. A caller that started
 * this screen for a result gets RESULT_OK with the text under "result"; otherwise the screen keeps
 * scanning and lists the codes read so far.
 */
public class ZingScanActivity extends BaseActivity {
    public static final String RESULT = "result";

    private EditText mCode;
    private TextView mScanned;
    private final List<String> mResults = new ArrayList<>();

    @Override
    public int getActivityLayout() {
        return R.layout.activity_zing_scan;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.scan_it));
        setOnClickBack(true);
        mCode = findViewById(R.id.et_scan_code);
        mScanned = findViewById(R.id.tv_scan_result);
        findViewById(R.id.tv_scan_confirm).setOnClickListener(v -> {
            String text = mCode.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                handleResult(text);
            }
        });
    }

    /** One code was read. */
    protected void handleResult(String result) {
        RxBeepTool.playBeep(this, false);
        mResults.add(result);
        updateList();
        setResult(RESULT_OK, new Intent().putExtra(RESULT, result));
        if (getCallingActivity() != null) {
            finish();
        }
    }

    /** Ready for the next code. */
    protected void restartPreview() {
        mCode.setText("");
        mCode.requestFocus();
    }

    /** Redraws the codes read on this screen. */
    public void updateList() {
        mScanned.setText(TextUtils.join("\n", mResults));
    }

    @Override
    public void success(int requestCode, String data) {
    }

    @Override
    public void fail(int requestCode, String errorCode, String errorMessage) {
    }
}
