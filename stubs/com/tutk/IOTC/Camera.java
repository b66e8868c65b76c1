// Stand-in for the TUTK IOTC/AV camera SDK (a device, not rebuilt): a plain camera in this process. It
// connects, reports session and channel states, sends frames as bitmaps to the listeners, answers
// the IO controls the app reads (795, 803, 817) and writes snapshots and recordings, on its own thread.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Generates the video itself instead of receiving it from a device over an IOTC session. Every 100
 * ms, each channel that is both started and shown gets a solid-colour 160×90 bitmap, which goes to
 * every listener. Connecting fails with state 3 only for UIDs in offline.
 */
public class Camera {

    /** The device: its SD card in MB (0 none), the UIDs that are offline, frames of a recorded event. */
    public static int sdCardSize = 7680;
    public static final Set<String> offline = ConcurrentHashMap.newKeySet();
    static final int EVENT_FRAMES = 30;
    private static final int FRAME_MS = 100;
    private static int sessions;

    public boolean mEnableDither;
    /** Codec of the live stream; 78 is H.264. */
    public int codec_ID_for_recording;
    /** What reached the device: stream quality (1 best to 5), audio to the phone and from it. */
    public volatile int quality = 1;
    public volatile boolean listening, speaking;

    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Integer> channels = ConcurrentHashMap.newKeySet();
    private final Set<Integer> shown = ConcurrentHashMap.newKeySet();
    private ScheduledExecutorService device;
    private volatile int sid = -1;
    private CameraListener cameraListener;
    private String snapshotPath;
    private int snapshotChannel;
    private OutputStream recording;
    private int playbackChannel = -1, playbackFrames;
    private boolean playbackPaused;
    private int frames;

    public synchronized void connect(String uid) {
        if (device != null) {
            return;
        }
        device = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "camera " + uid);
            thread.setDaemon(true);
            return thread;
        });
        device.execute(() -> {
            session(1);
            if (offline.contains(uid)) {
                session(3);
                disconnect();
                return;
            }
            sid = ++sessions;
            session(2);
        });
        device.scheduleAtFixedRate(this::sendFrames, FRAME_MS, FRAME_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void disconnect() {
        if (device != null) {
            device.shutdownNow();
            device = null;
        }
        sid = -1;
        channels.clear();
        shown.clear();
        playbackChannel = -1;
        stopRecording();
    }

    /**
     * The account and password are not checked, so a wrong log-in never makes start fail. Only
     * channel 0, or the channel opened by a playback command 16, can start, and only once the
     * session is up (sid >= 0).
     */
    public void start(int avChannel, String account, String password) {
        run(() -> {
            if (sid >= 0 && (avChannel == 0 || avChannel == playbackChannel) && channels.add(avChannel)) {
                codec_ID_for_recording = 78;
                for (IRegisterIOTCListener listener : listeners) {
                    listener.receiveChannelInfo(this, avChannel, 2);
                }
            }
        });
    }

    public void stop(int avChannel) {
        channels.remove(avChannel);
        shown.remove(avChannel);
    }

    public boolean isSessionConnected() {
        return sid >= 0;
    }

    public boolean isChannelConnected(int avChannel) {
        return channels.contains(avChannel);
    }

    public int getMSID() {
        return sid;
    }

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        return listeners.remove(listener);
    }

    public void SetCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    public void setIsShowInLiveView(boolean showInLiveView) {
    }

    public void startShow(int avChannel, boolean avNoClearBuf, boolean softwareDecode, boolean dropFrame) {
        shown.add(avChannel);
    }

    public void stopShow(int avChannel) {
        shown.remove(avChannel);
    }

    public void startListening(int avChannel, boolean listen) {
        listening = listen;
    }

    public void stopListening(int avChannel) {
        listening = false;
    }

    public void startSpeaking(int avChannel) {
        speaking = true;
    }

    public void stopSpeaking(int avChannel) {
        speaking = false;
    }

    /** The picture of the next frame of the channel goes to path as a JPEG. */
    public synchronized void setSnapshot(Context context, int avChannel, String path) {
        snapshotChannel = avChannel;
        snapshotPath = path;
    }

    /** Writes the frames of channel 0 to path, one JPEG after another, until stopRecording. */
    public synchronized boolean startRecording(String path, boolean withAudio) {
        try {
            recording = new FileOutputStream(path);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void stopRecording() {
        if (recording != null) {
            try {
                recording.close();
            } catch (IOException ignored) {
            }
            recording = null;
        }
    }

    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        run(() -> {
            switch (type) {
                case 800: // set stream quality
                    quality = data[4];
                    break;
                case 802: // get stream quality
                    byte[] reply = Packet.ints(8, 0);
                    reply[4] = (byte) quality;
                    ioCtrl(803, reply);
                    break;
                case 816: // device info: firmware 1.2.3.4 @32, SD card total @40 and free @44 in MB
                    ioCtrl(817, Packet.ints(56, 0, 0, 0, 0, 0, 0, 0, 0, 0x01020304, 1, sdCardSize, sdCardSize / 2));
                    break;
                case 794: // play an event of the SD card: answers 795 {command, result}
                    playControl(Packet.byteArrayToInt_Little(data, 4));
                    break;
            }
        });
    }

    private void playControl(int command) {
        if (command == 16) {
            playbackChannel = 1;
            playbackFrames = 0;
            playbackPaused = false;
            ioCtrl(795, Packet.ints(8, 16, playbackChannel));
        } else if (command == 0) {
            playbackPaused = !playbackPaused;
            ioCtrl(795, Packet.ints(8, 0, 0));
        } else if (command == 1) {
            stop(playbackChannel);
            playbackChannel = -1;
            ioCtrl(795, Packet.ints(8, 1, 0));
        }
    }

    private void ioCtrl(int type, byte[] data) {
        for (IRegisterIOTCListener listener : listeners) {
            listener.receiveIOCtrlData(this, 0, type, data);
        }
    }

    private void session(int state) {
        for (IRegisterIOTCListener listener : listeners) {
            listener.receiveSessionInfo(this, state);
        }
    }

    private synchronized void run(Runnable task) {
        if (device != null) {
            device.execute(task);
        }
    }

    /** One frame on each shown channel; frame info once a second. An event ends after EVENT_FRAMES. */
    private void sendFrames() {
        frames++;
        for (int channel : shown) {
            if (!channels.contains(channel)) {
                continue;
            }
            if (channel == playbackChannel) {
                if (playbackPaused || playbackFrames == EVENT_FRAMES) {
                    continue;
                }
                if (++playbackFrames == EVENT_FRAMES) {
                    ioCtrl(795, Packet.ints(8, 7, 0));
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(frames * 8 % 256, channel * 120, 128));
            for (IRegisterIOTCListener listener : listeners) {
                listener.receiveFrameData(this, channel, bitmap);
                if (frames % 10 == 0) {
                    listener.receiveFrameInfo(this, channel, 160, 1000 / FRAME_MS, 0, 1, frames);
                }
            }
            if (save(channel, bitmap) && cameraListener != null) {
                cameraListener.OnSnapshotComplete();
            }
        }
    }

    /** Whether a snapshot was written. */
    private synchronized boolean save(int channel, Bitmap bitmap) {
        try {
            if (recording != null && channel == 0) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, recording);
            }
            if (snapshotPath != null && channel == snapshotChannel) {
                try (OutputStream out = new FileOutputStream(snapshotPath)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                snapshotPath = null;
                return true;
            }
        } catch (IOException e) {
            snapshotPath = null;
        }
        return false;
    }
}
