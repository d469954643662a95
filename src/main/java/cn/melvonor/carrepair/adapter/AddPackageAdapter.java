/*
 * Lists the projects of a package, each with its name, an editable count and a price, and writes
 * typed counts back into the project list it holds. Delete taps are not handled here: the row
 * position goes to the Idelete callback, if one was set through setIdelete. setData replaces the
 * list and refreshes the rows.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.VipCardModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.view.XEditText;

import java.util.List;

public class AddPackageAdapter extends BaseAdapter {

	List<VipCardModel.ProjectsBean>projects;

	private Context mContext;
	private Idelete mIdelete;

	public AddPackageAdapter(Context context, List<VipCardModel.ProjectsBean> projects) {
		this.mContext = context;
		this.projects = projects;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return projects==null?0:projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final PopupHolder holder;
		if(convertView==null){
			holder=new PopupHolder();
			convertView= LayoutInflater.from(mContext).inflate(R.layout.add_package_item,parent,false);
			holder.mMenuName= (TextView) convertView.findViewById(R.id.tv_pro_name);
			holder.mEditCount= (XEditText) convertView.findViewById(R.id.edit_count);
			holder.mPrice= (TextView) convertView.findViewById(R.id.tv_pro_price);
			holder.mDelete= (TextView) convertView.findViewById(R.id.tv_delete);

			convertView.setTag(holder);
		}else{
			holder=(PopupHolder)convertView.getTag();
		}

		VipCardModel.ProjectsBean projectsBean = projects.get(position);
		holder.mMenuName.setText(projectsBean.getProjectName());
		// The tag always holds the position this row shows now, so the count watcher reads it at
		// each edit instead of keeping a position of its own.
		holder.mEditCount.setTag(position);
		// A count of zero shows as an empty field rather than "0".
		holder.mEditCount.setText((projectsBean.getCount()!=0? projectsBean.getCount()+"":""));

		// The hourly price is formatted by StringUtils and shown after a ¥ sign.
		holder.mPrice.setText("¥"+ StringUtils.getAmtMoneyNoZero(projectsBean.getHourPrice()));

		// The count watcher is attached when the field gains focus and writes to the position
		// the field shows when the text changes (its tag), as a recycled row shows another one.
		holder.mEditCount.setOnFocusChangeListener((view, b) -> {
            if (b){
                holder.mEditCount.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Text starting with a dot is cleared and not stored.
                        if (s.toString().startsWith(".")){
                            holder.mEditCount.setText("");
                            return;
                        }
                        // Non-empty text is parsed as an integer and stored; clearing the field
                        // stores nothing, so a count of 3 stays 3 after its text is deleted.
                        if (s.toString().length()>0){
                            projects.get((Integer) holder.mEditCount.getTag()).setCount(Integer.parseInt(s.toString()));
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });
            }
        });

		holder.mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback set, tapping delete does nothing.
				if (mIdelete!=null){
					mIdelete.delete(position);
				}
			}
		});
		return convertView;
	}

	class PopupHolder{
		private TextView mMenuName,mPrice,mDelete;
		XEditText mEditCount;
	}

	public  void setData(List<VipCardModel.ProjectsBean> datas){
		this.projects=datas;
		notifyDataSetChanged();
	}

	public void setIdelete(Idelete idelete){
		mIdelete = idelete;
	}

	public interface Idelete{
		void delete(int position);
	}
}
