/*
 * Shows how many uses of each project remain on one frequency card passed in through the intent.
 * The user can delete some or all of a project's remaining uses, overwrite a project's remaining
 * count, or add projects picked in AddProjectListActivity. Each change goes through RequestWay
 * with this activity as the callback. Every success posts a PackEvent, and a delete or count
 * success calls refreshPack, whose REFRESH_PACK reply replaces projects with the server's list.
 * finish posts a PackAddEvent carrying whatever projects holds at that moment.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AddUserPackageAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.event.PackAddEvent;
import cn.melvonor.carrepair.event.PackEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.v2Model.VIPListModel;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangePackgerDetailActivity extends BaseActivity {

    private AddUserPackageAdapter addPackageAdapter;
    /**
     * This starts as the card's own statistics list. It is replaced by the list in each
     * REFRESH_PACK reply, and delete and count dialogs index into it by adapter position.
     */
    private List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> projects;
    private String vipId;
    /**
     * The card received through the "bean" extra. Its id goes into every delete, count and refresh
     * request.
     */
    private VIPListModel.DataBean.FrequencyCardsBean bean;
    private int deletePosition;

    @Override
    public int getActivityLayout() {
        return R.layout.dialog_pack_detail;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle("套餐详情");
        // bean is used right away, so this screen needs that extra.
        bean = (VIPListModel.DataBean.FrequencyCardsBean) getIntent().getSerializableExtra("bean");
        vipId = getIntent().getStringExtra("vipId");
        TextView tvMemberCard = (TextView) findViewById(R.id.tv_member_name);
        CustomListView listView = (CustomListView) findViewById(R.id.list_view);
        TextView tvFree=(TextView) findViewById(R.id.tv_free);
        tvMemberCard.setText(bean.getCardName());
        // The adapter works on this same list, so changing an item's surplus shows up after
        // notifyDataSetChanged.
        projects = bean.getStatistics();
        addPackageAdapter = new AddUserPackageAdapter(this, projects);
        listView.setAdapter(addPackageAdapter);
        addPackageAdapter.setIdelete(new AddUserPackageAdapter.Idelete() {
            @Override
            public void delete(final int position) {
                final VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean statisticsBean = projects.get(position);
                // When exactly one use remains, only a confirmation is asked and the count "1" is
                // sent. Otherwise a dialog asks how many uses to delete.
                if (statisticsBean.getSurplus()==1){
                    final CustomDialog customDialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                            ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);

                    customDialog.show();
                    TextView title = customDialog.findViewById(R.id.tv_dialog_content);
                    title.setText("确定删除该项目?");
                    TextView confirm = customDialog.findViewById(R.id.tv_dialog_confirm);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing changes locally in this case; the row changes only when the
                            // refresh after a successful delete replaces the list.
                            RequestWay.getDeleteProjectPack(mContext, bean.getId(), projects.get(position).getProjectId()
                            ,"1",ChangePackgerDetailActivity.this);
                            customDialog.dismiss();
                        }
                    });
                }else {
                    final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                            ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
                    dialog.show();
                    TextView tvDialogtye = (TextView) dialog.findViewById(R.id.tv_type);

                    tvDialogtye.setText(statisticsBean.getProjectName()+"要删除的次数");
                    final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);


                    contentPrice.setFocusable(true);
                    contentPrice.setFocusableInTouchMode(true);
                    contentPrice.requestFocus();
                    // post queues the keyboard call on the field's message queue, so it runs after
                    // the dialog's field has taken focus. The dismiss listener hides the keyboard
                    // again however the dialog closes.
                    contentPrice.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showSoftInput(mContext);
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DialogUtils.hideSoftInput(mContext);
                        }
                    });

                    TextView close = (TextView) dialog.findViewById(R.id.tv_cancel);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String count = contentPrice.getText().toString().trim();
                            // An empty entry does nothing and the dialog stays open. An entry
                            // above the remaining count shows a toast and also keeps the dialog
                            // open.
                            if (TextUtils.isEmpty(count)) return;
                            if (Integer.parseInt(count)>statisticsBean.getSurplus()){
                                ToastUtils.show("不能大于可用次数");
                                return;
                            }
                            VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean statisticsBean1 = projects.get(position);
                            // statisticsBean1 is the same object as statisticsBean. With a surplus
                            // of 5 and an entry of 2, the row shows 3 at once, before the server
                            // replies.
                            statisticsBean1.setSurplus(statisticsBean.getSurplus()-Integer.parseInt(count));
                            deletePosition=position;
                            RequestWay.getDeleteProjectPack(mContext, bean.getId(), projects.get(position).getProjectId()
                                    ,count,ChangePackgerDetailActivity.this);
                             addPackageAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                }

            }

            @Override
            public void onAddCount(final int position) {
                // This dialog is one quarter of the screen high, taller than the one-fifth
                // confirmation dialog above.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                        ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                TextView tvDialogtye = (TextView) dialog.findViewById(R.id.tv_type);

                tvDialogtye.setText("次数");
                final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);


                contentPrice.setFocusable(true);
                contentPrice.setFocusableInTouchMode(true);
                contentPrice.requestFocus();
                contentPrice.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput(mContext);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.hideSoftInput(mContext);
                    }
                });

                TextView close = (TextView) dialog.findViewById(R.id.tv_cancel);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String count = contentPrice.getText().toString().trim();
                        if (TextUtils.isEmpty(count)) return;
                        VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean statisticsBean = projects.get(position);
                        // The entered number replaces surplus outright; it is not added to it.
                        statisticsBean.setSurplus(Integer.parseInt(count));
                        // The row is redrawn before the request is sent. A successful COUNT_PACK
                        // reply then refreshes the list from the server.
                        addPackageAdapter.notifyDataSetChanged();
                        RequestWay.getChangeCountPack(mContext, bean.getId(), projects.get(position).getProjectId()
                                , count, ChangePackgerDetailActivity.this);
                        dialog.dismiss();
                    }
                });
            }
        });
        tvFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mContext,AddProjectListActivity.class);
                // Opens the project picker with an empty list under "freeAdd". Request code 10011
                // ties the result back to onActivityResult.
                intent.putExtra("freeAdd", new ArrayList<ProjectModel.DataBean>());
                startActivityForResult(intent,10011);
            }
        });
    }


    /**
     * Receives taps on tv_submit through ChangePackgerDetailActivity_ViewBinding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    @Override
    public void success(int requestCode, String serviceData) {
        // Posted for every successful request of any code, before the requestCode switch.
        EventBus.getDefault().post(new PackEvent());
        switch (requestCode) {
            case RequestWay.DELETE_PROJECT_PACK:
                ToastUtils.show("删除成功");
                refreshPack();
                break;
                case RequestWay.REFRESH_PACK:
                    // The server's statistics list becomes the new projects list and is handed to
                    // the adapter, so later position lookups read the refreshed items.
                    projects = GsonUtils.fromJson(serviceData, VIPListModel.DataBean.FrequencyCardsBean.class).getStatistics();
                    addPackageAdapter.setData(projects);
                    break;
            // The overwrite dialog and showAddCount both send getChangeCountPack, so a success
            // from either one lands here.
            case RequestWay.COUNT_PACK:
                ToastUtils.show("添加项目成功");
                refreshPack();
                break;
        }
    }

    @Override
    public void fail(int requestCode, String data, String servicesError) {
        switch (requestCode) {
            case RequestWay.DELETE_PROJECT_PACK:
                ToastUtils.show("删除失败"+servicesError);
                break;
            case RequestWay.REFRESH_PACK:
                // When a refresh fails, the raw data and the server error are shown in a confirm
                // dialog instead of a toast.
                showConfirmDialog(true,data+servicesError+"错误");
                break;
            case RequestWay.COUNT_PACK:
                ToastUtils.show("添加项目失败" + servicesError);
                break;
        }
    }
    public void refreshPack(){
        // The reply comes back to success or fail under the REFRESH_PACK code.
        RequestWay.getDeleteProjectPackRefresh(this, bean.getId(),ChangePackgerDetailActivity.this);
    }
        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
            // A null result Intent is ignored. The picked projects are used only for request 10011
            // with RESULT_OK.
            if (data != null) {

                if (requestCode==10011&&resultCode== RESULT_OK) {
                    List<ProjectModel.DataBean> projectList = (List<ProjectModel.DataBean>) data.getSerializableExtra("freeAdd");
                    // A separate count dialog is opened for each picked project, so several
                    // dialogs can be open at the same time.
                    for (ProjectModel.DataBean dataBean : projectList) {
                        showAddCount(dataBean);
                    }
                }
            }
        }

    @Override
    public void finish() {
        // Posted before super.finish, so listeners receive the current list, including local edits
        // not yet replaced by a refresh.
        EventBus.getDefault().post(new PackAddEvent(projects));
        super.finish();
    }

    /**
     * Asks for the number of uses for one picked project. The dialog is shown only after every
     * view and listener is set.
     */
    public void showAddCount(final ProjectModel.DataBean dataBean) {
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        TextView textView=(TextView) dialog.findViewById(R.id.tv_accessories_name);
        TextView tvDialogtye = (TextView) dialog.findViewById(R.id.tv_type);
        textView.setText(dataBean.getName());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        tvDialogtye.setText("的次数");
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);


        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput(mContext);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput(mContext);
            }
        });

        TextView close = (TextView) dialog.findViewById(R.id.tv_cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(count)) return;
                // With an entry of "3", the new row has total 3 and surplus 3. It is inserted at
                // index 0, so every existing row's position moves up by one.
                VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean bean = new VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean();
                String projectId = dataBean.getProjectId();
                bean.setProjectId(projectId);
                bean.setTotal(Integer.valueOf(count));
                bean.setSurplus(Integer.valueOf(count));
                bean.setProjectName(dataBean.getName());
                projects.add(0, bean);
                // The local bean hides the card field, so ChangePackgerDetailActivity.this.bean
                // supplies the card id.
                RequestWay.getChangeCountPack(mContext, ChangePackgerDetailActivity.this.bean.getId(), projectId
                        , count, ChangePackgerDetailActivity.this);
                addPackageAdapter.setData(projects);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
