package kuba.livewall.clocks.numbertree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class NumberTreeClock extends WallpaperService {

  public void onCreate() {
    super.onCreate();
  }

  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public Engine onCreateEngine() {
    return new ClockEngine();
  }

  public long currentTimeMillis() {
    return 0L;
  }

  //constant variables
  public static final String SHARED_PREFS_NAME="timeartsettings";

  class ClockEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final Handler mHandler = new Handler();

    // colors for drawing
    private final Paint bluePaint = new Paint();
    private final Paint greenPaint = new Paint();
    private final Paint redPaint = new Paint();
    private final Paint grayPaint = new Paint();
    private final Paint yellPaint = new Paint();
    private final Paint whitePaint = new Paint();

    private final Paint greenLine = new Paint();
    private final Paint yellLine = new Paint();
    private final Paint blueLine = new Paint();
    private final Paint redLine = new Paint();
    private final Paint whiteLine = new Paint();
    private final Paint grayLine = new Paint();
    private final Paint recPaint = new Paint();
    private final Paint gridLine = new Paint();

    private final Paint purplePaint = new Paint();
    private final Paint purpleLine = new Paint();
    private final Paint blackPaint = new Paint();
    private final Paint blackLine = new Paint();

    //text colors
    private final Paint swissLogo = new Paint();  // only for logo text
    private final Paint secLine = new Paint();
    private final Paint minLine = new Paint();
    private final Paint hourLine = new Paint();
    private final Paint monLine = new Paint();
    private final Paint dayLine = new Paint();
    private final Paint springCol = new Paint();
    private final Paint summerCol = new Paint();
    private final Paint fallCol  = new Paint();
    private final Paint fall1Col  = new Paint();
    private final Paint fall2Col  = new Paint();
    private final Paint winterCol = new Paint();

    private float mTouchX = -1;
    private float mTouchY = -1;

    private int minold=60;
    private int colorMinute=100;
    private int co1=0;
    private int co2=0;
    private int co3=0;
    private int secold=60;

    private float pi=(float) Math.PI;
    private float pihalf=pi/2f;
    private float pi2=pi*2;

    // used for drawTree()
    private int tree_type=0;  //0 main tree, 1- 3 second tree, hour tree

    private Paint col=bluePaint;
    private Paint col1=redLine;
    private Paint col2=yellLine;
    private Paint treeColor=greenPaint;

    //time variables
    private String h;
    private String m;
    private String s;
    private String d;
    private String mo;
    private long mmon;
    private String y;   // current year
    private long yyear;   // current year
    private long dday;   // day of month
    private int dayyear;    // number of day in year
    private int dayweek;    // number of day in week
    private String dw;
    long hrs24;

    // dimension variables depending on screen width and height
    private float mCenterX; // screen center
    private float mCenterY;
    private float mOffset;
    private float mWidth;
    private float mHeight;
    private float minSize;
    private float maxSize;
    private float leftMark;
    private float rightMark;
    private float topMark;
    private float botMark;
    private float xScale;
    private float yScale;

    //number recurs
    private int maxrad;
    private int radius;
    private float hrs;
    private float min;
    private float sec;
    private int min60;
    private int sec60;
    private int minint;

    private float x_trans;

    private boolean mVisible;  // visible during animation
    private SharedPreferences mPrefs;

    private Random rand=new Random();
    private boolean switchMin=true;
    private boolean filled=false;
    private boolean small=false;
    private int accu=0;
    private int accudir=1;
    private int reverse=1;   // turning direction of the day sun, flips every minute

    int xx=0;
    int yy=0;
    int xsel=0;
    int SeasonOld=1; //spring
    int pSeason=5;    // season for background color and color of trees

    //Display variables
    int pRec=10;  //recursion level
    int pSteps=0; // 0 = small steps, otherwise larger steps
    int pStepsHour=60;
    int pStepsMin=20;
    int pStepsSec=10;
    int pDelayMS=100;  //animation rate, frame delay is 1000/pDelayMS ms
    int pLineWidth=20;
    int pLineDens=130;
    int pTextSize=25;   // size of text , 0 means no text
    int pBackgID=8;     // background color id for drawing
    int pPlace=0;       // place of tree, see screenPlacement()
    int pSize=2;        // Clock size 0,1,2,3,...
    float pTimeAdjHrs=0f;		  // time adjustment in hours for other Timezones
    float pClockSize=1f;		  // clock size factor 0.7-1.2, set depending on pSize
    boolean pTouch=false;	 // Touch screen setting
    boolean pReset=false;	 // Reset current settings to default values

    final String artwsw =getResources().getString(R.string.artware_software);
    String vern = " "+getVersion();

    private final Runnable mDrawClock = new Runnable() {
      public void run() {
        drawFrame();
      }
    };

    ClockEngine() {
      super();
      // loading shared Preferences i.e. previous settings
      mPrefs =
        NumberTreeClock.this.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
      mPrefs.registerOnSharedPreferenceChangeListener(this);
      onSharedPreferenceChanged(mPrefs, null);
      // Writes the current values back, the stored time adjustment as it is. Since the listener is
      // already registered, this commit can call onSharedPreferenceChanged again.
      savePrefs(mPrefs);

      // PAINT SETTING (general for all clocks)
      // ---------------------------------------------------
      // default color for drawing with
      blackPaint.setColor(0xFF202020);
      blackPaint.setAlpha(pLineDens);
      blackPaint.setAntiAlias(false );
      blackPaint.setStrokeWidth(pLineWidth);
      blackPaint.setStyle(Paint.Style.FILL);

      //rectangle fill color
      recPaint.setColor(0x40AAAAAA);
      recPaint.setStyle(Paint.Style.FILL);

      // swissmadelogo text color
      swissLogo.setColor(0xDD707000);
      swissLogo.setAntiAlias(true);
      swissLogo.setTextSize(30);

      //colored text
      secLine.setColor(0xFF606060);
      secLine.setAntiAlias(true);
      secLine.setTextSize(pTextSize);    // default
      minLine.setColor(0xFF909090);
      minLine.setAntiAlias(true);
      minLine.setTextSize(pTextSize);    // default
      hourLine.setColor(0xFFcccccc);
      hourLine.setAntiAlias(true);
      hourLine.setTextSize(pTextSize);    // default
      monLine.setColor(0xFFcccccc);
      monLine.setAntiAlias(true);
      monLine.setTextSize(pTextSize);    // default
      dayLine.setColor(0xFFcccccc);
      dayLine.setAntiAlias(true);
      dayLine.setTextSize(pTextSize);    // default

      purpleLine.setColor(0xEEFF00FF);
      purpleLine.setAntiAlias(true);
      purpleLine.setStrokeWidth(3);
      purpleLine.setStrokeCap(Cap.ROUND);
      purpleLine.setStyle(Paint.Style.FILL);
      purpleLine.setTextSize(pTextSize);    // default

      greenLine.setColor(0xDD44FF44);
      greenLine.setAntiAlias(true);
      greenLine.setStrokeWidth(3);
      greenLine.setStrokeCap(Cap.ROUND);
      greenLine.setStyle(Paint.Style.FILL);
      greenLine.setTextSize(pTextSize);    // default

      redLine.setColor(0xDDFF0000);
      redLine.setAntiAlias(true);
      redLine.setStrokeWidth(3);
      redLine.setStrokeCap(Cap.ROUND);
      redLine.setStyle(Paint.Style.FILL);
      redLine.setTextSize(pTextSize);    // default

      blueLine.setColor(0xDD0066FF);
      blueLine.setAntiAlias(true);
      blueLine.setStrokeWidth(3);
      blueLine.setStrokeCap(Cap.ROUND);
      blueLine.setStyle(Paint.Style.FILL);
      blueLine.setTextSize(pTextSize);    // default

      yellLine.setColor(0xDDFFFF00);
      yellLine.setAntiAlias(true);
      yellLine.setStrokeWidth(3);
      yellLine.setStrokeCap(Cap.ROUND);
      yellLine.setStyle(Paint.Style.FILL);
      yellLine.setTextSize(pTextSize);    // default

      whiteLine.setColor(0xffa0a0a0);
      whiteLine.setAntiAlias(true);
      whiteLine.setStrokeWidth(3);
      whiteLine.setStrokeCap(Cap.ROUND);
      whiteLine.setStyle(Paint.Style.FILL);
      whiteLine.setTextSize(pTextSize);    // default

      blackLine.setColor(0xffa0a0a0);
      blackLine.setAntiAlias(true);
      blackLine.setStrokeWidth(3f);
      blackLine.setStrokeCap(Cap.ROUND);
      blackLine.setStyle(Paint.Style.FILL);
      blackLine.setTextSize(pTextSize);    // default

      //solid colors paint
      purplePaint.setColor(0xFFFF00FF);
      purplePaint.setAlpha(pLineDens);
      purplePaint.setAntiAlias(true );
      purplePaint.setStrokeWidth(pLineWidth);
      purplePaint.setStrokeCap(Cap.ROUND);
      purplePaint.setStyle(Paint.Style.STROKE);

      greenPaint.setColor(0xFF44FF44);
      greenPaint.setAlpha(pLineDens);
      greenPaint.setAntiAlias(true );
      greenPaint.setStrokeWidth(pLineWidth);
      greenPaint.setStrokeCap(Cap.ROUND);
      greenPaint.setStyle(Paint.Style.STROKE);

      redPaint.setColor(0xFFFF0000);
      redPaint.setAlpha(pLineDens);
      redPaint.setAntiAlias(true );
      redPaint.setStrokeWidth(pLineWidth);
      redPaint.setStrokeCap(Cap.ROUND);
      redPaint.setStyle(Paint.Style.STROKE);

      bluePaint.setColor(0xFF0000FF);
      bluePaint.setAlpha(pLineDens);
      bluePaint.setAntiAlias(true );
      bluePaint.setStrokeWidth(pLineWidth);
      bluePaint.setStrokeCap(Cap.ROUND);
      bluePaint.setStyle(Paint.Style.STROKE);

      whitePaint.setColor(0xFFFFFFFF);
      whitePaint.setAlpha(pLineDens);
      whitePaint.setAntiAlias(true );
      whitePaint.setStrokeWidth(pLineWidth);
      whitePaint.setStrokeCap(Cap.ROUND);
      whitePaint.setStyle(Paint.Style.STROKE);

      yellPaint.setColor(0xFFFFFF00);
      yellPaint.setAlpha(pLineDens);
      yellPaint.setAntiAlias(true );
      yellPaint.setStrokeWidth(pLineWidth);
      yellPaint.setStrokeCap(Cap.ROUND);
      yellPaint.setStyle(Paint.Style.STROKE);

      grayPaint.setColor(0xFF808080);
      grayPaint.setAlpha(pLineDens);
      grayPaint.setAntiAlias(true );
      grayPaint.setStrokeWidth(pLineWidth);
      grayPaint.setStrokeCap(Cap.ROUND);
      grayPaint.setStyle(Paint.Style.STROKE);

      springCol.setColor(0xFFFF33FF);
      springCol.setAlpha(pLineDens);
      springCol.setStrokeWidth(pLineWidth);
      springCol.setStrokeCap(Cap.ROUND);
      springCol.setStyle(Paint.Style.STROKE);

      summerCol.setColor(0x55007800);
      summerCol.setAlpha(pLineDens);
      summerCol.setStrokeWidth(pLineWidth);
      summerCol.setStrokeCap(Cap.ROUND);

      // fall (Herbst)
      fallCol.setColor(0x20FFCC00);
      fallCol.setAlpha(pLineDens);
      fallCol.setStrokeWidth(pLineWidth + 3);
      fallCol.setStrokeCap(Cap.ROUND);
      fallCol.setStyle(Paint.Style.STROKE);
      fall1Col.setColor(0x20FFCC00);
      fall1Col.setAlpha(pLineDens);
      fall1Col.setStrokeWidth(pLineWidth);
      fall1Col.setStrokeCap(Cap.ROUND);
      fall1Col.setStyle(Paint.Style.STROKE);
      fall2Col.setColor(0x20FFCC00);
      fall2Col.setAlpha(pLineDens);
      fall2Col.setAntiAlias(true);
      fall2Col.setStrokeWidth(6);
      fall2Col.setStrokeCap(Cap.ROUND);
      fall2Col.setStyle(Paint.Style.STROKE);

      winterCol.setColor(0xFFFFFFFF);
      winterCol.setAlpha(pLineDens);
      winterCol.setStrokeWidth(pLineWidth);
      winterCol.setStrokeCap(Cap.SQUARE);
      winterCol.setStyle(Paint.Style.STROKE);

      grayLine.setColor(0x55808080);
      grayLine.setAntiAlias(true);
      grayLine.setStrokeWidth(2);
      grayLine.setStyle(Paint.Style.STROKE);

      gridLine.setColor(0xDD404040);
      gridLine.setStrokeWidth(1);
      gridLine.setStyle(Paint.Style.STROKE);

    } // ClockEngine constructor

    void setTextSz(int sz){
      blueLine.setTextSize(sz);
      redLine.setTextSize(sz);
      greenLine.setTextSize(sz);
      yellLine.setTextSize(sz);
      grayLine.setTextSize(sz);
      purpleLine.setTextSize(sz);
      whiteLine.setTextSize(sz);
      secLine.setTextSize(sz);
      minLine.setTextSize(sz);
      hourLine.setTextSize(sz);
      monLine.setTextSize(sz);
      dayLine.setTextSize(sz);
    }

    void setLineWidth(int width){
      bluePaint.setStrokeWidth(width);
      redPaint.setStrokeWidth(width);
      greenPaint.setStrokeWidth(width);
      yellPaint.setStrokeWidth(width);
      grayPaint.setStrokeWidth(width);
      purplePaint.setStrokeWidth(width);
      blackPaint.setStrokeWidth(width);
    }

    //setLine density
    void setLineDens(int al){
      bluePaint.setAlpha(al);
      redPaint.setAlpha(al);
      greenPaint.setAlpha(al);
      yellPaint.setAlpha(al);
      grayPaint.setAlpha(al);
      purplePaint.setAlpha(al);
      blackPaint.setAlpha(al);
    }

    //read preferences from menu settings and reset personal clock settings to default
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
      // timeart_timezone : time adjustment to local Time
      // timeart_place     : place of tree
      // timeart_size      : clock size
      // timeart_recurs    : number of Recursions
      // timeart_backg     : background color index
      // timeart_text      : text size
      // timeart_reset     : reset personal clock settings to default

      String adjust= prefs.getString("timeart_timezone", "0");
      String size= prefs.getString("timeart_size", "2");
      String recurs= prefs.getString("timeart_recurs", "10");
      String place= prefs.getString("timeart_place", "0");
      String backg= prefs.getString("timeart_backg", "8");
      String text= prefs.getString("timeart_text", "25");
      boolean reset= prefs.getBoolean("timeart_reset", false);

      // Values are stored as strings; a non-numeric entry makes parseInt throw
      // NumberFormatException.
      pSize=Integer.parseInt(size);
      pRec=Integer.parseInt(recurs);
      pPlace=Integer.parseInt(place);
      pBackgID=Integer.parseInt(backg);
      pTextSize=Integer.parseInt(text);
      setTextSz(pTextSize);

      //time adjust has more than 1 digit
      // so we take first the string timeadj and convert to int
      int adj=Integer.parseInt(adjust);
      pTimeAdjHrs=0f;
      // -99 and 99 stand for half-hour offsets; every other value is taken as whole hours.
      switch (adj) {
      case -99: {pTimeAdjHrs=-0.5f; //if -99 is chosen select -0.5
        break;
      }
      case 99: {pTimeAdjHrs=+0.5f;  //if +99 is chosen select +0.5
        break;
      }
      default:{
        pTimeAdjHrs=adj;
      }
      }

      // reset personal clock settings
      if (reset == true){
        setDefaults();
        // apply to all settings
        setLineWidth(pLineWidth);
        setTextSz(pTextSize);
        // reset preference timeart_reset=false
        SharedPreferences.Editor editor = prefs.edit();
        // reset also drawing parameters to default
        editor.putString("timeart_size", "2");
        editor.putString("timeart_timezone", "0");
        editor.putString("timeart_recurs", "10");
        editor.putString("timeart_place", "0");
        editor.putString("timeart_backg", "8");
        // The reset text size "20" matches setDefaults, not the "25" read fallback.
        editor.putString("timeart_text", "20");
        // The commit notifies this listener again, so reset must be stored as false or each call
        // would repeat the reset.
        editor.putBoolean("timeart_reset", false);
        editor.commit();
      }
    }

    //set background color depending on season
    boolean setSeasonBackg(){
      boolean chg=false;
      // Returns true only on the call where pSeason differs from the last seen one; unknown
      // seasons use background 8.
      if  (pSeason!=SeasonOld) {
        SeasonOld=pSeason;
        chg=true;
        switch (pSeason) {
        case 1:
          pBackgID=12;
          break;
        case 2:
          pBackgID=5;
          break;
        case 3:
          pBackgID=3;
          break;
        case 4:
          pBackgID=2;
          break;
        case 5:
          pBackgID=8;
          break;
        default:
          pBackgID=8;  //black
        }
      }
      return chg;
    }

    //save  settings for next startup
    void savePrefs(SharedPreferences prefs) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("timeart_timezone", prefs.getString("timeart_timezone", "0"));
      editor.putString("timeart_place", String.valueOf(pPlace));
      editor.putString("timeart_size", String.valueOf(pSize));
      editor.putString("timeart_recurs", String.valueOf(pRec));
      editor.putString("timeart_backg", String.valueOf(pBackgID));
      editor.putString("timeart_text", String.valueOf(pTextSize));
      editor.commit();
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      mHandler.removeCallbacks(mDrawClock);
      mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      mVisible = visible;
      if (visible) {
        drawFrame();
      } else {
        mHandler.removeCallbacks(mDrawClock);
      }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format,
        int width, int height) {
      super.onSurfaceChanged(holder, format, width, height);
      // store the center of the surface, so we can draw the clock in the right spot
      mCenterX = width/2.0f;
      mCenterY = height/2.0f;
      mHeight=height;
      mWidth=width;
      maxSize=Math.max(mHeight, mWidth);
      minSize=Math.min(mHeight, mWidth);
      drawFrame();
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
      super.onSurfaceCreated(holder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      // Clearing mVisible stops drawFrame from rescheduling after the surface is gone.
      mVisible = false;
      mHandler.removeCallbacks(mDrawClock);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset,
        float xStep, float yStep, int xPixels, int yPixels) {
      mOffset = xOffset;
      drawFrame();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
      // Coordinates are kept only during a move; -1 marks no active touch.
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        mTouchX = event.getX();
        mTouchY = event.getY();
      } else {
        mTouchX = -1;
        mTouchY = -1;
      }
      super.onTouchEvent(event);
    }

    //draw one frame and schedule the next one depending on steps
    void drawFrame() {
      final SurfaceHolder holder = getSurfaceHolder();
      Canvas c = null;
      try {
        c = holder.lockCanvas();
        // lockCanvas can return null while the surface is not ready; the frame is skipped but
        // still rescheduled. The unlock is in finally so the surface is released even if drawing
        // throws.
        if (c != null) {
          drawClocks(c);
        }
      } finally {
        if (c != null) holder.unlockCanvasAndPost(c);
      }

      //scaling of steps and delayms
      switch (pSteps){
      case 0: {
        pStepsHour=60;
        pStepsMin=20;
        pStepsSec=10;
        pDelayMS=50;  //small steps
        break;
      }
      default: {
        pStepsHour=10;
        pStepsMin=10;
        pStepsSec=2;
        pDelayMS=200; //larger steps
      }
      }

      // drawFrame is also called from the surface, offset and visibility callbacks; removing the
      // pending runnable first keeps a single redraw chain instead of starting one chain per call.
      mHandler.removeCallbacks(mDrawClock);
      // 1000/pDelayMS is the delay in ms: 50 gives 20 ms and 200 gives 5 ms, so pDelayMS must not
      // be 0. Only a visible engine reschedules.
      if (mVisible) mHandler.postDelayed(mDrawClock, 1000/pDelayMS);
    }

    //DATE and TIME
    void drawClocks(Canvas c) {
      c.save();

      long mil0 = System.currentTimeMillis();

      // get timezone offset in milliseconds and adjust for daylight saving time.
      TimeZone local_tz=TimeZone.getDefault();
      int timeZoneOffset= local_tz.getOffset(mil0);

      // Time is cut into ticks of 1000/pStepsSec ms: pStepsSec=10 gives 100 ms ticks, and sec =
      // (ticks % 600)/10 runs 0.0..59.9 in 0.1 steps. pStepsSec above 1000 would make the divisor
      // 0. Seconds use the raw millis; offsets of whole minutes do not shift them.
      long ssec=mil0/(1000/pStepsSec);
      long sec60=(mil0/1000) % 60; // 60 sec
      sec=(ssec % (pStepsSec*60))/((float) pStepsSec); // pStepsSec scale
      s=String.valueOf(sec60);
      if (sec60 < 10) s=String.valueOf(0).concat(String.valueOf(sec60));

      //  current time in mill
      long mil = mil0+timeZoneOffset+(long) (pTimeAdjHrs*3600000f);
      // pStepsMin=20 gives 3000 ms ticks, and min = (ticks % 1200)/20 runs 0..59.95 in 0.05 steps.
      long mmin=mil/(60000/pStepsMin);
      min60=(int)(mil/60000%60); //60min
      min=(mmin % (pStepsMin*60))/((float) pStepsMin);

      minint=min60;
      m=String.valueOf(min60);
      if (min60 < 10) m=String.valueOf(0).concat(String.valueOf(min60));
      // Any change counts as a new minute, 59 to 0 too. minold starts at 60, so the first frame
      // never flips reverse.
      if (min60 != minold && minold != 60) {  //min60 changed
        switchMin=true;
        reverse*=-1;   //turn direction of the day sun
      }
      minold=min60;

      // pStepsHour=60 gives 60,000 ms ticks, and hrs = (ticks % 1440)/60 runs 0..23.98 in steps of
      // 1/60 h.
      long hhrs=mil/(3600000/pStepsHour);	// 24h scale
      hrs24=(mil/3600000%24); //24h
      hrs=(hhrs % (pStepsHour*24))/((float) pStepsHour);
      h=String.valueOf(hrs24);
      if (hrs24 < 10) h=String.valueOf(0).concat(String.valueOf(hrs24));

      // Display months starting from 01-12
      String[] Month = {"01", "02", "03", "04", "05", "06","07", "08", "09",  "10", "11", "12"};

      // The calendar gets only the device offset, not pTimeAdjHrs, so the date text follows device
      // local time even when the clock time is adjusted.
      String[] ids = TimeZone.getAvailableIDs(timeZoneOffset);
      // A summer offset may be no zone's raw offset (e.g. a half-hour zone): then ids is empty.
      SimpleTimeZone zone =
        new SimpleTimeZone(timeZoneOffset, ids.length > 0 ? ids[0] : local_tz.getID());
      Calendar calendar = new GregorianCalendar(zone);

      Date now = new Date();
      calendar.setTime(now);
      dayyear=calendar.get(Calendar.DAY_OF_YEAR);
      dday=calendar.get(Calendar.DAY_OF_MONTH);
      d=String.valueOf(dday);
      if (dday < 10) d=String.valueOf(0).concat(String.valueOf(dday));
      mmon=calendar.get(Calendar.MONTH);
      // Calendar.MONTH is 0-based, so January (0) maps to "01".
      mo=Month[(int) mmon];
      yyear=calendar.get(Calendar.YEAR);
      y=String.valueOf(yyear);
      // From here on yyear holds years since 2010, e.g. 2024 becomes 14, while y keeps the full
      // year as text.
      yyear=yyear-2010;

      //set  Background Color
      switch (pBackgID) {
      case 1: c.drawColor(Color.WHITE);
      break;
      case 2: c.drawColor(Color.LTGRAY);
      break;
      case 3: c.drawColor(0xFF663300);
      break;
      case 4: c.drawColor(0xFF003300);
      break;
      case 5: c.drawColor(0xFF000066);
      break;
      case 6: c.drawColor(0xFFFF66FF);
      break;
      case 7: c.drawColor(0xFF404040);
      break;
      case 8: c.drawColor(Color.BLACK);
      break;
      case 9: c.drawColor(Color.RED);
      break;
      case 10: c.drawColor(Color.BLUE);
      break;
      case 11: c.drawColor(Color.YELLOW);
      break;
      case 12: c.drawColor(0xFFCC00CC);
      break;
      // Unknown background ids fall back to white, not black.
      default: c.drawColor(Color.WHITE);
      }

      //draw Clock
      switch (pSize) {
      case 0:
         pClockSize=0.7f;
         break;
      case 1:
        pClockSize=0.85f;
        break;
      case 2:
        pClockSize=0.99f;
        break;
      case 3:
        pClockSize=1.1f;
        break;
      case 4:
        pClockSize=1.2f;
        break;
      // Unknown sizes fall back to a factor of 1.
      default: pClockSize=1;
      }

      //place in center
      x_trans=mCenterX;
      c.translate(mCenterX,mCenterY);
      drawNumberTreeClock(c);
      c.restore();
    }

    void drawNumberTreeClock (Canvas c){
      // The drawing area starts at 85% of each half-dimension around the center. screenPlacement
      // must run after these defaults and before the scales are taken from them. maxSize and
      // minSize from onSurfaceChanged are overwritten here with the area size.
      topMark=-mHeight/2f * 0.85f;  //adjust with factor 0-1
      botMark=mHeight/2f * 0.85f;
      leftMark=-mWidth/2f * 0.85f;
      rightMark=mWidth/2f * 0.85f;
      screenPlacement(pPlace);  // change marks acc. to border
      xScale=rightMark-leftMark;
      yScale=botMark-topMark;
      maxSize=Math.max(xScale, yScale);
      minSize=Math.min(xScale, yScale);
      drawNumberTree(c);
      drawFullLogoText(c , " NumberTreeClock");
    }

    //Draw the seconds tree, the minutes tree, the hours tree and the day/month sun
    void drawNumberTree (Canvas c) {
      // Trunk length is 24% of the area height times the size factor, e.g. yScale 1000 with pSize
      // 2 gives 237.6 px. Trees grow up from botMark because canvas y grows downward and -π/2
      // points up.
      float st=yScale*0.24f*pClockSize;
      float x0=((leftMark+rightMark)/2)* pClockSize;
      treeColor.setARGB(pLineDens, 0, 255, 0);
      // pSeason is forced to 5 every frame, so only the random text color case runs. Its treeColor
      // alpha of 5 is overridden with 140 in drawTree.
      pSeason=5;   //default
      // set tree color
      switch (pSeason) {
      case 1 :	//spring
        treeColor.setARGB(pLineDens, 0, 250, 0);
        break;
      case 2:	//summer
        treeColor.setARGB(pLineDens, 200, 250, 0);
        break;
      case 3:	//fall
        treeColor.setARGB(pLineDens, 40, 0, 0);
        break;
      case 4:	//winter
        treeColor.setARGB(pLineDens, 40, 40, 40);
        break;
      case 5:	 //random text colors, new ones every minute
        treeColor.setARGB(5, 100,100, 100);
        // colorMinute starts at 100, which is never a minute value, so the first frame always picks
        // colors; after that they change only when min60 changes. Each component is 5..249.
        if (min60 != colorMinute) {
          co1=rand.nextInt(245)+5;
          co2=rand.nextInt(245)+5;
          co3=rand.nextInt(245)+5;
          secLine.setARGB(250, co1,co2,co3);
          minLine.setARGB(250, co3,co2,co1);
          hourLine.setARGB(250, co1,co3,co2);
          monLine.setARGB(250, co2,co1,co3);
          dayLine.setARGB(250, co3,co1,co2);
          colorMinute=min60;
        }
        break;
      default:
      }

      float rhrs,ahrs,ammin;
      rhrs=st;

      // Bend per recursion level from the hour: hrs24=0 gives 12*2π/270 ≈ 0.28 rad, 12 gives 0 and
      // 23 about -0.26 rad.
      ahrs=(12-hrs24)*pi2/270f;  // angle from hours
      // Side branch angle: 0.94 rad at the full hour, -0.94 rad at half past, 0 at 15 and 45
      // minutes.
      ammin=(Math.abs(min-30)-15)*pi2/100f;  // angle from minutes, -15 .. +15
      // Same range driven by seconds but inverted: -0.94 rad at 0 s, +0.94 rad at 30 s.
      float antiAngle=(15-Math.abs(sec-30))*pi2/100f;  // angle from seconds, -15 .. +15
      int tsize = (int) (pTextSize*rhrs/180) +1;
      hourLine.setTextSize(tsize);
      //day and month on the right quarter before noon, on the left quarter after noon
      int xsun=(int) (xScale/4f+x0);
      if (hrs24 >= 12) xsun=(int) (x0-xScale/4f);
      int ysun=(int) (topMark+0.1f*yScale);
      // set rings depending on recursion
      int rings=(int) (pRec*0.5f) -1;
      DayMonthSun(c,xsun,ysun,tsize,rings);

      tree_type=1;  // seconds tree
      drawTree(c,x0,botMark,-pihalf-antiAngle/7f,-ahrs,ammin,antiAngle,rhrs,pRec);
      //smaller trees
      tree_type=2;   // minutes tree, placed by minute
      // The minute tree crosses the area from left to right once per hour, the hour tree once per
      // day.
      float x0p=leftMark + xScale*min60/60f;
      rhrs=st/1.7f;
      // pRec=10 gives depth 8 here and 7 for the hour tree; the int truncation makes pRec 10 and
      // 11 equal.
      int Recur2=(int) (pRec/2f)+3;
      drawTree(c,x0p,botMark,-pihalf,ahrs,-ammin,-antiAngle,rhrs,Recur2);
      //small trees
      tree_type=3; // hours tree, placed by hour
      float xpp=leftMark + xScale*hrs24/24f;
      rhrs=st/2f;
      int Recur3=(int) (pRec/2f)+2;
      drawTree(c,xpp,botMark,-pihalf,-ammin,antiAngle,-antiAngle,rhrs,Recur3);
    }

    // Draw month at (xsun,ysun) surrounded by rings of turning day numbers
    // num: number of rings
    void DayMonthSun(Canvas c, int xsun, int ysun, int sz, int num) {
      int tsz=(int) (sz*0.9f);
      monLine.setTextSize(tsz);
      c.drawText(mo,xsun, ysun, monLine);
      int nsun;
      float rad=1.1f*tsz;   // distance of first from center
      nsun=7;   //odd number
      // nsun grows by 3*i on top of the previous ring, so the rings use 10, 16, 25 and 37, and the
      // inner loop draws nsun+1 labels. Text shrinks to 75% per ring and the radius grows by the
      // new size.
      for(int i=1;i<=num; i++) {
        nsun=nsun+i*3;
        float dal=pi2/nsun;
        dayLine.setTextSize(tsz);
        for (int j=0;j<=nsun;j++){
          // The angle goes to cos and sin as radians and turns by 0.2 per second of sec; reverse
          // sets the direction.
          float al=(reverse*sec*0.2f+ j*dal);
          int xsu=(int) (rad*Math.cos(al));  // sun rays coordinates
          int ysu=(int) (rad*Math.sin(al));
          c.drawText(d,xsun+xsu, ysun+ysu, dayLine);
        }
        tsz=(int) (tsz*0.75f);
        rad=rad+tsz;
      }
    }

    //(x0,y0) start coordinates, aact actual angle
    //ahrs angle modification each recursion, amin and asec angles of the side branches
    //rhrs current length of Tree
    //dd recursions
    void drawTree(Canvas c, float x0, float y0, float aact, float ahrs, float amin, float asec, float rhrs,int dd) {
      float xd, yd;
      xd=(float)(rhrs*Math.cos(aact));
      yd=(float)(rhrs*Math.sin(aact));
      // Stroke width equals the remaining depth, so a trunk at dd=10 is 10 px wide and leaves are
      // 3 px or less.
      treeColor.setStrokeWidth(dd);   //linewidth depending on level
      treeColor.setAlpha(140);
      c.drawLine(x0,y0, x0+xd, y0+yd, treeColor);  // trunk
      float rhrsm=rhrs*0.77f;
      float aact1=aact+ahrs;
      // Recursion stops once dd is 3 or less, and only those leaves draw numbers, so a tree
      // started at depth 3 or below is a single trunk topped with its number.
      if (dd-1 < 3) {
        pSeason=5;
        switch (pSeason){ 	//season
        case 1 :	//spring
          whitePaint.setStrokeWidth(10);
          int oc=4;
          c.drawPoint(x0+xd, y0+yd+oc+4,whitePaint);
          c.drawPoint(x0+xd+oc+3, y0+yd+oc,whitePaint);
          c.drawPoint(x0+xd-oc-3, y0+yd+oc,whitePaint);
          c.drawPoint(x0+xd+oc, y0+yd-oc,whitePaint);
          c.drawPoint(x0+xd-oc, y0+yd-oc,whitePaint);
          whitePaint.setStrokeWidth(pLineWidth);
          break;
        case 2:  //summer
          c.drawLine(x0+xd, y0+yd,x0+0.8f*xd,y0+0.8f*yd, summerCol);
          c.drawLine(x0+xd+3, y0+yd-3,x0+0.7f*xd,y0+0.7f*yd, summerCol);
          break;
        case 3:  //fall
          c.drawLine(x0+xd, y0+yd,x0+0.9f*xd,y0+0.9f*yd, fall1Col);
          c.drawLine(x0+xd, y0+yd,x0+1.1f*xd,y0+1.1f*yd, fallCol);
          c.drawLine(x0+0.785f*xd, y0+0.785f*yd,x0+1.23f*xd,y0+1.23f*yd, fall2Col);
          break;
        case 4 :	//winter
          winterCol.setStrokeWidth(6);
          c.drawLine(x0+xd,y0+yd, x0+0.9f*xd,y0+0.9f*Math.abs(yd), winterCol);
          winterCol.setStrokeWidth(pLineWidth);
          break;
        case 5 :	//default, numbers only
          break;
        default:	//no leaves
        }
        // Date time numbers at end of trees
        pSeason=5;   //default
        int txsz = pTextSize;
        switch (tree_type){
        case 1 :	//seconds
          // Text size follows branch length: pTextSize 25 with rhrsm 60 gives 26.
          txsz = (int) (pTextSize*rhrsm/60) +1;
          secLine.setTextSize(txsz);
          c.drawText(s, x0+xd, y0+yd, secLine);
          break;
        case 2 :	//minutes
          txsz = (int) (pTextSize*rhrsm/50) +1;
          minLine.setTextSize(txsz);
          c.drawText(m, x0+xd, y0+yd, minLine);
          break;
        case 3 :	//Hours
          txsz = (int) (pTextSize*rhrsm/50) +1;
          hourLine.setTextSize(txsz);
          c.drawText(h, x0+xd, y0+yd, hourLine);
          break;
        default:	;
        }
      } else
      {
        {
          // Each non-leaf call draws one trunk and recurses three times (dd-1, dd-2, dd-2), so the
          // line count T(d)=1+T(d-1)+2T(d-2), with T(d)=1 for d of 3 or less, roughly doubles per
          // level: depth 7 gives 31 lines, 8 gives 64 and 10 gives 256. With pRec=10 the three
          // trees draw 256+64+31 lines per frame.
          drawTree(c,x0+xd,y0+yd, aact1, ahrs,amin,asec, rhrsm, dd-1);
          // Side branches start 35% and 75% along the parent and add amin and asec to the
          // per-level bend; every child is 77% of the parent length.
          float xxm=0.35f*xd;
          float yym=0.35f*yd;
          drawTree(c,x0+xxm, y0+yym, aact1+amin, ahrs,amin,asec,rhrsm,dd-2);
          xxm=0.75f*xd;
          yym=0.75f*yd;
          drawTree(c,x0+xxm, y0+yym,aact1+asec,ahrs,amin,asec, rhrsm,dd-2);
        }
      }
    }    // Draw Tree

    //just get a random color
    Paint pickRandColor() {
      Paint col=bluePaint;
      int colorsel=rand.nextInt(6);
      switch (colorsel) {
      case 0:col=bluePaint;
      break;
      case 1:col=redPaint;
      break;
      case 2:col=yellPaint;
      break;
      case 3:col=purplePaint;
      break;
      case 4:col=greenPaint;
      break;
      case 5:col=grayPaint;
      break;
      default:col=bluePaint;
      }
      return col;
    }

    //just get a random color
    Paint pickColor() {
      Paint col=yellLine;
      int colorsel=rand.nextInt(5);
      switch (colorsel) {
      case 0:col=blueLine;
      break;
      case 1:col=redLine;
      break;
      case 2:col=yellLine;
      break;
      case 3:col=blueLine;
      break;
      case 4:col=blackLine;
      break;
      default:
        int sel=rand.nextInt(4);
        if (sel==0) col=greenLine;
        if (sel==1) col=whiteLine;
        if (sel==2) col=grayLine;
      }
      //set alpha value
      int al=rand.nextInt(140)+90;
      // The returned Paint is a shared field, so the random alpha (90..229) stays on it for every
      // later user.
      col.setAlpha(al);
      return col;
    }

    // DRAW TIME
    void drawTime(Canvas c, float xPos, float yPos) {
      switch (pSeason) {
      default: c.drawText(h, xPos-31, yPos, blueLine);
      c.drawText(m, xPos-4, yPos, yellLine);
      c.drawText(s, xPos+24, yPos, greenLine);
      break;
      }
    }

    // DRAW DATE
    void drawDate(Canvas c, float xPos, float yPos) {
      switch (pSeason) {
      default: c.drawText(d, xPos-46, yPos, greenLine);
      c.drawText(mo, xPos-18, yPos, greenLine);
      c.drawText(y, xPos+25, yPos, greenLine);
      break;
      }
    }

    // Full logo text in swiss made color
    void drawFullLogoText(Canvas c, String name) {
      if (pTextSize != 0) {
        // This undoes the center shift so the text starts at the left screen edge, and mHeight/2
        // puts the baseline on the bottom edge. pTextSize 0 hides it.
        int xPos = - (int) x_trans ;
        int yPos = (int) mHeight/2 ;
        String left = vern + name + "  (swiss+made)  "+ artwsw;
        c.drawText(left, xPos, yPos, swissLogo);
      }
    }

    // release version from the manifest
    String getVersion(){
      String vn=".";
      try {
        // Falls back to "." when the package info cannot be found.
        vn = NumberTreeClock.this.getPackageManager().getPackageInfo(NumberTreeClock.this.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
      }
      return vn;
    }

    // just restrict screen to left or right or top or bottom part
    // default=0 means whole screen
    void screenPlacement(int pl) {
      // The marks are relative to the center, so setting one of them to 0 cuts the area at the
      // middle line.
      switch (pl) {
      case 1:botMark=0;  //upper half
      break;
      case 2:leftMark=0;  //right half
      break;
      case 3:topMark=0;  //lower half
      break;
      case 4:rightMark=0;  //left half
      break;
      case 5:botMark=0;   //upper left quarter
      rightMark=0;
      break;
      case 6:botMark=0;  //upper right quarter
      leftMark=0;
      break;
      case 7:topMark=0;  //lower left quarter
      rightMark=0;
      break;
      case 8:topMark=0;  //lower right quarter
      leftMark=0;
      break;
      case 9:topMark=-mHeight/4f*0.9f;    //small window in middle
      botMark=mHeight/4f*0.9f;
      leftMark=-mWidth/4f*0.9f;
      rightMark=mWidth/4f*0.9f;
      break;
      default:  ;	//whole screen
      }
    }

    // default preferences for personal clock settings
    void setDefaults() {
      // pRec, pPlace and pLineDens are not touched here; recurs and place return to default only
      // through the preference commit.
      pSize=2;
      pTimeAdjHrs=0f;
      pLineWidth=20;
      pTextSize=20;
      pBackgID=8;
      pTouch=false;
      pClockSize=1;
    }

    // optionally draw touch point (currently not used)
    void drawTouchPoint(Canvas c){
      if (pTouch) {
        if (mTouchX >= 0 && mTouchY >= 0)  {
        }
      }
    }

  } //clockengine
} //Numbertreeservice
