package com.dorrivik.tcmj.actlink;

import android.view.View;

/**
 * A fragment in NaviActivity with a text on the right of the title bar.
 */
public interface NaviRightListener {
    String rightText();

    void onRightClicked(View v);
}
