/*
 * Shows the signed-in user's cart, grouped by shop, above a list of recommended goods, and keeps
 * the total, the item count and the select-all icon in step with what is ticked. initView wires
 * both adapters and loads recommendations once. onResume either resets to an empty state or calls
 * cartlist, which replaces listBeansShop and drops all selection. Adapter callbacks and the
 * select-all button change the isSelectShop and isSelectGoods flags on the beans and then call
 * setData, which rebuilds every derived list and total from those flags. Delete and checkout read
 * selectlist as setData last left it, and cartdel reloads the cart through cartlist when it
 * completes.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.RecommendAdapter;
import com.dorrivik.tcmj.adapter.ShoppingCarAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.fragment.CachableFrg;
import com.dorrivik.tcmj.ui.fragment.fra.AffirmOrderFra;
import com.dorrivik.tcmj.ui.fragment.fra.DetailFra;
import com.dorrivik.tcmj.ui.fragment.fra.ShopDetailFra;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.NormalDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ShoppingCarFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.tvDelate)
    TextView tvDelate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ryProduct)
    RecyclerView ryProduct;
    @BindView(R.id.imageSel)
    ImageView imageSel;
    @BindView(R.id.tv_sell_moeney)
    TextView tvSellMoeney;
    @BindView(R.id.llAmount)
    LinearLayout llAmount;
    @BindView(R.id.tv_accounts)
    TextView tvAccounts;
    @BindView(R.id.tvQUguangguang)
    TextView tvQUguangguang;
    @BindView(R.id.llNodata)
    LinearLayout llNodata;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    /**
     * Recommended goods shown by ryProduct; goodslist refills this same list instance rather than
     * replacing it, so the adapter built on it sees the new items.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private ShoppingCarAdapter shoppingCarAdapter;
    private RecommendAdapter recommendAdapter;
    /**
     * One entry per shop, each with its goodsCartList; the adapter holds this same list, so
     * clear/addAll plus notifyDataSetChanged is how the cart view is refreshed.
     */
    private List<DataListBean> listBeansShop = new ArrayList<>();


    @Override
    protected int rootLayout() {
        return R.layout.fra_shppingcar;
    }

    @Override
    protected void initView() {

        ryProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new RecommendAdapter(getContext(), listBeans);
        ryProduct.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                Bundle bundle = new Bundle();
                // firstPosition indexes listBeans directly, so it is only valid while the adapter
                // and the list stay in step.
                bundle.putString("productid", listBeans.get(firstPosition).id);
                ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
            }

            @Override
            public void OnShopClickListener(int firstPosition) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", listBeans.get(firstPosition).shopId);
                ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class, bundle);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        shoppingCarAdapter = new ShoppingCarAdapter(getActivity(), listBeansShop);
        recyclerView.setAdapter(shoppingCarAdapter);

        shoppingCarAdapter.setOnItemClickListener(new ShoppingCarAdapter.OnItemClickListener() {
            @Override
            public void OnDetal(int position) {
                // The adapter has already changed the selection flags; setData only recomputes the
                // totals and the id lists from them.
                setData();
            }

            @Override
            public void OnCheck(int firsposition, int amount, int position) {
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {

                    cartadd(listBeansShop.get(position).goodsCartList.get(firsposition).id, "" + amount);
                    listBeansShop.get(position).goodsCartList.get(firsposition).goodsNum = "" + amount;
                    setData();
                }
            }


            @Override
            public void dianpu(int position) {
                setData();
            }


            @Override
            public void shangpinxiangqing(int firsposition, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("productid", listBeansShop.get(position).goodsCartList.get(firsposition).goodsId);
                ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
            }
        });
        shoppingCarAdapter.setOnStateChangeListener(new ShoppingCarAdapter.OnStateChangeListener() {
            @Override
            public void onStateChange() {
                // Cleared first so a stale id string never survives; setData rebuilds it from the
                // current flags.
                selectId = "";
                setData();
            }
        });
        imageSel.setOnClickListener(this);
        tvAccounts.setOnClickListener(this);
        tvDelate.setOnClickListener(this);
        tvQUguangguang.setOnClickListener(this);

        // Recommendations load once per view creation; the cart itself loads in onResume.
        goodslist();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageSel:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    // Flips the current state and pushes it onto every shop and every line;
                    // setData then recomputes isSelectAll from the shop flags, so the two agree
                    // afterwards.
                    isSelectAll = !isSelectAll;


                    for (int i = 0; i < listBeansShop.size(); i++) {
                        listBeansShop.get(i).isSelectShop = isSelectAll;
                        for (int j = 0; j < listBeansShop.get(i).goodsCartList.size(); j++) {
                            listBeansShop.get(i).goodsCartList.get(j).isSelectGoods = isSelectAll;
                        }
                    }
                    setData();
                    // The flags were changed outside the adapter, so it has to be told to redraw
                    // the checkboxes.
                    shoppingCarAdapter.notifyDataSetChanged();

                }
                break;

            case R.id.tvDelate:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    // selectlist is whatever setData last built, so an empty list means no line is
                    // ticked.
                    if (selectlist.size() == 0) {
                        ToastUtil.show("请选择商品");
                    } else {
                        NormalDialog dialog = new NormalDialog(getContext(), "确认删除该商品？", "取消", "确定", true);
                        dialog.show();
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                            }

                            @Override
                            public void OnRightClick() {
                                // Deletion runs only on the right button; the left button does
                                // nothing here.
                                cartdel();
                            }
                        });

                    }
                }
                break;
            case R.id.tvQUguangguang:
                ((MainActivity) getActivity()).mTabHost.setCurrentTab(0);
                break;
            case R.id.tv_accounts:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    ResultBean.Data resultdata = new ResultBean.Data();
                    resultdata.dataList = listBeansShop;
                    // Serialising and parsing back with Gson gives a deep copy, so trimming
                    // unselected shops and lines below leaves listBeansShop, which the adapter
                    // shows, untouched.
                    ResultBean.Data resultData = new Gson().fromJson(new Gson().toJson(resultdata), ResultBean.Data.class);
                    listintent = resultData.dataList;
                    // Drops shops with no ticked line; i-- after a removal rechecks the same
                    // index. Example: shops A, B, C with A empty removes index 0, i becomes 0
                    // again and B is checked next.
                    for (int i = 0; i < listintent.size(); i++) {
                        boolean isHaveGoods = false;
                        for (int j = 0; j < listintent.get(i).goodsCartList.size(); j++) {
                            if (listintent.get(i).goodsCartList.get(j).isSelectGoods) {
                                isHaveGoods = true;
                            }
                        }
                        if (isHaveGoods == false) {
                            listintent.remove(i);
                            i--;
                        }

                    }

                    // Within the shops that remain, removes every unticked line, using the same
                    // step-back so the line that shifts into index j is not skipped.
                    for (int i = 0; i < listintent.size(); i++) {
                        for (int j = 0; j < listintent.get(i).goodsCartList.size(); j++) {
                            if (listintent.get(i).goodsCartList.get(j).isSelectGoods == false) {
                                listintent.get(i).goodsCartList.remove(j);
                                j--;
                            }
                        }
                    }


                    // The copy is built before this check, but nothing is passed on when nothing
                    // is ticked.
                    if (selectlist.size() == 0) {
                        ToastUtil.show("请选择商品");
                    } else {
                        Bundle bundle = new Bundle();
                        // The order screen gets the trimmed copy, the selected cart ids and type
                        // "2".
                        bundle.putSerializable("bean", (Serializable) listintent);
                        bundle.putSerializable("cidlist", (Serializable) selectlist);
                        bundle.putString("type", "2");
                        ActivitySwitcher.startFragment(getActivity(), AffirmOrderFra.class, bundle);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Cart line ids of the ticked goods, deduplicated at the end of setData; used by delete and
     * checkout.
     */
    List<String> selectlist = new ArrayList<>();
    /**
     * Store ids of shops whose isSelectShop flag is set, sent as sids on delete.
     */
    List<String> selectShoplist = new ArrayList<>();
    /**
     * One line total (price × quantity) per ticked line.
     */
    List<Double> sellmoeneylist = new ArrayList<>();
    /**
     * Quantities of the ticked lines; their sum is the count shown on the checkout button.
     */
    List<Integer> sizelist = new ArrayList<>();
    /**
     * Each entry is parsed with Double.parseDouble and added to freight, so entries must be
     * numeric strings.
     */
    List<String> yunfeilist = new ArrayList<>();
    /**
     * Freight total rounded to two places, as a string.
     */
    private String sendmoney;

    /**
     * Rebuilds all derived selection state from the flags on listBeansShop, with no network call;
     * it must run after any change to a flag or a quantity, or the totals and id lists go stale.
     */
    private void setData() {
        double moeney = 0.0;
        double yun = 0.0;
        boolean isAll = true;
        sellmoeneylist.clear();
        listintent.clear();
        selectlist.clear();
        yunfeilist.clear();
        sizelist.clear();
        selectShoplist.clear();
        // isAll turns false only for an unselected shop that has at least one line; shops with
        // empty goodsCartList are ignored, and an empty cart leaves it true.
        for (int i = 0; i < listBeansShop.size(); i++) {
            for (int j = 0; j < listBeansShop.get(i).goodsCartList.size(); j++) {
                if (listBeansShop.get(i).isSelectShop == false) {
                    isAll = false;
                }
            }
        }
        for (int i = 0; i < listBeansShop.size(); i++) {
            if (listBeansShop.get(i).isSelectShop) {
                selectShoplist.add(listBeansShop.get(i).store.id);
                // listintent gets the selected shop objects themselves, not copies.
                listintent.add(listBeansShop.get(i));

            }
            for (int j = 0; j < listBeansShop.get(i).goodsCartList.size(); j++) {
                if (listBeansShop.get(i).goodsCartList.get(j).isSelectGoods) {
                    selectlist.add(listBeansShop.get(i).goodsCartList.get(j).id);
                    // goodsNum must parse as an integer; Integer.valueOf throws
                    // NumberFormatException otherwise.
                    sizelist.add(Integer.valueOf(listBeansShop.get(i).goodsCartList.get(j).goodsNum));
                    // Price and quantity are parsed from strings as BigDecimal so the product is
                    // exact before it becomes a double. Example: "12.50" × "3" = 37.50.
                    BigDecimal bigDecimal = new BigDecimal(listBeansShop.get(i).goodsCartList.get(j).price);
                    BigDecimal quantity = new BigDecimal(listBeansShop.get(i).goodsCartList.get(j).goodsNum);
                    sellmoeneylist.add(bigDecimal.multiply(quantity).doubleValue());
                }
            }
        }

        isSelectAll = isAll;


///////计算最终金额
        if (isSelectAll) {
            imageSel.setImageResource(R.drawable.xuanzhong);
        } else {
            imageSel.setImageResource(R.drawable.weixuanzhong);
        }
        for (int i = 0; i < sellmoeneylist.size(); i++) {

            moeney = moeney + sellmoeneylist.get(i);

        }

        for (int i = 0; i < yunfeilist.size(); i++) {

            yun = yun + Double.parseDouble(yunfeilist.get(i));

        }


        int size = 0;
        for (int i = 0; i < sizelist.size(); i++) {

            size = size + sizelist.get(i);//商品数量

        }
        // new BigDecimal(double) keeps the binary value of the double sum; rounding HALF_UP to two
        // places gives the display text. Example: 37.5 plus 0 freight shows "37.50".
        BigDecimal bigDecimal = new BigDecimal(moeney);
        BigDecimal freight = new BigDecimal(yun);
        sendmoney = freight.setScale(2, RoundingMode.HALF_UP).toString();
        tvSellMoeney.setText(bigDecimal.add(freight).setScale(2, RoundingMode.HALF_UP).toString());
        // The HashSet removes duplicate ids but does not keep their order.
        HashSet h = new HashSet(selectlist);
        selectlist.clear();
        selectlist.addAll(h);
        // List.toString gives "[a, b]"; removing spaces and the brackets leaves "a,b", and an
        // empty list gives "".
        selectId = selectlist.toString();
        selectId = selectId.replaceAll(" ", "");
        selectId = selectId.substring(1, selectId.length() - 1);
        // The count is the total quantity, not the number of lines: 2 of one item and 3 of another
        // shows "去结算(5)".
        tvAccounts.setText("去结算" + "(" + size + ")");
    }

    /**
     * 获取推荐商品
     */
    private void goodslist() {
        // Always the first page of ten in the default city; failures are ignored and leave the
        // list as it was.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        params.put("key", "");
        params.put("categoryId", "");
        params.put("shopCategory", "");
        params.put("nowPage", "1");
        params.put("pageCount", "10");
        params.put("city", AppConsts.DEFAULTCITY);

        mOkHttpHelper.post_json(getContext(), Url.goodslist, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                listBeans.clear();
                listBeans.addAll(resultBean.data.dataList);
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 购物车列表
     */
    private void cartlist() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("isMini", "0");
        mOkHttpHelper.post_json(getContext(), Url.cartlist, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Both branches reset selection, the total and the button text, so each reload
                // starts with nothing ticked.
                listintent.clear();
                // Only a null dataList shows the empty state; a non-null empty list still hides
                // llNodata and shows the button bar.
                if (resultBean.data.dataList != null) {
                    listBeansShop.clear();
                    listBeansShop.addAll(resultBean.data.dataList);
                    shoppingCarAdapter.notifyDataSetChanged();
                    llNodata.setVisibility(View.GONE);
                    llButton.setVisibility(View.VISIBLE);
                    selectlist.clear();
                    selectShoplist.clear();
                    imageSel.setImageResource(R.drawable.weixuanzhong);
                    isSelectAll = false;
                    tvSellMoeney.setText("0.00");
                    tvAccounts.setText("去结算");

                } else {
                    listBeansShop.clear();
                    shoppingCarAdapter.notifyDataSetChanged();
                    llNodata.setVisibility(View.VISIBLE);
                    llButton.setVisibility(View.GONE);
                    selectlist.clear();
                    selectShoplist.clear();
                    imageSel.setImageResource(R.drawable.weixuanzhong);
                    isSelectAll = false;
                    tvSellMoeney.setText("0.00");
                    tvAccounts.setText("去结算");
                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 删除购物车
     */

    private void cartdel() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Each id is followed by a comma, so two ids give "a,b," with a trailing comma.
        String cids = "";
        for (int i = 0; i < selectlist.size(); i++) {
            cids = cids + selectlist.get(i) + ",";
        }
        params.put("cids", cids);
        String sids = "";
        for (int i = 0; i < selectShoplist.size(); i++) {
            sids = sids + selectShoplist.get(i) + ",";
        }
        params.put("sids", sids);
        mOkHttpHelper.post_json(getContext(), Url.cartdel, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.show("删除失败");
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // result "0" is taken as success; otherwise the server note is shown. Either way
                // the cart is reloaded, which also clears the selection.
                if (!"0".equals(resultBean.result)) {
                    ToastUtil.show(resultBean.resultNote);
                }
                cartlist();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtil.show("删除失败");
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * cartadd加入购物车
     */
    private void cartadd(String id, String num) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        params.put("num", num);
        // On success nothing changes locally, because OnCheck already wrote the new quantity into
        // the bean.
        mOkHttpHelper.post_json(getContext(), Url.cartadd, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The quantity shown was not stored: the cart is shown as the server holds it.
                ToastUtil.show("修改失败");
                cartlist();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A non-"0" result means the change was refused, so the cart is reloaded to
                // discard the local quantity.
                if (!"0".equals(resultBean.result)) {
                    ToastUtil.show(resultBean.resultNote);
                    cartlist();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtil.show("修改失败");
                cartlist();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // With no stored uid the cart is cleared and the empty state shown without a request;
        // otherwise the cart reloads on every resume.
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
            listBeansShop.clear();
            shoppingCarAdapter.notifyDataSetChanged();
            llNodata.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.GONE);
            selectlist.clear();
            selectShoplist.clear();
            imageSel.setImageResource(R.drawable.weixuanzhong);
            isSelectAll = false;
            tvSellMoeney.setText("0.00");
            tvAccounts.setText("去结算");
        } else {
            cartlist();
        }

    }

    /**
     * Comma-separated ids of the ticked lines, built at the end of setData.
     */
    private String selectId;
    /**
     * Toggled by the select-all button and overwritten by setData from the shop flags.
     */
    boolean isSelectAll = false;

    /**
     * In setData it holds the selected shop objects; at checkout it is replaced by the trimmed
     * Gson copy, which the next setData then clears.
     */
    private List<DataListBean> listintent = new ArrayList<>();
}
