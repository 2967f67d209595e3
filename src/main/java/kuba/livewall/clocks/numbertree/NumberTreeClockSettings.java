package kuba.livewall.clocks.numbertree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// Settings screen opened by the wallpaper picker, kept in the prefs the engine listens to
public class NumberTreeClockSettings extends PreferenceActivity {

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    getPreferenceManager().setSharedPreferencesName(NumberTreeClock.SHARED_PREFS_NAME);
    addPreferencesFromResource(R.xml.timeart_settings);
  }
}
