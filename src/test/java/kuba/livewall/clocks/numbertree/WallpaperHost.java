/*
 * Runs the engine through the full lifecycle in the order the system calls it: create, surface
 * created, surface changed, visible for three seconds of looper time, then hidden. It saves the
 * last frame the engine drew, then opens the settings activity and saves a drawing of its window.
 * The h640dp qualifier sets the height of that window.
 */
package kuba.livewall.clocks.numbertree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// Stand-in for the system and the wallpaper picker, and the start: binds and shows the wallpaper,
// opens its settings, and writes both to target/wallpaper.png and target/settings.png
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = "h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperHost {

  @Test
  public void run() throws IOException {
    NumberTreeClock service = Robolectric.setupService(NumberTreeClock.class);
    WallpaperService.Engine engine = service.onCreateEngine();
    SurfaceHolder holder = engine.getSurfaceHolder();
    // The frame is opened before onCreate so that any canvas locked during setup draws into it.
    BitmapSurface.open(1080, 1920);
    engine.onCreate(holder);
    engine.onSurfaceCreated(holder);
    engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
    engine.onVisibilityChanged(true);
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    // Hiding stops the frames, so the saved image is the last one drawn.
    engine.onVisibilityChanged(false);
    write(BitmapSurface.frame, "wallpaper.png");

    // the picker's Settings button
    View screen = Robolectric.setupActivity(NumberTreeClockSettings.class).getWindow().getDecorView();
    // setupActivity has already laid the window out, so the decor view has a nonzero size here.
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    write(shot, "settings.png");
  }

  private static void write(Bitmap bitmap, String name) throws IOException {
    // The path is relative to the working directory, and FileOutputStream throws if the target
    // directory does not exist.
    File file = new File("target", name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(file.getAbsolutePath());
  }
}
