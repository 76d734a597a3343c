/*
 * Binds MessageFra's six view fields to views found by id in the inflated layout, and clears them
 * again on unbind. The constructor runs when the fragment calls ButterKnife.bind, and unbind runs
 * from the fragment's onDestroyView. Each lookup requires the view to exist and have the stated
 * type.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFra_ViewBinding implements Unbinder {
    private MessageFra target;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from source or the view is of
     * another type, so a layout without one of these ids fails at bind time.
     */
    public MessageFra_ViewBinding(MessageFra target, View source) {
        this.target = target;

        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
        target.fr = Utils.findRequiredViewAsType(source, R.id.fr, "field 'fr'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MessageFra target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.xRecyclerView = null;
        target.fr = null;
        target.refreshLayout = null;
    }
}
