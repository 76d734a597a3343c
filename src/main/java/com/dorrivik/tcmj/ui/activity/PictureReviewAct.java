package com.dorrivik.tcmj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.tcmj.R;

import uk.co.senab.photoview.PhotoView;

// 查看大图界面
public class PictureReviewAct extends BaseFragAct {

    public PhotoView mView;
    public ImageView backView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_picture_review);
        url = getIntent().getStringExtra("url");
        mView = findViewById(R.id.demo);
        backView = findViewById(R.id.navi_left);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Glide.with(this)
                .applyDefaultRequestOptions(
                        new RequestOptions()
                                .error(R.mipmap.imageerror))
                .load(url)
                .into(mView);

    }
}
