/*
 * Samples the microphone on a worker thread as 16-bit mono PCM at 8 kHz, turns each read into a
 * level in decibels and posts the levels above QUIET_DB to the listener on the main thread. start
 * opens the recorder and launches the loop. stopRecord only clears the flag; the loop then stops
 * and releases the recorder itself.
 */
package com.belrifen.home.service;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * Listens to the microphone and reports the sound level in decibels about ten times a second,
 * while it is above a quiet room's.
 */
public class DanceMusic {

    private static final int SAMPLE_RATE = 8000;
    // a quiet room's level: an amplitude of about 100 of 32767, 50 dB under full scale
    private static final int QUIET_DB = 40;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mIsRecording;
    private volatile Thread mThread;
    private onDanceMusicListener mListener;

    public interface onDanceMusicListener {
        void onMusic(int sound);
    }

    public void setOnDanceMusicListener(onDanceMusicListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mIsRecording) {
            return;
        }
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        mIsRecording = true;
        mThread = new Thread(() -> {
            record.startRecording();
            short[] buffer = new short[bufferSize];
            // Comparing with mThread also ends an older loop if start runs again and replaces the
            // thread before that loop has seen the cleared flag.
            while (mIsRecording && Thread.currentThread() == mThread) {
                int read = record.read(buffer, 0, bufferSize);
                if (read > 0) {
                    long sum = 0;
                    for (int i = 0; i < read; i++) {
                        // Each square is at most 32768 squared, which still fits in an int; the
                        // long sum holds the total.
                        sum += buffer[i] * buffer[i];
                    }
                    // level of the mean square, 0 for silence
                    final int db = (int) (10 * Math.log10(Math.max(1, sum / read)));
                    // A mean square of 10000 (amplitude 100) gives 40 and is dropped; an amplitude
                    // of 1000 gives 60 and is posted.
                    if (db > QUIET_DB) {
                        mHandler.post(() -> {
                            // Checked again on the main thread, so a level queued before
                            // stopRecord is not delivered after it.
                            if (mIsRecording && mListener != null) {
                                mListener.onMusic(db);
                            }
                        });
                    }
                }
                try {
                    // This pause sets the pace of about ten reads a second.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            record.stop();
            record.release();
        });
        mThread.start();
    }

    public void stopRecord() {
        mIsRecording = false;
    }
}
