package com.dorrivik.tcmj.adapter;

import android.content.Context;

import com.dorrivik.tcmj.bean.DataListBean;

import java.util.List;

/**
 * The special offers of the search results (SearchResultFra type "1"): goods rows that also show
 * the original price.
 */
public class SearchResultAdapter extends Seachjieguo {
    public SearchResultAdapter(Context context, List<DataListBean> list) {
        super(context, list);
        showOriginalPrice = true;
    }
}
