/*
 * Binds AmendFra's eight view fields to views found by id in the inflated layout, and clears them
 * again in unbind. Utils.findRequiredViewAsType fails at bind time if an id is missing or its view
 * has another type, and names the field in its message. ButterKnife.bind returns this object, and
 * the fragment keeps it as its Unbinder.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class AmendFra_ViewBinding implements Unbinder {
	/**
	 * Fragment whose fields are filled. It becomes null after unbind, which marks the binding as
	 * released.
	 */
	private AmendFra target;

	public AmendFra_ViewBinding(AmendFra target, View source) {
		this.target = target;

		target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
		target.etnewPassword = Utils.findRequiredViewAsType(source, R.id.etnewPassword, "field 'etnewPassword'", EditText.class);
		target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
		target.tvYonghu = Utils.findRequiredViewAsType(source, R.id.tvYonghu, "field 'tvYonghu'", TextView.class);
		target.tvYinsi = Utils.findRequiredViewAsType(source, R.id.tvYinsi, "field 'tvYinsi'", TextView.class);
		// The layout ids pass_state and pass_state2 map to the eye-icon fields, whose names differ
		// from the ids.
		target.ivPasswordState = Utils.findRequiredViewAsType(source, R.id.pass_state, "field 'ivPasswordState'", ImageView.class);
		target.ivPasswordState2 = Utils.findRequiredViewAsType(source, R.id.pass_state2, "field 'ivPasswordState2'", ImageView.class);
	}

	/**
	 * Works only once: target is cleared before the fields, so a second call finds null and throws
	 * IllegalStateException.
	 */
	@Override
	public void unbind() {
		AmendFra target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etPhone = null;
		target.etPassword = null;
		target.etnewPassword = null;
		target.tvSubmit = null;
		target.tvYonghu = null;
		target.tvYinsi = null;
		target.ivPasswordState = null;
		target.ivPasswordState2 = null;
	}
}
