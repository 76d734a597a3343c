/*
 * Checks the two links on the 招商 screen. The contact row opens a page that loads the company's
 * phone number and name and dials the number on tap. The 入驻 row opens a WebFra page, and its
 * address is fetched to check the text. page reads any URL to the end as UTF-8, so the test sees
 * what the WebFra would display.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Contact us (AboutFra) and the info pages. */
public class AttractFraTest extends AppTestBase {

    /** The page a WebFra address serves. */
    static String page(String url) throws Exception {
        // try-with-resources closes the stream even when the read throws, and readAllBytes reads
        // until the end of the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void contactUsShowsTheCompanyAndDialsItsPhone() throws Exception {
        NaviActivity attract = openFragment(AttractFra.class, null);
        assertEquals("招商", attract.titleTv.getText().toString());
        click(attract.findViewById(R.id.llLianxi));
        NaviActivity about = open(waitForStart(attract, 3000));
        assertEquals("联系我们", about.titleTv.getText().toString());
        TextView phone = about.findViewById(R.id.tvPhone);
        // The phone text stays empty until the backend answers, so the test waits up to 5000 ms
        // before comparing.
        assertTrue(waitUntil(() -> phone.getText().length() > 0, 5000));
        assertEquals("400-800-1234", phone.getText().toString());
        assertEquals("同城美家", ((TextView) about.findViewById(R.id.tvName)).getText().toString());
        click(phone);
        // Tapping the number starts a dial intent, not a call, and its data is the number prefixed
        // with tel:.
        Intent dial = waitForStart(about, 3000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void infoPageOpensWithItsTitle() throws Exception {
        ActivityController<NaviActivity> left = controller(AttractFra.class, null);
        // The info answer is held so the first screen can be destroyed before it arrives.
        // Releasing and settling then delivers that late answer, and the second screen opened
        // below must still work normally.
        backend.hold("content/info-other");
        click(left.get().findViewById(R.id.llruzhu));
        left.pause().stop().destroy();
        backend.release();
        settle();
        NaviActivity attract = openFragment(AttractFra.class, null);
        click(attract.findViewById(R.id.llruzhu));
        NaviActivity web = open(waitForStart(attract, 5000));
        assertTrue(fragment(web) instanceof WebFra);
        assertEquals("入驻秘籍信息", web.titleTv.getText().toString());
        Bundle args = fragment(web).getArguments();
        assertTrue(page(args.getString("url")).contains("准备营业执照"));
    }
}
