/*
 * Shows the shipping status of one order in two network steps. The view is built, then the order
 * id from the arguments is posted with the stored uid to the order-detail endpoint. Only a success
 * with at least one goods item fills the first item's name, the item count and its icon, and then
 * asks the delivery endpoint with the carrier code and tracking number from that same answer. The
 * delivery answer fills the carrier and tracking labels and lists its trace entries in
 * recyclerView2, while its failure and error paths show noDataLinView.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.ChaKanWuLiuAdapter;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.OkHttpHelper;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.SharePrefUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ChaKanWuLiuFragment extends TitleFragment {

    private String orderId;
    private String type;

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private ImageView imageLogo;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private LinearLayout noDataLinView;

    @Override
    public String getTitleName() {
        return "查看物流";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached here; onCreateView returns it and
        // the fragment attaches it.
        View view = View.inflate(container.getContext(), R.layout.chawuliu_fragment_cui, null);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        imageLogo = view.findViewById(R.id.imageLogo);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        noDataLinView = view.findViewById(R.id.noDataLinView);

        // The arguments must hold the order id under the lowercase key "orderid". The detail
        // request starts on every view creation, so a recreated view asks again.
        orderId = getArguments().getString("orderid");
        getOrderDetail(orderId);

        return view;

    }

    //获取订单详情
    private void getOrderDetail(String oid) {
        Map<String, Object> params = new HashMap<>();
        // The uid comes from shared preferences and is put as null when none was stored.
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        params.put("id", oid);
        OkHttpHelper.getInstance().post_json(getContext(), Url.myorderdetail, params, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its activity is gone.
                if (getActivity() == null) return;
                List<ResultBean.TmOrderDetailList> goodsList = resultBean.data.tmOrderDetailList;
                // With an empty goods list nothing is filled and no delivery request is made, so
                // the labels keep their layout text and noDataLinView keeps its layout visibility.
                if (goodsList.size() != 0) {
                    tv3.setText(goodsList.get(0).goodsName);
                    // The count covers every item while the name and icon are the first item's:
                    // three items give "共计3件商品" beside item one's name.
                    tv4.setText("共计" + goodsList.size() + "件商品");
                    Glide.with(getActivity())
                            .applyDefaultRequestOptions(new RequestOptions()
                                    .placeholder(R.mipmap.logo)
                                    .error(R.mipmap.logo))
                            .load(goodsList.get(0).goodsIcon)
                            .into(imageLogo);
                    //请求物流接口
                    chaXunWuLiu(resultBean.data.emscode, resultBean.data.emsno);
                }

            }

            // A failed detail request changes nothing on screen.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void chaXunWuLiu(String logisticsCode, String logisticsNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("emsCode", logisticsCode);
        params.put("emsNo", logisticsNo);
        // The carrier code and tracking number are the emscode and emsno of the order detail, sent
        // under the keys emsCode and emsNo for this endpoint.
        mOkHttpHelper.post_json(getContext(), Url.delivery, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Both failure paths show the no-data view, and success never hides it.
                noDataLinView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                tv1.setText(resultBean.data.ShipperCode);
                tv2.setText(resultBean.data.LogisticCode);
                List<ResultBean.traces> wuLiuListBeans = resultBean.data.Traces;
                // Each success sets a fresh layout manager and a new adapter over the answer's
                // trace list.
                recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
                ChaKanWuLiuAdapter chaKanWuLiuAdapter = new ChaKanWuLiuAdapter(getActivity(), wuLiuListBeans);
                recyclerView2.setAdapter(chaKanWuLiuAdapter);
                chaKanWuLiuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                noDataLinView.setVisibility(View.VISIBLE);
            }
        });
    }
}
