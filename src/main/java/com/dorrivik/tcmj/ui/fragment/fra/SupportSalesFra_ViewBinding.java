/*
 * Binds and releases the four SupportSalesFra view fields: the constructor looks each one up by id
 * in source and stores it on the fragment, and unbind nulls them.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class SupportSalesFra_ViewBinding implements Unbinder {

    private SupportSalesFra target;

    @UiThread
    public SupportSalesFra_ViewBinding(SupportSalesFra target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type.
        target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.etBeizhu, "field 'etBeizhu'", EditText.class);
        target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tvIssue, "field 'tvIssue'", TextView.class);
        target.spSheji = Utils.findRequiredViewAsType(source, R.id.spSheji, "field 'spSheji'", Spinner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SupportSalesFra target = this.target;
        // target is cleared after the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBeizhu = null;
        target.tvIssue = null;
        target.spSheji = null;
        target.recyclerView = null;
    }
}
