/*
 * Lets the user review each item of one order with a score, a text and photos, then sends all the
 * reviews in one request. When the view is created it reads the order id from the arguments and
 * asks the server for the order's items. The answer fills listBeans for the adapter and adds one
 * EvaluateListBean per item to evaluateList, so both lists share the same index. Tapping an item's
 * photo area checks permissions and opens the picker; the picked files are compressed on a worker
 * thread and uploaded, and the returned ids are added to that item. The confirm button joins each
 * item's ids with "|", requires text for every item and posts the reviews.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.AppraiseAdapter;
import com.dorrivik.tcmj.bean.EvaluateListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.imageloader.GlideEngine;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.ListUtil;
import com.dorrivik.tcmj.utils.PermissionDescDialog;
import com.dorrivik.tcmj.utils.RuntimePermissionsManager;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class AppraiseFra extends TitleFragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.okID)
    TextView okID;
    Unbinder unbinder;

    private String orderid;
    private String ordernum;
    /**
     * Order items from myorderdetail; the adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<ResultBean.TmOrderDetailList> listBeans = new ArrayList<>();
    private AppraiseAdapter appraiseAdapter;
    private RuntimePermissionsManager runtimePermissionsManager;
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * One review per item, in listBeans order; the rating and text callbacks index it by adapter
     * position, so it must already be filled by myorderdetail when they fire.
     */
    private List<EvaluateListBean> evaluateList = new ArrayList<>();
    /**
     * Photo ids for the item at doPosition; each upload appends here, and the list is then stored
     * on that item.
     */
    private List<String> imageList = new ArrayList<>();
    private EvaluateListBean evaluateListBean = new EvaluateListBean();
    /**
     * Index of the item whose photos are being picked; it starts at 0 and changes on each photo
     * tap.
     */
    private int doPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN pans the window to keep the focused review field visible above the keyboard,
        // rather than resizing the list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //  加载UI
        rootView = inflater.inflate(R.layout.fra_appraise, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "评价";
    }

    public void initView() {
        runtimePermissionsManager = new RuntimePermissionsManager(getActivity());

        Bundle bundle = getArguments();
        // The caller must pass arguments; if getArguments() returns null, this line throws.
        orderid = bundle.getString("orderid");
        ordernum = bundle.getString("ordernum");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(mLayoutManager);
        appraiseAdapter = new AppraiseAdapter(getContext(), listBeans);
        recycle.setAdapter(appraiseAdapter);

        appraiseAdapter.setOnItemClickListener(new AppraiseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                //切换到其他商品时，改用该商品的图片列表
                if (doPosition != position) {
                    // imageList now refers to the item's own list, so later uploads add to that
                    // item directly; a null list is replaced and stored on the item after the
                    // upload. Example: the first tap on item 0 finds doPosition already 0 and
                    // keeps the field's initial empty list.
                    imageList = listBeans.get(position).mBannerSelectPath;
                    if (imageList == null) {
                        imageList = new ArrayList<>();
                    }
                }
                doPosition = position;
                // Runtime permissions exist only from API 23; on older versions the picker opens
                // at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//API 23及以上
                    boolean isCameraOkay = runtimePermissionsManager.checkPermission(Manifest.permission.CAMERA);
                    boolean isStorageOkay = runtimePermissionsManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // If either permission is missing, an explanation dialog comes first; if both
                    // are granted, the picker opens at once.
                    if (!isStorageOkay || !isCameraOkay) {
                        runtimePermissionsManager.showDescDialog("同城美家需要申请相机、照片和视频权限", "同城美家需要申请相机、照片和视频权限，以便您能正常拍摄和预览照片和视频。拒绝或取消权限不影响使用其他服务功能", new PermissionDescDialog.IPermission() {
                            @Override
                            public void OnCancel() {

                            }

                            @Override
                            public void OnConfirm() {
                                boolean isCameraOkay = runtimePermissionsManager.checkRationalePermission(Manifest.permission.CAMERA);
                                boolean isStorageOkay = runtimePermissionsManager.checkRationalePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                // If either rationale check returns true, the user sees only a
                                // further dialog with the same text; if both return false, the
                                // system request is made.
                                if (isStorageOkay || isCameraOkay) {
                                    runtimePermissionsManager.showDialog("同城美家需要申请相机、照片和视频权限，以便您能正常拍摄和预览照片和视频。拒绝或取消权限不影响使用其他服务功能");
                                } else {
                                    checkPmsExternalStorageDeatil();
                                }
                            }
                        });
                    } else {
                        pmsExternalStorageSuccess();
                    }
                } else {
                    pmsExternalStorageSuccess();
                }
            }

            @Override
            public void OnRatingListener(int position, String number) {
                // The rating arrives as text and is truncated to a whole number, so "4.5" is
                // stored as "4"; text that is not a number throws NumberFormatException.
                evaluateList.get(position).goodsScore = new BigDecimal(number).intValue() + "";
            }

            @Override
            public void OnEditListener(int position, String string) {
                evaluateList.get(position).content = string;
            }
        });

        // The item request starts after the listener is set, so evaluateList stays empty until the
        // answer arrives.
        myorderdetail();

        okID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //将图片地址用 | 拼接成字符串
                for (int i = 0; i < listBeans.size(); i++) {
                    // Items with no uploaded photos leave images unset; evaluateList.get(i) relies
                    // on both lists having the same length.
                    if (listBeans.get(i).mBannerSelectPath != null) {
                        evaluateList.get(i).images = StringUtils.listToString(listBeans.get(i).mBannerSelectPath, "|");
                    }
                }
                // Without the order's goods there is nothing to review.
                if (evaluateList.isEmpty()) {
                    ToastUtil.show("获取订单详情失败");
                    return;
                }
                //判断是否填写了内容
                for (int i = 0; i < evaluateList.size(); i++) {
                    // Stops at the first item with empty text, so nothing is sent until every item
                    // has a review.
                    if (StringUtil.isEmpty(evaluateList.get(i).content)) {
                        ToastUtil.show("请输入您对商品的评价信息");
                        return;
                    }
                }

                orderevaluate();
            }
        });
    }

    /**
     * Posts the user id, the order id and the whole evaluateList as JSON. On success it shows the
     * server's note and closes the screen; on failure or error the callbacks do nothing, so the
     * screen stays open with no message.
     */
    private void orderevaluate() {//商品评价
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("orderId", orderid);
        params.put("list", evaluateList);

        mOkHttpHelper.post_json(getContext(), Url.orderevaluate, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
                act.finishSelf();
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
     * Loads the order's items by order id. On success it refills listBeans and builds the matching
     * review entries; on failure or error it shows a toast, and both lists stay as they were.
     */
    private void myorderdetail() {//订单详情
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", orderid);

        mOkHttpHelper.post_json(getContext(), Url.myorderdetail, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.show("获取订单详情失败");
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Clearing and then adding keeps the list object the adapter holds.
                listBeans.clear();
                listBeans.addAll(resultBean.data.tmOrderDetailList);
                appraiseAdapter.notifyDataSetChanged();

                // Appends without clearing evaluateList and gives each item a default score of
                // "5", so an item that is never rated still sends a score. Example: an order with
                // 3 items adds 3 entries, each with score "5".
                for (int i = 0; i < listBeans.size(); i++) {
                    // A new bean on each pass; reusing one bean would put the same object at every
                    // index.
                    evaluateListBean = new EvaluateListBean();
                    evaluateListBean.goodsId = listBeans.get(i).goodsId;
                    evaluateListBean.goodsScore = "5";
                    evaluateList.add(evaluateListBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtil.show("获取订单详情失败");
            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    /**
     * 检验存储权限
     */
    @SuppressLint("CheckResult")
    private void checkPmsExternalStorageDeatil() {
        // request emits a single result that is true only when all three permissions are granted;
        // any denial shows the toast instead.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                pmsExternalStorageSuccess();
            } else {
                ToastUtil.show("请检查相机权限~");
            }
        });
    }

    /**
     * 存储权限成功
     */
    public void pmsExternalStorageSuccess() {

        // Opens the gallery for images only, with 1 to 6 picks, a camera button and compression
        // for files over 100 KB. The result comes back through onActivityResult with
        // CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .maxSelectNum(6)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .compress(true)// 是否开启压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(false)//是否开启裁剪
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)//是否显示裁剪边框
                .synOrAsy(true)// 同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST); // 结果回调onActivityResult代码
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled picks.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {

            List<String> selectPicList = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                // Above Android 9 it uses getAndroidQToPath; on older versions it uses getPath,
                // and getRealPath when getPath is empty.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    // 在AndroidQ中，使用getAndroidQToPath()中的地址
                    selectPicList.add(selectList.get(i).getAndroidQToPath());
                } else {
                    if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                        selectPicList.add(selectList.get(i).getRealPath());
                    } else {
                        selectPicList.add(selectList.get(i).getPath());
                    }
                }
            }
            if (!selectPicList.isEmpty()) {
                // Only the first path is checked before the whole list goes to uploadImage.
                File file = new File(selectPicList.get(0));
                if (file.exists()) {
                    // Compressing large photos takes long: it runs off the main thread.
                    new Thread(() -> uploadImage(selectPicList)).start();
                }
            }
        }
    }

    private void uploadImage(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                list.remove(i);
            }
        }
        // The compressor gets a copy of the paths left after the removal loop.
        List<String> newSelectImages = new ArrayList<>();
        List<File> files = new ArrayList<>();
        newSelectImages.addAll(list);
        // Compresses on this worker thread (see onActivityResult). On IOException nothing is sent.
        try {
            //压缩图片
            files.addAll(Luban.with(getContext()).load(newSelectImages).get());
        } catch (IOException e) {
            e.printStackTrace();
            act.runOnUiThread(() -> ToastUtil.show("图片上传失败"));
            return;
        }

        Map<String, List<File>> params = new HashMap<>();
        // If compression yields no files, the request has no "file" part.
        if (!ListUtil.isEmpty(files)) {
            params.put("file", files);
        }

        // The upload is sent from the main thread, where SpotsCallBack shows its dialog.
        act.runOnUiThread(() -> mOkHttpHelper.post_file(mContext, Url.uploadFile, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The server returns the uploaded ids in datastr, separated by commas; "a,b" adds
                // two entries to imageList.
                String[] imgIDs = resultBean.data.datastr.split("\\,");
                for (int i = 0; i < imgIDs.length; i++) {
                    imageList.add(imgIDs[i]);
                }

                // Storing the list on the tapped item lets the adapter show the photos and the
                // confirm button join them.
                listBeans.get(doPosition).mBannerSelectPath = imageList;
                appraiseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment no longer holds them after its view is gone.
        unbinder.unbind();
    }

}
