/*
 * Binds NameFra's single EditText field to the view with id et, and nulls it and the target
 * reference on unbind; calling unbind twice throws.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class NameFra_ViewBinding implements Unbinder {
    private NameFra target;

    public NameFra_ViewBinding(NameFra target, View source) {
        this.target = target;
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    }

    @Override
    public void unbind() {
        NameFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;
    }
}
