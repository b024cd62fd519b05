/*
 * Home screen activity that shows a clock, current weather and the playing track, and turns keys
 * and taps into app, audio-source and weather actions. WeatherMgr and AudioMgr get myHandler, so
 * their results come back as messages whose what code picks the view to refresh on the main
 * thread. Pickers for sources, installed apps and recent tasks share one spinner, while digit keys
 * look up an action in a JSON config read once in onCreate. A Timer refreshes the clock every ten
 * seconds until onDestroy cancels it.
 */
package lv.car.bcu;

import android.app.ActivityManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrinix.asteroid.audio.service.Metadata;
import com.renrinix.asteroid.audio.service.PlayerInfo;
import com.renrinix.asteroid.audio.service.Source;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Message codes read by myHandler; PlayerActivity and WeatherActivity switch on the same
     * constants, so each code must keep one meaning and one obj type across all of them.
     */
    public static final int PLAYER_META = 0;
    public static final int PLAYER_STATE = 1;
    public static final int WEATHER = 2;
    public static final int LINE_IN = 3;


    private WeatherMgr mWeatherMgr;
    private AudioMgr mAudioMgr;
    private AppMgr mAppMgr;
    private ToastMgr mToastMgr;
    private JSONObject mConfig;
    private Timer mTimer;

    /**
     * Built on the thread that constructs the activity, so messages from the managers are handled
     * on the main thread, where views may be changed. The what code decides how obj is cast;
     * unknown codes are ignored, and a wrong obj type or failed update is caught and logged
     * instead of crashing.
     */
    private final Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                switch(msg.what) {
                    case WEATHER:
                        JSONObject json = (JSONObject)msg.obj;
                        updateWeather(json);
                        break;
                    case PLAYER_META:
                        Metadata meta = (Metadata)msg.obj;
                        updatePlayerMeta(meta);
                        break;
                    case PLAYER_STATE:
                        PlayerInfo info = (PlayerInfo)msg.obj;
                        updatePlayerState(info);
                        break;
                    case LINE_IN:
                        lineIn();
                        break;
                }

            }catch(Throwable err){
                err.printStackTrace();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The FONT string names an asset file; the one Typeface is shared by the five text views
        // below.
        String FONT = getApplicationContext().getResources().getString(R.string.FONT);
        Typeface mTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), FONT);

        TextView textClock = (TextView) findViewById(R.id.textTime);
        textClock.setTypeface(mTypeface);

        TextView textCity = (TextView) findViewById(R.id.textCity);
        textCity.setTypeface(mTypeface);

        TextView textTrackTime = (TextView) findViewById(R.id.textTrackTime);
        textTrackTime.setTypeface(mTypeface);

        TextView textTrack = (TextView) findViewById(R.id.textTrack);
        textTrack.setTypeface(mTypeface);

        TextView textTemp = (TextView) findViewById(R.id.textTemp);
        textTemp.setTypeface(mTypeface);

        updateTime();

        mWeatherMgr = new WeatherMgr(getApplicationContext(),myHandler);
        mWeatherMgr.setStoredCurrentWeather();
        mWeatherMgr.startGpsUpdates();
        mAudioMgr = new AudioMgr(getApplicationContext(),myHandler);
        mAppMgr = new AppMgr(getApplicationContext());
        mToastMgr = new ToastMgr(getApplicationContext());

        mTimer = new Timer();
        // The Timer runs on its own thread, so the update is posted to the UI thread. With a 10000
        // ms delay and period and an HH:mm format, the shown minute can trail the real one by up
        // to ten seconds.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTime();
                    }
                });
            }
        },10000,10000);
        // Any read or parse failure is caught here and leaves mConfig null, so processKey returns
        // false for every key and only the configurable digit keys lose their actions.
        try{
            FileMgr fileMgr = new FileMgr(getApplicationContext());
            String fileData = fileMgr.readFromExtFile(getApplicationContext().getResources().getString(R.string.CONFIG));
            mConfig = new JSONObject(fileData);
        }catch(Throwable err){
            err.printStackTrace();
        }
        mWeatherMgr.requestCurrentWeatherUpdate();
    }

    @Override
    public void onResume() {
        mToastMgr.cancel();
        mWeatherMgr.setStoredCurrentWeather();
        super.onResume();
    }
    @Override
    public void onPause() {
        mToastMgr.cancel();
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Stops the Timer thread; without it the task would keep posting clock updates after the
        // activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * With no current source the user first picks one; otherwise the playlist of the current
     * source opens. Errors from the audio or app managers are logged and nothing is shown.
     */
    private void showPlayer(){
        try{
            Source src = mAudioMgr.getCurrentSource();
            if (src == null){  // show source selection
                Log.d(TAG,"no active source");
                showSources();
            }else{ // show playlist
                Log.d(TAG,"will show playlist");
                mAppMgr.showParrotPlayList(src);
            }
        }catch(Throwable err){
            err.printStackTrace();
        }
    }
    /**
     * Names and icons are added in the same order as sources, so the clicked position indexes
     * straight back into sources. Picking the source that is already current, compared by
     * getIntId, opens its playlist; picking another one, or any when none is current, switches
     * playback to it.
     */
    private void showSources(){
        final ArrayList<Source> sources = mAudioMgr.getSources();
        List<String> data = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        for(Source src : sources){
            String name = src.getSourceName();
            Drawable icon = mAudioMgr.getIcon(src.getType());
            data.add(name);
            icons.add(icon);
        }
        SpinnerAdapter adapter = new SpinnerAdapter(this, data, icons);

        CustomSpinner spinner = (CustomSpinner) findViewById(R.id.applicationsSpinner);
        spinner.setAdapter(adapter);
        // The three pickers share this spinner; each call replaces its adapter and click listener,
        // so only the list opened last decides what a click does. performClick opens the dropdown
        // without a tap.
        spinner.performClick();
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Source mSrc = sources.get(position);
                Log.d(TAG,"position "+position+"source: "+mSrc.getSourceName()+" id: "+mSrc.getId());
                Source currentSrc = mAudioMgr.getCurrentSource();
                if (currentSrc != null)
                    Log.d(TAG,"current source: "+currentSrc.getSourceName()+" id: "+currentSrc.getId());
                if (currentSrc == null || currentSrc.getIntId() != mSrc.getIntId()){
                    Log.d(TAG,"will change source to "+mSrc.getSourceName());
                    mAudioMgr.playSource(mSrc);

                }else{
                    Log.d(TAG,"will show play list");
                    mAppMgr.showParrotPlayList(mSrc);
                }
            }
        });
    }
    private void showAllApps(){
        final List<ResolveInfo> appList = mAppMgr.getAppsForLaunch();
        List<String> data = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        for(ResolveInfo item : appList){
            String label = mAppMgr.getLabel(item.activityInfo.packageName);
            Drawable icon = mAppMgr.getIcon(item.activityInfo.packageName);
            data.add(label);
            icons.add(icon);
        }
        SpinnerAdapter adapter = new SpinnerAdapter(this, data, icons);

        CustomSpinner spinner = (CustomSpinner) findViewById(R.id.applicationsSpinner);
        spinner.setAdapter(adapter);
        spinner.performClick();
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mAppMgr.launchApk(appList.get(position));
            }
        });
    }
    private void showRecentApps(){
        // Each recent task is labelled by the package of its base intent's component, and the
        // clicked position indexes recentList to bring that task forward.
        final List<ActivityManager.RecentTaskInfo> recentList = mAppMgr.getRecentTasks();
        List<String> data = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        for(ActivityManager.RecentTaskInfo item : recentList){
            String appId = item.baseIntent.getComponent().getPackageName();
            String label = mAppMgr.getLabel(appId);
            Drawable icon = mAppMgr.getIntentIcon(item.baseIntent);
            data.add(label);
            icons.add(icon);
        }
        SpinnerAdapter adapter = new SpinnerAdapter(this, data, icons);

        CustomSpinner spinner = (CustomSpinner) findViewById(R.id.applicationsSpinner);
        spinner.setAdapter(adapter);
        spinner.performClick();
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mAppMgr.activateTask(recentList.get(position));
            }
        });
    }

    /**
     * Splits on runs of whitespace after trimming, so leading spaces do not produce an empty first
     * argument; there is no quoting, so an argument cannot itself contain a space. Example: "
     * input keyevent 24" runs input with the arguments keyevent and 24.
     */
    void executeShell(String shellCommand){
        try{
            // an argument list, no shell; its output is read to the end so that it never blocks
            final Process process = new ProcessBuilder(shellCommand.trim().split("\\s+")).redirectErrorStream(true).start();
            // Closing stdin gives a command that reads input an immediate end of stream. The
            // process is not waited for and its exit code is not read.
            process.getOutputStream().close();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream output = process.getInputStream()) {
                        while (output.read() != -1) ;
                    } catch (IOException err) {
                        err.printStackTrace();
                    }
                }
            }).start();
        }catch(IOException err){
            err.printStackTrace();
        }
    }
    /**
     * Expects a config such as {"keys": {"KEYCODE_3": {"action": "shell", "cmd": "..."}}}, or
     * "action": "app" with "package" and an optional "category". getJSONObject throws when "keys"
     * or the key name is absent, so an unmapped digit ends in the catch and returns false, as does
     * an unknown action. Returns true after handing off a shell or app action.
     */
    boolean processKey(int keyCode){
        try{
            if(mConfig == null) return false;
            JSONObject obj, objKey;
            String key = code2name(keyCode);
            if (key.isEmpty()) return false;
            obj = mConfig.getJSONObject("keys");
            objKey = obj.getJSONObject(key);
            if (objKey == null)  return false;
            String action = objKey.getString("action");
            if(action.equals("shell")){
                String cmd = objKey.getString("cmd");
                executeShell(cmd);
                return true;
            }else if(action.equals("app")){
                String appPackage = objKey.getString("package");
                // optString yields an empty string when category is absent, which selects the
                // single-argument launchApp.
                String category = objKey.optString("category");
                if (category.isEmpty())
                    mAppMgr.launchApp(appPackage);
                else
                    mAppMgr.launchApp(appPackage,category);
                return true;
            }
        }catch (JSONException err){
            err.printStackTrace();
        }
        return false;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled keys return true and skip the default handling; digits ignore processKey's
        // result and, like unlisted keys, always reach super.onKeyUp.
        boolean rval=true;
        Log.d(TAG,"keyUp["+keyCode+"]");
        switch (keyCode) {
            case KeyEvent.KEYCODE_SETTINGS:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_APP_SWITCH:
                mAppMgr.startSettingsApp();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                showRecentApps();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                showPlayer();
                break;
            case KeyEvent.KEYCODE_BACK:
                // Sends the task to the background instead of finishing, so the activity, its
                // timer and its managers stay alive.
                moveTaskToBack(true);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                showSources();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                showAllApps();
                break;
            case KeyEvent.KEYCODE_CAMERA:
                showWeather();
                break;
            case KeyEvent.KEYCODE_0: case KeyEvent.KEYCODE_1: case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3: case KeyEvent.KEYCODE_4: case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6: case KeyEvent.KEYCODE_7: case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9: // keys that can be configured via json
                processKey(keyCode);
                // then passed on to the default handling
            default:
                rval = super.onKeyUp(keyCode, event);
                break;
        }
        return rval;
    }
    private void showWeather(){
        mAppMgr.showWeather();
        mWeatherMgr.requestCurrentWeatherUpdate();
    }
    public void clickLayout(View v){
        Log.d(TAG, "Layouts was clicked");
        showAllApps();
    }
    public void clickWeather(View v){
        Log.d(TAG,"Weather was clicked");
        showWeather();
    }
    public void clickClock(View v){
        Log.d(TAG,"Clock was clicked");
    }
    public void clickPlayer(View v){
        Log.d(TAG,"Player was clicked");
        showPlayer();
    }


    private void updateTime(){
        try{
            Date time = new Date();
            // A new formatter per call with the default locale and time zone; HH gives a 24-hour
            // clock, e.g. 14:05.
            String date = new SimpleDateFormat("HH:mm").format(time);
            TextView mDateText = (TextView)findViewById(R.id.textTime);
            mDateText.setText(date);
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
    /**
     * Reads main.temp, name and weather[0].id. getInt drops the fraction of a decimal temperature,
     * so 3.7 shows as 3°C and -0.5 as 0°C. Views are set in order, so a missing later field leaves
     * the earlier views already updated.
     */
    private void updateWeather(JSONObject json){
        try{
            int temp = json.getJSONObject("main").getInt("temp");
            TextView textView = (TextView) findViewById(R.id.textTemp);
            textView.setText(temp + "°C");

            String cityName = json.getString("name");
            textView = (TextView) findViewById(R.id.textCity);
            textView.setText(cityName);

            JSONArray jArray  = json.getJSONArray("weather");
            int weatherId = jArray.getJSONObject(0).getInt("id");
            int resid = WeatherMgr.getPictureId(weatherId);
            ImageView imageView = (ImageView) findViewById(R.id.imageWeather);
            imageView.setImageResource(resid);
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
    private void lineIn(){
        TextView textView = (TextView) findViewById(R.id.textTrackTime);
        textView.setText("");
        textView = (TextView) findViewById(R.id.textTrack);
        textView.setText("Line in");
    }
    private void updatePlayerState(PlayerInfo playerInfo){
        try{
            // Only state value 2 refreshes the time; other states keep the last shown time. Values
            // are split as seconds into minutes and zero-padded seconds, so 125 and 241 give
            // 2:05/4:01; minutes are not capped, so 3725 shows as 62:05.
            if(playerInfo.getState() == 2) {
                int pos = playerInfo.getPosition();
                int dur = playerInfo.getDuration();
                String timeString = String.format("%01d:%02d/%01d:%02d" , pos/60 , pos%60 , dur/60, dur%60);

                TextView textView = (TextView) findViewById(R.id.textTrackTime);
                textView.setText(timeString);

            }
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
    /**
     * A null artist or title throws and is caught, leaving the track text and toast unchanged.
     */
    private void updatePlayerMeta(Metadata metaData){
        try {
            Log.d(TAG, "meta data: " + metaData.toString());
            String artist = metaData.getArtist();
            String title = metaData.getTitle();

            // replace removes every occurrence, not only a trailing extension; Song.mp3 becomes
            // Song.
            title = title.replace(".mp3", "");
            title = title.replace(".wma", "");
            title = title.replace(".ogg", "");

            // Case-insensitive: artist Abc with title abc - Song stays as is, while artist Abc
            // with title Song becomes Abc - Song. An empty artist always counts as contained.
            boolean artist_in_title_already = false;
            if (title.toLowerCase().contains(artist.toLowerCase()))
                artist_in_title_already = true;

            if (!artist.isEmpty() && !artist_in_title_already) title = artist + " - " + title;

            TextView textView = (TextView) findViewById(R.id.textTrack);
            textView.setText(title);

            // Passing false lets ToastMgr suppress the toast when the title equals the last toast
            // text, so repeated metadata for one track pops up only once.
            if(mAppMgr.showToast()){
                mToastMgr.setText(title,false);
                mToastMgr.show();
            }
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
    /**
     * Only the ten digit keycodes map to config key names; anything else yields an empty string,
     * which processKey treats as unmapped before reading the config.
     */
    private String code2name(int keyCode){
        String key;
        switch (keyCode) {
            case KeyEvent.KEYCODE_0: key = "KEYCODE_0"; break;
            case KeyEvent.KEYCODE_1: key = "KEYCODE_1"; break;
            case KeyEvent.KEYCODE_2: key = "KEYCODE_2"; break;
            case KeyEvent.KEYCODE_3: key = "KEYCODE_3"; break;
            case KeyEvent.KEYCODE_4: key = "KEYCODE_4"; break;
            case KeyEvent.KEYCODE_5: key = "KEYCODE_5"; break;
            case KeyEvent.KEYCODE_6: key = "KEYCODE_6"; break;
            case KeyEvent.KEYCODE_7: key = "KEYCODE_7"; break;
            case KeyEvent.KEYCODE_8: key = "KEYCODE_8"; break;
            case KeyEvent.KEYCODE_9: key = "KEYCODE_9"; break;
            default: key = ""; break;
        }
        return key;
    }
}
