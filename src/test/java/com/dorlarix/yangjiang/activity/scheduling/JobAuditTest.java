/*
 * Approves or rejects a job from the audit card on a pilot's main screen, against a stub server.
 * Setup logs in u-pilot-1, builds the main screen from the intent that the login leads to, and
 * keeps its controller so that backOnTheMainScreen can cycle it. auditCard scans the audit pager
 * for a ship's card, and openAudit taps that card's visa button and waits for the audit detail.
 * Each test confirms through the alert dialog, then checks the toast, the body posted to the audit
 * endpoint and the job in the server's store.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.schedulers.Schedulers;

/** V7: a job waiting for the user's audit is approved or rejected from its home audit card. */
@RunWith(RobolectricTestRunner.class)
public class JobAuditTest {

    private StubServer server;
    /**
     * Kept as a controller rather than an activity, so that the test can drive its lifecycle
     * later.
     */
    private ActivityController<MainActivity_> main;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
        // Night mode is fixed to off before the main screen is built, so each test starts from the
        // same theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SkinCompatManager.getInstance().setHasChange(true);
        // the visa timers of earlier tests' main screens stop (the app never disposes them)
        Schedulers.shutdown();
        // start() brings the standard schedulers back, so the app's own background work in this
        // test still runs.
        Schedulers.start();
        Intent next = AppHarness.nextScreen(AppHarness.startLoggedIn(server, "u-pilot-1"));
        main = Robolectric.buildActivity(MainActivity_.class, next).setup();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /** The audit card of the ship on the home tab, or null. */
    private View auditCard(String ship) {
        ViewGroup pager = main.get().findViewById(R.id.audit_viepager);
        // The loop stops at once if the pager is missing or hidden, so a card that is not on
        // screen counts as absent; this lets the approval test wait for the card to go.
        for (int i = 0; pager != null && pager.isShown() && i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && ship.contentEquals(name.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private ScheduleManagementHistoryActivity_ openAudit() {
        assertTrue(AppHarness.idleUntil(() -> auditCard("远通9") != null));
        AppHarness.tap(auditCard("远通9").findViewById(R.id.tv_visa));
        ScheduleManagementHistoryActivity_ audit = AppHarness.open(main.get(), ScheduleManagementHistoryActivity_.class);
        // ll_audit being shown proves the detail opened in audit mode.
        assertTrue(audit.findViewById(R.id.ll_audit).isShown());
        assertTrue(AppHarness.idleUntil(() -> AppHarness.visibleTexts(audit).contains("YUAN TONG 9")));
        return audit;
    }

    /** Back on the main screen, which reloads its cards. */
    private void backOnTheMainScreen() {
        // Stopping and restarting the same instance, instead of recreating it, keeps the views
        // that auditCard reads.
        main.pause().stop().restart().start().resume();
    }

    @Test
    public void anApprovedJobLeavesTheAuditCards() {
        ScheduleManagementHistoryActivity_ audit = openAudit();
        AppHarness.tap(audit.findViewById(R.id.btn_accept));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppHarness.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // isFinishing is polled because the screen closes only after the audit request completes.
        assertTrue(AppHarness.idleUntil(audit::isFinishing));
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.lastRequest("POST", "/app/biz/jobs/v3/audit").json().getAsJsonObject();
        assertEquals("job-2002", sent.get("jobId").getAsString());
        // Approval posts auditState 1, and the stored job keeps it as the string "1".
        assertEquals(1, sent.get("auditState").getAsInt());
        assertEquals("1", server.store().first("visaJobs", "job_id", "job-2002").get("auditState").getAsString());

        backOnTheMainScreen();
        assertTrue(AppHarness.idleUntil(() -> auditCard("远通9") == null));
    }

    @Test
    public void aRejectedJobCarriesTheReason() {
        ScheduleManagementHistoryActivity_ audit = openAudit();
        AppHarness.tap(audit.findViewById(R.id.btn_reject));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The reject dialog's custom view is the reason field itself, so it is cast straight to
        // EditText.
        EditText reason = (EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
        AppHarness.type(reason, "离泊时间与调度不符");
        AppHarness.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppHarness.idleUntil(audit::isFinishing));
        assertEquals("审核驳回", ShadowToast.getTextOfLatestToast());
        JsonObject job = server.store().first("visaJobs", "job_id", "job-2002");
        assertEquals("2", job.get("auditState").getAsString());
        assertEquals("离泊时间与调度不符", job.get("auditReason").getAsString());
        // A rejection is stored as "2" but posted with auditState 0, so the posted value and the
        // stored value differ.
        assertEquals(0, server.lastRequest("POST", "/app/biz/jobs/v3/audit").json().getAsJsonObject().get("auditState").getAsInt());
    }
}
