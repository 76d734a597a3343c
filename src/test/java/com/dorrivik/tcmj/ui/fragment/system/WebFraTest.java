/*
 * Opens WebFra with a bundle of "title" and "url" and, through Robolectric's WebView shadow,
 * checks that a backend address goes to loadUrl while an HTML string goes to loadDataWithBaseURL
 * as text/html.
 */
package com.dorrivik.tcmj.ui.fragment.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.activity.NaviActivity;

import org.junit.Test;

public class WebFraTest extends AppTestBase {

    /**
     * Both tests pass through here, so the title check runs before any WebView check.
     */
    private NaviActivity web(String title, String url) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        NaviActivity act = openFragment(WebFra.class, bundle);
        assertEquals(title, act.titleTv.getText().toString());
        return act;
    }

    @Test
    public void anAddressIsLoadedFromTheBackend() throws Exception {
        NaviActivity act = web("用户协议", Url.IP + "display/agreement?id=1");
        WebView webView = act.findViewById(R.id.webView);
        assertEquals(Url.IP + "display/agreement?id=1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void htmlTextIsShownAsHtml() throws Exception {
        NaviActivity act = web("店铺公告", "<p>本店周末休息</p>");
        WebView webView = act.findViewById(R.id.webView);
        // Only the data and MIME type are checked, so the base URL and encoding may be anything.
        assertEquals("<p>本店周末休息</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(webView).getLastLoadDataWithBaseURL().mimeType);
    }
}
