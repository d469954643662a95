/*
 * Renders attendance punch records as a vertical timeline. A row view is inflated once and its
 * child views are cached in a PunchHolder stored as the tag. getView then fills the start time,
 * punch type, location and punch time from the PunchType at that position. The first row is styled
 * apart from the rest: it gets a gray circle with its connecting line shown, while later rows get
 * a blue circle and hide the line. setData replaces the list and triggers a redraw.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.PunchType;

import java.util.ArrayList;
import java.util.List;

public class AttendancePunchAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list is overwritten by the constructor, so callers must pass a non-null list;
     * getCount calls size() with no null check.
     */
    private List<PunchType> mTypeList = new ArrayList<>();

    public AttendancePunchAdapter(Context context,List<PunchType> types){
        mContext = context;
        mTypeList = types;
    }
    @Override
    public int getCount() {
        return mTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PunchHolder punchHolder;
        if (convertView == null){
            punchHolder = new PunchHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.punch_item,parent,false);
            punchHolder.mCircleType = (ImageView) convertView.findViewById(R.id.iv_circle_type);
            punchHolder.mLine = convertView.findViewById(R.id.line_view);
            punchHolder.mStartTime = (TextView) convertView.findViewById(R.id.tv_time_at);
            punchHolder.mPunchType = (TextView) convertView.findViewById(R.id.tv_punch_type);
            punchHolder.mLocation = (TextView) convertView.findViewById(R.id.tv_punch_local);
            punchHolder.mPunchTime = (TextView) convertView.findViewById(R.id.tv_punch_time);
            convertView.setTag(punchHolder);
        }else {
            punchHolder = (PunchHolder) convertView.getTag();
        }
        // Both branches set the circle and the line on every bind because a recycled row may carry
        // the other style; a view first used for row 0 and reused at row 3 would otherwise keep
        // its gray circle and visible line.
        if (position == 0){
            punchHolder.mCircleType.setBackgroundResource(R.drawable.gay_circle_background);
            punchHolder.mLine.setVisibility(View.VISIBLE);
        }else {
            punchHolder.mCircleType.setBackgroundResource(R.drawable.icon_circle_blue);
            punchHolder.mLine.setVisibility(View.GONE);
        }
        punchHolder.mStartTime.setText(mTypeList.get(position).getStartTime());
        punchHolder.mPunchType.setText(mTypeList.get(position).getType());
        punchHolder.mLocation.setText(mTypeList.get(position).getLocation());
        punchHolder.mPunchTime.setText(mTypeList.get(position).getPunchTime());
        return convertView;
    }

     /**
      * The caller's list is kept by reference, so later changes to it appear on the next redraw.
      */
     public void setData(List<PunchType> types){
        mTypeList = types;
        this.notifyDataSetChanged();
    }

     private class PunchHolder{
        private ImageView mCircleType;
        private View mLine;
        private TextView mStartTime;
        private TextView mPunchType;
        private TextView mLocation;
        private TextView mPunchTime;


    }

}
