/*
 * Runs the slideshow editing screen: it previews the chosen images, lets the user pick how many
 * seconds each image shows and a music track, and renders the result to an MP4 with a bundled
 * ffmpeg binary. On create it resets the shared audio fields, sizes a square preview and copies
 * ffmpeg from the assets into the app's data directory, then makes it executable. A Handler-driven
 * runnable cycles through DroidConstant.all_final_imgs while a shared player plays the chosen
 * audio, and TimeSlot feeds both that preview and the ffmpeg command. The done, photos, time and
 * music buttons store a code in selectActivity and may first show an interstitial, after which
 * openNextActivity acts on that code. The done action runs CreateFinalVideo, which writes the
 * images out, runs ffmpeg off the UI thread and opens the final screen with the output path.
 */
package mivolor.pipvideomaker.Activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mivolor.pipvideomaker.R;
import mivolor.pipvideomaker.util.DroidConstant;
import mivolor.pipvideomaker.util.DroidLASPrefbs;
import mivolor.pipvideomaker.util.Droidcomman;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DroidVideoMakingActivity extends Activity implements View.OnClickListener{

    public static final int AUDIO = 66;
    public static final String LOGTAG = "Photo to video";

    /**
     * Asset names that CopyFFmpegFiles copies into the app data directory; the ffmpeg command
     * lines expect the copied "ffmpeg" entry at that path.
     */
    String[] libraryAssets = {"ffmpeg"};
    /**
     * Decode options set in onCreate to sample at half width and height.
     */
    BitmapFactory.Options options;

    FrameLayout fl_main;
    ViewGroup.LayoutParams params;
    File fileExternDir;

    /**
     * Created at field initialisation, which runs on the UI thread, so the runnable posted here
     * touches views on that thread.
     */
    final android.os.Handler handler = new android.os.Handler();
    /**
     * Polling period of the preview runnable in milliseconds. Seconds are counted by wall-clock
     * time, not by this period.
     */
    int runnableTimeDuration = 100;
    long prevSysTime;

    /**
     * Seconds each image is shown, both in the preview and in the ffmpeg -framerate argument. It
     * defaults to 2, which matches the txt_2 label highlighted in onCreate.
     */
    int TimeSlot = 2;
    private boolean mCancelled = false;
    InterstitialAd mInterstitialAd;

    //player
    private static final int INTERSTIAL_MUSIC_CODE = 1;
    private static final int INTERSTIAL_TIME_CODE = 2;
    private static final int INTERSTIAL_ADD_PHOTOS_CODE = 3;
    private static final int INTERSTIAL_DONE_CODE = 4;
    private DroidAppMediaPlayer mMediaPlayer = null;
    int CurrentImgPos = 0;
    int currentSecForFrame = 0;
    ImageView img_preview;
    ProgressBar progressBar;
    TextView txt_extra;
    int media_length;
    ImageView btn_play_pause;
    boolean IsPlaying = false;
    String AudioFilePath;

    /**
     * Preview tick, re-posted every 100 ms while playing. Each time more than 1000 ms have passed
     * since prevSysTime it counts one second, and once TimeSlot seconds are counted it shows the
     * next image, wrapping to index 0 after the last. Example with TimeSlot 2 and 3 images: the
     * image moves 0, 1, 2, 0 roughly every two seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long currentSysTime = System.currentTimeMillis();
            long timeSlotDiff = currentSysTime - prevSysTime;
            // The strict greater-than plus 100 ms polling means a counted second spans slightly
            // over 1000 ms.
            if (timeSlotDiff > 1000) {
                currentSecForFrame++;
                if (currentSecForFrame >= TimeSlot) {
                    CurrentImgPos++;
                    if (CurrentImgPos >= DroidConstant.all_final_imgs.size())
                        CurrentImgPos = 0;
                    // A null entry in the list is skipped, so the previous bitmap stays on screen
                    // for that slot.
                    if (DroidConstant.all_final_imgs.get(CurrentImgPos) != null)
                        img_preview.setImageBitmap(DroidConstant.all_final_imgs.get(CurrentImgPos).bitmap);
                    currentSecForFrame = 0;
                }
                // Reset only when a second is counted, so the elapsed time keeps building across
                // the shorter ticks.
                prevSysTime = currentSysTime;
            }
            // Re-posting keeps the loop alive until removeCallbacks or removeCallbacksAndMessages
            // clears it.
            handler.postDelayed(this, runnableTimeDuration);

        }
    };
    View previous_include = null;
    View previous_text_view = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_making);

        //music
        DroidConstant.IsAudioPathSaved = false;
        DroidConstant.AudioPath = null;

        // Shared player holder; its mp field is created lazily on first play and released on exit
        // or destroy.
        mMediaPlayer = DroidAppMediaPlayer.getInstance();
        // Starts the highlight on txt_2 to match the default TimeSlot of 2.
        TextTimePrev = (TextView) findViewById(R.id.txt_2);

        // Creates the app-named folder on external storage if it is missing.
        fileExternDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        if (!fileExternDir.exists()) {
            fileExternDir.mkdirs();
        }

        options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = 2;

        fl_main = ((FrameLayout) findViewById(R.id.fl_main));
        params = fl_main.getLayoutParams();
        // Width is used for both sides, so the preview frame is a square as wide as the screen.
        params.width = Droidcomman.GetScreenWidth(this);
        params.height = Droidcomman.GetScreenWidth(this);
        fl_main.setLayoutParams(params);
        fl_main.setOnClickListener(this);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        img_preview = (ImageView)findViewById(R.id.img_preview);
        btn_play_pause = (ImageView)findViewById(R.id.btn_play_pause);
        // Requires DroidConstant.all_final_imgs to hold at least one entry when this screen opens.
        img_preview.setImageBitmap(DroidConstant.all_final_imgs.get(0).bitmap);
        btn_play_pause.setOnClickListener(this);
        txt_extra = (TextView)findViewById(R.id.txt_extra);
        txt_extra.setOnClickListener(this);
        findViewById(R.id.btn_video_maker_back).setOnClickListener(this);
        findViewById(R.id.btn_time_slote).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_add_photos).setOnClickListener(this);
        findViewById(R.id.btn_music).setOnClickListener(this);
        findViewById(R.id.txt_manual).setOnClickListener(this);
        findViewById(R.id.txt_1).setOnClickListener(this);
        findViewById(R.id.txt_2).setOnClickListener(this);
        findViewById(R.id.txt_3).setOnClickListener(this);
        findViewById(R.id.txt_4).setOnClickListener(this);
        loadAds();

        // Must complete before MakeFinalVideo runs, since both command builders point at the
        // copied binary.
        CopyFFmpegFiles();

    }

    /**
     * Copies each asset in libraryAssets to /data/data/<package>/<name> through DroidFileMover,
     * then runs chmod 755 on the ffmpeg copy so ProcessBuilder can execute it. A failed asset copy
     * is logged and the loop goes on to the next one.
     */
    private void CopyFFmpegFiles() {
        for (int i = 0; i < libraryAssets.length; i++) {
            InputStream ffmpegInputStream = null;
            try {
                ffmpegInputStream = getAssets().open(libraryAssets[i]);
                DroidFileMover fm = new DroidFileMover(ffmpegInputStream, "/data/data/" + getPackageName() + "/" + libraryAssets[i]);
                fm.moveIt();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            String[] args = {"/system/bin/chmod", "755", "/data/data/" + getPackageName() + "/ffmpeg"};
            ProcessBuilder pb = new ProcessBuilder(args);
            Process process = pb.start();
            try {
                // Waiting for chmod to exit makes sure the permission change is in place before
                // the process handle is destroyed.
                process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the CreateFinalVideo worker thread. It hands every image to saveBitmap with a
     * zero-padded three-digit index (0 becomes "000", 12 becomes "012"), runs ffmpeg over the
     * numbered files, deletes them and opens DroidFinalActivity with the output path. An
     * IOException is logged and no final screen is opened.
     */
    private void MakeFinalVideo() {

        for (int i = 0; i < DroidConstant.all_final_imgs.size(); i++) {
            mivolor.pipvideomaker.util.Droidcomman.saveBitmap(DroidConstant.all_final_imgs.get(i).bitmap,
                    String.format("%03d", new Object[]{Integer.valueOf(i)}), DroidVideoMakingActivity.this);
        }
        Process ffmpegProcess = null;
        try {

            String inpath = mivolor.pipvideomaker.util.Droidcomman.getBasePath(DroidVideoMakingActivity.this) + "/IMG_%3d.jpg";
            // The output name is one past the current video count. For example, 4 saved videos
            // gives VID_5.mp4.
            String outpath = mivolor.pipvideomaker.util.Droidcomman.getVideoSavePath(DroidVideoMakingActivity.this) + "/VID_" + (mivolor.pipvideomaker.util.Droidcomman.GetTotalVideoCount(this) +1) +".mp4";
            String.valueOf(mivolor.pipvideomaker.util.Droidcomman.GetTotalImgCount(this));
            String command[];
            // The music variant is used only when onResume has adopted a saved audio path.
            if (AudioFilePath != null) {
                command = CreateVideoImageWithMusic(inpath, outpath);
            } else {
                command = CreateVideoImage(inpath,outpath);
            }
            // Merging stderr into stdout leaves a single stream to drain, and ffmpeg writes its
            // progress to stderr.
            ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
            ffmpegProcess = builder.start();
            ffmpegProcess.getOutputStream();
            BufferedReader stdout = new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));
            String ffmpegOutputLine;
            Log.e("Photo to video","***Starting FFMPEG***");
            // Reading until end of stream drains the pipe and blocks until ffmpeg closes its
            // output, so the cleanup and the final screen run only after encoding ends.
            while ((ffmpegOutputLine = stdout.readLine()) != null) {
               Log.e("Photo to video","***"+ffmpegOutputLine+"***");
            }
            Log.e("Photo to video","***Ending FFMPEG***");
            mivolor.pipvideomaker.util.Droidcomman.deleteAllIMgFile(DroidVideoMakingActivity.this);
            Intent in = new Intent(DroidVideoMakingActivity.this, DroidFinalActivity.class);
            in.putExtra("path", outpath);
            Log.e("path",""+outpath);
            startActivity(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ffmpegProcess != null) {
            ffmpegProcess.destroy();
        }
    }

    /**
     * Builds an ffmpeg command with image and audio inputs. "-framerate 1/TimeSlot" shows each
     * image TimeSlot seconds (TimeSlot 3 gives "1/3"), output is H.264 in yuv420p at 30 fps scaled
     * to 320x320, and -shortest ends the file when the shorter of the two inputs ends.
     */
    public String[] CreateVideoImageWithMusic(String inPath, String outPath) {
        String[] arrayOfString = {"/data/data/" + getPackageName() + "/ffmpeg", "-framerate", "1/" + this.TimeSlot, "-i",inPath , "-i", this.AudioFilePath, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "30", "-vf", "scale=320:320", "-strict", "-2", "-shortest", outPath};
        return arrayOfString;
    }

    /**
     * Image-only variant. It passes the same per-image duration and leaves codec and size to
     * ffmpeg's defaults.
     */
    public String[] CreateVideoImage(String inPath, String outPath) {
        String[] arrayOfString = {"/data/data/" + getPackageName() + "/ffmpeg", "-framerate", "1/" + this.TimeSlot, "-i", inPath, outPath};
        return arrayOfString;
    }

    Dialog dialog_set_time;
    EditText edt_time_slot;
    TextView TextTimePrev;
    /**
     * Custom seconds value from the dialog, used when txt_extra is tapped. It stays 0 until a
     * value of 5 or more has been entered.
     */
    int AddedManualTime;
    /**
     * Shows the custom seconds dialog. Okay rejects empty input and values above 10 with a toast.
     * Values below 5 select the matching preset label and hide the time panel, while values from 5
     * to 10 go to AddedManualTime and reveal the extra option. The dialog closes on every okay
     * press.
     */
    public void ShowDialogDetail() {
        dialog_set_time = new Dialog(this, R.style.Theme_Dialog);
        dialog_set_time.requestWindowFeature(1);
        dialog_set_time.setContentView(R.layout.dialog_time_slot);
        edt_time_slot = (EditText) dialog_set_time.findViewById(R.id.edt_txt_new_playlist);
        TextView txt_cancel = (TextView) dialog_set_time.findViewById(R.id.txt_new_playlist_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_set_time.dismiss();
            }
        });
        TextView txt_okay = (TextView) dialog_set_time.findViewById(R.id.txt_new_playlist_create);
        txt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_time_slot.getText().toString().matches("")) {
                    Toast.makeText(DroidVideoMakingActivity.this, "Enter Some value less than 10", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(edt_time_slot.getText().toString()) > 10) {
                    Toast.makeText(DroidVideoMakingActivity.this, "Enter Some value less than 10", Toast.LENGTH_SHORT).show();
                } else {
                    TimeSlot = Integer.parseInt(edt_time_slot.getText().toString());
                    // For a value under 1 none of the preset branches match, so the previously
                    // highlighted label stays selected and is turned black again.
                    if (TimeSlot < 5) {
                        if (TextTimePrev != null)
                            TextTimePrev.setTextColor(Color.parseColor("#8c000000"));

                        if (TimeSlot==1)
                            TextTimePrev = (TextView)findViewById(R.id.txt_1);
                        else if (TimeSlot==2)
                            TextTimePrev = (TextView)findViewById(R.id.txt_2);
                        else if (TimeSlot==3)
                            TextTimePrev = (TextView)findViewById(R.id.txt_3);
                        else if (TimeSlot==4)
                            TextTimePrev = (TextView)findViewById(R.id.txt_4);

                        TextTimePrev.setTextColor(Color.BLACK);
                        findViewById(R.id.include_time).setVisibility(View.GONE);
                    } else {
                        AddedManualTime = TimeSlot;
                        // For example, entering 7 sets TimeSlot to 7, shows "7" on txt_extra and
                        // makes ll_extra_time visible.
                        txt_extra.setText(""+AddedManualTime);
                        findViewById(R.id.ll_extra_time).setVisibility(View.VISIBLE);
                    }
                }
                dialog_set_time.dismiss();
            }
        });

        dialog_set_time.show();
    }

    @Override
    public void onBackPressed() {
        ShowExitDialog();
    }

    /**
     * Asks before leaving. Yes stops and releases the player only if it is currently playing,
     * removes the preview runnable and finishes the activity, and no just closes the dialog.
     */
    public void ShowExitDialog() {
        AlertDialog.Builder builder;
        // The custom dialog style is applied only on API 21 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Exit ??")
                .setMessage("Are you sure you want to exit the screen?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (mMediaPlayer.mp != null && mMediaPlayer.mp.isPlaying()) {
                            mMediaPlayer.mp.stop();
                            mMediaPlayer.mp.release();
                            mMediaPlayer.mp = null;
                        }
                        if (handler != null)
                            handler.removeCallbacks(runnable);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IsPlaying = false;
        if (mMediaPlayer != null && mMediaPlayer.mp != null && mMediaPlayer.mp.isPlaying()) {
            mMediaPlayer.mp.pause();
        }
        handler.removeCallbacksAndMessages(null);
        btn_play_pause.setImageResource(R.drawable.play);
    }

    /* method: onResume
     * Picks up the audio path saved by the music screen
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DroidConstant.IsAudioPathSaved && DroidConstant.AudioPath != null) {
            AudioFilePath = DroidConstant.AudioPath;
            // A new track must start from the beginning, so the saved position is cleared and the
            // next play takes the reload branch.
            media_length = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer!=null && mMediaPlayer.mp != null) {
            mMediaPlayer.mp.stop();
            mMediaPlayer.mp.release();
            mMediaPlayer.mp = null;
        }
    }

    /**
     * Code of the action to run in openNextActivity (12 done, 13 photos, 14 time, 15 music). It is
     * stored before a possible interstitial so the ad close callback can finish the same action.
     */
    int selectActivity = 10;
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_video_maker_back:
                touchpad ++;
                ShowExitDialog();
                break;
            case R.id.btn_play_pause:
                touchpad++;
                if (IsPlaying) {
                    // Audio is paused and its position kept only when a saved track is in use.
                    if (AudioFilePath != null && DroidConstant.IsAudioPathSaved) {
                        if (mMediaPlayer.mp != null && mMediaPlayer.mp.isPlaying()) {
                            mMediaPlayer.mp.pause();
                            media_length = mMediaPlayer.mp.getCurrentPosition();
                        }
                    }
                    IsPlaying = false;
                    // Removing the runnable freezes the preview on its current image.
                    handler.removeCallbacks(runnable);
                    btn_play_pause.setImageResource(R.drawable.play);
                } else {
                    if (AudioFilePath != null && DroidConstant.IsAudioPathSaved) {
                        try {
                            // Three start cases: with no player it creates, loads and starts one;
                            // with a stored position it seeks there and resumes (a pause at 12345
                            // ms resumes at 12345); otherwise it reloads the track from the start.
                            if (mMediaPlayer.mp == null) {
                                mMediaPlayer.mp = new MediaPlayer();
                                mMediaPlayer.mp.reset();
                                mMediaPlayer.mp.setDataSource(AudioFilePath);
                                mMediaPlayer.mp.prepare();
                                mMediaPlayer.mp.start();
                            } else if (media_length != 0) {
                                mMediaPlayer.mp.seekTo(media_length);
                                mMediaPlayer.mp.start();
                            } else {
                                mMediaPlayer.mp.reset();
                                mMediaPlayer.mp.setDataSource(AudioFilePath);
                                mMediaPlayer.mp.prepare();
                                mMediaPlayer.mp.start();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    IsPlaying = true;
                    // Restarting the counters means the first image change comes a full TimeSlot
                    // after pressing play.
                    prevSysTime = System.currentTimeMillis();
                    currentSecForFrame = 0;
                    handler.postDelayed(runnable, runnableTimeDuration);
                    btn_play_pause.setImageResource(R.drawable.pause);
                }
                break;
            case R.id.btn_add_photos:
                selectActivity = 13;
                // touchcnt is shared by the four buttons, so every third press among them, in any
                // mix, tries the interstitial. For example, presses 1 and 2 act at once and press
                // 3 goes to showInterstital.
                touchcnt++;
                if (mInterstitialAd != null && touchcnt % 3== 0) {
                    showInterstital();
                }
                else
                {
                    openNextActivity();
                }
                break;
            case R.id.btn_music:
                selectActivity = 15;
                touchcnt++;
                if (mInterstitialAd != null && touchcnt % 3== 0) {
                    showInterstital();
                }
                else
                {
                    openNextActivity();
                }

                break;
            case R.id.btn_time_slote:
                selectActivity = 14;
                touchcnt++;
                if (mInterstitialAd != null && touchcnt % 3== 0) {
                    showInterstital();
                }
                else
                {
                    openNextActivity();
                }
                break;
            case R.id.btn_done:
                selectActivity = 12;
                touchcnt ++;
                if (mInterstitialAd != null && touchcnt %3 == 0) {
                    showInterstital();
                }
                else
                {
                    openNextActivity();
                }
                break;
            // Each preset dims the previously highlighted label to translucent black, sets
            // TimeSlot, hides the time panel and highlights the tapped label.
            case R.id.txt_1:
                touchpad++;
                if (TextTimePrev != null)
                    TextTimePrev.setTextColor(Color.parseColor("#8c000000"));
                TimeSlot = 1;
                findViewById(R.id.include_time).setVisibility(View.GONE);
                TextTimePrev = (TextView) view;
                TextTimePrev.setTextColor(Color.BLACK);
                break;
            case R.id.txt_2:
                touchpad++;
                if (TextTimePrev != null)
                    TextTimePrev.setTextColor(Color.parseColor("#8c000000"));
                TimeSlot = 2;
                findViewById(R.id.include_time).setVisibility(View.GONE);
                TextTimePrev = (TextView) view;
                TextTimePrev.setTextColor(Color.BLACK);
                break;
            case R.id.txt_3:
                touchpad++;
                if (TextTimePrev != null)
                    TextTimePrev.setTextColor(Color.parseColor("#8c000000"));
                TimeSlot = 3;
                findViewById(R.id.include_time).setVisibility(View.GONE);
                TextTimePrev = (TextView) view;
                TextTimePrev.setTextColor(Color.BLACK);
                break;
            case R.id.txt_4:
                touchpad++;
                if (TextTimePrev != null)
                    TextTimePrev.setTextColor(Color.parseColor("#8c000000"));
                TimeSlot = 4;
                findViewById(R.id.include_time).setVisibility(View.GONE);
                TextTimePrev = (TextView) view;
                TextTimePrev.setTextColor(Color.BLACK);
                break;
            case R.id.txt_extra:
                touchpad++;
                if (TextTimePrev != null)
                    TextTimePrev.setTextColor(Color.parseColor("#8c000000"));
                // Uses the last custom value from the dialog, which is 0 if none has been entered.
                TimeSlot = AddedManualTime;
                findViewById(R.id.include_time).setVisibility(View.GONE);
                TextTimePrev = (TextView) view;
                TextTimePrev.setTextColor(Color.BLACK);
                break;
            case R.id.txt_manual:
                touchpad ++;
                if (TextTimePrev != null)
                    TextTimePrev.setTextColor(Color.parseColor("#8c000000"));
                // The dialog does not block, so txt_extra is highlighted right away, before the
                // user confirms a value.
                ShowDialogDetail();
                findViewById(R.id.include_time).setVisibility(View.GONE);
                TextTimePrev = (TextView) findViewById(R.id.txt_extra);
                TextTimePrev.setTextColor(Color.BLACK);
                break;
        }
    }

    /**
     * Creates and preloads an interstitial only when Droidcomman.isStoreVersion and the revenue-ad
     * preference both hold. Otherwise mInterstitialAd stays null and the button handlers call
     * openNextActivity directly.
     */
    private void loadAds() {
        DroidLASPrefbs droidLASPrefbs = DroidLASPrefbs.getInstance(this);
        if (mivolor.pipvideomaker.util.Droidcomman.isStoreVersion(this) && droidLASPrefbs.getIsRevenewAd()) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    openNextActivity();
                }
            });
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only if it has finished loading. Otherwise the pending action runs at once, so
     * a press is never lost.
     */
    private void showInterstital() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            openNextActivity();
        }
    }

    int touchpad = 1;
    /**
     * Carries out the action stored in selectActivity: 12 renders the video, 13 opens the reorder
     * screen, 14 shows the time panel and 15 opens the music picker.
     */
    private void openNextActivity() {

            if (selectActivity == 12) {
                int cx = (fl_main.getLeft() + fl_main.getRight()) / 2;
                int cy = (fl_main.getTop() + fl_main.getBottom()) / 2;

                int startRadius = 0;
                // Ends the reveal at the larger side, so the expanding circle is at least as wide
                // as the frame.
                int endRadius = Math.max(fl_main.getWidth(), fl_main.getHeight());
                Animator anim = ViewAnimationUtils.createCircularReveal(fl_main, cx, cy, startRadius, endRadius);

                fl_main.setVisibility(View.VISIBLE);
                anim.start();

                // Audio and preview are stopped before rendering so the slideshow does not run
                // behind the progress dialog.
                if (mMediaPlayer.mp != null) {
                    if (mMediaPlayer.mp != null && mMediaPlayer.mp.isPlaying()) {
                        mMediaPlayer.mp.pause();
                        btn_play_pause.setImageResource(R.drawable.play);
                    }
                }
                handler.removeCallbacks(runnable);
                CreateFinalVideo task = new CreateFinalVideo();
                task.execute();
            } else if (selectActivity == 13) {
                Intent i = new Intent(DroidVideoMakingActivity.this, DroidChangePosOfImgsActivity.class);
                startActivity(i);
            } else if (selectActivity == 14) {
                // Hides the panel shown by the previous time press before showing include_time
                // again.
                if (previous_include != null) {
                    previous_include.setVisibility(View.GONE);
                }
                previous_include = findViewById(R.id.include_time);
                findViewById(R.id.include_time).setVisibility(View.VISIBLE);

            } else if (selectActivity == 15) {
                // Pauses playback before the music picker opens, so the old track does not keep
                // playing over the new choice.
                if (mMediaPlayer.mp != null && mMediaPlayer.mp.isPlaying()) {
                    mMediaPlayer.mp.pause();
                }
                Intent in = new Intent(DroidVideoMakingActivity.this, DroidGetMusicActivity.class);
                startActivity(in);

            }

    }

    public int touchcnt = 0;
    /**
     * Runs MakeFinalVideo off the UI thread. A non-cancellable progress dialog is shown first and
     * dismissed when the work returns.
     */
    private class CreateFinalVideo extends AsyncTask<Void, Integer, Integer> {
        ProgressDialog progress_bar;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar = new ProgressDialog(DroidVideoMakingActivity.this);
            progress_bar.setMessage("Please wait..");
            // Non-cancellable so the user cannot act on the screen while ffmpeg is writing the
            // file.
            progress_bar.setCancelable(false);
            progress_bar.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            MakeFinalVideo();
            // The result is not used; onPostExecute only closes the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (progress_bar != null)
                progress_bar.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Uses the first value passed to the progress update as the dialog's progress.
            if (progress_bar != null)
                progress_bar.setProgress(values[0]);
        }
    }
}
