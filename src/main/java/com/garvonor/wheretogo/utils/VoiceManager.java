/*
 * Records microphone audio to AAC files in an MPEG-4 container and plays local files or urls,
 * through one process-wide instance that reports to the callbacks the current screen has set.
 * Starting a recording stops any playback, and starting playback stops the previous playback. Two
 * main-thread runnables drive the periodic reports: recordTick every 100 ms sends the level and
 * elapsed time and enforces maxTime, and playTick every 200 ms sends the position. Each release
 * helper removes its tick before dropping the recorder or player, so a later tick finds nothing to
 * read.
 */
package com.garvonor.wheretogo.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 描述: 录音与播放
 * One shared recorder/player. Screens set their callbacks after getInstance; all callbacks run on
 * the main thread.
 */
public class VoiceManager {

    /**
     * 播放回调
     */
    public interface VoicePlayCallBack {
        /**
         * The voice is ready: its total length (ms) and path.
         */
        void voiceTotalLength(long time, String path);

        void playStart();

        void playPause();

        /**
         * Playing: the position reached (ms) and path.
         */
        void playDoing(long time, String path);

        void playFinish();
    }

    /**
     * 录音回调
     */
    public interface VoiceRecordCallBack {
        /**
         * Called with true after the recorder has started, or with false when setting it up threw
         * and it was released again.
         */
        void recStart(boolean init);

        void recPause(String path);

        /**
         * Recording: the time recorded (ms) and the same as "mm:ss".
         */
        void recDoing(long time, String str);

        /**
         * 音量 (dB, about 0-90) every 100 ms while recording.
         */
        void recVoiceGrade(int grade);

        /**
         * A recording of at least one second ended.
         *
         * @param length its length in seconds
         * @param str    its length as "mm:ss"
         * @param path   the audio file
         */
        void recFinish(long length, String str, String path);
    }

    /**
     * Called when the recording reaches the maximum length; the screen then stops it.
     */
    public interface onListener {
        /**
         * When set, recordTick leaves the recording running at the limit and only calls this, so
         * the screen must call stopVoiceRecord itself.
         */
        void OnListener();
    }

    /**
     * Created on the first getInstance and never cleared, so callbacks set by an earlier screen
     * stay until another screen replaces them.
     */
    private static VoiceManager voiceManager;

    /**
     * Posts both ticks, so every tick callback runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 最长录音时间 (s), 0 for no limit
     */
    private int maxTime;

    private MediaRecorder mediaRecorder;
    /**
     * Path of the current or last recording; stopVoiceRecord deletes this file when the recording
     * is too short or stop fails.
     */
    private String recordPath;
    /**
     * Wall-clock ms of the successful start; all lengths and tick times are measured from it.
     */
    private long recordStart;
    /**
     * True only between a successful start and releaseRecorder; recordTick and stopVoiceRecord
     * check it.
     */
    private boolean isRecording;

    private MediaPlayer mediaPlayer;
    private String playPath;
    /**
     * Set only once preparation has finished, so a stop before then sends no playFinish.
     */
    private boolean isPlaying;

    private VoicePlayCallBack voicePlayCallBack;
    private VoiceRecordCallBack voiceRecordCallBack;
    private onListener listener;

    private VoiceManager() {
    }

    public static VoiceManager getInstance(Activity activity) {
        return getInstance(activity, 0);
    }

    /**
     * @param maxTime the longest recording in seconds
     */
    public static VoiceManager getInstance(Activity activity, int maxTime) {
        // Later calls return the same object but overwrite maxTime, so the one-argument overload
        // resets the limit to 0, meaning no limit.
        if (voiceManager == null) {
            voiceManager = new VoiceManager();
        }
        voiceManager.maxTime = maxTime;
        return voiceManager;
    }

    /**
     * 录音文件根目录
     */
    public static String getPath(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }

    public void setVoicePlayListener(VoicePlayCallBack voicePlayCallBack) {
        this.voicePlayCallBack = voicePlayCallBack;
    }

    public void setVoiceRecordListener(VoiceRecordCallBack voiceRecordCallBack) {
        this.voiceRecordCallBack = voiceRecordCallBack;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /* ---------- record ---------- */

    /**
     * 开始录音 into a new file in the directory dirPath (created when missing).
     */
    public void startVoiceRecord(String dirPath) {
        // A second start releases the old recorder without stop or recFinish and begins a new
        // file.
        if (isRecording) {
            releaseRecorder();
        }
        // Any playback ends first, with playFinish if it had started.
        stopPlay();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each recording gets a new file named after the current time in ms.
        recordPath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            // MediaRecorder needs this order: source, output format, encoder and its settings,
            // output file, prepare, start; calling a setter out of order throws
            // IllegalStateException.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(96000);
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            // Set after start succeeds, so the length does not include setup time.
            recordStart = System.currentTimeMillis();
            if (voiceRecordCallBack != null) {
                voiceRecordCallBack.recStart(true);
            }
            // The first tick runs at once; after that it reschedules itself.
            handler.post(recordTick);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            if (voiceRecordCallBack != null) {
                voiceRecordCallBack.recStart(false);
            }
        }
    }

    /**
     * 停止录音
     *
     * @return true when at least one second was recorded (recFinish has then been called); a
     * shorter recording is thrown away
     */
    public boolean stopVoiceRecord() {
        if (!isRecording) {
            return false;
        }
        // Taken before stop, so the time stop takes is not counted.
        long length = System.currentTimeMillis() - recordStart;
        boolean ok = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured; that
            // counts as a failure.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        // Example: 800 ms deletes the file and returns false with no callback; 2500 ms calls
        // recFinish(2, "00:02", path).
        if (!ok || length < 1000) {
            new File(recordPath).delete();
            return false;
        }
        if (voiceRecordCallBack != null) {
            voiceRecordCallBack.recFinish(length / 1000, formatTime(length), recordPath);
        }
        return true;
    }

    private void releaseRecorder() {
        // Removing the tick first means no queued tick reads a released recorder.
        handler.removeCallbacks(recordTick);
        isRecording = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (RuntimeException ignored) {
            }
            mediaRecorder = null;
        }
    }

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            // Skips a tick that was already queued when recording ended.
            if (!isRecording || mediaRecorder == null) {
                return;
            }
            long time = System.currentTimeMillis() - recordStart;
            if (voiceRecordCallBack != null) {
                int amplitude = 0;
                try {
                    amplitude = mediaRecorder.getMaxAmplitude();
                } catch (RuntimeException ignored) {
                }
                // getMaxAmplitude gives the peak since the previous call, up to 32767. Example:
                // 1000 gives 60 and 32767 gives about 90. Values of 0 or 1 give 0, which also
                // avoids log10(0).
                int db = amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
                voiceRecordCallBack.recVoiceGrade(db);
                voiceRecordCallBack.recDoing(time, formatTime(time));
            }
            // Example: maxTime 60 triggers once time reaches 60000 ms. The tick is not
            // rescheduled, so recDoing stops even while the listener keeps the recording going.
            if (maxTime > 0 && time >= maxTime * 1000L) {
                if (listener != null) {
                    listener.OnListener();
                } else {
                    stopVoiceRecord();
                }
                return;
            }
            handler.postDelayed(this, 100);
        }
    };

    /* ---------- play ---------- */

    /**
     * 播放 a local file or a url; a voice already playing is stopped first.
     */
    public void startPlay(String path) {
        // Stops the previous voice, with playFinish if it was playing.
        stopPlay();
        playPath = path;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once; playback, isPlaying, the length report and playTick
            // begin only here.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                isPlaying = true;
                if (voicePlayCallBack != null) {
                    voicePlayCallBack.voiceTotalLength(mp.getDuration(), playPath);
                    voicePlayCallBack.playStart();
                }
                handler.post(playTick);
            });
            mediaPlayer.setOnCompletionListener(mp -> finishPlay());
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion and playFinish is not sent twice.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                finishPlay();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finishPlay();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            // Read before releasePlayer clears it.
            boolean wasPlaying = isPlaying;
            releasePlayer();
            if (wasPlaying && voicePlayCallBack != null) {
                voicePlayCallBack.playFinish();
            }
        }
    }

    /**
     * Reports playFinish every time, unlike stopPlay, which only reports when playback had
     * started.
     */
    private void finishPlay() {
        releasePlayer();
        if (voicePlayCallBack != null) {
            voicePlayCallBack.playFinish();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(playTick);
        isPlaying = false;
        if (mediaPlayer != null) {
            try {
                // stop throws in some states, such as while still preparing; the error is ignored
                // so that release always runs.
                mediaPlayer.stop();
            } catch (RuntimeException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying || mediaPlayer == null) {
                return;
            }
            if (voicePlayCallBack != null) {
                voicePlayCallBack.playDoing(mediaPlayer.getCurrentPosition(), playPath);
            }
            handler.postDelayed(this, 200);
        }
    };

    /**
     * ms as "mm:ss"
     */
    private static String formatTime(long time) {
        // Minutes are not wrapped into hours; for example, 3725000 ms gives "62:05".
        long seconds = time / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
