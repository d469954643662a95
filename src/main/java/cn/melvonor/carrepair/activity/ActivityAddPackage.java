/*
 * Builds a new card package or edits an existing one: a name, price, validity days and a list of
 * service projects, each with a use count, sent to the server as JSON. The "boss" intent flag
 * selects edit mode, which loads the card's detail first and shows a delete checkbox. Two lists
 * are kept aligned by position: projects feeds the adapter and the request body, and checkList is
 * the form passed to and returned from AddProjectListActivity. A pick result rebuilds both lists,
 * a row delete removes the same index from both, and submit validates the form before sending a
 * change or an add request.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AddPackageAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.FreeAdd;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.VipCardModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.view.CustomListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityAddPackage extends BaseActivity implements AddPackageAdapter.Idelete {

    @BindView(R.id.list_view)
    CustomListView mListView;
    @BindView(R.id.tv_member_name)
    EditText mName;
    @BindView(R.id.tv_member_date)
    EditText mDate;
    @BindView(R.id.tv_money)
    EditText mEditPrice;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.cb_delete)
    CheckBox mCBDelete;


    /**
     * Shows the project rows; its delete callback arrives in delete() below.
     */
    private AddPackageAdapter adapter;
    /**
     * Id of the card being edited, set only in edit mode; it is the target of the change request.
     */
    private String cardId;
    /**
     * True in edit mode, read from the "boss" extra; it picks the titles, the request sent on
     * submit and the result messages.
     */
    boolean boss;

    /**
     * Project rows shown in the list and sent as the card's projects; index i here matches index i
     * in checkList.
     */
    private List<VipCardModel.ProjectsBean> projects;
    /**
     * The same projects in the picker's model, handed to AddProjectListActivity and replaced by
     * what it returns.
     */
    private List<ProjectModel.DataBean> checkList = new ArrayList<>();

    @Override
    protected void initData() {
        boss = getIntent().getBooleanExtra("boss", false);
        setTitle(boss ? "编辑卡券" : "新增卡券");
        mSubmit.setText(boss ? "修改卡券" : "添加卡券");
        setOnClickBack(true);
        projects = new ArrayList<>();
        adapter = new AddPackageAdapter(this, projects);
        mListView.setAdapter(adapter);
        if (boss) {
            mCBDelete.setVisibility(View.VISIBLE);
            // Edit mode needs a MemberPackageModel extra, but only its id is used; the form itself
            // is filled from the server reply.
            MemberPackageModel memberPackageModel = (MemberPackageModel) getIntent().getSerializableExtra("memberPackageModel");
            cardId = memberPackageModel.getId();
            getDetail();
        }
        adapter.setIdelete(this);
    }

    private void getDetail() {
        // Fetches the card detail, tagged with this activity; the DialogCallback is built with
        // this activity.
        OkGo.<ToResponse<FreeAdd>>get(CarApi.getFrequencyDetailUrl(cardId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<FreeAdd>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<FreeAdd>> response) {
                        // A reply with success false leaves the form as it was.
                        if(response.body().success){
                        checkList.clear();
                        FreeAdd data = response.body().getData();
                        mName.setText(data.getName());
                        mEditPrice.setText(StringUtils.getDoubleFormat(data.getPrice()));
                        // Concatenating with "" turns the numeric validity day into text for the
                        // field.
                        mDate.setText(data.getValidityDay() + "");
                        List<FreeAdd.ProjectsBean> projects1 = data.getProjects();
                        // Each returned project becomes one entry in both lists at the same index,
                        // which delete(position) relies on.
                        for (int i = 0; i < projects1.size(); i++) {
                            VipCardModel.ProjectsBean projectsBean = new VipCardModel.ProjectsBean();
                            projectsBean.setProjectName(projects1.get(i).getName());
                            projectsBean.setCount(projects1.get(i).getCount());
                            projectsBean.setProjectId(projects1.get(i).getProjectId());
                            projectsBean.setHourPrice(projects1.get(i).getHourPrice());
                                ActivityAddPackage.this.projects.add(projectsBean);
                                ProjectModel.DataBean dataBean = new ProjectModel.DataBean();
                                dataBean.setName(projects1.get(i).getName());
                                dataBean.setProjectId(projects1.get(i).getProjectId());
                                dataBean.setHourPrice(projects1.get(i).getHourPrice());
                                dataBean.setCount(projects1.get(i).getCount());
                                checkList.add(dataBean);
                            }
                            adapter.setData(projects);
                        }

                    }
                });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_package;
    }

    @OnClick({R.id.tv_free, R.id.tv_member_date, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the project picker with the current picks; its answer comes back in
            // onActivityResult under request code 10011.
            case R.id.tv_free:
                Intent intent = new Intent(ActivityAddPackage.this, AddProjectListActivity.class);
                intent.putExtra("freeAdd", (Serializable) checkList);
                startActivityForResult(intent, 10011);
                break;
            case R.id.tv_submit:
                // Checks run in order and the first failure shows its message and stops: empty
                // name, then empty price, then no projects, then any project whose count is 0.
                if (TextUtils.isEmpty(mName.getText().toString())) {
                    showConfirmDialog("请输入卡券名称");
                    return;
                }
                if (TextUtils.isEmpty(mEditPrice.getText().toString())) {
                    showConfirmDialog("请输入卡券价格");
                    return;
                }
                if (projects == null || projects.size() == 0) {
                    showConfirmDialog("请选择该卡券对应的项目");
                    return;
                }
                for (int i = 0; i < projects.size(); i++) {
                    if (projects.get(i).getCount() == 0) {
                        showConfirmDialog("请输入大于 0 的次数");
                        return;
                    }
                }
                // Edit mode sends a change for cardId; otherwise a new card is added.
                if (boss) {
                    putData();
                } else {
                    postData();
                }
                break;
        }
    }


    private void putData() {
        VipCardModel vipCardModel = new VipCardModel();
        vipCardModel.setProjects(projects);
        vipCardModel.setName(mName.getText().toString());
        vipCardModel.setPrice(mEditPrice.getText().toString());
        vipCardModel.setValidityDay(mDate.getText().toString());
        // A ticked delete box sends enable as false.
        vipCardModel.setEnable(!mCBDelete.isChecked());
        // The body is the model as JSON; this activity is passed as the callback for the outcome.
        RequestWay.changeCard(this, cardId, GsonUtils.toJson(vipCardModel), this);
    }

    private void postData() {
        VipCardModel vipCardModel = new VipCardModel();
        vipCardModel.setProjects(projects);
        vipCardModel.setName(mName.getText().toString());
        vipCardModel.setPrice(mEditPrice.getText().toString());
        vipCardModel.setValidityDay(mDate.getText().toString());
        RequestWay.addCard(this, GsonUtils.toJson(vipCardModel), this);
    }

    @Override
    public void success(int WHAT, String jsonObject) {
        // Only a reply tagged ADD_CARD is handled; the message follows the mode, and CARD_RESULT
        // is posted on the default EventBus for its subscribers.
        if (WHAT == RequestWay.ADD_CARD) {
            if (boss) {
                showConfirmDialog(true, "修改成功");
            } else {
                showConfirmDialog(true, "添加成功");
            }
            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.CARD_RESULT));
        }
    }

    @Override
    public void fail(int WHAT, String stringError, String message) {
        // The server message is appended to a mode-specific failure prefix.
        if (WHAT == RequestWay.ADD_CARD) {
            showConfirmDialog((boss ? "修改失败:" : "添加失败:") + message);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a missing data intent changes nothing.
        if (data != null && requestCode == 10011 && resultCode == RESULT_OK) {
            // The picker's list replaces checkList, and projects is cleared and rebuilt from it in
            // the same order, so both lists stay aligned and the counts come from the picker.
            checkList = (List<ProjectModel.DataBean>) data.getSerializableExtra("freeAdd");
            Log.e("=========", checkList.size() + "---");
            projects.clear();
            for (int i = 0; i < checkList.size(); i++) {
                VipCardModel.ProjectsBean projectsBean = new VipCardModel.ProjectsBean();
                projectsBean.setProjectId(checkList.get(i).getProjectId());
                projectsBean.setProjectName(checkList.get(i).getName());
                projectsBean.setHourPrice(checkList.get(i).getHourPrice());
                projectsBean.setCount(checkList.get(i).getCount());
                projects.add(projectsBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the adapter with a row position; the same index is removed from both lists so they
     * stay aligned.
     */
    @Override
    public void delete(int position) {
        projects.remove(position);
        checkList.remove(position);
        adapter.notifyDataSetChanged();
    }

}
