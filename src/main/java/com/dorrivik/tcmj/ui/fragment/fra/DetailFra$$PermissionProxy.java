/*
 * Routes permission results to DetailFra: a grant for request code 1004 calls pmsLocationSuccess,
 * other grants, denials and rationale calls do nothing, and needShowRationale returns false for
 * every code.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import com.zhy.m.permission.PermissionProxy;

public class DetailFra$$PermissionProxy implements PermissionProxy<DetailFra> {
  @Override
  public void grant(DetailFra source, int requestCode) {
    switch (requestCode) {
      case 1004:
        source.pmsLocationSuccess();
        break;
      default:
      break;
    }
  }

  @Override
  public void denied(DetailFra source, int requestCode) {

  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }

  @Override
  public void rationale(DetailFra source, int requestCode) {

  }
}
