/*
 * Lets the user request a return for an order by choosing a reason, typing remarks, attaching
 * pictures and submitting. The reason list comes from the reason endpoint and fills spinnerList,
 * and the spinner listener copies the chosen entry into refundReason. Pictures go through several
 * steps: the add tile, a permission check, PictureSelector, then onActivityResult collects the
 * paths. uploadImage then compresses them with Luban on a worker thread and posts them on the UI
 * thread. Returned URLs are appended to mBannerSelectPath, which the adapter shows with plusPath
 * as its tile, and to returnImageList, which is joined into faImageUrls. onClick checks the
 * reason, remarks and faImageUrls before refund() posts them.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hys.utils.AppUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.PostArticleImgAdapter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 申请退货
 * */
public class SupportSalesFra extends TitleFragment implements View.OnClickListener {

    /**
     * Remarks box; refund() sends its text as refundRemarks, and onClick refuses to submit while
     * it is empty.
     */
    @BindView(R.id.etBeizhu)
    EditText etBeizhu;
    @BindView(R.id.tvIssue)
    TextView tvIssue;
    /**
     * Shows spinnerList through mAdapter; its listener is the only place refundReason is set.
     */
    @BindView(R.id.spSheji)
    Spinner spSheji;
    /**
     * Empty until reason() succeeds, then holds "请选择" followed by the server's reasons; mAdapter
     * wraps this same list.
     */
    private List<String> spinnerList = new ArrayList<>();
    private ArrayAdapter mAdapter;
    private RuntimePermissionsManager runtimePermissionsManager;
    /**
     * ordernum is read from the "ordernum" argument and sent as "id" in refund().
     */
    private String ordernum, price;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Address of the add tile, kept as the last entry of mBannerSelectPath except while an upload
     * is running.
     */
    String plusPath;
    PostArticleImgAdapter postArticleImgAdapter;
    /**
     * Cap passed to maxSelectNum; starts at 3 and is recomputed after every upload or removal.
     */
    private int select_number = 3;
    /**
     * Shared with postArticleImgAdapter, which renders it in order: uploaded URLs, then plusPath.
     */
    private ArrayList<String> mBannerSelectPath = new ArrayList<>();  //已选图片路径集合
    private ArrayList<String> imagelist = new ArrayList<>();
    /**
     * Uploaded URLs still shown; the only source of faImageUrls.
     */
    private ArrayList<String> returnImageList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Empty or unset blocks submission in onClick.
     */
    private String refundReason;
    private String faImageUrls;
    private ItemTouchHelper itemTouchHelper;
    int mediaType;

    /**
     * Total used to work out select_number from the current image count.
     */
    public static final int IMAGE_SIZE = 5;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_sales, container, false);
        // Binding must happen before initView, which uses the bound views straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {

        runtimePermissionsManager = new RuntimePermissionsManager(getActivity());
        // The fragment must be created with arguments; without them getArguments() returns null
        // and this line throws.
        ordernum = getArguments().getString("ordernum");

        tvIssue.setOnClickListener(this);
        // The adapter holds spinnerList itself, so reason() only refills the list and calls
        // notifyDataSetChanged.
        mAdapter = new ArrayAdapter<String>(getContext(), R.layout.fenlei_spinner_item, spinnerList); //创建一个数组适配器
        spSheji.setAdapter(mAdapter);
        spSheji.setSelection(0);
        spSheji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "请选择" placeholder added in reason(); choosing it clears
                // refundReason, which then blocks submission in onClick.
                if (spinnerList.get(position).equals("请选择")) {
                    refundReason = "";
                } else {
                    refundReason = spinnerList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The adapter gets the mBannerSelectPath instance itself, so later add or remove calls
        // show after notifyDataSetChanged.
        postArticleImgAdapter = new PostArticleImgAdapter(getContext(), mBannerSelectPath);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(postArticleImgAdapter);
        postArticleImgAdapter.setOnItemClickListener(new PostArticleImgAdapter.OnItemClickListener() {

            @Override
            public void OnItemClickListener(final int i) {
                // A removed picture is no longer sent as refundPic.
                returnImageList.remove(mBannerSelectPath.remove(i));
                faImageUrls = StringUtils.listToString(returnImageList, ",");
                postArticleImgAdapter.notifyDataSetChanged();
                // The list still holds the plus tile, so size - 1 is the image count; with two
                // images left, 5 - (3 - 1) = 3, as after an upload.
                select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
            }

            @Override
            public void OnAddClickListener(int position) {
                // Below API 23, permissions come with the install, so the picker opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean canGotoCamera = runtimePermissionsManager.checkPermission(Manifest.permission.CAMERA);
                    boolean canGotoPhoto = runtimePermissionsManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // If either permission is missing, an explanation dialog is shown before any
                    // system request.
                    if (!canGotoPhoto || !canGotoCamera) {
                        runtimePermissionsManager.showDescDialog("同城美家需要申请相机、照片和视频权限", "同城美家需要申请相机、照片和视频权限，以便您能正常拍摄和预览照片和视频。拒绝或取消权限不影响使用其他服务功能",
                                new PermissionDescDialog.IPermission() {
                                    @Override
                                    public void OnConfirm() {
                                        // If either rationale check is true, showDialog is shown
                                        // instead of the request; otherwise RxPermissions asks for
                                        // all three.
                                        boolean gotoCamera = runtimePermissionsManager.checkRationalePermission(Manifest.permission.CAMERA);
                                        boolean gotoPhoto = runtimePermissionsManager.checkRationalePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        if (gotoPhoto || gotoCamera) {
                                            runtimePermissionsManager.showDialog("同城美家需要申请相机、照片和视频权限，以便您能正常拍摄和预览照片和视频。拒绝或取消权限不影响使用其他服务功能");
                                        } else {
                                            checkPmsExternalStorageDeatil();
                                        }
                                    }

                                    @Override
                                    public void OnCancel() {

                                    }
                                });
                    } else {
                        pmsExternalStorageSuccess();
                    }

                } else {
                    pmsExternalStorageSuccess();
                }
            }
        });

        // Built from the glide prefix string, the package name and the resource id of
        // icon_plus_support; uploadImage recognizes the tile by that prefix.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(getContext()).packageName + "/mipmap/" + R.mipmap.icon_plus_support;
        // Before any upload the list is just [plusPath], so only the add tile shows.
        mBannerSelectPath.add(plusPath);
        //申请退货理由
        reason();
    }


    private void checkPmsExternalStorageDeatil() {
        // RxPermissions' request emits a single boolean, true only when all three permissions are
        // granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                pmsExternalStorageSuccess();
            } else {
                ToastUtil.show("请检查相机权限~");
            }
        });
    }

    public void pmsExternalStorageSuccess() {

        // The request code must match the case in onActivityResult; select_number caps how many
        // more images may be picked.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(select_number)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)//glide 加载图片大小
                .compress(true)// 是否压缩
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)//同步压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: {
                // A cancelled pick leaves the list unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    // One path per picked item; which getter is used depends on the API level.
                    ArrayList<String> mPathlist = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Above API 28 the sandboxed copy from getAndroidQToPath is used;
                        // otherwise getPath, falling back to getRealPath when getPath is empty.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            mPathlist.add(selectList.get(i).getAndroidQToPath());
                        } else {
                            if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                                mPathlist.add(selectList.get(i).getRealPath());
                            } else {
                                mPathlist.add(selectList.get(i).getPath());
                            }
                        }
                    }

                    if (mPathlist.size() != 0) {
                        // Only the first path is checked for existence; if it is missing, nothing
                        // is uploaded and the plus tile stays.
                        File file = new File(mPathlist.get(0));
                        if (file.exists()) {
                            if (mBannerSelectPath.size() != 0) {
                                // The trailing plus tile is taken off before upload; onSuccess
                                // appends the returned URLs and then re-adds it at the end, a
                                // failed upload re-adds it alone.
                                mBannerSelectPath.remove(mBannerSelectPath.size() - 1);
                            }
                            // Compressing large pictures takes long: it runs off the UI thread.
                            new Thread(() -> uploadImage(mPathlist)).start();
                        }
                    }
                    break;
                }
            }

        }
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }

    }

    /**
     * Runs on the worker thread started in onActivityResult; the network call and every list
     * update are sent back to the UI thread through act.
     */
    private void uploadImage(List<String> MPathList) {

        // Drops any entry that contains the glide prefix, so the add tile is never compressed or
        // sent.
        for (int i = 0; i < MPathList.size(); i++) {
            if (MPathList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                MPathList.remove(i);
            }
        }

        List<String> list = new ArrayList<>();
        List<File> files = new ArrayList<>();
        list.addAll(MPathList);

        try {
            // Luban's get() compresses on the calling thread; on IOException nothing is sent and
            // the plus tile comes back.
            files.addAll(Luban.with(getContext()).load(list).get());//传入要压缩的图片
        } catch (IOException e) {
            e.printStackTrace();
            act.runOnUiThread(() -> uploadFailed());
            return;
        }
        // Files go under the single key "file"; if compression yields none, the map stays empty
        // but the post is still made.
        Map<String, List<File>> map = new HashMap<>();
        if (!ListUtil.isEmpty(files)) {
            map.put("file", files);
        }

        // Posted on the UI thread because the callbacks touch mBannerSelectPath and the adapter.
        act.runOnUiThread(() -> mOkHttpHelper.post_file(mContext, Url.uploadFile, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // datastr is a comma-separated URL list; for example, "u1,u2" gives two entries,
                // added in order before plusPath.
                String[] split = resultBean.data.datastr.split("\\,");//分割字符串
                for (int i = 0; i < split.length; i++) {
                    mBannerSelectPath.add(split[i]);
                }
                mBannerSelectPath.add(plusPath);
                Log.i("TAG", "onSuccess:------- " + mBannerSelectPath);

                // Trace: with one existing image plus two uploaded, the list is [img1, u1, u2,
                // plusPath], so select_number becomes 5 - 3 = 2.
                select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
                postArticleImgAdapter.notifyDataSetChanged();
                for (int i = 0; i < split.length; i++) {
                    returnImageList.add(split[i]);
                }
                // faImageUrls is the comma-joined list of every URL uploaded in this screen and not removed;
                // submission requires it to be non-empty.
                faImageUrls = StringUtils.listToString(returnImageList, ",");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                uploadFailed();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                uploadFailed();
            }
        }));
    }

    /**
     * The pictures could not be compressed or uploaded: the plus tile, taken off before the upload,
     * comes back.
     */
    private void uploadFailed() {
        // The list goes back to its state before the upload: earlier images, then the tile.
        mBannerSelectPath.add(plusPath);
        postArticleImgAdapter.notifyDataSetChanged();
        ToastUtil.show("上传失败");
    }

    //理由类型
    private void reason() {
        Map<String, Object> map = new HashMap();
        map.put("uid", userId);
        map.put("type", "3");

        // Only onSuccess acts; on failure or error the spinner stays empty, so refundReason is
        // never set and submission stays blocked.
        mOkHttpHelper.post_json(getContext(), Url.reason, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Clearing first keeps a repeated call from duplicating reasons.
                spinnerList.clear();

                // This placeholder sits at position 0 and is the entry the spinner listener maps
                // to an empty refundReason.
                spinnerList.add("请选择");
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    spinnerList.add(resultBean.data.dataList.get(i).reason);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "申请退货";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super, so the ButterKnife-bound view fields are cleared once the view is
        // gone.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // tvIssue is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.tvIssue:
                // The checks run in order (reason, remarks, pictures), and the first failure shows
                // its toast and stops.
                if (StringUtil.isEmpty(refundReason)) {
                    ToastUtil.show("请选择退货原因");
                    return;
                }
                if (StringUtil.isEmpty(etBeizhu.getText().toString())) {
                    ToastUtil.show("请输入备注信息");
                    return;
                }
                if (StringUtil.isEmpty(faImageUrls)) {
                    ToastUtil.show("请上传截图");
                    return;
                }
                refund();
                break;
        }
    }


    //申请退货/退款
    private void refund() {
        // Sends the order id, the chosen reason, the remarks text and the comma-joined picture
        // URLs, with type "0".
        Map<String, Object> map = new HashMap();
        map.put("uid", userId);
        map.put("id", ordernum);
        map.put("refundReason", refundReason);
        map.put("refundRemarks", etBeizhu.getText().toString());
        map.put("refundPic", faImageUrls);
        map.put("type", "0");     //类型

        // Only onSuccess acts: it shows resultNote and closes the host with finishSelf; failures
        // leave the screen as it is.
        mOkHttpHelper.post_json(getContext(), Url.refund, map, new BaseCallback<ResultBean>() {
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
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}
