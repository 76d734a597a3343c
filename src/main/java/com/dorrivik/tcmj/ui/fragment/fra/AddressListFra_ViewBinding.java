/*
 * Fills AddressListFra's view fields from the given root view by id, and sets them to null again
 * when unbound. The constructor finds each view and casts it to the field's type. unbind may run
 * only once for each binding object.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressListFra_ViewBinding implements Unbinder {
    private AddressListFra target;

    public AddressListFra_ViewBinding(AddressListFra target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the text names the field in
        // that error.
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        // The field name and the layout id differ, so a layout change must keep the id
        // "xRecyclerView".
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressListFra target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null lets AddressListFra's late network callbacks see that the
        // screen is gone.
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvAdd = null;
    }
}
