package com.dorrivik.tcmj.adapter;

import android.content.Context;

import com.dorrivik.tcmj.bean.DataListBean;

import java.util.List;

/**
 * The shops of the search results (SearchResultFra): the merchant rows.
 */
public class ShopAdapter extends MerchantAdapter {
    public ShopAdapter(Context context, List<DataListBean> list) {
        super(context, list);
    }
}
