/*
 * Drives the clock's engine under Robolectric, reading what it draws from the bitmap that
 * BitmapSurface hands out and what it keeps from its public fields and the stored prefs. Each test
 * first calls start, which stores prefs, creates a fresh engine and a blank 1080 by 1920 frame;
 * showSurface then makes the engine draw into that frame. The engine field and BitmapSurface's
 * static frame and counter are shared across a test, so a second start discards the earlier
 * engine's pixels but not the stored prefs. Frame timing is checked by running the main looper for
 * set spans of time.
 */
package kuba.livewall.clocks.numbertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumberTreeClockTest {

  private NumberTreeClock.ClockEngine engine;

  // binds the service with the given stored prefs (key, value, ...) and takes its engine
  private SharedPreferences start(String... keyValues) {
    NumberTreeClock service = Robolectric.setupService(NumberTreeClock.class);
    SharedPreferences prefs =
        service.getSharedPreferences(NumberTreeClock.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Arguments are read in key, value pairs, so an odd count throws at keyValues[i + 1].
    for (int i = 0; i < keyValues.length; i += 2) {
      editor.putString(keyValues[i], keyValues[i + 1]);
    }
    // The commit comes before onCreateEngine so that the new engine reads these values when it is
    // created.
    editor.commit();
    engine = (NumberTreeClock.ClockEngine) service.onCreateEngine();
    // The frame matches the size passed in showSurface; opening it resets the posted count to
    // zero.
    BitmapSurface.open(1080, 1920);
    return prefs;
  }

  private void showSurface() {
    // Every pixel check relies on a surface change drawing one frame into BitmapSurface.frame.
    engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1080, 1920);
  }

  // pixels in the rectangle that differ from the colour
  private static int differing(int color, int left, int top, int right, int bottom) {
    int n = 0;
    // The rectangle is half-open: for example, 0, 1880, 1080, 1920 scans 1080 × 40 = 43,200
    // pixels.
    for (int y = top; y < bottom; y++) {
      for (int x = left; x < right; x++) {
        if (BitmapSurface.frame.getPixel(x, y) != color) n++;
      }
    }
    return n;
  }

  @Test
  public void startReadsAndWritesBackDefaults() {
    // Nothing is stored, so each value checked below is one the engine wrote back itself.
    SharedPreferences prefs = start();
    assertEquals("0", prefs.getString("timeart_timezone", null));
    assertEquals("2", prefs.getString("timeart_size", null));
    assertEquals("10", prefs.getString("timeart_recurs", null));
    assertEquals("0", prefs.getString("timeart_place", null));
    assertEquals("8", prefs.getString("timeart_backg", null));
    assertEquals("25", prefs.getString("timeart_text", null));
    assertEquals("Artware Software", engine.artwsw);
    assertEquals(" 1.0", engine.vern);
  }

  // Whatever the time, branches reach at most 445 px below the base of a full screen's trees and
  // 222 px below an upper half's (base at row 960): there rows 1300 to 1880 stay empty and the
  // rows below hold just the bottom line.
  @Test
  public void frameShowsChosenBackgroundTreesAndBottomLine() {
    start("timeart_backg", "10", "timeart_place", "1");
    showSurface();
    assertEquals(Color.BLUE, BitmapSurface.frame.getPixel(0, 0));
    assertTrue(differing(Color.BLUE, 0, 0, 1080, 960) > 10000);   // trees, numbers and sun
    assertTrue(differing(Color.BLUE, 0, 1880, 540, 1920) > 100);  // version line
  }

  @Test
  public void frameRules() {
    start("timeart_backg", "0");
    showSurface();
    assertEquals(Color.WHITE, BitmapSurface.frame.getPixel(0, 0));
    // the whole screen: the seconds trunk alone stands in rows 1388 to 1776
    assertTrue(differing(Color.WHITE, 0, 1300, 1080, 1880) > 1000);
    // Only the placement changes here, moving the trees to the upper half.
    start("timeart_place", "1");  // the stored prefs stay, so the background stays white
    showSurface();
    assertEquals(0, differing(Color.WHITE, 0, 1300, 1080, 1880));

    // Text size 0 leaves the bottom 40 rows the same colour as the background.
    start("timeart_text", "0");
    showSurface();
    assertEquals(0, differing(Color.WHITE, 0, 1880, 1080, 1920));

    // summer time here is an offset that no zone has as its raw offset; one of the two is on
    // summer time at any date
    TimeZone zone = TimeZone.getDefault();
    // The finally block restores the default zone so that later tests in the same JVM see the
    // original zone; each iteration only needs to draw without throwing.
    try {
      for (String id : new String[] {"America/St_Johns", "Pacific/Chatham"}) {
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        showSurface();
      }
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void timezoneCodes() {
    SharedPreferences prefs = start();
    // The assertions read the field straight after commit, so the engine's listener has to update
    // it synchronously; codes -99 and 99 give half-hour adjustments of -0.5 and 0.5.
    prefs.edit().putString("timeart_timezone", "-99").commit();
    assertEquals(-0.5f, engine.pTimeAdjHrs, 0f);
    prefs.edit().putString("timeart_timezone", "99").commit();
    assertEquals(0.5f, engine.pTimeAdjHrs, 0f);
    prefs.edit().putString("timeart_timezone", "-3").commit();
    assertEquals(-3f, engine.pTimeAdjHrs, 0f);
    // A call with no pairs writes nothing, so the stored -3 survives into the new engine.
    start();  // a new engine keeps the stored adjustment
    assertEquals(-3f, engine.pTimeAdjHrs, 0f);
    assertEquals("-3", prefs.getString("timeart_timezone", null));
  }

  @Test
  public void framesComeWhileVisibleAndStopWhenHiddenOrDestroyed() {
    start();
    showSurface();
    engine.onVisibilityChanged(true);
    int posted = BitmapSurface.posted;
    // At least five posts in 200 ms of looper time allows about 40 ms or less between frames.
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    assertTrue(BitmapSurface.posted >= posted + 5);

    engine.onVisibilityChanged(false);
    posted = BitmapSurface.posted;
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals(posted, BitmapSurface.posted);

    engine.onVisibilityChanged(true);
    // The surface is destroyed while the engine is still visible, and frames must stop anyway.
    engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    posted = BitmapSurface.posted;
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals(posted, BitmapSurface.posted);
  }

  @Test
  public void settingsChoiceReachesTheNextFrame() {
    start();
    // The settings screen writes to the same prefs file the engine listens to.
    PreferenceActivity settings = Robolectric.setupActivity(NumberTreeClockSettings.class);
    assertEquals(7, settings.getPreferenceScreen().getPreferenceCount());
    ((ListPreference) settings.findPreference("timeart_backg")).setValue("3");
    // setValue persists the code, and the frame drawn next must use code 3's colour, 0xFF663300.
    showSurface();
    assertEquals(0xFF663300, BitmapSurface.frame.getPixel(0, 0));
  }

  @Test
  public void resetRestoresDefaults() {
    // Every stored value differs from its default, so the reset visibly changes each one.
    SharedPreferences prefs = start("timeart_size", "4", "timeart_recurs", "7", "timeart_place", "3",
        "timeart_backg", "1", "timeart_text", "40");
    PreferenceActivity settings = Robolectric.setupActivity(NumberTreeClockSettings.class);
    ((ListPreference) settings.findPreference("timeart_timezone")).setValue("5");
    ((CheckBoxPreference) settings.findPreference("timeart_reset")).setChecked(true);
    // After a reset the text size is 20, while a fresh start with nothing stored writes 25.
    assertEquals(2, engine.pSize);
    assertEquals(10, engine.pRec);
    assertEquals(0, engine.pPlace);
    assertEquals(8, engine.pBackgID);
    assertEquals(20, engine.pTextSize);
    assertEquals(0f, engine.pTimeAdjHrs, 0f);
    assertEquals("2", prefs.getString("timeart_size", null));
    assertEquals("10", prefs.getString("timeart_recurs", null));
    assertEquals("0", prefs.getString("timeart_place", null));
    assertEquals("8", prefs.getString("timeart_backg", null));
    assertEquals("20", prefs.getString("timeart_text", null));
    assertEquals("0", prefs.getString("timeart_timezone", null));
    // The reset box is cleared after use, so the check uses a default of true.
    assertFalse(prefs.getBoolean("timeart_reset", true));
  }
}
