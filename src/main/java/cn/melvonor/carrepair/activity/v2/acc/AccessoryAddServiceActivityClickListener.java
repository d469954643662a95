/*
 * Forwards a click to AccessoryAddServiceActivity.onBottomDialogClick, together with the text
 * view, the empty layout, the adapter and the layout captured at construction. One instance
 * carries every dialog view the handler needs.
 */
package cn.melvonor.carrepair.activity.v2.acc;

public final class AccessoryAddServiceActivityClickListener implements android.view.View.OnClickListener
{

    /**
     * All five references are fixed at construction, and each click passes them unchanged.
     */
    final private cn.melvonor.carrepair.activity.v2.acc.AccessoryAddServiceActivity activity;
    final private android.widget.TextView textView;
    final private android.widget.LinearLayout emptyLayout;
    final private cn.melvonor.carrepair.adapter.v2.AddAccHaveListAdapter adapter;
    final private android.widget.LinearLayout layout;


    public AccessoryAddServiceActivityClickListener(cn.melvonor.carrepair.activity.v2.acc.AccessoryAddServiceActivity activity, android.widget.TextView textView, android.widget.LinearLayout emptyLayout, cn.melvonor.carrepair.adapter.v2.AddAccHaveListAdapter adapter, android.widget.LinearLayout layout)
    {
        super();
        this.activity = activity;
        this.textView = textView;
        this.emptyLayout = emptyLayout;
        this.adapter = adapter;
        this.layout = layout;
    }


    @Override
    public final void onClick(android.view.View view)
    {
        this.activity.onBottomDialogClick(this.textView, this.emptyLayout, this.adapter, this.layout, view);
    }
}
