package com.dorlarix.yangjiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.dorlarix.yangjiang.activity.LauncherActivity_;
import com.dorlarix.yangjiang.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the stand-in server, joins the app to it (AppHarness) and launches the launcher
 * screen under Robolectric, then prints what each screen it reaches shows and draws it into
 * target/start-N.png. With -Dphone=.. -Dpassword=.. it also logs in with the password screen, as a
 * user would. Not a test of its own: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int shot;

    @Test
    public void start() throws IOException {
        StubServer server = AppHarness.startServer();
        System.out.println("stand-in server: " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        screen = follow(screen);
        show(screen);
        String phone = System.getProperty("phone");
        if (phone != null) {
            click(screen, "bt_password_login");
            screen = follow(screen);
            type(screen, "et_phone", phone);
            type(screen, "et_password", System.getProperty("password", ""));
            click(screen, "bt_set_password");
            // the permission request (no component) comes first; the main screen after the answer
            Intent next = AppHarness.nextScreen(screen);
            if (next != null) {
                screen = open(next);
            }
            show(screen);
        }
        AppHarness.stop(server);
    }

    /** Opens the screen that the given one started, if any. */
    private Activity follow(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next == null ? screen : open(next);
    }

    private static Activity open(Intent next) {
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(Activity screen) throws IOException {
        AppHarness.idleUntil(() -> false, 3000);
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(AppHarness.visibleTexts(screen));
        View root = screen.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            String file = "target/start-" + (++shot) + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(drawn into " + file + ")");
        }
    }

    private static View view(Activity screen, String id) {
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    private static void click(Activity screen, String id) {
        AppHarness.tap(view(screen, id));
    }

    private static void type(Activity screen, String id, String text) {
        AppHarness.type((EditText) view(screen, id), text);
    }
}
