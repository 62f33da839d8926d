package com.welvovel.superfast.privacy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welvovel.superfast.privacy.http.HttpUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as Android does (App, then the launcher SplashActivity), lets
 * the splash run its course, prints each activity reached and saves a PNG of each screen under
 * target/screens. The report goes to the address the "report.url" setting names.
 * Run by ./start.sh.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        HttpUtil.BASE_URL = System.getProperty("report.url", HttpUtil.BASE_URL);
        App.Companion.setReport(false);
        Activity activity = launch();
        reached(activity);
        Activity next = run(1000);
        save(next, "splash");
        for (int i = 0; i < 150 && (next = run(100)) == activity; i++) ;
        reached(next);
        save(run(500), "home");
        for (int i = 0; i < 100 && !App.Companion.isReport(); i++) Thread.sleep(100);
        System.out.println("install report answered: " + App.Companion.isReport());
    }

    private static void reached(Activity activity) {
        System.out.println("activity reached: " + activity.getClass().getSimpleName());
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
