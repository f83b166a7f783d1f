package org.ralmera.speedlimit.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a user does, from the launcher, and saves the main screen to
 * target/main-screen.png. Run: mvn test -Dtest=AppStart [-Dstart.menu=menu_about]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.launch();
        // -Dstart.menu=menu_about,... picks those items of the options menu, in that order.
        for (String item : System.getProperty("start.menu", "").split(",")) {
            if (!item.trim().isEmpty()) {
                host.select(host.app.getResources().getIdentifier(item.trim(), "id", host.app.getPackageName()));
                host.settle();
            }
        }
        View screen = host.main.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen of " + host.main.get().getClass().getName() + " saved to target/main-screen.png");
    }
}
