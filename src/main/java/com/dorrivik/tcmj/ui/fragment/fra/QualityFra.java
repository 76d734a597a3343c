/*
 * Screen for ordering one service kind, sent to the server as "6": it fills a banner and a price
 * from two requests, lets the user pick pictures from the gallery, compresses and uploads them,
 * and keeps the returned URLs for the order. Picked and uploaded pictures live in the static
 * mBannerSelectPath, which the grid adapter shows directly and whose last entry is the plus icon.
 * The upload path removes that icon, runs compression on a worker thread, then puts the icon back
 * after the uploaded URLs. orderadd posts the form fields with price and faImageUrls, then opens
 * PayFra. Views exist only between onCreateView and onDestroyView, so the network callbacks check
 * for unbound views first.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.hys.utils.AppUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.PostArticleImgAdapter;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.imageloader.GlideEngine;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.ListUtil;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.lzy.ninegrid.ImageInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class QualityFra extends TitleFragment {

    @BindView(R.id.banner)
    Banner banner;
    /**
     * Banner picture URLs, rebuilt from scratch on each slideshow success.
     */
    private List<String> BanString = new ArrayList<>();
    Unbinder unbinder;
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etMainji)
    EditText etMainji;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.rcvImg)
    RecyclerView rcvImg;
    @BindView(R.id.tvBiaozhun)
    TextView tvBiaozhun;
    @BindView(R.id.llUnopen)
    LinearLayout llUnopen;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Raw price string from getprice, sent unchanged by orderadd; null until getprice succeeds.
     */
    private String price;


    PostArticleImgAdapter postArticleImgAdapter;
    String plusPath;//Adapter 中最后 + 图标的绝对路径

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN moves the window so a focused field stays visible, instead of resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_quality, container, false);
        // Binding has to come before initView, which uses rcvImg and llUnopen right away.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    /**
     * Column count for both the picture grid and the picker, and the picker's first selection
     * limit.
     */
    public static final int IMAGE_SIZE = 3;
    /**
     * Selection limit passed to the picker. After each upload it becomes 5 minus the stored
     * pictures: two URLs plus the plus entry give size 3, so 5 - (3 - 1) = 3.
     */
    private int select_number = IMAGE_SIZE;
    private ArrayList<String> imagelist = new ArrayList<>();
    /**
     * All uploaded URLs joined with "|", sent as projectContract; null until the first upload
     * succeeds.
     */
    private String faImageUrls;
    private ArrayList<String> returnImageList = new ArrayList<>();//接口返回的上传路径集合


    /**
     * The path list is static and outlives this instance, so it is cleared before the adapter is
     * built. The adapter receives the same list object, so later add and remove calls show up
     * after notifyDataSetChanged.
     */
    public void initView() {
        mBannerSelectPath.clear();
                postArticleImgAdapter = new PostArticleImgAdapter(getContext(), mBannerSelectPath);
                rcvImg.setLayoutManager(new StaggeredGridLayoutManager(IMAGE_SIZE, StaggeredGridLayoutManager.VERTICAL));
                rcvImg.setAdapter(postArticleImgAdapter);
                postArticleImgAdapter.setOnItemClickListener(new PostArticleImgAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(int position) {

                    }

                    @Override
                    public void OnAddClickListener(int position) {

                    }
                }

                );

        //配置Adapter 中最后 + 图标的绝对路径
        plusPath = getString(R.string.glide_plus_icon_string)
                + AppUtils.getPackageInfo(getContext()).packageName
                + "/mipmap/" + R.mipmap.icon_plus;
        // The plus entry is kept as the last item. It is removed before an upload and appended
        // again when the upload succeeds or fails.
        mBannerSelectPath.add(plusPath);

        // The whole row only shows a toast.
        llUnopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("暂未开通此功能");
            }
        });

        // Both requests start together and fill separate views, so their answers may arrive in
        // either order.
        slideshow();
        getprice();
    }

    /**
     * Asks for banner entries for location "6" in the default city and, on success, builds the
     * banner from them.
     */
    private void slideshow() {
        Map<String, Object> map = new HashMap<>();
        map.put("location", "6");
        map.put("city", AppConsts.DEFAULTCITY);
        mOkHttpHelper.post_json(getContext(), Url.slideshow, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            // A failed request leaves the banner empty and shows the user nothing.
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (banner == null) return;
                //注册轮播图片点击事件
                BanString.clear();
                // BanString keeps the order of dataList, so a banner position maps straight back
                // to its entry in the click listener.
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    BanString.add(resultBean.data.dataList.get(i).pic);
                    imageInfo.add(new ImageInfo());
                }

                // Each page inflates custom_banner and loads its URL into the rounded image inside
                // it.
                banner.createView(new CreateViewCallBack() {
                            @Override
                            public View createView(Context context, ViewGroup parent, int viewType) {
                                return LayoutInflater.from(context).inflate(R.layout.custom_banner, null);
                            }
                        })
                        //绑定个page bean view数据
                        .bindView(new BindViewCallBack<View, String>() {
                            @Override
                            public void bindView(View view, String bindBean, int position) {
                                RoundedImageView iv_pic = view.findViewById(R.id.iv_pic);
                                PicassoUtil.setImag(getContext(), bindBean, iv_pic);
                            }
                        })
                        .setOnClickBannerListener(new OnClickBannerListener<View, String>() {

                            @Override
                            public void onClickBanner(View child, String bean, int position) {
                                Bundle bundle = new Bundle();
                                // Type "0" treats url as a product id and opens DetailFra; type
                                // "1" opens url in WebFra; any other type does nothing.
                                switch (resultBean.data.dataList.get(position).type) {
                                    case "0":
                                        bundle.putString("productid", resultBean.data.dataList.get(position).url);
                                        ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
                                        break;
                                    case "1":
                                        bundle.putString("title", "同城美家");
                                        bundle.putString("url", resultBean.data.dataList.get(position).url);
                                        ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
                                        break;
                                }

                            }
                        })
                        // 请求的数据并跟新ui
                        .execute(BanString);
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
     * Asks for the price of type "6"; success shows it with a "¥" prefix and shows the explanation
     * text below.
     */
    private void getprice() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "6");

        mOkHttpHelper.post_json(getContext(), Url.getprice, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvPrice == null) return;
                tvPrice.setText("¥" + StringUtils.formatDouble(resultBean.data.price));
                // The raw string is kept for orderadd, not the formatted text shown above.
                price=resultBean.data.price;
                tvBiaozhun.setText(resultBean.data.explains);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Reads the three fields at call time and checks none of them here. price and faImageUrls are
     * whatever earlier callbacks stored, null if those have not succeeded.
     */
    private void orderadd() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("name", etName.getText().toString());
        map.put("phone", etPhone.getText().toString());
        map.put("area", etMainji.getText().toString());
        map.put("price", price);
        map.put("projectContract", faImageUrls);
        // "6" is the same service code used by getprice and slideshow.
        map.put("projectName", "6");

        mOkHttpHelper.post_json(getContext(), Url.orderadd, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came.
                if (getActivity() == null) return;
                Bundle bundle = new Bundle();
                // PayFra gets the order number and amount from this response, not from local
                // fields, with type "2".
                bundle.putString("ordernum", resultBean.data.orderNum);
                bundle.putString("money", resultBean.data.price);
                bundle.putString("type", "2");
                ActivitySwitcher.startFragment(getActivity(), PayFra.class,bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Static, so every instance shares it and it survives recreating the fragment. While no upload
     * is running its last item is plusPath, and every item before it is an uploaded URL.
     */
    private static ArrayList<String> mBannerSelectPath = new ArrayList<>();
    /**
     * Overwritten by each picker result.
     */
    private static List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Opens the gallery for images only, without camera, from 1 to select_number pictures, in
     * IMAGE_SIZE columns, with compression on and cropping off. The result comes back with request
     * code PictureConfig.CHOOSE_REQUEST.
     */
    public void pmsExternalStorageSuccess() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(select_number)
                .minSelectNum(1)
                .imageSpanCount(IMAGE_SIZE)
                .isCamera(false)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * requestCode is not checked here; any RESULT_OK result is read as a picker result.
     */
    public void onFragmentTriggerResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (resultCode == Activity.RESULT_OK) {
            List<String> uploadImages = new ArrayList<>();
            //用来接收路径绝对值
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                // Above Android P the picker's Android Q copy path is used. Earlier versions use
                // getPath, or getRealPath when getPath is empty.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    uploadImages.add(selectList.get(i).getAndroidQToPath());
                } else {
                    if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                        uploadImages.add(selectList.get(i).getRealPath());
                    } else
                        uploadImages.add(selectList.get(i).getPath());
                }
            }
            // With nothing picked the method returns before touching the list, so the plus entry
            // stays.
            if (uploadImages.size() == 0)
                return;
            // Only the first path is checked. If that file is missing the whole result is dropped,
            // and the plus entry stays.
            File file = new File(uploadImages.get(0));
            if (!file.exists())
                return;
            // Takes the trailing plus entry off, so uploaded URLs can be appended before it comes
            // back.
            if (mBannerSelectPath.size() != 0) {
                mBannerSelectPath.remove(mBannerSelectPath.size() - 1);
            }
            // Compressing large pictures takes long: it runs off the UI thread.
            new Thread(() -> uploadImage(uploadImages, activity)).start();
        }
        // Checked on its own, apart from RESULT_OK; 103 is read as a permission refusal, and the
        // user is asked to check camera permission.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
            //不同分区的照片访问权限拒绝后，可再此提示用户
        }
    }

    /*上传图片*/
    private void uploadImage(List<String> uploadImages, Activity activity) {

        // This loop filters the picked paths, not the adapter list.
        for (int i = 0; i < uploadImages.size(); i++) {
            // Drops resource URIs, which point at app resources and not at picked files.
            if (uploadImages.get(i).contains("android.resource://"))
                uploadImages.remove(i);
        }
        // Luban gets a copy of the filtered paths; files receives the compressed results.
        List<File> files = new ArrayList<>();
        List<String> localList = new ArrayList<>();
        localList.addAll(uploadImages);
        try {
            // Luban compresses synchronously on this worker thread. On IOException nothing is
            // sent and the plus entry comes back.
            files.addAll(Luban.with(activity)
                    .load(localList)
                    .get()
            );
        } catch (IOException e) {
            // This runs on the worker thread, so the plus entry and the adapter refresh go through
            // the UI thread.
            e.printStackTrace();
            activity.runOnUiThread(() -> {
                QualityFra.mBannerSelectPath.add(plusPath);
                postArticleImgAdapter.notifyDataSetChanged();
            });
            return;
        }
        Map<String, List<File>> paramsMap = new HashMap<>();
        // If compression yields no files, the request goes out with an empty map.
        if (!ListUtil.isEmpty(files)){
            paramsMap.put("file", files);}


        // Sends the compressed files as a multipart upload under the key "file".
        mOkHttpHelper.post_file(getContext(), Url.uploadFile, paramsMap, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed upload puts the plus entry back, so the user can pick pictures again.
                QualityFra.mBannerSelectPath.add(plusPath);
                postArticleImgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // datastr holds the uploaded URLs separated by commas. For "a,b" the list gets a,
                // then b, then the plus entry last.
                String[] ss = resultBean.data.datastr.split("\\,");

                for (int i = 0; i < ss.length; i++) {
                    QualityFra.mBannerSelectPath.add(ss[i]);
                }
                QualityFra.mBannerSelectPath.add(plusPath);
                Log.i("TAG", "onSuccess:------- " + QualityFra.mBannerSelectPath);
                select_number = 5 - (QualityFra.mBannerSelectPath.size() - 1);
                postArticleImgAdapter.notifyDataSetChanged();
                // returnImageList keeps growing across uploads: a first upload of a and a second
                // of b give faImageUrls "a|b".
                for (int i = 0; i < ss.length; i++) {
                    returnImageList.add(ss[i]);
                }
                faImageUrls = StringUtils.listToString(returnImageList, "|");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                QualityFra.mBannerSelectPath.add(plusPath);
                postArticleImgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Response response) {

            }
        });


    }

    /**
     * After unbind the bound fields are null; the callbacks above test banner, tvPrice or the
     * activity to detect this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void checkPmsExternalStorageDeatil() {

    }

    int mediaType;
}
