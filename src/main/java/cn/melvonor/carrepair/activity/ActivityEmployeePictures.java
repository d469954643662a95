/*
 * Shows the pictures stored for one employee, whose id comes from the intent, in a two-column
 * staggered grid. initData builds the grid and adapter, and then getEmployeePicturesData fetches
 * the list and hands it to the adapter. A tap on an item opens the picture at that position in
 * modelList through showAvatar.
 */
package cn.melvonor.carrepair.activity;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.EmployeePictureAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.EmployeePictureModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.SpacesItemDecoration;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ActivityEmployeePictures extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Starts empty so the adapter has a list before the reply arrives. A successful reply replaces
     * it, and the click handler reads the replaced list.
     */
    private List<EmployeePictureModel> modelList = new ArrayList<>();
    private EmployeePictureAdapter pictureAdapter;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_employee_pictures;
    }


    @Override
    protected void initData() {
        setTitle(getString(R.string.employee_free));
        setOnClickBack(true);
        final String id = getIntent().getStringExtra("id");

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        // setPadding takes pixels, so this adds 8 px on each side of the grid on top of the
        // spacing given to SpacesItemDecoration.
        mRecyclerView.setPadding(8, 8, 8, 8);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(8));
        pictureAdapter = new EmployeePictureAdapter(this, id, modelList);
        mRecyclerView.setAdapter(pictureAdapter);

        // The request starts only after the adapter is set, because the reply is handed straight
        // to pictureAdapter.
        getEmployeePicturesData(id);

        pictureAdapter.setItemClickListener((position) -> {
                    // position indexes modelList, so it matches the shown item only while the
                    // adapter holds the same list as this field.
                    showAvatar(false, modelList.get(position).getValue(), null);

                }

        );

    }

    @Override
    public void success(int request, String response) {

    }

    @Override
    public void fail(int request, String response, String errorCode) {

    }

    public void getEmployeePicturesData(String id) {
        OkGo.<ToResponse<List<EmployeePictureModel>>>get(CarApi.getEmployeePicturesUrl(id))
                .execute(new DialogCallback<ToResponse<List<EmployeePictureModel>>>(this) {

                    @Override
                    public void onSuccess(Response<ToResponse<List<EmployeePictureModel>>> response) {
                        if (response.body().isSuccess()) {
                            modelList = response.body().getData();
                            pictureAdapter.setDatas(modelList);
                        } else ToastUtils.show("错误:" + response.body().getData());
                    }
                });
    }

}
