/*
 * Routes MPermissions results to LaoWuFra: only a grant for request code 1004 does anything,
 * calling pmsLocationSuccess to place the call. Denials, rationale callbacks and every other code
 * are ignored, and no rationale is ever asked for.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import com.zhy.m.permission.PermissionProxy;

public class LaoWuFra$$PermissionProxy implements PermissionProxy<LaoWuFra> {

    @Override
    public void grant(LaoWuFra source, int requestCode) {
      if (requestCode == 1004) {
        source.pmsLocationSuccess();
      }

    }

    @Override
    public void denied(LaoWuFra source, int requestCode) {

    }

    @Override
    public void rationale(LaoWuFra source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {

            default:
              return false;
        }
    }
}
