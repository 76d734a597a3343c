package com.dorrivik.tcmj.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TellUtil {

    /** Calls the number (the caller has the CALL_PHONE permission); an empty number says so. */
    public static void tell(Context context, String phone) {
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
