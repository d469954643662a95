/*
 * Shows a car's outside and inside images in two fragments that the tab buttons swap into one
 * container. When the intent carries no image URLs, a Save action uploads the image file held by
 * each created fragment. It collects the names the server returns, and once every upload has
 * succeeded it returns them with result code 802. When URLs are given, Save is hidden and only
 * viewing is offered. mFileList and mFileNameList are shared by the save handler, the upload
 * callbacks and both exit paths, which also return any collected names under 802.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.FragmentInSiteImage;
import cn.melvonor.carrepair.fragment.FragmentOutSiteImage;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppearanceMarkActivity extends BaseActivity {

    TextView mOutward;
    TextView mInside;
    TextView mOtherText;
    LinearLayout mBack;

    /**
     * Reassigned on every tab click; each click begins and commits its own transaction.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * The outside fragment is created in initData. The inside fragment is created only on the
     * first inside-tab click, so it stays null until then.
     */
    FragmentOutSiteImage outSiteImageFragment;
    FragmentInSiteImage inSiteImageFragment;

    private List<File> mFileList = new ArrayList<>();
    private List<String> mFileNameList = new ArrayList<>();
    private File tempFile;

    @Override
    protected void initData() {

        setTitle(getString(R.string.app_label));
        String outImageUrl = getIntent().getStringExtra("outImage");
        String insideImageUrl = getIntent().getStringExtra("insideImage");
        fragmentManager = getSupportFragmentManager();  //Fragment管理器
        fragmentTransaction = fragmentManager.beginTransaction();//开启一个事务
        outSiteImageFragment = new FragmentOutSiteImage();
        fragmentTransaction.replace(R.id.fl_content, outSiteImageFragment);//发起替换

        // The first commit happens during setup; the tab handlers use commitAllowingStateLoss so
        // that a click after the state is saved does not throw.
        fragmentTransaction.commit();

        mOutward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();//开启一个事务
                fragmentTransaction.replace(R.id.fl_content, outSiteImageFragment);//发起替换
                fragmentTransaction.commitAllowingStateLoss();
                mOutward.setTextColor(ContextCompat.getColor(AppearanceMarkActivity.this, R.color.white));
                mOutward.setBackgroundResource(R.drawable.blue_btn_background);
                mInside.setBackgroundResource(R.drawable.gray_btn_background);
                mInside.setTextColor(ContextCompat.getColor(AppearanceMarkActivity.this, R.color.text_color));
            }
        });
        mInside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();//开启一个事务
                // The same instance is reused, so an image picked in it survives switching between
                // tabs.
                if (inSiteImageFragment == null) {
                    inSiteImageFragment = new FragmentInSiteImage();
                }
                fragmentTransaction.replace(R.id.fl_content, inSiteImageFragment);//发起替换
                fragmentTransaction.commitAllowingStateLoss();
                // An existing inside image is loaded into the fragment's view once it is created.
                if (!TextUtils.isEmpty(insideImageUrl)) {
                    // Runs the replace at once so that getView() returns the created view instead
                    // of null before findViewById.
                    fragmentManager.executePendingTransactions();
                    GlideLoader.getInstance().playImage(getWeakReference().hashCode(), insideImageUrl,
                            (ImageView) inSiteImageFragment.getView().findViewById(R.id.iv_in_image));
                }
                mInside.setTextColor(ContextCompat.getColor(AppearanceMarkActivity.this, R.color.white));
                mInside.setBackgroundResource(R.drawable.blue_btn_background);
                mOutward.setBackgroundResource(R.drawable.gray_btn_background);
                mOutward.setTextColor(ContextCompat.getColor(AppearanceMarkActivity.this, R.color.text_color));
            }
        });
        // Save appears only when both URLs are empty, that is when images are being taken rather
        // than viewed.
        if (TextUtils.isEmpty(outImageUrl) && TextUtils.isEmpty(insideImageUrl)) {
            mOtherText.setVisibility(View.VISIBLE);
            mOtherText.setText("保存");
            mOtherText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each save starts from empty lists, so names from an earlier save are
                    // dropped.
                    mFileList.clear();
                    mFileNameList.clear();
                    // At this point inSiteImageFragment is null unless the inside tab was opened,
                    // and in that case only the outside image can be uploaded.
                    if (outSiteImageFragment != null) {
                        File outImage = outSiteImageFragment.getImageFile();
                        if (outImage != null) {
                            mFileList.add(outImage);
                        }
                    }
                    if (inSiteImageFragment != null) {
                        File inSiteImage = inSiteImageFragment.getImageFile();
                        if (inSiteImage != null) {
                            mFileList.add(inSiteImage);
                        }
                    }
                    if (mFileList.size() > 0) {
                        // Every file gets its own upload request, all started together; completion
                        // is tracked by the upload callbacks shrinking mFileList.
                        for (int i = 0; i < mFileList.size(); i++) {
                            toUpEditImage(mFileList.get(i));
                        }
                    } else {
                        ToastUtils.show("未更改，无需保存");
                    }
                }
            });
        } else {
            mOtherText.setVisibility(View.GONE);
            // inSiteImageFragment has not been created yet during initData, so the inside URL
            // reaches the fragment through the inside tab's click handler instead.
            if (outSiteImageFragment != null) {
                outSiteImageFragment.setImageUrl(outImageUrl);
            }
            if (inSiteImageFragment != null) {
                inSiteImageFragment.setImageUrl(insideImageUrl);
            }
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the uploaded names under 802 only if at least one upload has succeeded;
                // otherwise it closes with the default result.
                if (mFileNameList.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carImageNameList", (Serializable) mFileNameList);
                    intent.putExtras(bundle);
                    setResult(802, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, because that call finishes the activity.
        if (mFileNameList.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("carImageNameList", (Serializable) mFileNameList);
            intent.putExtras(bundle);
            setResult(802, intent);
        }
          super.onBackPressed();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_appearance_mark;
    }

    /**
     * Posts the file as the multipart field "file", tagged with this activity. On a success flag
     * it stores the returned name and removes one entry from mFileList; which entry does not
     * matter, only the count. With two files, the first success leaves one entry and the second
     * leaves none, which returns all names and finishes. An upload whose flag is false removes
     * nothing, so the screen does not close by itself.
     */
    public void toUpEditImage(final File fileImage) {
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", fileImage)
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(final Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            mFileNameList.add(response.body().data);
                            ToastUtils.show("上传图片成功");
                            mFileList.remove(0);
                            if (mFileList.size() == 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("carImageNameList", (Serializable) mFileNameList);
                                intent.putExtras(bundle);
                                setResult(802, intent);
                                finish();
                            }
                        }
                    }
                });

    }

    /**
     * Uploads go through OkGo callbacks rather than RequestWay, so these handlers have nothing to
     * do.
     */
    @Override
    public void success(int nowWhere, String result) {

    }

    @Override
    public void fail(int nowWhere, String result, String errorMsg) {

    }

    private class UpImageTask extends AsyncTask<String, Object, Long> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... strings) {
            return null;
        }
    }
}
