/*
 * Adapts a list of image addresses to grid cells. Each cell's ImageView is loaded through the
 * shared GlideLoader. setDatas swaps in a new list and triggers a redraw, and the nested-grid
 * study adapter builds one of these for each row it binds.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;

import java.util.List;

public class StudyImageAdapter extends BaseAdapter {
	
	private Context mContext;
    private List<String> modelList;

    public StudyImageAdapter(Context context, List<String> modelList) {
        mContext = context;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or from setDatas, shows as an empty grid.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.study_image_item, parent, false);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.sdv_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // The image is requested again on every bind, so a recycled cell is given the image for
        // its new position.
        GlideLoader.getInstance().playImage(mContext.hashCode(),modelList.get(position),holder.mImageView);
        return convertView;
    }


    public class ImageHolder{
        private ImageView mImageView;
        /**
         * This field is never assigned by this adapter, because getView only looks up the
         * ImageView.
         */
        public CheckBox mCheckBox;
    }

    /**
     * Replaces the list reference without copying it. notifyDataSetChanged then makes the grid
     * query the new count and rebind its cells.
     */
    public void setDatas(List<String> datas){
    	this.modelList=datas;
        notifyDataSetChanged();
	}
}
