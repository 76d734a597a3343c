/*
 * Connects LoginFra's view fields to the views of an inflated layout and later disconnects them.
 * The constructor looks up each field's id in source and stores the view cast to the field's type.
 * unbind sets every field back to null and drops the target, so a second unbind throws instead of
 * running again.
 */
package com.dorrivik.tcmj.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class LoginFra_ViewBinding implements Unbinder {
	private LoginFra target;

	public LoginFra_ViewBinding(LoginFra target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view is of another type; the
		// quoted field name goes into that error message.
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
		target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
		target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
		target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
		target.etnewPassword = Utils.findRequiredViewAsType(source, R.id.etnewPassword, "field 'etnewPassword'", EditText.class);
		target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
		target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
		target.tvForget = Utils.findRequiredViewAsType(source, R.id.tvForget, "field 'tvForget'", TextView.class);
	}

	@Override
	public void unbind() {
		LoginFra target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so the state check above fails on any later
		// call.
		this.target = null;

		target.etPhone = null;
		target.llCode = null;
		target.etCode = null;
		target.tvGetCode = null;
		target.etPassword = null;
		target.etnewPassword = null;
		target.tvLogin = null;
		target.tvRegister = null;
		target.tvForget = null;
	}
}
