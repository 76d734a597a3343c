/*
 * Hosts one fragment, named by class in the launch intent, under a title bar. The bar's title,
 * right-hand text and right-hand image come from the fragment when it is a TitleFragment or
 * implements NaviRightListener or NaviRigthImageListener. intent() packs the class name and the
 * arguments. On a fresh start onCreate creates the fragment through the FragmentFactory; after
 * recreation it picks up the fragment the FragmentManager restored. It then wires the bar, and
 * only after that adds a new fragment. Activity results and permission answers are passed on to
 * the hosted fragment.
 */
package com.dorrivik.tcmj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.actlink.NaviRightListener;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

/**
 * A title bar over one fragment: the host of every screen opened by ActivitySwitcher.startFragment.
 */
public class NaviActivity extends BaseFragAct {
    /**
     * These keys are shared by intent() and onCreate; changing one side alone breaks the lookup.
     */
    private static final String EXTRA_FRAGMENT = "navi_fragment";
    private static final String EXTRA_ARGS = "navi_args";

    /** A fragment with an image on the right of the title bar. */
    public interface NaviRigthImageListener {
        int rightImg();

        void onRightClicked(View v);
    }

    public TextView titleTv;
    private View naviBar;
    private Fragment fragment;

    public static Intent intent(Context context, Class<? extends Fragment> cls, Bundle bundle) {
        Intent intent = new Intent(context, NaviActivity.class);
        // The class travels as its name, and onCreate rebuilds the fragment from that name through
        // the FragmentFactory.
        intent.putExtra(EXTRA_FRAGMENT, cls.getName());
        // A null bundle becomes an empty one, so the hosted fragment gets non-null arguments.
        intent.putExtra(EXTRA_ARGS, bundle != null ? bundle : new Bundle());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        naviBar = findViewById(R.id.naviBar);
        titleTv = findViewById(R.id.titleTv);
        TextView rightTv = findViewById(R.id.naviRightTv);
        ImageView rightIv = findViewById(R.id.naviRightIv);
        findViewById(R.id.naviBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });
        // After recreation the FragmentManager has already restored the fragment, so it is looked
        // up here. Creating it again would stack a second copy.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.naviContent);
        } else {
            Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
            // Fails with an exception if the extra is missing or does not name a Fragment class,
            // for example when this activity is started without intent().
            fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            // Second fallback to an empty Bundle, for intents that were not built by intent().
            fragment.setArguments(args != null ? args : new Bundle());
        }
        // On a fresh start this runs before the fragment is added, so the title can come only from
        // getTitleName and not from anything the fragment builds in onCreateView.
        if (fragment instanceof TitleFragment) {
            titleTv.setText(((TitleFragment) fragment).getTitleName());
        }
        if (fragment instanceof NaviRightListener) {
            final NaviRightListener listener = (NaviRightListener) fragment;
            rightTv.setText(listener.rightText());
            // The text is hidden when it is null or empty. rightText is called up to three times
            // here, so it should return the same value each time.
            rightTv.setVisibility(listener.rightText() == null || listener.rightText().isEmpty() ? View.GONE : View.VISIBLE);
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        }
        // A fragment may implement both interfaces and then gets both the text and the image.
        if (fragment instanceof NaviRigthImageListener) {
            final NaviRigthImageListener listener = (NaviRigthImageListener) fragment;
            rightIv.setImageResource(listener.rightImg());
            // Unlike the text, the image has no empty case: it is shown whenever the interface is
            // implemented.
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        }
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.naviContent, fragment).commitNow();
        }
    }

    public void finishSelf() {
        finish();
    }

    /** For screens that draw their own title bar. */
    public void hindNaviBar() {
        // Only hides the bar; the title and the right-hand listeners stay wired but out of view.
        naviBar.setVisibility(View.GONE);
    }

    /** Pickers started by the fragment through this activity answer here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            // Passed on explicitly because results of startActivityForResult called on this
            // activity, as ActivitySwitcher.startFrgForResult does, arrive at the activity rather
            // than at the fragment.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
