/*
 * Renders one row of a multi-level tree list, choosing the arrow icon, the background and the text
 * color from the node's child count, level, expanded flag and check flag. The tree view's adapter
 * base supplies the recycled view holder and the context, and calls convertView for each visible
 * node. Each call overwrites every visual property it sets, so a recycled row never keeps the look
 * of the node it showed before.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.treelistview.BaseAdapterEx3;
import cn.melvonor.carrepair.view.treelistview.NLevelTreeView;

import java.util.List;

public class AccAddExpandableListViewAdapter extends NLevelTreeView.NLevelTreeNodeAdapter {
    /**
     * Left padding of the name text, captured from the first row rendered; -1 means it has not
     * been captured yet.
     */
    private int                                 mDefaultPaddingLeft = -1;

    public AccAddExpandableListViewAdapter(Context context, int layoutInteger, List<NLevelTreeView.NLevelTreeNode> nodes) {
        super(context, layoutInteger, nodes);
    }

    public AccAddExpandableListViewAdapter(List<NLevelTreeView.NLevelTreeNode> nodes) {
        super(nodes);
    }

    @Override
    public void convertView(BaseAdapterEx3.ViewHolder v, NLevelTreeView.NLevelTreeNode node) {
        TextView expLV = v.getTextView(R.id.acc_add_tv_group_name);
        ImageView expImage = v.getImageView(R.id.iv_arrow_d);
        LinearLayout item = v.getLinearLayout(R.id.acc_ll_item);
        // Only the first branch below gives the text view a background, so it is cleared here
        // first; otherwise a recycled level-1 leaf row would leave its tint on other rows.
        expLV.setBackgroundResource(0);
        // A leaf at level 1 gets no arrow and the tinted background on both the text and the row.
        if (node.getChilds().size() == 0 && node.getMyLevel() == 1) {
            expImage.setVisibility(View.INVISIBLE);
            expLV.setText(node.getName());
            expLV.setBackgroundResource(R.color.exp_bg_color);
            item.setBackgroundResource(R.color.exp_bg_color);
        } else if (node.getChilds().size() == 0 && node.getMyLevel() > 1) {
            expImage.setVisibility(View.INVISIBLE);
            expLV.setText(node.getName());
            item.setBackgroundResource(R.color.white);
        } else if (node.isExpanded()) {
            expImage.setVisibility(View.VISIBLE);
            expImage.setImageResource(R.drawable.icon_san_lite2);
            expLV.setText(node.getName());
            item.setBackgroundResource(R.color.white);

        } else {
            // A collapsed node reaches this point; with children it shows the first arrow image on
            // the group background.
            if (node.getChilds().size() > 0) {
                expImage.setVisibility(View.VISIBLE);
                expImage.setImageResource(R.drawable.icon_san_lite);
                expLV.setText(node.getName());
                item.setBackgroundResource(R.drawable.acc_group_background);
            } else {
                expImage.setVisibility(View.VISIBLE);
                expImage.setImageResource(R.drawable.icon_san_lite);
                expLV.setText(node.getName());
                item.setBackgroundResource(R.color.exp_bg_color);
            }
        }

        // A checked node's name uses the primary dark color and every other node uses the plain
        // text color, so checking is shown by color alone.
        if (node.isCheck()) {
            expLV.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            expLV.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
        }
        if (mDefaultPaddingLeft == -1) {
            mDefaultPaddingLeft = expLV.getPaddingLeft();
        }

    }
}
