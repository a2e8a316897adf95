/*
 * Runs a guided yoga session over a list of poses passed in the launch intent, giving each pose a
 * rest phase and then an exercise phase, with lengths taken from the rest_time and exercise_time
 * preferences. One CountDownTimer drives both phases. The shared fields index, isPoseComplete and
 * the tick counter i decide which pose is shown, what is spoken and what the timer's finish does.
 * When a timer finishes, a step posted to the Handler either starts the exercise phase or calls
 * playNextYoga, which starts the next pose's rest phase; the prev and next buttons jump between
 * poses directly. After the last pose's exercise phase, a summary of duration and calories is
 * shown with confetti, and the date and calories are stored as JSON lists in preferences.
 */
package my.dordario.yogaworkout.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import my.dordario.yogaworkout.R;
import my.dordario.yogaworkout.model.PosesList;
import my.dordario.yogaworkout.utility.PermissionDialog;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class PlayActivity extends AppCompatActivity {
    private Context context;
    private RelativeLayout container;
    private TextView txtgetready;
    private ProgressBar progressBar;
    private ImageView img_circle;
    private TextView txt_progress_number;
    private TextView tv_status, yoga_heading;
    private KonfettiView konfettiView;
    private RelativeLayout relativeLayout1;
    private ProgressBar seek_progress_count;
    private Button btn_prev;
    private Button btn_next;
    private Button btn_sound;
    private ScrollView scrollView;
    private TextView btn_home;
    private TextView tv_exercise_duration;
    private TextToSpeech textToSpeech;
    private ImageView iv_banner_image;
    /**
     * The current pose position. Each session has its own, starting with the first pose.
     */
    private int index = 0;
    /**
     * Replaced in onCreate by the "poses_list" extra. fetchYogaDetails reads the element at index,
     * so a session needs at least one pose.
     */
    private ArrayList<PosesList> posesLists = new ArrayList<>();
    private CountDownTimer mCountDownTimer;
    /**
     * Decides whether a tap on the container pauses or starts the timer. onFinish clears it, so a
     * later performClick starts a new timer.
     */
    private boolean mTimerRunning = false;
    /**
     * Updated on every tick, so after a pause it holds the point to resume from.
     */
    private long mTimeLeftInMillis;
    /**
     * i counts timer ticks in the current phase and times the spoken pose name. j is the 1-based
     * pose position for the top bar and moves in step with index.
     */
    private int i = 0, j = 1;
    /**
     * The full length of the current phase, kept apart from the time left so the progress ring can
     * be scaled.
     */
    private int progressTime = 0;
    /**
     * isPoseComplete is false during a pose's rest phase and true during its exercise phase.
     * isFinished turns true once the summary is shown and changes what the home arrow does.
     */
    private boolean isPoseComplete = false, isFinished = false;
    private TextView tv_cal_total;
    private TextView tv_exercise_count;
    private TextView toolbar_title;
    private Toolbar toolbar;
    private MediaPlayer mediaPlayer;
    private MediaPlayer dingMediaPlayer;
    private MediaPlayer whistleMediaPlayer;
    private long startTime, endTime;
    private long totalExerciseTimeInMillis;
    private boolean is_volume_on = false;
    private boolean is_tts_on = true;
    private String str_background_music = "";
    /**
     * Read from preferences with a default of 0, in which case the calories come out as 0.
     */
    private int weight = 0;
    private String main_yoga_name;
    // Posts the delayed cues and phase changes; onDestroy drops whatever is still pending.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Taken at creation, so the total duration includes rest phases, pauses and the time spent
        // on the summary's lead-up.
        startTime = Calendar.getInstance().getTimeInMillis();

        context = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            main_yoga_name= bundle.getString("yoga_name");
            posesLists = bundle.getParcelableArrayList("poses_list");
        }

        toolbar =  findViewById(R.id.toolbar);
        toolbar_title =  findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar_title.setText(main_yoga_name);

        tv_exercise_duration = findViewById(R.id.tv_exercise_duration);
        tv_cal_total = findViewById(R.id.tv_cal_total);
        tv_exercise_count = findViewById(R.id.tv_exercise_count);

        // The background music file below lives on external storage, so a dialog is shown when
        // that permission is missing.
        if (!new PermissionDialog(this).checkStoragePermission()){
            new PermissionDialog(this).storagePermissionDialogShow(this);
        }

        // Sound and speech both default to on. They are read once here; the sound button later
        // updates is_volume_on and writes it back.
        is_volume_on = getSharedPreferences("YOGA",Context.MODE_PRIVATE).getBoolean("is_volume_on",true);
        is_tts_on = getSharedPreferences("YOGA",Context.MODE_PRIVATE).getBoolean("is_tts_on",true);

        str_background_music = getSharedPreferences("YOGA",Context.MODE_PRIVATE).getString("music_to_play","fv_background");

        try {
            mediaPlayer = new MediaPlayer();
            // The background track is read from a fixed file in the Dordario folder of external
            // storage, hence the storage permission check above.
            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory() +
                    "/Dordario/"+ "background_music" +".mp3");
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Looping keeps the music going across phases; it is only paused or stopped by the calls
        // in this class.
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(100, 100);

        // The ding marks a new rest phase and the whistle marks an exercise phase. Neither is
        // gated by the sound setting.
        dingMediaPlayer = MediaPlayer.create(this,R.raw.ding);
        whistleMediaPlayer = MediaPlayer.create(this,R.raw.whistle);

        // The session opens with the first pose's rest phase, so its length comes from rest_time.
        mTimeLeftInMillis = getSharedPreferences("YOGA",Context.MODE_PRIVATE).getInt("rest_time", 0);
        progressTime = (int) mTimeLeftInMillis;

        progressBar =  findViewById(R.id.progressBarCircle);

        seek_progress_count =  findViewById(R.id.seek_progress_count);
        // The top bar shows the pose position as a percentage. For example, pose 1 of 4 gives 25.
        if (posesLists.size()!=0){
            seek_progress_count.setProgress(j * 100 / posesLists.size());
        }else {
            seek_progress_count.setProgress(1);
        }

        iv_banner_image =  findViewById(R.id.iv_banner_image);
        yoga_heading =  findViewById(R.id.yoga_heading);
        tv_status =  findViewById(R.id.tv_status);
        txtgetready = findViewById(R.id.txtgetready);
        img_circle =  findViewById(R.id.img_circle);
        txt_progress_number =  findViewById(R.id.txt_progress_number);

        relativeLayout1 =  findViewById(R.id.relativeLayout1);
        scrollView =  findViewById(R.id.final_view);

        btn_home =  findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallMainActivity();
            }
        });

        btn_prev =  findViewById(R.id.btn_prev);
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevYoga();
            }
        });
        weight = context.getSharedPreferences("YOGA", Context.MODE_PRIVATE).getInt("weight",0);
        final View parent = (View) btn_prev.getParent();
        // Posted so the hit rect is read after layout. It widens the prev button's touch area by
        // 500 px up, left and down.
        parent.post(new Runnable() {
            @Override
            public void run() {
                final Rect rect = new Rect();
                btn_prev.getHitRect(rect);
                rect.top -= 500;
                rect.left -= 500;
                rect.bottom += 500;
                parent.setTouchDelegate(new TouchDelegate(rect, btn_prev));
            }
        });

        btn_next =  findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNextYoga("button");
            }
        });
        final View parent1 = (View) btn_next.getParent();
        // Same as above for next, widened up, down and to the right.
        parent1.post(new Runnable() {
            @Override
            public void run() {
                final Rect rect1= new Rect();
                btn_next.getHitRect(rect1);
                rect1.top -= 500;
                rect1.bottom += 500;
                rect1.right += 500;
                parent1.setTouchDelegate(new TouchDelegate(rect1, btn_next));
            }
        });

        container =  findViewById(R.id.container);
        // A resume starts a fresh timer from the time left at the last tick, keeping the phase and
        // the counter i.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimerRunning) {
                    pauseTimer();
                } else {
                    startTimer(mTimeLeftInMillis,1000);
                }
            }
        });


        // Initialization runs asynchronously. "Get Ready" is spoken only if US English could be
        // set.
        textToSpeech=new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int ttsInitStatus) {
                if(ttsInitStatus == TextToSpeech.SUCCESS){
                    int result = textToSpeech.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The Language is not supported!");
                    } else {
                        Log.i("TTS", "Language Supported.");
                        speakOut("Get Ready");
                    }
                    Log.i("TTS", "Initialization success.");
                } else {
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!",
                            Toast.LENGTH_SHORT).show();
                }
            }

        });
        fetchYogaDetails();
        // The pose is shown first. The click then starts the first rest timer, because
        // mTimerRunning is still false.
        container.performClick();
        btn_sound = findViewById(R.id.btn_sound);
        if (!is_volume_on){
            btn_sound.setBackgroundResource(R.drawable.ic_mute);
        }
        // The toggle affects only the background music, and the choice is saved for later
        // sessions.
        btn_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_volume_on){
                    btn_sound.setBackgroundResource(R.drawable.ic_mute);
                    if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                    }
                    is_volume_on = false;
                }else {
                    btn_sound.setBackgroundResource(R.drawable.ic_volume);
                    if(mediaPlayer!=null){
                        mediaPlayer.start();
                    }
                    is_volume_on = true;
                }
                SharedPreferences.Editor editor = getSharedPreferences("YOGA", MODE_PRIVATE).edit();
                editor.putBoolean("is_volume_on", is_volume_on);
                editor.apply();
            }
        });

        konfettiView = findViewById(R.id.viewKonfetti);

    }

    /**
     * Emits 70 particles a second for 50 s from a strip just above the view that reaches 50 px
     * past each side, in every direction. Each particle lives 2 s and fades out.
     */
    public void startKonfetti(){
        konfettiView.build()
                .addColors(getResources().getColor(R.color.lt_yellow), getResources().getColor(R.color.lt_orange),
                        getResources().getColor(R.color.lt_purple), getResources().getColor(R.color.lt_pink),
                        getResources().getColor(R.color.dk_cyan), getResources().getColor(R.color.dk_green),
                        getResources().getColor(R.color.dk_red), getResources().getColor(R.color.dk_blue))
                .setDirection(0.0, 359.0)
                .setSpeed(4f, 7f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(70, 50000L);
    }

    /**
     * QUEUE_FLUSH drops any phrase still being spoken, so the newest cue always wins.
     */
    private void speakOut(String text){
        if(is_tts_on){
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Shows the banner and English name of the pose at index. The banner is loaded from the
     * Firebase Storage reference that its URL resolves to.
     */
    public void fetchYogaDetails(){
        PosesList posesList = posesLists.get(index);
        Glide.with(getApplicationContext()).load(FirebaseStorage.getInstance()
                        .getReferenceFromUrl(posesList.getBanner_url()))
                .into(iv_banner_image);
        yoga_heading.setText(posesList.getPose_name_eng());
    }

    /**
     * The parameter shadows the field, so onTick writes the field through PlayActivity.this. Music
     * is started here only when sound is on, which also brings it back after a pause.
     */
    private void startTimer(long mTimeLeftInMillis, int timestamps) {
        if(is_volume_on){
            if(mediaPlayer!=null){
                mediaPlayer.start();
            }
        }
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, timestamps) {
            @Override
            public void onTick(long millisUntilFinished) {
                PlayActivity.this.mTimeLeftInMillis = millisUntilFinished;
                i++;
                // With 1000 ms ticks the third tick comes about two seconds into the phase. i is
                // not reset on pause, so a resumed phase doesn't repeat the name.
                if(i == 3){
                    PosesList posesList = posesLists.get(index);
                    // The rest phase announces the coming pose as "Next Step"; the exercise phase
                    // repeats the bare name.
                    if (!isPoseComplete) {
                        speakOut("Next Step . " + posesList.getPose_name_eng());
                    } else {
                        speakOut(posesList.getPose_name_eng());
                    }
                }
                // progressTime is in milliseconds. The progress counts the phase's started seconds,
                // so a resume's first tick doesn't count twice. For example, with 30000 ms, 15000 ms
                // left sets 50%.
                progressBar.setProgress((int) ((progressTime - millisUntilFinished) / 1000 + 1) * 100 / (progressTime/1000));
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                // The session ends only when the last pose's exercise phase finishes. The last
                // pose's rest phase falls through to the else branch.
                if (index == posesLists.size() - 1 && isPoseComplete) {
                    endTime = Calendar.getInstance().getTimeInMillis();
                    tv_exercise_count.setText("" + posesLists.size());
                    totalExerciseTimeInMillis = endTime - startTime;
                    // Whole minutes and two-digit seconds. For example, 754000 ms gives "12:34",
                    // and with weight 60 the calories are 12 * 210 / 200 = 12.6.
                    int sec = (int) (totalExerciseTimeInMillis / 1000) % 60;
                    int min = (int) (totalExerciseTimeInMillis / (1000 * 60));
                    // Only whole minutes count here, so a 59-second session gives 0 calories.
                    double cal = min*(weight*3.5)/200;
                    tv_cal_total.setText(String.format("%.2f", cal));
                    tv_exercise_duration.setText(String.format(Locale.getDefault(), "%d:%02d", min, sec));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startKonfetti();
                        }
                    },1000);
                    // The music is stopped and reset here; onDestroy still releases the player.
                    if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    // Hides the pose player and shows the summary view.
                    relativeLayout1.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                    SharedPreferences.Editor editor = getSharedPreferences("YOGA", MODE_PRIVATE).edit();
                    Gson gson = new Gson();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                    // History is kept as two JSON string arrays, "exercise_date" in dd-MM-yyyy
                    // form and "cal", whose entries match by position. An empty "exercise_date"
                    // starts both lists fresh.
                    if(getSharedPreferences("YOGA", MODE_PRIVATE).
                            getString("exercise_date", "").equals("")){

                        ArrayList<String> exercise_date_list = new ArrayList<>();
                        exercise_date_list.add(sdf.format(new Date()));

                        ArrayList<String> exercise_cal_list = new ArrayList<>();
                        exercise_cal_list.add(String.format("%.2f", cal));

                        String exercise_date__json = gson.toJson(exercise_date_list);

                        String exercise_cal_json = gson.toJson(exercise_cal_list);

                        editor.putString("exercise_date", exercise_date__json);
                        editor.putString("cal", exercise_cal_json);
                        editor.apply();
                    }else{
                        String json = getSharedPreferences("YOGA", MODE_PRIVATE).
                                getString("exercise_date", "");

                        String json_cal = getSharedPreferences("YOGA", MODE_PRIVATE).
                                getString("cal", "");

                        String[] exercise_date_array = gson.fromJson(json,String[].class);
                        String[] exercise_cal_array = gson.fromJson(json_cal,String[].class);

                        // Both arrays are copied into ArrayLists so new entries can be appended.
                        ArrayList<String> exercise_date_list = new ArrayList<>(Arrays.asList(exercise_date_array));
                        ArrayList<String> exercise_cal_list = new ArrayList<>(Arrays.asList(exercise_cal_array));

                        boolean is_new_exe_date = true;

                        // Parsing today's formatted date yields midnight, as every stored date
                        // does, so compareTo returns 0 only for the same calendar day.
                        for(int i=0; i<exercise_date_list.size();i++){
                            Date mDate = null;
                            try {
                                mDate = sdf.parse(exercise_date_list.get(i));
                                if (mDate != null) {
                                    if(mDate.compareTo(sdf.parse(sdf.format(new Date())))==0) {
                                        is_new_exe_date = false;
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only the first finished session of a day is recorded; later sessions
                        // that day leave both lists unchanged.
                        if(is_new_exe_date){
                            exercise_date_list.add(sdf.format(new Date()));
                            exercise_cal_list.add(String.format("%.2f", cal));
                        }

                        String exercise_date_list_json = gson.toJson(exercise_date_list);

                        String exercise_cal_json = gson.toJson(exercise_cal_list);

                        editor.putString("exercise_date", exercise_date_list_json);
                        editor.putString("cal", exercise_cal_json);
                        editor.apply();
                    }

                    isFinished = true;
                } else {
                    final PosesList posesList;
                    // On the last pose there is no next pose, so "Next Up" names the current one.
                    if(posesLists.size()-1==index){
                        posesList = posesLists.get(index);
                    }else{
                        posesList = posesLists.get(index + 1);
                    }
                    // A one-second gap separates the end of one phase from the start of the next.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPoseComplete) {
                                txtgetready.setText("Next Up: " + posesList.getPose_name_eng());
                                PlayActivity.this.mTimeLeftInMillis = getSharedPreferences("YOGA", MODE_PRIVATE).
                                        getInt("exercise_time", 0);
                                progressTime = (int) PlayActivity.this.mTimeLeftInMillis;
                                // This starts the exercise timer, since onFinish cleared
                                // mTimerRunning. The flag and counter set just after it are in
                                // place before the first tick, which is delivered later on the
                                // main thread.
                                container.performClick();
                                progressBar.setProgress(0);
                                isPoseComplete = true;
                                i = 0;
                                if(whistleMediaPlayer!=null){
                                    whistleMediaPlayer.start();
                                }
                                // The whistle plays for one second. It is then paused, "Start ."
                                // is spoken and the music comes back if sound is on.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        speakOut("Start .");
                                        if(whistleMediaPlayer!=null){
                                            whistleMediaPlayer.pause();
                                            if(is_volume_on){
                                                if(mediaPlayer!=null){
                                                    mediaPlayer.start();
                                                }
                                            }
                                        }
                                    }
                                },1000);
                            } else {
                                // The exercise phase is over, so the session moves to the next
                                // pose's rest phase.
                                isPoseComplete = false;
                                playNextYoga("timer");
                            }
                        }
                    },1000);

                }
            }
        }.start();

        mTimerRunning = true;
        tv_status.setText("Touch to pause");
        img_circle.setVisibility(View.INVISIBLE);
        txt_progress_number.setVisibility(View.VISIBLE);
    }

    private void pauseTimer() {
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
        mCountDownTimer.cancel();
        mTimerRunning = false;
        tv_status.setText("Touch to start");
        img_circle.setVisibility(View.VISIBLE);
        txt_progress_number.setVisibility(View.INVISIBLE);
    }

    private void updateCountDownText() {
        // All the seconds left are shown. For example, 75000 ms shows "75".
        int sec = (int) (mTimeLeftInMillis / 1000);
        String time = String.format(Locale.getDefault(), "%02d", sec);
        txt_progress_number.setText(time);
    }

    /**
     * call_from is "timer" when reached from the end of an exercise phase, and "button" from the
     * next button. Both paths start the next pose's rest phase.
     */
    public void playNextYoga(String call_from) {
        // On the last pose nothing changes and only a toast is shown.
        if (posesLists.size()-1 != index) {
            index = index + 1;
            mTimeLeftInMillis = getSharedPreferences("YOGA", MODE_PRIVATE).
                    getInt("rest_time", 0);
            progressTime = (int) mTimeLeftInMillis;
            progressBar.setProgress(0);
            i = 0;
            txtgetready.setText("Get Ready");
            fetchYogaDetails();
            j = j + 1;
            // j stays at index + 1. For example, moving to pose 3 of 4 sets 75.
            seek_progress_count.setProgress(j * 100 / posesLists.size());
            if (isPoseComplete) {
                isPoseComplete = false;
            }
            // The old timer is cancelled first, so its onFinish can't fire for a pose already left
            // behind.
            mCountDownTimer.cancel();
            if(call_from.equals("timer")){
                if(dingMediaPlayer!=null){
                    dingMediaPlayer.start();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        speakOut("Rest .");
                        if(dingMediaPlayer!=null){
                            dingMediaPlayer.pause();
                        }
                    }
                },1000);
                // Reached after the previous timer has finished, so the click starts the rest
                // timer. The ding and "Rest ." cue mark the change.
                container.performClick();
            }else{
                // From the button the new rest timer always starts, even if the session was
                // paused.
                startTimer(mTimeLeftInMillis,1000);
            }
        } else {
            Toast.makeText(context, "Sorry, Next Yoga is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Steps back one pose into its rest phase with a fresh timer. On the first pose it does
     * nothing.
     */
    public void playPrevYoga() {
        if (index != 0) {
            index = index - 1;
            mTimeLeftInMillis = getSharedPreferences("YOGA", MODE_PRIVATE).
                    getInt("rest_time", 0);
            progressTime = (int) mTimeLeftInMillis;
            progressBar.setProgress(0);
            txtgetready.setText("Get Ready");
            i = 0;
            j = j - 1;
            seek_progress_count.setProgress(j * 100 / posesLists.size());
            fetchYogaDetails();

            if (isPoseComplete) {
                isPoseComplete = false;
            }
            mCountDownTimer.cancel();
            startTimer(mTimeLeftInMillis,1000);
        }
    }

    /**
     * Opens the main screen. This activity is not finished here.
     */
    public void CallMainActivity(){
        startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the summary, the arrow acts as back; after it, the arrow opens the main screen.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinished) {
                super.onBackPressed();
            }else{
                CallMainActivity();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every player is stopped, reset and released, and speech is shut down.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        if(textToSpeech !=null){
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if(dingMediaPlayer!=null){
            dingMediaPlayer.stop();
            dingMediaPlayer.reset();
            dingMediaPlayer.release();
        }

        if(whistleMediaPlayer!=null){
            whistleMediaPlayer.stop();
            whistleMediaPlayer.reset();
            whistleMediaPlayer.release();
        }
        // Resets the pose position, as the field's contract says. The timer is cancelled and
        // pending Handler posts are dropped so no delayed cue runs after the players are released.
        index = 0;
        mCountDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void onPause() {
        // Leaving the screen pauses all sound and the timer, and shows the play icon. The session
        // resumes only on a tap on the container, from the time left at the last tick.
        super.onPause();
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
        if(dingMediaPlayer!=null){
            dingMediaPlayer.pause();
        }
        if(whistleMediaPlayer!=null){
            whistleMediaPlayer.pause();
        }
        mCountDownTimer.cancel();
        mTimerRunning = false;
        tv_status.setText("Touch to start");
        img_circle.setVisibility(View.VISIBLE);
        img_circle.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        txt_progress_number.setVisibility(View.INVISIBLE);
    }

}
