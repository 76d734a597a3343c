/*
 * Connects SalesFra's four view fields to the views with matching ids in the inflated layout, and
 * clears them again on unbind.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class SalesFra_ViewBinding implements Unbinder {
    private SalesFra target;

    public SalesFra_ViewBinding(SalesFra target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type.
        target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.etBeizhu, "field 'etBeizhu'", EditText.class);
        target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tvIssue, "field 'tvIssue'", TextView.class);
        target.spSheji = Utils.findRequiredViewAsType(source, R.id.spSheji, "field 'spSheji'", Spinner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SalesFra target = this.target;
        // A second unbind throws, because target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBeizhu = null;
        target.tvIssue = null;
        target.spSheji = null;
        target.recyclerView = null;
    }
}
