/*
 * Lets the user file a return for the order whose id arrives in the arguments under "ordernum":
 * the user picks a reason, writes a remark and may attach up to five pictures. initView wires the
 * views and fetches the reason list. Adding a picture goes through the permission checks to the
 * gallery picker. Its result is compressed on a worker thread and uploaded, and the returned URLs
 * fill both the grid list and the refundPic string. mBannerSelectPath holds picture URLs and ends
 * with the add tile, which is taken off before an upload and put back on success or failure.
 * onClick validates the input, then posts the refund and closes the screen on success.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.Manifest;
import android.annotation.SuppressLint;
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
 * 申请退货
 */
public class SalesFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.etBeizhu)
    EditText etBeizhu;//备注
    @BindView(R.id.tvIssue)
    TextView tvIssue;//发布
    @BindView(R.id.spSheji)
    Spinner spSheji;
    /**
     * Reason texts shown by the spinner; reason() refills it with the placeholder first, so it
     * stays empty until that request succeeds.
     */
    private List<String> spinnerList = new ArrayList<>();
    private ArrayAdapter mAdapter;
    Unbinder unbinder;
    /**
     * Order id, sent as "id" in the refund request.
     */
    private String ordernum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    PostArticleImgAdapter postArticleImgAdapter;
    public static final int IMAGE_SIZE = 5; //图片最多选取5张
    private ItemTouchHelper itemTouchHelper;
    private RuntimePermissionsManager runtimePermissionsManager;
    int mediaType;
    /**
     * Most pictures the picker may return next; it starts at 3 and is recomputed from
     * mBannerSelectPath after each upload or removal.
     */
    private int select_number = 3;
    /**
     * Grid contents shared with PostArticleImgAdapter: uploaded picture URLs followed by plusPath,
     * the add tile.
     */
    private ArrayList<String> mBannerSelectPath = new ArrayList<>();
    String plusPath;
    /**
     * Comma-joined returnImageList, sent as refundPic; it stays null until a picture is uploaded.
     */
    private String faImageUrls;
    /**
     * Chosen spinner text; it is set to empty when the placeholder is chosen, and onClick refuses
     * an empty reason.
     */
    private String refundReason;
    private ArrayList<String> imagelist = new ArrayList<>();
    /**
     * URLs the server returned for uploaded pictures, in upload order, without the add tile.
     */
    private ArrayList<String> returnImageList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public String getTitleName() {
        return "申请退货";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_sales, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        runtimePermissionsManager = new RuntimePermissionsManager(getActivity());
        // The caller must put the order id in the arguments under "ordernum".
        ordernum = getArguments().getString("ordernum");
        tvIssue.setOnClickListener(this);
        mAdapter = new ArrayAdapter(getContext(), R.layout.fenlei_spinner_item, spinnerList);
        spSheji.setAdapter(mAdapter);
        // The list is still empty here; the selection only takes effect once reason() has added
        // items, with the placeholder at index 0.
        spSheji.setSelection(0);
        spSheji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder that reason() puts at index 0 clears the reason instead of
                // setting it.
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
        //添加图片
        postArticleImgAdapter = new PostArticleImgAdapter(getContext(), mBannerSelectPath);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(postArticleImgAdapter);
        postArticleImgAdapter.setOnItemClickListener(new PostArticleImgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // A removed picture is no longer sent as refundPic.
                returnImageList.remove(mBannerSelectPath.remove(position));
                faImageUrls = StringUtils.listToString(returnImageList, ",");
                postArticleImgAdapter.notifyDataSetChanged();
                // Example: [a, b, tile] loses a, leaving size 2, so 5 - (2 - 1) = 4 pictures may
                // be picked.
                select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
            }

            @Override
            public void OnAddClickListener(int position) {
                //检查权限是否被授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //true: 已授权
                    boolean cameraGranted = runtimePermissionsManager.checkPermission(Manifest.permission.CAMERA);
                    boolean storageGranted = runtimePermissionsManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // If either permission is missing, a description dialog comes first;
                    // confirming it leads on to the rationale dialog or the system request.
                    if (!storageGranted || !cameraGranted) {
                        runtimePermissionsManager.showDescDialog("同城美家需要申请相机、照片和视频权限", "同城美家需要申请相机、照片和视频权限，以便您能正常拍摄和预览照片和视频。拒绝或取消权限不影响使用其他服务功能", new PermissionDescDialog.IPermission() {
                            @Override
                            public void OnConfirm() {
                                //申请权限前先看看需不需要显示权限简述信息,如果需要  就显示一个提示框,内容就是权限简述信息
                                boolean cameraRationale = runtimePermissionsManager.checkRationalePermission(Manifest.permission.CAMERA);
                                boolean storageRationale = runtimePermissionsManager.checkRationalePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // When the system says a rationale should show for either
                                // permission, the explanation dialog is shown instead of a
                                // request; otherwise RxPermissions requests all three.
                                if (storageRationale || cameraRationale) {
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
                    // Below Android M permissions are granted at install time, so the picker opens
                    // directly.
                    pmsExternalStorageSuccess();
                }
            }
        });
        // The add tile's path is built from the glide_plus_icon_string prefix, the package name
        // and the icon's resource id; uploadImage drops any path that contains that prefix.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(getContext()).packageName + "/mipmap/" + R.mipmap.icon_plus;
        // The grid starts with only the add tile.
        mBannerSelectPath.add(plusPath);
        reason();
    }

    @SuppressLint("CheckResult")
    private void checkPmsExternalStorageDeatil() {
        // Requests both storage permissions and the camera; the single emitted value is true only
        // if all three were granted.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(aBoolean -> {
            if (aBoolean) {
                pmsExternalStorageSuccess();
            } else {
                ToastUtil.show("请检查相机权限~");
            }
        });
    }

    public void pmsExternalStorageSuccess() {
        // Opens an image-only gallery with camera capture, allowing 1 to select_number pictures,
        // compressed and without crop; the choice is read in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(select_number)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; a cancelled pick leaves the grid unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectPaths = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int index = 0; index < selectList.size(); index++) {
                /**
                 * 如果是AndroidQ版本，需要判断存储条件
                 */
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    // From Android Q on, the picker's Q path is used; on older versions getPath
                    // falls back to getRealPath when it is empty.
                    selectPaths.add(selectList.get(index).getAndroidQToPath());
                } else {
                    if (StringUtil.isEmpty(selectList.get(index).getPath())) {
                        selectPaths.add(selectList.get(index).getRealPath());
                    } else {
                        selectPaths.add(selectList.get(index).getPath());
                    }
                }
            }
            if (selectPaths.size() == 0) return;
            // Only the first chosen file is checked for existence; if it is missing, nothing is
            // uploaded and the add tile stays.
            File file = new File(selectPaths.get(0));
            if (file.exists()) {
                if (mBannerSelectPath.size() != 0) {
                    // Takes the add tile off the end so uploaded URLs can be appended before it;
                    // onSuccess or uploadFailed puts it back.
                    mBannerSelectPath.remove(mBannerSelectPath.size() - 1);
                }
                // Compressing large photos takes long: it runs off the main thread.
                new Thread(() -> uploadImage(selectPaths)).start();
            }
        }
        // Result code 103 is checked for any request code and only shows the camera-permission
        // toast.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    /**
     * 上传多张图片
     *
     * @param path
     */
    private void uploadImage(List<String> path) {
        for (int i = 0; i < path.size(); i++) {
            // Drops entries containing the add tile's prefix so the tile is never compressed or
            // uploaded.
            if (path.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                path.remove(i);
            }
        }
        List<String> fileList = new ArrayList<>();
        List<File> files = new ArrayList<>();// 压缩后的图片
        fileList.addAll(path);
        try {
            // get() compresses synchronously on the calling thread, a worker thread (see
            // onActivityResult). On IOException nothing is sent and the add tile comes back.
            files.addAll(Luban.with(getContext()).load(fileList).get());
        } catch (IOException e) {
            e.printStackTrace();
            act.runOnUiThread(() -> uploadFailed());
            return;
        }

        Map<String, List<File>> files_map = new HashMap<>();
        // When compression yields no files, the map is sent without a "file" entry.
        if (!ListUtil.isEmpty(files)) {
            files_map.put("file", files);
        }

        // The upload is sent from the main thread, where SpotsCallBack shows its dialog.
        act.runOnUiThread(() -> mOkHttpHelper.post_file(mContext, Url.uploadFile, files_map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // datastr holds the uploaded URLs separated by commas; each one is appended where
                // the tile was removed, and the tile then goes back at the end.
                String[] images_s = resultBean.data.datastr.split("\\,");
                for (int i = 0; i < images_s.length; i++) {
                    mBannerSelectPath.add(images_s[i]);
                }
                mBannerSelectPath.add(plusPath);
                Log.i("TAG", "onSuccess:------- " + mBannerSelectPath);

                // 剩余可选数量，最后一项是添加按钮
                // Example: two URLs plus the tile give size 3, so 5 - 2 = 3 more images may be
                // picked.
                select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
                postArticleImgAdapter.notifyDataSetChanged();


                // 获取到返回图片地址
                for (int i = 0; i < images_s.length; i++) {
                    returnImageList.add(images_s[i]);
                }
                // Example: returnImageList [u1] plus the new u2 and u3 gives faImageUrls
                // "u1,u2,u3".
                faImageUrls = StringUtils.listToString(returnImageList, ",");


            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Both failure paths restore the add tile that onActivityResult removed.
                uploadFailed();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                uploadFailed();
            }
        }));
    }

    /**
     * The pictures could not be compressed or uploaded: the add tile, taken off before the upload,
     * comes back.
     */
    private void uploadFailed() {
        mBannerSelectPath.add(plusPath);
        postArticleImgAdapter.notifyDataSetChanged();
        ToastUtil.show("图片上传失败");
    }

    //退货原因
    private void reason() {
        // Asks the server for the return reasons with type "1"; the failure and error callbacks do
        // nothing, which leaves the spinner empty.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.reason, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Clearing first keeps a repeated call from duplicating entries, and it keeps the
                // placeholder at index 0.
                spinnerList.clear();
                spinnerList.add("请选择");
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    spinnerList.add(resultBean.data.dataList.get(i).reason);
                }
                // Refreshes the spinner, which shares spinnerList with mAdapter.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through SalesFra_ViewBinding; a second call throws.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvIssue) {
            // The reason is checked before the remark; pictures are optional.
            if (StringUtil.isEmpty(refundReason)) {
                ToastUtil.show("请选择退货原因");
                return;
            }
            if (StringUtil.isEmpty(etBeizhu.getText().toString())) {
                ToastUtil.show("请输入备注信息");
                return;
            }
            /**
             * 申请退款
             */
            refund();
        }
    }

    //申请退款
    private void refund() {
        // Sends the order id, reason, remark, the comma-joined picture URLs and type "1"; only
        // success is handled, which shows the server's note and closes the screen.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", ordernum);
        map.put("refundReason", refundReason);
        map.put("refundRemarks", etBeizhu.getText().toString());
        map.put("refundPic", faImageUrls);
        map.put("type", "1");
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
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}
