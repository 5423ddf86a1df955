/*
 * A Robolectric test takes the agent user through 财务资料, the list of invoicing payer entries,
 * against a StubServer started and stopped around the test. It adds a second entry and checks
 * three things: a name already held is refused when its field loses focus, and a missing tax
 * number blocks saving. It then saves a full entry and deletes the seeded one. Each step is
 * checked in the server's payOrgs records, its last requests and the toasts shown.
 */
package com.dorlarix.yangjiang.activity.fee;

import static com.dorlarix.yangjiang.activity.fee.FeeScreens.click;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.dialogWith;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.row;
import static com.dorlarix.yangjiang.activity.fee.FeeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.HomeMenuAllActivity_;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FinancialDataActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * Focus goes to the field before typing, so moving focus elsewhere afterwards counts as
     * leaving it, which is what fires the name check.
     */
    private static void type(View row, int id, String text) {
        EditText field = row.findViewById(id);
        field.requestFocus();
        AppHarness.type(field, text);
    }

    @Test
    public void theAgentAddsAPayerRefusingATakenNameAndDeletesOne() {
        MainActivity_ main = FeeScreens.main(server, "u-agent-1", "更多功能");
        tap(main, "更多功能");
        HomeMenuAllActivity_ all = AppHarness.open(main, HomeMenuAllActivity_.class);
        tap(all, "财务资料");
        FinancialDataActivity_ data = AppHarness.open(all, FinancialDataActivity_.class);
        RecyclerView list = data.findViewById(R.id.financial_recycrview);
        // The seed holds a single payer entry, whose name field already shows the company name.
        View first = row(list, "开票信息1");
        assertNotNull(first);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("阳江顺达船务代理有限公司", ((EditText) first.findViewById(R.id.financial_company_name)).getText().toString());

        click(data.findViewById(R.id.add_item));
        // The new row is found by its title 开票信息2, numbered after the existing entry.
        View added = row(list, "开票信息2");
        // a name the company already has is refused when the field is left
        type(added, R.id.financial_company_name, "阳江顺达船务代理有限公司");
        // Moving focus to the code field leaves the name field, and the duplicate-name dialog must
        // then appear.
        added.findViewById(R.id.code).requestFocus();
        dialogWith("该公司信息已存在，请勿重复添加");
        assertEquals("", ((EditText) added.findViewById(R.id.financial_company_name)).getText().toString());
        // The name is checked on the server by a GET that carries it as the name query parameter.
        assertEquals("阳江顺达船务代理有限公司", server.lastRequest("GET", "/app/user/v2/users/selectIsRepeated").query().get("name"));

        type(added, R.id.financial_company_name, "阳江顺达物流有限公司");
        added.findViewById(R.id.code).requestFocus();
        // 200 ms lets the check for the new name come back before saving.
        FeeScreens.wait(200);
        click(added.findViewById(R.id.editor));
        // Saving with the tax number still empty is refused with this toast.
        assertEquals("请填写税号", ShadowToast.getTextOfLatestToast());

        type(added, R.id.code, "91441700STUB000003");
        type(added, R.id.deposit, "中国银行阳江分行");
        type(added, R.id.deposit_account, "6217000000000003");
        type(added, R.id.company_phone, "0662-3300200");
        type(added, R.id.company_address, "阳江市江城区港口路2号");
        click(added.findViewById(R.id.editor));
        // Two payOrgs records, the seeded one and the new one, mark the save as done.
        assertTrue(AppHarness.idleUntil(() -> server.store().count("payOrgs", r -> true) == 2));
        assertEquals("91441700STUB000003", Json.str(server.store().first("payOrgs", "companyName", "阳江顺达物流有限公司"), "creditCode"));
        // The new entry is stored under company c-agent-1, with the typed tax number as its
        // creditCode.
        assertEquals("c-agent-1", Json.str(server.store().first("payOrgs", "companyName", "阳江顺达物流有限公司"), "companyId"));
        assertTrue(AppHarness.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2));

        // the entries come back from the stand-in folded and out of edit mode; one is unfolded to show its delete button
        assertTrue(AppHarness.idleUntil(() -> "编辑".contentEquals(((TextView) row(list, "开票信息2").findViewById(R.id.tv_editor)).getText())));
        click(row(list, "开票信息1").findViewById(R.id.open));
        click(row(list, "开票信息1").findViewById(R.id.delete));
        tap(dialogWith("确定删除该开票信息？"), "确定");
        // po-1, the seeded entry, must disappear from the store.
        assertTrue(AppHarness.idleUntil(() -> server.store().first("payOrgs", "id", "po-1") == null));
        assertTrue(AppHarness.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
