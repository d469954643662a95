/*
 * Binds the projects of a service bill to a two-level list: each group row is a project with its
 * name, hour price and delete button, and each child row is one of that project's accessories,
 * showing image, model, quantity, unit price and total. Taps either open small edit dialogs whose
 * results go to ServiceOpenBillActivity methods, or send OkGo requests directly for picking,
 * returning, buy-type changes and image uploads. Successful direct requests post a REFRESH_PROJECT
 * event on EventBus instead of changing the rows, and fresh data comes back through setDataList.
 * The adapter never edits modelList entries itself; all row state is read from the list by
 * position whenever a view is bound or a dialog is confirmed. The list, serviceId, billType and
 * the cached role are the shared state.
 */
package cn.melvonor.carrepair.adapter.projectAdapter;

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
import android.widget.Toast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AddProjectSingleListActivity;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.base.BaseActivity;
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
import cn.melvonor.carrepair.view.v2.DinMediumTextView;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Several paths cast mContext to Activity or BaseActivity, so the context given to the constructor
 * must be an activity. Actions handed to the bill screen run only when that activity is a
 * ServiceOpenBillActivity; with any other activity those taps do nothing.
 */
public class AddProjectItemListNewAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list is stored by reference, not copied. A null list is allowed and shows as
     * zero groups.
     */
    private List<ProjectModelExpanda> modelList;
    private Context mContext;
    /**
     * Used in request URLs and parameters, and read when a request or dialog confirm actually
     * fires, so a call to setServiceId also affects rows that are already bound.
     */
    private String serviceId;
    /**
     * Only the value 0 shows the construction and add-accessory panel on a project row that has no
     * accessories.
     */
    private int billType;
    /**
     * Optional; while it is null, the add-accessory taps do nothing.
     */
    private BillServiceClick mBillItemChildClick;
    /**
     * Read once from the cache in the constructor and used by the group row's construction button.
     * The child row's button reads the cache again on each tap, so a later role change reaches
     * child rows only.
     */
    private String role;

    public AddProjectItemListNewAdapter(Context mContext, List<ProjectModelExpanda> projectModelList, String serviceId, int billType) {
        this.mContext = mContext;
        this.modelList = projectModelList;
        this.serviceId = serviceId;
        this.billType = billType;
        // The default "" keeps role non-null when nothing is cached, so the equals call in the
        // group listener cannot throw for a missing entry.
        role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the view shows no groups instead of failing.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A project whose accessories list is null counts as having no children. getGroupView
        // relies on this count to decide whether the project row shows its own action panel.
        return modelList.get(groupPosition).getAccessories() == null ? 0 : modelList.get(groupPosition).getAccessories().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return modelList.get(groupPosition).getAccessories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from positions alone, so an accessory or project keeps no id across inserts or
        // removals.
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // False fits the position-based ids above: after a refresh, a position may hold a
        // different project.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Rows are recycled, so this method sets every text, colour, visibility and listener on
        // each bind. Skipping any of them would leave values from the row that used the view
        // before.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_new_item_back, parent, false);
            holder = new GroupHolder();
            holder.mDelete = convertView.findViewById(R.id.tv_delete);
            holder.mProjectName = convertView.findViewById(R.id.tv_project_name);
            holder.mProjectMoney = convertView.findViewById(R.id.tv_project_money);
            holder.mLayout = convertView.findViewById(R.id.ll_child);
            holder.mConstruction = convertView.findViewById(R.id.tv_add_construction);
            holder.mAddAccessory = convertView.findViewById(R.id.tv_add_accessories);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Projects flagged by isAlways get the day_color text colour; all others get the normal
        // text colour.
        if (modelList.get(groupPosition).isAlways()) {
            holder.mProjectName.setTextColor(mContext.getResources().getColor(R.color.day_color));
        } else {
            holder.mProjectName.setTextColor(mContext.getResources().getColor(R.color.pf_text_color));
        }

        String name = modelList.get(groupPosition).getProjectName();
        holder.mProjectName.setText(name);
        // The project's hour price is formatted by getAmtMoneyNoZero; tapping this text opens the
        // price dialog below.
        holder.mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(modelList.get(groupPosition).getHourPrice()));
        //删除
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
        holder.mProjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the single-project accessory screen with this project's ids and its
                // current accessories. The result comes back to ServiceOpenBillActivity under
                // request code 222, and nothing starts from any other host.
                Intent intent = new Intent(mContext, AddProjectSingleListActivity.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("serviceOrderProjectId", modelList.get(groupPosition).getId());
                intent.putExtra("projectId", modelList.get(groupPosition).getProjectId());
                // The accessories list is passed through a cast to Serializable, so the list
                // implementation held by the model must be serializable or this cast throws.
                intent.putExtra("list", (Serializable) modelList.get(groupPosition).getAccessories());
                if (mContext instanceof ServiceOpenBillActivity) {
                    ((ServiceOpenBillActivity) mContext).startActivityForResult(intent, 222);
                }

            }
        });
        // The project row shows its own action panel only while the project has no accessories and
        // billType is 0. Once a project has accessories, getChildView shows the same panel under
        // its last child instead.
        if (modelList != null && getChildrenCount(groupPosition) == 0 && billType == 0) {
            holder.mLayout.setVisibility(View.VISIBLE);
            // Joins worker names with the "、" separator and adds none after the last one. For
            // example, workers A, B and C give "A、B、C", and one worker A gives just "A".
            final StringBuilder builder = new StringBuilder();
            final List<WorkerModel> works = modelList.get(groupPosition).getWorks();
            // getWorks() is dereferenced without a check, so each project must carry a non-null
            // worker list.
            for (int i = 0; i < works.size(); i++) {
                if (i != works.size() - 1) {
                    builder.append(works.get(i).getName()).append("、");
                } else {
                    builder.append(works.get(i).getName());
                }
            }
            // An empty worker list leaves the builder empty, so the button shows the placeholder
            // label for assigning construction.
            holder.mConstruction.setText(!TextUtils.isEmpty(builder.toString()) ? builder.toString() : "分配施工");
            holder.mConstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any role other than the one checked here opens the construction picker for
                    // this project, with its current workers. The checked role gets a
                    // no-permission toast instead.
                    if (!role.equals("施工员")) {
                        if (mContext instanceof ServiceOpenBillActivity) {
                            ((ServiceOpenBillActivity) mContext).showConstruction(modelList.get(groupPosition).getId(), works);
                        }
                    } else {
                        ToastUtils.show("无权限添加!");
                    }
                }
            });
            holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the project id and its current accessories to the registered callback.
                    // Nothing happens if no callback was set.
                    if (mBillItemChildClick != null) {
                        mBillItemChildClick.addAccessory(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories());
                    }
                }
            });
        } else {
            // Hiding the panel here matters for recycled views that showed it for another project.
            holder.mLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 更改项目单价
     *
     * @param position
     */
    public void changePrice(final int position) {
        // The dialog is three quarters of the screen wide and a quarter tall. On a 1080×1920
        // screen, for example, that is 810×480 pixels.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        final EditText contentPrice = dialog.findViewById(R.id.et_content);
        // The hint shows the current formatted price, so the field starts empty and the user types
        // a full new value.
        contentPrice.setHint(StringUtils.getAmtMoneyNoZero(modelList.get(position).getHourPrice()));
        contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // The keyboard request is posted so that it runs after the dialog has been shown and the
        // field has taken focus, not during this same call.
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
        // This listener fires for every way the dialog closes, whether cancel, confirm or back, so
        // the keyboard is hidden in each case.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput((Activity) mContext);
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentPrice.getText().toString().trim();
                // Empty input leaves the dialog open and sends nothing. Any other text is passed
                // on as typed, with no numeric check here.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                dialog.dismiss();
                // The activity gets the service id, project id, project name and the raw text.
                // This adapter does not change the shown price; the row updates when new data is
                // set.
                if (mContext instanceof ServiceOpenBillActivity) {
                    ((ServiceOpenBillActivity) mContext).upProjectPrice(serviceId, modelList.get(position).getId(), modelList.get(position).getProjectName(), content);
                }
            }
        });
    }

    /**
     * Binds one accessory row. The row for the project's last accessory also carries the
     * project-level construction and add-accessory panel. Unlike getChildrenCount, this method
     * reads the accessories list without a null check, which holds because the view requests
     * children only when that count is above zero.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item, parent, false);
            holder = new ChildHolder();
            holder.mNumber = convertView.findViewById(R.id.tv_position);
            holder.mAccessoriesAvatar = convertView.findViewById(R.id.accessories_avatar);
            holder.mCountNumber = convertView.findViewById(R.id.tv_count_number);
            holder.mName = convertView.findViewById(R.id.tv_name);
            holder.mPrice = convertView.findViewById(R.id.tv_accessories_price);
            holder.mCountPrice = convertView.findViewById(R.id.tv_accessories_count_price);
            holder.mPriceLL = convertView.findViewById(R.id.ll_price_none);
            holder.mDelete = convertView.findViewById(R.id.tv_delete);
            holder.mLayout = convertView.findViewById(R.id.ll_child);
            holder.mLing = convertView.findViewById(R.id.tv_ling);
            holder.mConstruction = convertView.findViewById(R.id.tv_add_construction);
            holder.mBrand = convertView.findViewById(R.id.tv_brand);
            holder.mAddAccessory = convertView.findViewById(R.id.tv_add_accessories);
            holder.mSwitch = convertView.findViewById(R.id.tv_switch);
            holder.mHoldSendInc = convertView.findViewById(R.id.tv_hold_send_inc);
            holder.mTui = convertView.findViewById(R.id.tv_tui);
            holder.mTip = convertView.findViewById(R.id.iv_tip);
            holder.mLessIcon = convertView.findViewById(R.id.iv_n_less);
            holder.mAddIcon = convertView.findViewById(R.id.iv_n_add);
            holder.mLLNumberItem = convertView.findViewById(R.id.ll_number_item);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        final ProjectModelExpanda projectModelExpanda = modelList.get(groupPosition);
        List<ProjectModelExpanda.AccessoriesBean> accessories = projectModelExpanda.getAccessories();
        // Only the last child shows the panel. For example, with three accessories only
        // childPosition 2 shows it, so it appears once under each expanded project.
        if (childPosition == (accessories.size() - 1)) {
            holder.mLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLayout.setVisibility(View.GONE);
        }
        // Same worker-name join as on the group row, with the same placeholder label when no
        // workers are set.
        StringBuilder builder = new StringBuilder();
        final List<WorkerModel> works = projectModelExpanda.getWorks();
        for (int i = 0; i < works.size(); i++) {
            if (i != works.size() - 1) {
                builder.append(works.get(i).getName()).append("、");
            } else {
                builder.append(works.get(i).getName());
            }
        }
        holder.mConstruction.setText(!TextUtils.isEmpty(builder.toString()) ? builder.toString() : "分配施工");
        holder.mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read from the cache again on each tap here, rather than taken from
                // the field captured in the constructor.
                String role = (String) AppCacheUtils.getTempRole(mContext, "role", "");
                if (!role.equals("施工员")) {
                    if (mContext instanceof ServiceOpenBillActivity) {
                        ((ServiceOpenBillActivity) mContext).showConstruction(projectModelExpanda.getId(), works);
                    }
                } else {
                    ToastUtils.show("无权限添加!");
                }
            }
        });
        holder.mAddAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBillItemChildClick != null) {
                    // The accessories list captured at bind time is what the callback receives,
                    // even if the list changes before the tap.
                    mBillItemChildClick.addAccessory(projectModelExpanda.getId(), accessories);
                }
            }
        });
        // The listeners below read quantity, buy type, picked state and image from this bean, so
        // they act on the values it held at bind time.
        final ProjectModelExpanda.AccessoriesBean accessoriesBean = accessories.get(childPosition);
        // These three are reset on every bind because recycled views may have changed them
        // elsewhere.
        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mPriceLL.setVisibility(View.VISIBLE);
        holder.mNumber.setVisibility(View.GONE);

        String model = "";
        if (!TextUtils.isEmpty(accessoriesBean.getModel())) {
            model = accessoriesBean.getModel();
        }
        // A model of two characters or fewer is not shown. For example, "AB" gives an empty brand,
        // while "ABC" is shown; the leading space then separates it from the name.
        String brand = model.length() <= 2 ? "" : model;

        String brandI = " " + brand;
        holder.mName.setText(accessoriesBean.getName());
        holder.mBrand.setText(brandI);
        // The quantity is turned into a string first, because setText with a bare int would treat
        // the number as a resource id.
        holder.mCountNumber.setText(accessoriesBean.getQuantity() + "");
        // Buy type 1 gets one switch icon and any other value gets the alternative icon. The icon
        // is visible only for out-of-stock items.
        if (accessoriesBean.getBuyType() == 1) {
            holder.mSwitch.setBackgroundResource(R.drawable.icon_acc_switch);
        } else {
            holder.mSwitch.setBackgroundResource(R.drawable.icon_acc_switch2);
        }
        GlideLoader.getInstance().playImageBillItem(mContext.hashCode(), accessoriesBean.getImageUrl(), holder.mAccessoriesAvatar);
        holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(accessoriesBean.getPrice()));
        // The line total is unit price times quantity before formatting. For example, a price of
        // 12.5 and a quantity of 4 show 50.
        holder.mCountPrice.setText(StringUtils.getAmtMoneyNoZero(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
        //缺货
        if (!accessoriesBean.isHasStock()) {
            holder.mTip.setImageResource(R.drawable.icon_que);
            holder.mLing.setVisibility(View.GONE);
            holder.mTui.setVisibility(View.GONE);
            holder.mSwitch.setVisibility(View.VISIBLE);
            holder.mLLNumberItem.setVisibility(View.VISIBLE);
        } else {
            holder.mTip.setImageResource(R.drawable.icon_instock);
            holder.mSwitch.setVisibility(View.GONE);
            //已领取
            if (accessoriesBean.isPicked()) {
                holder.mLLNumberItem.setVisibility(View.GONE);
                holder.mLing.setVisibility(View.GONE);
                holder.mTui.setVisibility(View.VISIBLE);
            } else {
                holder.mLLNumberItem.setVisibility(View.VISIBLE);
                holder.mTui.setVisibility(View.GONE);
                holder.mLing.setVisibility(View.VISIBLE);
            }
        }
        // Return and pick both send the whole current quantity of the accessory, not a partial
        // amount.
        holder.mTui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumbers(accessoriesBean, 0);
            }
        });
        holder.mLing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumbers(accessoriesBean, 1);
            }
        });
        //切换类型
        holder.mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two buy types: 1 becomes 0 and any other value becomes 1.
                // For example, a stored 2 would also be sent as 1.
                int type = 0;
                if (accessoriesBean.getBuyType() == 1) {
                    type = 0;
                } else {
                    type = 1;
                }
                changeAccoriesType(type, accessoriesBean.getId());
            }
        });
        holder.mPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePrice(groupPosition, childPosition);
            }
        });
        // A picked accessory cannot be deleted; the user is told to return it first, and the
        // confirm dialog is skipped.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accessoriesBean.isPicked()) {
                    ((BaseActivity) mContext).showConfirmDialog("请先退料再删除");
                    return;
                }
                delete(groupPosition, childPosition);
            }
        });
        //修改个数
        holder.mCountNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumberDialog(groupPosition, childPosition);
            }
        });
        holder.mLessIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at 1. At quantity 1 nothing is sent, and at quantity 3 it
                // sends "2". The plus button below has no upper bound.
                if (accessoriesBean.getQuantity() == 1) {
                    return;
                }
                changeNumbers(groupPosition, childPosition, String.valueOf(accessoriesBean.getQuantity() - 1));
            }
        });
        holder.mAddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumbers(groupPosition, childPosition, String.valueOf(accessoriesBean.getQuantity() + 1));
            }
        });
        holder.mAccessoriesAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image URL, the activity starts a photo capture for this accessory;
                // otherwise it shows the existing image. Both need the ServiceOpenBillActivity
                // host.
                if (mContext instanceof ServiceOpenBillActivity) {
                    if (TextUtils.isEmpty(accessoriesBean.getImageUrl())) {
                        ((ServiceOpenBillActivity) mContext).takePhoto(accessoriesBean.getId());
                    } else {
                        ((ServiceOpenBillActivity) mContext).showAccessorImage(accessoriesBean.getImageUrl(), accessoriesBean.getId());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 领料或退料
     */
    private void changeNumbers(ProjectModelExpanda.AccessoriesBean accessoriesBean, int num) {
        // 1 means pick and any other value means return. Both pass the full quantity as a string.
        if (num == 1) {
            //领取配件
            outAccess(accessoriesBean, accessoriesBean.getQuantity() + "");
        } else {
            //退料
            inAccessory(accessoriesBean, accessoriesBean.getQuantity() + "");
        }
    }

    /**
     * 退料
     *
     * @param accessoriesBean
     * @param quantity
     */
    private void inAccessory(ProjectModelExpanda.AccessoriesBean accessoriesBean, String quantity) {
        // isSpliceUrl(true) tells OkGo to append the params to the URL even though this is a POST.
        // Success posts REFRESH_PROJECT so the list is reloaded; a server-side failure shows the
        // returned errorMessage.
        OkGo.<ToResponse<Boolean>>post(CarApi.getPickingReturnUrl(serviceId))
                .isSpliceUrl(true)
                .params("quantity", quantity)
                .params("projectAccessoryId", accessoriesBean.getId())
                .params("serviceId", serviceId)
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("退回配件成功!", Toast.LENGTH_LONG);
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            ToastUtils.show("退回配件失败:" + response.body().errorMessage, Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * 领取配件
     */
    private void outAccess(ProjectModelExpanda.AccessoriesBean accessoriesBean, String num) {
        // Tagged with the adapter, so OkGo.cancelTag with this adapter can cancel it. The flow is
        // the same as return: params go on the URL, and success triggers a refresh event.
        OkGo.<ToResponse<Boolean>>post(CarApi.getPickingUrl(serviceId)).tag(this).isSpliceUrl(true)
                .params("serviceId", serviceId)
                .params("quantity", num)
                .params("projectAccessoryId", accessoriesBean.getId())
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
                        // On a transport or parse error the body may be null, so the server
                        // message is added only when a body exists.
                        ToastUtils.show("领取配件失败" + (response.body() != null ? response.body().errorMessage : ""));
                    }
                });

    }

    /**
     * 更改配件个数
     *
     * @param groupPosition
     * @param childPosition
     */
    public void changeNumberDialog(final int groupPosition, final int childPosition) {
        // Shows the accessory's name with its current quantity as hint. Confirmed non-empty text
        // goes unchanged to changeNumbers, and the same keyboard show and hide handling as the
        // price dialogs applies.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_number, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        final TextView name = dialog.findViewById(R.id.tv_accessories_name);
        name.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getName());
        final EditText contentPrice = dialog.findViewById(R.id.et_content);
        contentPrice.setHint(modelList.get(groupPosition).getAccessories().get(childPosition).getQuantity() + "");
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
                String content = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                dialog.dismiss();
                changeNumbers(groupPosition, childPosition, content);
            }
        });
    }

    /**
     * 更改配件 单价
     *
     * @param groupPosition
     * @param childPosition
     */
    public void changePrice(final int groupPosition, final int childPosition) {
        // Unlike the project price dialog, the hint here is the raw price value rather than the
        // formatted amount.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        final TextView name = dialog.findViewById(R.id.tv_accessories_name);
        name.setText(modelList.get(groupPosition).getAccessories().get(childPosition).getName());
        final EditText contentPrice = dialog.findViewById(R.id.et_content);
        contentPrice.setHint(modelList.get(groupPosition).getAccessories().get(childPosition).getPrice() + "");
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
                // Empty input keeps the dialog open and sends nothing, matching the other edit
                // dialogs.
                String content = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                dialog.dismiss();
                //获取配件Id
                String id = modelList.get(groupPosition).getAccessories().get(childPosition).getId();
                if (mContext instanceof ServiceOpenBillActivity) {
                    //项目Id
                    ((ServiceOpenBillActivity) mContext).upAccessoryPrice(modelList.get(groupPosition).getId(), id, modelList.get(groupPosition).getAccessories().get(childPosition).getName(), content);
                }
            }
        });
    }

    /**
     * Forwards the project id, accessory id, accessory name and new quantity text to the bill
     * activity. It is shared by the plus, minus and quantity dialog paths.
     */
    private void changeNumbers(int groupPosition, int childPosition, String quantity) {
        if (mContext instanceof ServiceOpenBillActivity) {
            //项目Id
            ((ServiceOpenBillActivity) mContext).upAccessoryNumber(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName(), quantity);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as a whole; every action goes through the click listeners
        // set on individual views.
        return false;
    }

    /**
     * Replaces the list reference without copying and sends both the changed and the invalidated
     * notifications to observers. A null list is accepted and shows zero groups.
     */
    public void setDataList(List<ProjectModelExpanda> newDatas) {
        modelList = newDatas;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    public List<ProjectModelExpanda> getDataList() {
        return modelList;
    }

    /**
     * Outside touches do not close this confirmation. On confirm, the activity deletes the
     * accessory by project and accessory id; the adapter removes nothing locally.
     */
    public void delete(final int groupPosition, final int childPosition) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);//触摸外部不消失
        dialog.show();
        String content = "确定删除“" + modelList.get(groupPosition).getAccessories().get(childPosition).getName() + "”？";
        ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mContext instanceof ServiceOpenBillActivity) {
                    ((ServiceOpenBillActivity) mContext).deleteProjectAccessoryType(modelList.get(groupPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getId(), modelList.get(groupPosition).getAccessories().get(childPosition).getName());
                }
            }
        });
    }

    /**
     * Same confirmation flow for a whole project. The activity receives the project id and an
     * empty string as its second argument.
     */
    public void deleteProject(final int groupPosition) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);//触摸外部不消失
        dialog.show();
        String content = "确定删除项目“" + modelList.get(groupPosition).getProjectName() + "”？";
        ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mContext instanceof ServiceOpenBillActivity) {
                    ((ServiceOpenBillActivity) mContext).deleteProjectItem(modelList.get(groupPosition).getId(), "");
                }
            }
        });
    }

    /**
     * Only the single-result callback acts. It previews the compressed image in the given view at
     * once, then uploads it, so the preview can show before the server has the image.
     */
    public void takePhoto(final ImageView imageView, final String accessoriesId) {
        PhotoUtils.postPhoto((Activity) mContext, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {

            }

            @Override
            public void onSelectSuccess(LocalMedia result) {
                File file = new File(result.getCompressPath());
                GlideLoader.getInstance().playImage(mContext.hashCode(), result.getCompressPath(), imageView);
                toUpEditImage(file, accessoriesId);
            }
        });
    }

    /**
     * A two-step chain: the file upload returns a URL in data, and only on success is that URL
     * written to the accessory. An upload failure just shows the server message.
     */
    public void toUpEditImage(File file, final String accessoriesId) {
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this).isSpliceUrl(true)
                .params("file", file)
                .execute(new DialogCallback<ToResponse<String>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            String imageUrl = response.body().data;
                            putAccessoriesImage(imageUrl, accessoriesId);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);

                        }
                    }
                });

    }

    /**
     * 配件图片更改
     *
     * @param imageUrl
     * @param accessoriesId
     */
    private void putAccessoriesImage(String imageUrl, String accessoriesId) {
        // Uses HideCallback rather than the activity-bound DialogCallback. Only a failed update
        // gives feedback, and success posts no refresh because the preview is already in place.
        OkGo.<ToResponse<Boolean>>put(CarApi.getAccessoryImageUrl(serviceId, accessoriesId)).tag(this)
                .isSpliceUrl(true)
                .params("image", imageUrl)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (!response.body().isSuccess()) {
                            ToastUtils.show("配件图片更新失败!");
                        }
                    }
                });
    }

    /**
     * 类型更改
     *
     * @param type
     * @param id
     */
    private void changeAccoriesType(final int type, String id) {
        // On success, logs the new type and posts REFRESH_PROJECT so the switch icon is redrawn
        // from fresh data; a failure only shows a toast.
        OkGo.<ToResponse<Boolean>>put(CarApi.getAcccoryTypeHaveUrl(serviceId, id)).tag(this)
                .isSpliceUrl(true)
                .params("type", type)
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            Log.e("更改配件", "类型成功" + type);
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        } else {
                            ToastUtils.show("更改配件购买类型失败!");
                        }
                    }
                });
    }

    /**
     * Does not redraw anything; later requests and confirmed dialogs use the new id.
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Invalidating makes group rows bind again, so the project-level panel appears or disappears
     * under the new type.
     */
    public void setBillType(int type) {
        billType = type;
        notifyDataSetInvalidated();
    }

    /**
     * Pass null to make the add-accessory taps do nothing again.
     */
    public void setBillItemChildClick(BillServiceClick billItemChildClick) {
        this.mBillItemChildClick = billItemChildClick;
    }

    /**
     * View references for one project row, kept in the row's tag so recycled views skip the
     * findViewById lookups.
     */
    public class GroupHolder {
        public TextView mConstruction;
        public ImageView mArrowStatus;
        private TextView mNumber;
        private TextView mProjectName;
        private TextView mProjectMoney;
        private TextView mDelete;
        private LinearLayout mLayout;
        private TextView mAddAccessory;
    }

    /**
     * View references for one accessory row, filled once when the layout is inflated and reused on
     * every later bind of that view.
     */
    public class ChildHolder {
        private TextView mNumber;
        private QMUIRadiusImageView mAccessoriesAvatar;
        private TextView mCountNumber;
        private TextView mName;
        private DinMediumTextView mPrice;
        private DinMediumTextView mCountPrice;
        private LinearLayout mPriceLL;
        private TextView mDelete;
        private LinearLayout mLayout;
        private TextView mLing;
        public TextView mConstruction;
        private TextView mBrand;
        private TextView mAddAccessory;
        //切换按钮
        private ImageView mSwitch;
        private TextView mHoldSendInc;
        private TextView mTui;
        private ImageView mTip;
        private ImageView mLessIcon;
        private ImageView mAddIcon;
        private LinearLayout mLLNumberItem;
    }
}
