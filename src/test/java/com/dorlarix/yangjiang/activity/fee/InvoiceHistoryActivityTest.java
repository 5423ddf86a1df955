/*
 * A Robolectric test opens 计费历史 as the station user, with 21 collected bills of another agent
 * stored first. It follows the history list through paging and search, then through the three
 * buttons of one row. Those buttons lead to a voucher upload screen, to a payment notice web page
 * fetched over HTTP from the StubServer, and to a dialog with the payer's details. Each step is
 * checked against the requests and records the StubServer keeps.
 */
package com.dorlarix.yangjiang.activity.fee;

import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialog;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.find;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.row;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tap;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.HomeMenuAllActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.agent.UploadImageActivity_;
import com.dorlarix.yangjiang.activity.visa.PaymentNoticeActivity_;
import com.dorlarix.yangjiang.bean.CredentialsBean;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InvoiceHistoryActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /** Stores collected bills of another agent, paid before the seeded one. */
    private void storeCollectedBills(int count) {
        for (int i = 1; i <= count; i++) {
            String day = String.format("2020-01-%02d", i);
            server.store().add("chargings", Json.object("id", "chg-h" + i, "station", "yangjiang", "agentId", "c-agent-2",
                    "shipId", "ship-h" + i, "shipName", "海通" + (100 + i), "shipNetT", "2000", "jobType", 1,
                    "startTime", day + " 08:00:00", "endTime", day + " 09:00:00", "tradeType", 1,
                    "rateId", "rate-yj-1", "invoiceId", "inv-h" + i));
            server.store().add("invoices", Json.object("id", "inv-h" + i, "station", "yangjiang", "companyId", "c-agent-2",
                    "state", "yiqupiao", "invoiceState", "YQP", "createTime", day + " 10:00:00", "payTime", day + " 12:00:00",
                    "payOrgId", "", "paymentFormList", Json.element(java.util.List.of())));
        }
    }

    /**
     * A plain HTTP GET whose body is read as UTF-8; an error status makes getInputStream throw, so
     * the test fails with an IOException.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theHistorySearchesPagesAndOpensVouchersNoticeAndDetail() throws IOException {
        storeCollectedBills(21);
        MainActivity_ main = FeeScreens.main(server, "u-pilot-1", "更多功能");
        tap(main, "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        tap(all, "计费历史");
        InvoiceHistoryActivity_ history = AppHarness.open(all, InvoiceHistoryActivity_.class);
        // The list sits inside a PullLoadMoreRecyclerView, so its inner RecyclerView is taken for
        // row lookups.
        RecyclerView list = ((PullLoadMoreRecyclerView) history.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
        assertNotNull(row(list, "顺达12"));
        // The first page holds 20 bills.
        assertEquals(20, list.getAdapter().getItemCount());

        // scrolling to the end loads the next page
        list.scrollBy(0, 100000);
        // Loading the second page takes the count from 20 to 22.
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 22));

        // the search keeps the matching bills only
        AppHarness.type((EditText) history.findViewById(R.id.search), "顺达12");
        // The search goes to the server. The list is replaced by the one matching bill, and the
        // search text is sent in the history request's search field.
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("顺达12", Json.str(server.lastRequest("POST", "/app/biz/api/invoices/history").json().getAsJsonObject(), "search"));
        // texts gathers all of the row's text, so the amount can appear anywhere in it.
        assertTrue(FeeScreens.texts(row(list, "顺达12")).contains("550.00"));

        tapInRow(list, "顺达12", R.id.invoice_item_btn);
        Intent vouchers = AppHarness.nextScreen(history);
        assertEquals(UploadImageActivity_.class.getName(), vouchers.getComponent().getClassName());
        // The upload screen receives its arguments as one JSON string, which is decoded here into
        // a CredentialsBean.
        CredentialsBean bean = new Gson().fromJson(vouchers.getStringExtra("credentialsBean"), CredentialsBean.class);
        assertEquals(2, bean.getType());
        assertEquals("inv-done-1", bean.getId());
        // The row passes its bill inv-done-1 with type 2 and one image.
        assertEquals(1, bean.getImageNumber());

        tapInRow(list, "顺达12", R.id.openVisa);
        PaymentNoticeActivity_ notice = AppHarness.open(history, PaymentNoticeActivity_.class);
        String page = shadowOf((WebView) notice.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The notice page address is built from the server's web URL and the bill id.
        assertEquals(server.webUrl() + "jiaofeitongzhidan.html?id=inv-done-1", page);
        // Fetching the page checks what the notice shows, not just that the URL is right.
        String html = fetch(page);
        assertTrue(html.contains("顺达12"));
        assertTrue(html.contains("550.00"));

        tapInRow(list, "顺达12", R.id.invoice_item_info_btn);
        // The payer dialog shows the seeded payer's company name and tax number.
        assertNotNull(find(dialog(), "阳江顺达船务代理有限公司"));
        assertNotNull(find(dialog(), "91441700STUB000001"));
    }
}
