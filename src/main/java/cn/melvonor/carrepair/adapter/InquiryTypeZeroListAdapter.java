/*
 * Binds inquiry forms to a two-level expandable list: each form is a group whose children are its
 * requested-item rows, and each group header carries a shop-selection button. Binding a group adds
 * each of its shop ids to the adapter-wide accessIdList unless the id was deselected earlier,
 * which deleteList records. The shop dialog then moves ids between those two lists and, on
 * confirm, hands accessIdList to one form or to all forms. Child rows show the item name, model,
 * image and an editable remark whose watcher writes edits straight back into the model. Photo
 * capture, type changes and the shop list screens are delegated to the hosting
 * ActivityInquiryList, so the context must be that activity.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityInquiryList;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.InquiryFormsModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SmoothCheckBox;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Group and child ids come from positions and hasStableIds is false, so rows are matched by
 * position after every notifyDataSetChanged.
 */
public class InquiryTypeZeroListAdapter extends BaseExpandableListAdapter {

    private List<InquiryFormsModel> mInquiryFormsModels;
    private Context mContext;
    /**
     * Ids of the shops currently chosen; one list serves all groups, is filled by getGroupView, is
     * edited by the shop dialog, is passed to setRfqShops on confirm and is exposed by
     * getShopsIdList.
     */
    private List<String> accessIdList = new ArrayList<>();


    /**
     * Ids the user has deselected in the shop dialog; getGroupView checks it so that rebinding a
     * group neither re-adds those ids to accessIdList nor leaves their select flag set.
     */
    private List<String> deleteList = new ArrayList<>();

    public InquiryTypeZeroListAdapter(Context context, List<InquiryFormsModel> account) {
        super();
        mInquiryFormsModels = account;
        this.mContext = context;
    }


    @Override
    public int getGroupCount() {
        return mInquiryFormsModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the form's rfq items; a form with an empty item list shows as a header with
        // no rows.
        return mInquiryFormsModels.get(groupPosition).getRfqItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mInquiryFormsModels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Positions double as ids, so ids change whenever forms are reordered or replaced through
        // setDatas.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        InquiryHolder mHolder = null;

        // Group rows use the same holder class as child rows, but only the type, shop button and
        // title fields are set here; the text watcher stays null in group holders.
        if (convertView == null) {
            mHolder = new InquiryHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_business_inquiry_zero_list_item, parent, false);
            mHolder.mShops = convertView.findViewById(R.id.tv_car_shops);
            mHolder.mType = convertView.findViewById(R.id.tv_title_type);
            mHolder.mLLTitle = convertView.findViewById(R.id.ll_title);
            convertView.setTag(mHolder);

        } else {
            mHolder = (InquiryHolder) convertView.getTag();
        }
        //      获取选中的数据集合，以便让用户在大类界面查看哪些是被选中的
        List<InquiryFormsModel.ShopModel> shops = mInquiryFormsModels.get(groupPosition).getShops();
        // Runs on every bind, so scrolling a group back into view syncs both lists again. Example:
        // with shop ids A and B and B deselected earlier, A is added if absent, B stays out of
        // accessIdList and its select flag is cleared.
        for (int i = 0; i < shops.size(); i++) {
            String id = shops.get(i).getId();
            if (!accessIdList.contains(id) && !deleteList.contains(id)) {
                accessIdList.add(id);
            }
            if (deleteList.contains(id)) {
                shops.get(i).setSelect(false);
            }
        }
//                1、2类的第一个显示标题   需要判断显示的文字、并且判断是否选中列表显示其他颜色
        if (mInquiryFormsModels.get(groupPosition).getType() == 0) {
            type0.add(mInquiryFormsModels.get(groupPosition));
            mHolder.mType.setText("易损配件类");
            mHolder.mLLTitle.setVisibility(View.VISIBLE);
            //                选择商家按钮的事件

            final List<InquiryFormsModel.ShopModel> shopModelList = mInquiryFormsModels.get(groupPosition).getShops();
            // Green means shops are already attached to this form and red means none; the click
            // handler below uses the same emptiness test.
            if (shopModelList.size() > 0) {
                mHolder.mShops.setBackgroundResource(R.drawable.green_btn_background);
            } else {
                mHolder.mShops.setBackgroundResource(R.drawable.red_btn_submit_background);
            }
            final InquiryHolder finalHolder = mHolder;
            mHolder.mShops.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shopModelList was captured at bind time, so this test sees the shop list
                    // from that bind; when it is empty, the activity opens its shop list for this
                    // group.
                    if (shopModelList.size() > 0) {
                        finalHolder.mShops.setBackgroundResource(R.drawable.green_btn_background);
                        showAccessoriesDealer(groupPosition, shopModelList, 0);
                    } else {
                        ((ActivityInquiryList) mContext).showShopListActivity(groupPosition);
                    }
                }
            });

        } else {
            // contains uses InquiryFormsModel equality, so each equal form is kept once and
            // type1.size() counts the distinct type-1 forms bound so far.
            if (!type1.contains(mInquiryFormsModels.get(groupPosition))) {
                type1.add(mInquiryFormsModels.get(groupPosition));
            }
            mHolder.mType.setText("全车配件类");
            //                用于判断是否应该显示 类型标题
            if (groupPosition == 0) {
                // Only the first group shows the category title and the shop button color; later
                // groups of this category hide the title row.
                mHolder.mLLTitle.setVisibility(View.VISIBLE);
                final List<InquiryFormsModel.ShopModel> shops1 = mInquiryFormsModels.get(groupPosition).getShops();
                if (shops1.size() > 0) {
                    Log.e("aaaa1111", "---" + groupPosition + "---" + shops1.size());
                    mHolder.mShops.setBackgroundResource(R.drawable.green_btn_background);
                } else {
                    mHolder.mShops.setBackgroundResource(R.drawable.red_btn_submit_background);
                    Log.e("aaaa2222", "---" + groupPosition + "---" + shops1.size());
                }
            } else {
                mHolder.mLLTitle.setVisibility(View.GONE);
            }

            //                选择商家按钮的事件
            final InquiryHolder finalHolder1 = mHolder;
            mHolder.mShops.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the type-0 handler, this one reads the shops again at click time, so
                    // shops attached after binding are picked up.
                    List<InquiryFormsModel.ShopModel> shops1 = mInquiryFormsModels.get(groupPosition).getShops();
                    if (shops1.size() > 0) {
                        Log.e("aaaa3333", "groupPosition==" + groupPosition + "---" + shops1.size());
                        // Type 1 makes the dialog's confirm apply accessIdList to every form, not
                        // only this one.
                        showAccessoriesDealer(groupPosition, shops1, 1);
                    } else {
                        finalHolder1.mShops.setBackgroundResource(R.drawable.red_btn_submit_background);
                        ((ActivityInquiryList) mContext).showShopListActivityType(groupPosition, type1.size());
                    }
                }
            });
        }
        return convertView;
    }

    /*修改配件类型 type --> 1 为专用配件类  0 为耗材工具类 */
    private void showChangeData(String oldName, String accId, String newName, final int type) {
        // The dialog is centered, three quarters of the screen wide and a quarter high; tapping
        // outside does not close it, so the user must choose yes or no.
        final CustomDialog dialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4,
                R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("是否更改" + oldName + "为" + newName + "?");

        TextView tv_dialog_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);

        tv_dialog_confirm.setText(" 是 ");
        tv_dialog_cancel.setText(" 否 ");

        // Confirm only forwards the accessory id and target type to the activity; the adapter's
        // own data is not changed here.
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityInquiryList) mContext).putChangeData(accId, type);
                dialog.dismiss();
            }
        });

        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        InquiryHolder mHolder = null;

        if (convertView == null) {
            mHolder = new InquiryHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.business_inquiry_zero_list_item, null);
            mHolder.mName = convertView.findViewById(R.id.tv_inquiry_name);
            mHolder.mPriceName1 = convertView.findViewById(R.id.tv_pricename1);
            mHolder.mPriceName2 = convertView.findViewById(R.id.tv_pricename2);
            mHolder.mPriceName3 = convertView.findViewById(R.id.tv_pricename3);
            mHolder.mSpecification = convertView.findViewById(R.id.tv_specification);
            mHolder.mCode = convertView.findViewById(R.id.tv_code);
            mHolder.mAvatar = convertView.findViewById(R.id.sim_header);
            mHolder.mChecked_price1 = convertView.findViewById(R.id.checkbox_z);
            mHolder.mChecked_price2 = convertView.findViewById(R.id.checkbox_f);
            mHolder.mChecked_price3 = convertView.findViewById(R.id.checkbox_er);
            mHolder.mLLprice1 = convertView.findViewById(R.id.ll_price1);
            mHolder.mLLprice2 = convertView.findViewById(R.id.ll_price2);
            mHolder.mLLprice3 = convertView.findViewById(R.id.ll_price3);
            mHolder.mLLRemark = convertView.findViewById(R.id.ll_remark);
            mHolder.mLLClickType = convertView.findViewById(R.id.ll_click);
            mHolder.mLLPriceNone = convertView.findViewById(R.id.ll_price_none);
            mHolder.mRemark = convertView.findViewById(R.id.edit_remarks);
//            字符监听
            mHolder.mTextWatcher = new MyTextChangeWatch();
            mHolder.mRemark.addTextChangedListener(mHolder.mTextWatcher);

            // 最后一定要将自定义的mHolder通过setTag的方式保存在view中
            mHolder.upDataPosition(groupPosition, childPosition);
            convertView.setTag(mHolder);

        } else {
            // 因为在该函数中返回的是函数初始化的convertView对象；所以当你需要修改某个对象时，需要先通过
            // getTag方法拿到这个与这个view绑定的mHolder
            mHolder = (InquiryHolder) convertView.getTag();
            // This must run before the setText below: setText fires afterTextChanged, which writes
            // into whatever position the watcher holds, so a stale position would copy this row's
            // remark into the item shown there before.
            mHolder.upDataPosition(groupPosition, childPosition);
        }

        final InquiryFormsModel.RfqItemsBean bean = mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition);
        // Each type offers a switch to the other: type 0 asks to change to type 1, and any other
        // type asks to change to type 0.
        if (mInquiryFormsModels.get(groupPosition).getType() == 0) { //易损配件类
            mHolder.mLLRemark.setVisibility(View.VISIBLE);
            mHolder.mLLPriceNone.setVisibility(View.GONE);
            mHolder.mLLClickType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and id are read from the model at click time through the captured
                    // positions.
                    showChangeData(mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).getAccessoryName(), mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).getAccessoryId(), "专用配件类", 1);
                }
            });
        } else { //全车配件类
            mHolder.mLLClickType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChangeData(mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).getAccessoryName(), mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).getAccessoryId(), "耗材工具类", 0);
                }
            });
        }
        // Applied for both types, so after binding the remark area is shown and the no-price area
        // hidden, whichever branch ran above.
        mHolder.mLLRemark.setVisibility(View.VISIBLE);
        mHolder.mLLPriceNone.setVisibility(View.GONE);
        // Putting the stored remark into the row fires the watcher, which stores the same text
        // again and also calls onChangedTextListener.
        mHolder.mRemark.setText(bean.getRemark());

        mHolder.mName.setText(mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).getAccessoryName());

        mHolder.mSpecification.setText(bean.getModel());


        mHolder.mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityInquiryList) mContext).takePhoto(mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).getAccessoryId());
            }
        });

        String imageSrc = mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).getAccessoryImageUrl();
        // The image is loaded again from the model's URL on every bind.
        GlideLoader.getInstance().playImage(mContext.hashCode(), imageSrc, mHolder.mAvatar);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Each instance belongs to one child row view and tracks the group and child currently bound
     * to it.
     */
    class MyTextChangeWatch implements TextWatcher {

        private int groupPosition;

        private int childPosition;

        public void upDataPosition(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the full current text as the item's remark, then passes the same positions
            // and text to the listener if one is set.
            mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).setRemark(s.toString());
            if (onChangedTextListener != null) {
                onChangedTextListener.onChangedTextListener(groupPosition, childPosition, s.toString());
            }
        }
    }


    /**
     * Replaces the forms without clearing accessIdList, deleteList or the type lists, so
     * selections and counts from the old data carry over.
     */
    public void setDatas(List<InquiryFormsModel> data) {
        this.mInquiryFormsModels = data;
        notifyDataSetChanged();
    }

    public void setOnChangedTextListener(OnChangedTextListener onChangedTextListener) {
        this.onChangedTextListener = onChangedTextListener;
    }

    private OnChangedTextListener onChangedTextListener;

    interface OnChangedTextListener {
        void onChangedTextListener(int groupPosition, int childPosition, String msg);
    }

    /**
     * Holds the views of both group and child rows; which fields are set depends on whether
     * getGroupView or getChildView inflated the row.
     */
    public class InquiryHolder {

        private TextView mName;
        private TextView mSpecification;
        private TextView mCode;
        private ImageView mAvatar;
        private SmoothCheckBox mChecked_price1;
        private SmoothCheckBox mChecked_price2;
        private SmoothCheckBox mChecked_price3;
        private TextView mPriceName1;
        private TextView mPriceName2;
        private TextView mPriceName3;
        private LinearLayout mLLprice1;
        private LinearLayout mLLprice2;
        private LinearLayout mLLprice3;
        private LinearLayout mLLRemark;
        private LinearLayout mLLClickType;
        private LinearLayout mLLPriceNone;
        private TextView mType;
        private TextView mShops;
        private LinearLayout mLLTitle;
        private EditText mRemark;
        MyTextChangeWatch mTextWatcher;

        public void upDataPosition(int groupPosition, int childPosition) {
            // Works only on child holders, because only getChildView creates mTextWatcher.
            mTextWatcher.upDataPosition(groupPosition, childPosition);
        }
    }

    /**
     * Picks one photo through PhotoUtils, shows its compressed file in the given image view at
     * once and then uploads it; the multi-select callback does nothing.
     */
    private void showDialogPicker(final ImageView mAvatar, final int groupPosition, final int childPosition) {
        PhotoUtils.postPhoto(((ActivityInquiryList) mContext), 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                GlideLoader.getInstance().playImage(mContext.hashCode(), localMedia.getCompressPath(), mAvatar);
                File file = new File(localMedia.getCompressPath());
                putImageToAccessories(file, groupPosition, childPosition);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> localMedia) {

            }
        });
    }

    private void putImageToAccessories(final File file, final int groupPosition, final int childPosition) {
        // Posts the file as a form field named file to the upload URL.
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", file)
                .execute(new HideCallback<ToResponse<String>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        // Only a response flagged as successful stores the returned string as the
                        // item's accessory image; the positions were captured when the upload
                        // began, so they must still point at the same item when the response
                        // arrives.
                        if (response.body().success) {
                            mInquiryFormsModels.get(groupPosition).getRfqItems().get(childPosition).setAccessoryImage(response.body().data);
                        }
                    }
                });
    }


    private void showAccessoriesDealer(final int groupPosition, final List<InquiryFormsModel.ShopModel> shops, final int type) {
        Log.e("aaaa", "---" + shops.size());
        Log.e("aaaaaaa", "---" + accessIdList.size());
        // A dialog the size of the screen that slides in from the bottom; tapping outside or on
        // the title closes it without saving.
        final CustomDialog dialogView = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext),
                R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);

        dialogView.setCanceledOnTouchOutside(true);

        TextView confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView title = dialogView.findViewById(R.id.tv_title);
        title.setText("选择商家");
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        ListView lvList = dialogView.findViewById(R.id.lv_dialog_construction);

        // The shop adapter shows the same ShopModel objects, so toggling their select flag below
        // changes the forms' shop data directly.
        final ShopsZeroListAdapter listAdapter = new ShopsZeroListAdapter(mContext, shops);

        lvList.setAdapter(listAdapter);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 attaches the selection to the clicked form only; otherwise every form
                // receives it, matching the single shop button shown under the type-1 title.
                if (type == 0) {
                    mInquiryFormsModels.get(groupPosition).setRfqShops(accessIdList);
                } else {
                    for (int i = 0; i < mInquiryFormsModels.size(); i++) {
                        mInquiryFormsModels.get(i).setRfqShops(accessIdList);
                    }
                }
                dialogView.dismiss();
            }
        });

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryFormsModel.ShopModel item = (InquiryFormsModel.ShopModel) parent.getAdapter().getItem(position);
                // Flips the flag and moves the id between the two lists. Example: with A chosen, a
                // tap removes A from accessIdList and records it in deleteList; a second tap adds
                // A back and drops it from deleteList.
                item.setSelect(!item.getSelect());
                if (!accessIdList.contains(item.getId())) {
                    accessIdList.add(item.getId());
                    if (deleteList.contains(item.getId())) {
                        deleteList.remove(item.getId());
                    }
                } else {
                    if (!deleteList.contains(item.getId())) {
                        deleteList.add(item.getId());
                    }
                    accessIdList.remove(item.getId());
                }
                listAdapter.notifyDataSetChanged();
            }
        });

        dialogView.show();
    }

    /**
     * Returns the adapter's own list, including any remarks and images written into it.
     */
    public List<InquiryFormsModel> getDatas() {
        return mInquiryFormsModels;
    }

    /**
     * getGroupView appends to these when a group is bound, type1 only once per group. setDatas does not reset them.
     * type1.size() is passed on to showShopListActivityType.
     */
    private List<InquiryFormsModel> type1 = new ArrayList<>();
    private List<InquiryFormsModel> type0 = new ArrayList<>();

    public List<InquiryFormsModel> getType1Datas() {
        return type1;
    }

    /**
     * Returns the live selection list, so changes made by the caller affect the adapter too.
     */
    public List<String> getShopsIdList() {
        return accessIdList;
    }

    private int mTouchItemPosition = -1;

}
