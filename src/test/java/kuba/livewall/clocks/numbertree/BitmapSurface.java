package kuba.livewall.clocks.numbertree;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Stand-in for the system's surface: Robolectric never attaches the engine, so this shadow of
// its surface holder hands out a canvas over a bitmap and counts the frames posted
@Implements(className = "com.android.internal.view.BaseSurfaceHolder", isInAndroidSdk = false)
public class BitmapSurface {
  static Bitmap frame;
  static int posted;

  @Implementation
  protected Canvas lockCanvas() {
    return new Canvas(frame);
  }

  @Implementation
  protected void unlockCanvasAndPost(Canvas canvas) {
    posted++;
  }

  static void open(int width, int height) {
    frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    posted = 0;
  }
}
