/*
 * Shows a service bill's projects as an expandable list: each group row is a project with its
 * name, hour price and assigned workers, and each child row is one of that project's accessories
 * with its model, quantity, stock state and price. Rows are bound from modelList, and the fields
 * serviceId, billType and role decide which controls appear and which requests are sent. Most taps
 * run a chain of instanceof checks on mContext and call the matching method on the hosting
 * activity. Picking, returning, image and buy-type changes are sent from here through OkGo, and on
 * success they post a PostMessageEvent.REFRESH_PROJECT on EventBus. The adapter never edits
 * modelList itself, so hosts must push new data through setDataList after a refresh.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddSpecification;
import cn.melvonor.carrepair.activity.ActivityAddSpecificationResults;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ActivityHoldConstruction;
import cn.melvonor.carrepair.activity.ActivityHoldConstructionDetails;
import cn.melvonor.carrepair.activity.ActivityHoldFinish;
import cn.melvonor.carrepair.activity.ActivityHoldQualityIns;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.activity.AddProjectSingleListActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.interfaces.BillServiceClick;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 将账单中的项目和配件展示出来的  适配器
 */
@Deprecated
public class ServiceBillProjectItemListAdapter extends BaseExpandableListAdapter {

    /**
     * Backing data: one entry per group, and each entry's getAccessories() list supplies that
     * group's children. The adapter keeps the caller's list reference as given, and setDataList
     * swaps it. A null list gives zero groups.
     */
    private List<ProjectModelExpanda> modelList;
    /**
     * Host screen. Dialog, keyboard and network code casts it to Activity, so it must be an
     * Activity. The instanceof chains use its concrete type to pick which host method receives an
     * action, and a host type missing from a chain gets no call for that action.
     */
    private Context mContext;
    /**
     * Only the value 0 lets a group with no accessories show its own footer row with the worker
     * and add-accessory controls. setBillType updates it.
     */
    private int billType;

    /**
     * serviceId goes into every request URL and intent extra, and setServiceId can change it. role
     * is read once in the constructor and compared with "施工员" to block worker assignment and to
     * choose how child prices are shown.
     */
    private String serviceId, role;
    /**
     * Optional callback, set through setBillItemChildClick. The add-accessory taps skip it when it
     * is null, and the child price editor logs an error instead of calling it.
     */
    private BillServiceClick mBillItemChildClick;

    public ServiceBillProjectItemListAdapter(Context context, List<ProjectModelExpanda> modelList, String serviceId, int billType) {
        this.mContext = context;
        this.modelList = modelList;
        this.serviceId = serviceId;
        this.billType = billType;
        // getTempRole is cast to String with "" passed as the default. The later role.equals(...)
        // calls need this field to be non-null.
        role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
    }


    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the list can be attached before any data arrives.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A null accessory list counts as zero children. getGroupView and getChildView call size()
        // and get() on the same list directly.
        return modelList.get(i).getAccessories() == null ? 0 : modelList.get(i).getAccessories().size();
    }

    @Override
    public Object getGroup(int i) {
        return modelList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // No null check here: the list view asks only for children within the count returned by
        // getChildrenCount.
        return modelList.get(i).getAccessories().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids come from BaseExpandableListAdapter's combined-id helpers and are derived only from
        // positions. Because hasStableIds returns false, the list does not expect an id to follow
        // an item when the data changes.
        return getCombinedGroupId(i);
    }

    @Override
    public long getChildId(int i, int i1) {
        return getCombinedChildId(i, i1);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are position-based, so they are reported as unstable and the list does not keep
        // per-item state across data changes.
        return false;
    }

    /**
     * Binds one project row. It reuses the holder stored in the view tag, sets the name color and
     * text and the formatted hour price, and attaches listeners for delete, price edit and project
     * detail. It then decides whether this row carries the footer controls.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        final GroupHolder holder;
        // View-holder pattern: the views are looked up only when a row is first inflated and
        // cached in the tag. Recycled rows skip the findViewById calls.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, viewGroup, false);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            holder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // isAlways picks between two name colors. Both branches set the color explicitly, so a
        // recycled row never keeps the color of the project it showed before.
        if (modelList.get(groupPosition).isAlways()) {
            holder.mProjectName.setTextColor(mContext.getResources().getColor(R.color.day_color));
        } else {
            holder.mProjectName.setTextColor(mContext.getResources().getColor(R.color.pf_text_color));
        }
        String projectName = modelList.get(groupPosition).getProjectName();

        holder.mProjectName.setText(projectName);
        // The hour price is shown through StringUtils.getAmtMoneyNoZero. The same formatted value
        // becomes the hint in the project price dialog.
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        // Listeners are replaced on every bind because they capture groupPosition. A recycled row
        // that kept old listeners would act on the project it displayed earlier.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProject(groupPosition);
            }
        });
        holder.mProjectMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePrice(groupPosition);
            }
        });
        // A tap on the name opens AddProjectSingleListActivity with the service id, the
        // bill-project id, the catalogue project id and the current accessories. Six host types
        // are listed here. Other hosts, such as ServiceBillActivity, start nothing.
        holder.mProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddProjectSingleListActivity.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("serviceOrderProjectId", modelList.get(groupPosition).getId());
                intent.putExtra("projectId", modelList.get(groupPosition).getProjectId());
                // The accessory list travels as a Serializable extra. The cast throws
                // ClassCastException at runtime if the concrete List class is not serializable.
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                // Request code 222 sends the result back to the host's onActivityResult, so the
                // host can reload after the single-project screen closes.
                if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).startActivityForResult(intent, 222);
                } else if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).startActivityForResult(intent, 222);
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).startActivityForResult(intent, 222);
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).startActivityForResult(intent, 222);
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).startActivityForResult(intent, 222);
                } else if (mContext instanceof ActivityHoldConstructionDetails) {
                    ((ActivityHoldConstructionDetails) mContext).startActivityForResult(intent, 222);
                }
            }
        });
        // The footer appears here only when the project has no accessories and billType is 0. When
        // accessories exist, getChildView shows the same footer under the last child instead.
        // getAccessories() must be non-null at this point.
        if (modelList.get(groupPosition).getAccessories().size() == 0 && billType == 0) {
            holder.mLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // Worker names are joined with "、" and nothing follows the last one: ["A", "B", "C"]
            // becomes "A、B、C". An empty list gives "", and the next line replaces that with the
            // prompt "分配施工". getWorks() must be non-null.
            final List<WorkerModel> mWorks = modelList.get(groupPosition).getWorks();
            for (int j = 0; j < mWorks.size(); j++) {
                if (j != mWorks.size() - 1) {
                    builder.append(mWorks.get(j).getName()).append("、");
                } else {
                    builder.append(mWorks.get(j).getName());
                }
            }
            holder.mConstruction.setText(!TextUtils.isEmpty(builder.toString()) ? builder.toString() : "分配施工");
            // Assigning workers is refused with a toast for the "施工员" role. Any other role calls
            // showConstruction on one of nine host types, passing the project id and the same
            // workers list that was rendered.
            holder.mConstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (role.equals("施工员")) {
                        ToastUtils.show("无权限添加!");
                    } else {
                        if (mContext instanceof AddProjectItemActivity) {
                            ((AddProjectItemActivity) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        } else if (mContext instanceof ActivityHoldQuote) {
                            ((ActivityHoldQuote) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        } else if (mContext instanceof ActivityHoldQualityIns) {
                            ((ActivityHoldQualityIns) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        } else if (mContext instanceof ActivityHoldConstruction) {
                            ((ActivityHoldConstruction) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        } else if (mContext instanceof ActivityHoldFinish) {
                            ((ActivityHoldFinish) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        } else if (mContext instanceof ActivityHoldConstructionDetails) {
                            ((ActivityHoldConstructionDetails) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        } else if (mContext instanceof ActivityHoldCheckOut) {
                            ((ActivityHoldCheckOut) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        } else if (mContext instanceof ServiceBillActivity) {
                            ((ServiceBillActivity) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        }else if (mContext instanceof ServiceOpenBillActivity) {
                            ((ServiceOpenBillActivity) mContext).showConstruction(modelList.get(groupPosition).getId(), mWorks);
                        }
                    }
                }
            });
            // Adding an accessory is handed to the optional callback with the project id and its
            // (here empty) accessory list. With no callback set, the tap does nothing.
            holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBillItemChildClick != null) {
                        mBillItemChildClick.addAccessory(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories());
                    }
                }
            });
        } else {
            // The footer is hidden explicitly so that a recycled row which showed it for another
            // project does not keep it.
            holder.mLayout.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Opens a dialog to change a project's hour price. The current formatted price is the hint. A
     * non-empty entry is sent, as trimmed text, to the host's upProjectPrice.
     */
    public void changePrice(final int position) {
        // The dialog takes three quarters of the screen width and a quarter of its height. On a
        // 1080×1920 screen that is 810×480 pixels, using integer division.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4,
                R.layout.dialog_edit_price,
                R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.show();
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        contentPrice.setHint(StringUtils.getAmtMoneyNoZero(modelList.get(position).getHourPrice()));
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // The keyboard is shown through post() so that it opens after the dialog's views are
        // attached and the field has focus. Called straight away, it could run before the window
        // is ready.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The keyboard is hidden on every way out: cancel, confirm, or any other dismissal of the
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry returns early and leaves the dialog open. Any other text is
                // passed on unparsed.
                String price = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    return;
                }
                dialog.dismiss();
                // ServiceBillActivity's version also takes serviceId as its first argument, while
                // the other hosts get only project id, name and price. The dialog has already
                // closed, so a host not in this chain sees the dialog close with no update.
                if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).upProjectPrice(modelList.get(position).getId(), modelList.get(position).getProjectName(), price);
                } else if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).upProjectPrice(modelList.get(position).getId(), modelList.get(position).getProjectName(), price);
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).upProjectPrice(modelList.get(position).getId(), modelList.get(position).getProjectName(), price);
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).upProjectPrice(modelList.get(position).getId(), modelList.get(position).getProjectName(), price);
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).upProjectPrice(modelList.get(position).getId(), modelList.get(position).getProjectName(), price);
                } else if (mContext instanceof ServiceBillActivity) {
                    ((ServiceBillActivity) mContext).upProjectPrice(serviceId, modelList.get(position).getId(), modelList.get(position).getProjectName(), price);
                }
            }
        });
    }

    /**
     * Binds one accessory row. It shows the footer on the last child, then fills in the name,
     * model, quantity, image and stock or quote state. It sets price visibility from role, stock,
     * rfq flag and buy type, and attaches the quantity, price, delete, buy-type, picking and photo
     * actions.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, final ViewGroup viewGroup) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, viewGroup, false);
            holder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
            holder.mAccessoriesAvatar = (ImageView) convertView.findViewById(R.id.accessories_avatar);
            holder.mCountNumber = (TextView) convertView.findViewById(R.id.tv_count_number);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            holder.mPriceLL = (LinearLayout) convertView.findViewById(R.id.ll_price_none);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mImageAdd = (ImageView) convertView.findViewById(R.id.iv_add_accessories);
            holder.mImageAddHave = (ImageView) convertView.findViewById(R.id.iv_have_accessories);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_child);
            holder.mLing = (TextView) convertView.findViewById(R.id.tv_ling);
            holder.mConstruction = (TextView) convertView.findViewById(R.id.tv_add_construction);
            holder.mBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.mAddAccessory = (TextView) convertView.findViewById(R.id.tv_add_accessories);
            holder.mModel = (TextView) convertView.findViewById(R.id.tv_Specifications);
            holder.mSinglePrice = (TextView) convertView.findViewById(R.id.tv_count_price);
            holder.mHoldPrice = (TextView) convertView.findViewById(R.id.tv_hold_price);
            holder.mTui = (TextView) convertView.findViewById(R.id.tv_tui);
            holder.mTip = (ImageView) convertView.findViewById(R.id.iv_tip);
            holder.mLessIcon = (ImageView) convertView.findViewById(R.id.iv_n_less);
            holder.mAddIcon = (ImageView) convertView.findViewById(R.id.iv_n_add);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The group and its accessory list are captured as finals so that the listeners below act
        // on the data present at bind time.
        final ProjectModelExpanda projectModelExpanda = modelList.get(groupPosition);
        final List<ProjectModelExpanda.AccessoriesBean> accessories = projectModelExpanda.getAccessories();
        // Only the last child shows the footer. With three accessories, child 2 shows it and
        // children 0 and 1 hide it. This matches the group-row rule, which shows the footer only
        // when there are no children.
        if (childPosition == accessories.size() - 1) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }
        // Same worker-name join as the group row: names separated by "、", with "分配施工" when empty.
        StringBuilder builder = new StringBuilder();
        final List<WorkerModel> works = projectModelExpanda.getWorks();
        for (int j = 0; j < works.size(); j++) {
            if (j != works.size() - 1) {
                builder.append(works.get(j).getName()).append("、");
            } else {
                builder.append(works.get(j).getName());
            }
        }
        holder.mConstruction.setText(!TextUtils.isEmpty(builder.toString()) ? builder.toString() : "分配施工");
        holder.mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the group row, this listener reads the role again from AppCacheUtils at
                // tap time rather than using the field cached at construction.
                String role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
                if (role.equals("施工员")) {
                    ToastUtils.show("无权限添加!");
                } else {
                    if (mContext instanceof AddProjectItemActivity) {
                        ((AddProjectItemActivity) mContext).showConstruction(projectModelExpanda.getId(), works);
                    } else if (mContext instanceof ActivityHoldQuote) {
                        ((ActivityHoldQuote) mContext).showConstruction(projectModelExpanda.getId(), works);
                    } else if (mContext instanceof ActivityHoldQualityIns) {
                        ((ActivityHoldQualityIns) mContext).showConstruction(projectModelExpanda.getId(), works);
                    } else if (mContext instanceof ActivityHoldConstruction) {
                        ((ActivityHoldConstruction) mContext).showConstruction(projectModelExpanda.getId(), works);
                    } else if (mContext instanceof ActivityHoldFinish) {
                        ((ActivityHoldFinish) mContext).showConstruction(projectModelExpanda.getId(), works);
                    } else if (mContext instanceof ActivityHoldConstructionDetails) {
                        ((ActivityHoldConstructionDetails) mContext).showConstruction(projectModelExpanda.getId(), works);
                    } else if (mContext instanceof ActivityHoldCheckOut) {
                        ((ActivityHoldCheckOut) mContext).showConstruction(projectModelExpanda.getId(), works);
                    } else if (mContext instanceof ServiceBillActivity) {
                        ((ServiceBillActivity) mContext).showConstruction(projectModelExpanda.getId(), works);
                    }else if (mContext instanceof ServiceOpenBillActivity) {
                        ((ServiceOpenBillActivity) mContext).showConstruction(projectModelExpanda.getId(), works);
                    }
                }
            }
        });
        // Hands the live accessory list of this project to the optional callback. Nothing happens
        // when no callback is set.
        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBillItemChildClick != null) {
                    mBillItemChildClick.addAccessory(projectModelExpanda.getId(), accessories);
                }
            }
        });
        final ProjectModelExpanda.AccessoriesBean bean = accessories.get(childPosition);
        // These four visibilities are reset on every bind, whatever the earlier state of the
        // recycled row: delete shown, add image hidden, price block shown, position number hidden.
        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mImageAdd.setVisibility(View.GONE);
        holder.mPriceLL.setVisibility(View.VISIBLE);
        holder.mNumber.setVisibility(View.GONE);
        // The brand line is built from the model text. Null or empty becomes "", a model of two
        // characters or fewer is dropped, and a leading space is always added. "AB" gives " " and
        // "ABC" gives " ABC".
        String s = "";
        if (!TextUtils.isEmpty(bean.getModel())) {
            s = bean.getModel();
        }
        s = " " + (s.length() <= 2 ? "" : s);

        holder.mName.setText(bean.getName());
        holder.mBrand.setText(s);
        holder.mCountNumber.setText("" + bean.getQuantity());
        // buyType 1 gives the buy-type button one background and every other value gives the
        // other. The click handler further down uses the same test to flip the value.
        if (bean.getBuyType() == 1) {
            holder.mModel.setBackgroundResource(R.drawable.o_btn_background);
        } else {
            holder.mModel.setBackgroundResource(R.drawable.blue_btn_background);
        }
        // The image load is keyed by the host's hashCode, which lets GlideLoader group requests
        // per screen.
        GlideLoader.getInstance().playImage(this.mContext.hashCode(), bean.getImageUrl(), holder.mAccessoriesAvatar);

        // A picked accessory offers the mTui action, which returns it through changeNumbers(bean,
        // 0). An unpicked one offers mLing, which picks it through changeNumbers(bean, 1). Both
        // send the accessory's full current quantity.
        if (bean.isPicked()) {
            holder.mLing.setVisibility(View.GONE);
            holder.mTui.setVisibility(View.VISIBLE);
            holder.mTui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeNumbers(bean, 0);
                }
            });
        } else {
            holder.mLing.setVisibility(View.VISIBLE);
            holder.mTui.setVisibility(View.GONE);
            holder.mLing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeNumbers(bean, 1);
                }
            });
        }
        // Every role except "施工员" gets the full price logic below. The "施工员" branch shows prices
        // as text and sets only the stock icon.
        if (!role.equals("施工员")) {
            // Out-of-stock or rfq-flagged accessories first show the rfq status text and the
            // shortage icon. Later branches may hide that text again or swap the icon.
            if (!bean.isHasStock() || bean.getRfq()) {
                holder.mHoldPrice.setText(bean.getRfqStatuStr());
                holder.mCountNumber.setVisibility(View.VISIBLE);
                holder.mModel.setVisibility(View.VISIBLE);
                holder.mTip.setImageResource(R.drawable.icon_que);
                // buyType 1 shows unit price and line total, hides the status text and switches to
                // the out-of-stock icon.
                if (bean.getBuyType() == 1) {
                    holder.mPrice.setVisibility(View.VISIBLE);
                    holder.mSinglePrice.setVisibility(View.VISIBLE);
                    holder.mHoldPrice.setVisibility(View.INVISIBLE);
                    holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice()));
                    // Line total is unit price times quantity before formatting: a price of 12
                    // with quantity 3 shows 36.
                    holder.mSinglePrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice() * bean.getQuantity()));
                    holder.mTip.setImageResource(R.drawable.icon_out_size);
                } else {
                    // Only the status text "询价结果" reveals prices. Any other status shows the
                    // status text alone, with price and total hidden.
                    if (bean.getRfqStatuStr().equals("询价结果")) {
                        holder.mPrice.setVisibility(View.VISIBLE);
                        holder.mSinglePrice.setVisibility(View.VISIBLE);
                        holder.mHoldPrice.setVisibility(View.VISIBLE);
                        // With more than one quoted alternative, the loop writes "..." for each
                        // unused entry until it reaches one marked used, then writes the real
                        // price and stops. With [unused, used] the second pass overwrites the
                        // "..." with real values. With no used entry, "..." stays.
                        if (bean.getAccessory().size() > 1) {
                            for (int i = 0; i < bean.getAccessory().size(); i++) {
                                if (bean.getAccessory().get(i).isUsed()) {
                                    holder.mSinglePrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice() * bean.getQuantity()));
                                    holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice()));
                                    break;
                                }
                                holder.mSinglePrice.setText("...");
                                holder.mPrice.setText("...");
                            }
                        } else {
                            // With zero or one alternative, the status text, unit price and total
                            // are shown directly.
                            holder.mHoldPrice.setText(bean.getRfqStatuStr());
                            holder.mSinglePrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice() * bean.getQuantity()));
                            holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice()));
                        }

                    } else {
                        holder.mPrice.setVisibility(View.INVISIBLE);
                        holder.mSinglePrice.setVisibility(View.INVISIBLE);
                        holder.mHoldPrice.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // In-stock accessories without an rfq flag always show price and total with the
                // in-stock icon. The buy-type button is hidden, so its toggle can't be reached for
                // them.
                holder.mTip.setImageResource(R.drawable.icon_instock);
                holder.mCountNumber.setVisibility(View.VISIBLE);
                holder.mPrice.setVisibility(View.VISIBLE);
                holder.mSinglePrice.setVisibility(View.VISIBLE);
                holder.mHoldPrice.setVisibility(View.INVISIBLE);
                holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice()));
                holder.mSinglePrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice() * bean.getQuantity()));
                holder.mModel.setVisibility(View.INVISIBLE);
            }
        } else {
            // For the "施工员" role the buy-type button is hidden, the icon reflects only stock, and
            // price and total text are filled in.
            holder.mModel.setVisibility(View.INVISIBLE);
            if (!bean.isHasStock()) {
                holder.mTip.setImageResource(R.drawable.icon_que);
            } else {
                holder.mTip.setImageResource(R.drawable.icon_instock);
            }
            holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice()));
            holder.mSinglePrice.setText(StringUtils.getAmtMoneyNoZero(bean.getPrice() * bean.getQuantity()));
        }

        // The buy-type button flips the value: 1 is sent as 0 and every other value is sent as 1.
        // The row changes only after the REFRESH_PROJECT event causes a reload.
        holder.mModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccoriesType(bean.getBuyType() == 1 ? 0 : 1, bean.getId());
            }
        });
        // A price tap goes to the two-argument changePrice. It uses the callback or a dialog
        // depending on how many quoted alternatives the accessory has.
        holder.mPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePrice(groupPosition, childPosition);
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition, childPosition);
            }
        });
        // Quantity never goes below 1 from this control. At 3, a tap sends "2". At 1, the tap is
        // ignored.
        holder.mLessIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getQuantity() == 1) {
                    return;
                }
                changeNumbers(groupPosition, childPosition, String.valueOf(bean.getQuantity() - 1));
            }
        });
        // Increment has no upper bound here. A quantity of 3 sends "4", and any limit is left to
        // the host.
        holder.mAddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumbers(groupPosition, childPosition, String.valueOf(bean.getQuantity() + 1));
            }
        });
        holder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityAddSpecification.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("itemId", modelList.get(groupPosition).getAccessories().get(childPosition).getId());
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory());
                mContext.startActivity(intent);
            }
        });
        // Opens the quote results screen for this accessory with the service, project and
        // accessory ids. Unlike the add-specification screen, no list is passed.
        holder.mImageAddHave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityAddSpecificationResults.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("projectId", modelList.get(groupPosition).getId());
                intent.putExtra("itemId", modelList.get(groupPosition).getAccessories().get(childPosition).getId());
                mContext.startActivity(intent);
            }
        });
        // A tap on the image asks the host to take a photo for this accessory. ServiceBillActivity
        // instead shows the existing image when the accessory already has a URL. Hosts not listed
        // do nothing.
        holder.mAccessoriesAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).takePhoto(bean.getId());
                } else if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).takePhoto(bean.getId());
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).takePhoto(bean.getId());
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).takePhoto(bean.getId());
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).takePhoto(bean.getId());
                } else if (mContext instanceof ServiceBillActivity) {
                    if (TextUtils.isEmpty(bean.getImageUrl())) {
                        ((ServiceBillActivity) mContext).takePhoto(bean.getId());
                    } else {
                        ((ServiceBillActivity) mContext).showAccessorImage(bean.getImageUrl(), bean.getId());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * what == 1 picks the accessory (outAccess) and any other value returns it (inAccessory). Both
     * pass the whole current quantity as a string, so a row with quantity 4 picks or returns all 4
     * at once.
     */
    private void changeNumbers(ProjectModelExpanda.AccessoriesBean bean, int what) {
        if (what == 1) {//出库
            outAccess(bean, "" + bean.getQuantity());
        } else {//入库  退配
            inAccessory(bean, "" + bean.getQuantity());
        }
    }

    /**
     * 入库
     *
     * @param bean
     * @param quantity
     */
    private void inAccessory(final ProjectModelExpanda.AccessoriesBean bean, String quantity) {
        // Sends the return as a POST. isSpliceUrl(true) makes OkGo put the params in the URL query
        // rather than the body. Only onSuccess is overridden, so a failed call shows no message
        // from this method.
        OkGo.<ToResponse<Boolean>>post(CarApi.getPickingReturnUrl(serviceId)).isSpliceUrl(true)
                .params("quantity", quantity)
                .params("projectAccessoryId", bean.getId())
                .params("serviceId", serviceId)
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("退回配件成功!", 1);
                            // Success posts REFRESH_PROJECT instead of editing modelList. The
                            // subscribers then reload the bill and call setDataList.
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            ToastUtils.show("退回配件失败:" + response.body().errorMessage, 1);
                        }
                    }
                });
    }


    /**
     * 出库
     *
     * @param bean
     * @param quantity
     */
    private void outAccess(final ProjectModelExpanda.AccessoriesBean bean, String quantity) {
        // The request is tagged with the adapter, so it can be cancelled through OkGo by that tag.
        // Params are spliced into the URL as in inAccessory.
        OkGo.<ToResponse<Boolean>>post(CarApi.getPickingUrl(serviceId)).tag(this)
                .isSpliceUrl(true)
                .params("serviceId", serviceId)
                .params("quantity", quantity)
                .params("projectAccessoryId", bean.getId())
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("领取配件成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        // On a transport error the body may be null, so the message falls back to
                        // just the prefix.
                        ToastUtils.show("领取配件失败" + (response.body() != null ? response.body().errorMessage : ""));
                    }
                });
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children can't be selected as whole rows. All interaction goes through the listeners on
        // their inner views.
        return false;
    }

    /**
     * Edits one accessory's price. If it has more than one quoted alternative, the choice goes to
     * the callback with the project id, accessory name and accessory id and no dialog is shown.
     * Otherwise a dialog like the project one appears, and its text goes to the host's
     * upAccessoryPrice.
     */
    public void changePrice(final int groupPosition, final int childPosition) {
        if (modelList.get(groupPosition).getAccessories().get(childPosition).getAccessory().size() > 1) {
            if (mBillItemChildClick != null) {
                mBillItemChildClick.changeChildPrice(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName(), modelList.get(groupPosition).getAccessories().get(childPosition).getId());
            } else {
                // Without a callback, the multi-quote case only logs and returns, so the tap has
                // no visible effect.
                Log.e("BillAdater", "未实现BillItemChildClick接口");
            }
            return;
        }
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4,
                R.layout.dialog_edit_price,
                R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.show();
        TextView name = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        String accessName = modelList.get(groupPosition).getAccessories().get(childPosition).getName();
        name.setText(accessName);
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        // The hint here is the raw price value, not the formatted amount used in the project
        // dialog.
        contentPrice.setHint("" + modelList.get(groupPosition).getAccessories().get(childPosition).getPrice());
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    return;
                }
                dialog.dismiss();
                // The accessory is looked up again by position when confirm is pressed. If
                // setDataList has replaced the list while the dialog was open, the positions point
                // into the new data.
                String id = modelList.get(groupPosition).getAccessories().get(childPosition).getId();

                // This chain includes ActivityAddSpecificationResults, which the other chains
                // don't. ActivityHoldCheckOut and ServiceOpenBillActivity are not in it, so on
                // those hosts a confirmed price is dropped.
                if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), price);
                } else if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), price);
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), price);
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), price);
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), price);
                } else if (mContext instanceof ActivityAddSpecificationResults) {
                    ((ActivityAddSpecificationResults) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), price);
                } else if (mContext instanceof ActivityHoldConstructionDetails) {
                    ((ActivityHoldConstructionDetails) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), price);
                } else if (mContext instanceof ServiceBillActivity) {
                    ((ServiceBillActivity) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), price);
                }
            }
        });
    }

    /**
     * Sends a new quantity, already as a string, to the host's upAccessoryNumber with the project
     * id, accessory id and name. Nine host types are covered. The row updates only when the host
     * reloads the data.
     */
    private void changeNumbers(int groupPosition, int childPosition, String quality) {
        if (mContext instanceof AddProjectItemActivity) {
            ((AddProjectItemActivity) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        } else if (mContext instanceof ActivityHoldQuote) {
            ((ActivityHoldQuote) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        } else if (mContext instanceof ActivityHoldQualityIns) {
            ((ActivityHoldQualityIns) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        } else if (mContext instanceof ActivityHoldConstruction) {
            ((ActivityHoldConstruction) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        } else if (mContext instanceof ActivityHoldFinish) {
            ((ActivityHoldFinish) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        } else if (mContext instanceof ActivityHoldConstructionDetails) {
            ((ActivityHoldConstructionDetails) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        } else if (mContext instanceof ActivityHoldCheckOut) {
            ((ActivityHoldCheckOut) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        } else if (mContext instanceof ServiceBillActivity) {
            ((ServiceBillActivity) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        }else if (mContext instanceof ServiceOpenBillActivity) {
            ((ServiceOpenBillActivity) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getId(),
                    modelList.get(groupPosition).getAccessories().get(childPosition).getName(),
                    quality);
        }
    }

    /**
     * Replaces the backing list reference (null is allowed and gives zero groups) and tells the
     * list to rebind.
     */
    public void setDataList(List<ProjectModelExpanda> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
        // Observers are told the data has changed and also that it has been invalidated.
        notifyDataSetInvalidated();
    }

    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    /**
     * Confirmation dialog for removing one accessory. Tapping outside doesn't close it. Confirm
     * closes it first, then calls the host's deleteProjectAccessoryType with the project id,
     * accessory id and name. Hosts not in the chain close the dialog without deleting anything.
     */
    public void delete(final int groupPosition, final int childPosition) {

        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4,
                R.layout.dialog_prompt,
                R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The prompt quotes the accessory name, read when the dialog opens.
        String content = "是否确定删除“" + modelList.get(groupPosition).getAccessories().get(childPosition).getName() + "”？";
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        contentText.setText(content);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                } else if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                } else if (mContext instanceof ActivityHoldCheckOut) {
                    ((ActivityHoldCheckOut) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                } else if (mContext instanceof ServiceBillActivity) {
                    ((ServiceBillActivity) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                }
            }
        });
    }

    /**
     * Confirmation dialog for removing a whole project. Hosts take different arguments:
     * AddProjectItemActivity also gets the project name, ServiceBillActivity gets "" as its second
     * argument, and the rest get only the id.
     */
    public void deleteProject(final int groupPosition) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4,
                R.layout.dialog_prompt,
                R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        String content = "是否确定删除项目“" + modelList.get(groupPosition).getProjectName() + "”？";
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        contentText.setText(content);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mContext instanceof AddProjectItemActivity) {
                    ((AddProjectItemActivity) mContext).deleteProjectItem(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getProjectName());
                } else if (mContext instanceof ActivityHoldQuote) {
                    ((ActivityHoldQuote) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                } else if (mContext instanceof ActivityHoldQualityIns) {
                    ((ActivityHoldQualityIns) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                } else if (mContext instanceof ActivityHoldConstruction) {
                    ((ActivityHoldConstruction) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                } else if (mContext instanceof ActivityHoldFinish) {
                    ((ActivityHoldFinish) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                } else if (mContext instanceof ActivityHoldConstructionDetails) {
                    ((ActivityHoldConstructionDetails) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                } else if (mContext instanceof ActivityHoldCheckOut) {
                    ((ActivityHoldCheckOut) mContext).deleteProjectItem(modelList.get(groupPosition).getId());
                } else if (mContext instanceof ServiceBillActivity) {
                    ((ServiceBillActivity) mContext).deleteProjectItem(modelList.get(groupPosition).getId(), "");
                }
            }
        });
    }


    /**
     * Picks a photo through PhotoUtils. It shows the compressed file in the given ImageView
     * straight away, then uploads it and attaches the result to the accessory. The multi-select
     * callback is left empty, so only the single-result path does anything.
     */
    public void takePhoto(final ImageView mTakePhoto, final String accessoriesId) {
        PhotoUtils.postPhoto((Activity) mContext, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                // The compressed file is what gets uploaded and previewed, so the upload size
                // depends on PhotoUtils' compression.
                File file = new File(localMedia.getCompressPath());
                GlideLoader.getInstance().playImage(mContext.hashCode(), localMedia.getCompressPath(), mTakePhoto);
                toUpEditImage(file, accessoriesId);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> localList) {
            }
        });
    }

    /**
     * Uploads the file as a multipart field named "file". The server's data string is passed to
     * putAccessoriesImage, and a failure shows the server's error message.
     */
    public void toUpEditImage(File file, final String accessoriesId) {
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this).isSpliceUrl(true).params("file", file)
                .execute(new DialogCallback<ToResponse<String>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            String data = response.body().data;
                            putAccessoriesImage(data, accessoriesId);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Stores the uploaded value as the accessory's image with a PUT. HideCallback shows no
     * progress dialog, and only a failure is reported. The local preview stays even if the update
     * fails.
     */
    private void putAccessoriesImage(String data, String accessoriesId) {
        OkGo.<ToResponse<Boolean>>put(CarApi.getAccessoryImageUrl(serviceId, accessoriesId)).tag(this).isSpliceUrl(true)
                .params("image", data)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (!response.body().isSuccess()) {
                            ToastUtils.show("配件图片更新失败!");
                        }
                    }
                });
    }

    public void showModelType(String modelType, final int groupPosition) {
    }

    /**
     * Sends the new buy type with a PUT, tagged with the adapter. Success posts REFRESH_PROJECT so
     * the hosts reload the rows, and failure shows a toast.
     */
    private void changeAccoriesType(final int buyType, String accessoriesId) {
        OkGo.<ToResponse<Boolean>>put(CarApi.getAcccoryTypeHaveUrl(serviceId, accessoriesId)).tag(this)
                .isSpliceUrl(true)
                .params("type", buyType)
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            Log.e("aaaaa", "-----------11");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            ToastUtils.show("更改配件购买类型失败!");
                        }
                    }
                });
    }

    /**
     * Changes the service id for later requests and intents. It doesn't notify the list, because
     * rows don't display the id.
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Invalidates the list so each group recomputes whether it shows the footer under the new bill
     * type.
     */
    public void setBillType(int billType) {
        this.billType = billType;
        notifyDataSetInvalidated();
    }

    /**
     * May be null. Every caller in this adapter checks for that before using it.
     */
    public void setBillItemChildClick(BillServiceClick billItemChildClick) {
        this.mBillItemChildClick = billItemChildClick;
    }

    /**
     * Views of one group row, looked up once at inflation and stored as the row's tag.
     */
    public class GroupHolder {
        private TextView mDelete, mProjectName, mProjectMoney, mAddAccessory;
        public ImageView mArrowStatus;
        private LinearLayout mLayout;
        private TextView mNumber;
        public TextView mConstruction;

    }

    /**
     * Views of one accessory row, cached the same way. getChildView sets every visibility it
     * depends on each time, because rows are reused across accessories.
     */
    public class ChildHolder {
        private TextView mAddAccessory;
        private LinearLayout mPriceLL, mLayout;
        private TextView mHoldPrice, mTui, mLing, mName, mBrand, mSinglePrice, mNumber, mPrice, mCountNumber, mModel, mDelete;
        public TextView mConstruction;
        private ImageView mAccessoriesAvatar, mImageAdd, mImageAddHave, mTip, mLessIcon, mAddIcon;


    }

}
