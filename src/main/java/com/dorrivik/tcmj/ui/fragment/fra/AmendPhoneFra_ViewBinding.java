/*
 * Binds AmendPhoneFra's six view fields by id from the inflated layout and sets them back to null
 * in unbind. A missing id or a wrong view type makes Utils.findRequiredViewAsType fail during
 * binding. After unbind the fragment's callbacks see tvGetCode and etPhone as null, and they use
 * that to tell the screen has been left.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class AmendPhoneFra_ViewBinding implements Unbinder {
	/**
	 * Fragment whose fields are filled. It becomes null once unbind has run.
	 */
	private AmendPhoneFra target;

	public AmendPhoneFra_ViewBinding(AmendPhoneFra target, View source) {
		this.target = target;

		target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
		target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
		target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
		target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
	}

	/**
	 * A second call throws IllegalStateException, because target is set to null before the fields
	 * are.
	 */
	@Override
	public void unbind() {
		AmendPhoneFra target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etPhone = null;
		target.etCode = null;
		target.tvGetCode = null;
		target.tvPhone = null;
		target.tvCommit = null;
		target.tvTitle = null;
	}
}
