/*
 * Routes permission results for request code 1003 to WelcomeActivity: a grant calls
 * pmsLocationSuccess and a denial calls pmsLocationError. Other codes do nothing, and
 * needShowRationale returns false for every code.
 */
package com.dorrivik.tcmj.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class WelcomeActivity$$PermissionProxy implements PermissionProxy<WelcomeActivity> {
	@Override
	public void grant(WelcomeActivity source, int requestCode) {
		if(requestCode == 1003){
			source.pmsLocationSuccess();
		}
	}

	@Override
	public void denied(WelcomeActivity source, int requestCode) {
		if(requestCode == 1003){
			source.pmsLocationError();
		}
	}

	@Override
	public void rationale(WelcomeActivity source, int requestCode) {
	}

	@Override
	public boolean needShowRationale(int requestCode) {
		switch (requestCode) {
			case 1003:
				return false;
			default:
				return false;
		}
	}
}
