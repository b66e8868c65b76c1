package com.tutk.fdk;

public class AACEnc {
    static {
        try {
            // A failed load is swallowed, so the first native call throws UnsatisfiedLinkError
            // instead.
            System.loadLibrary("fdk_aac");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    private native int nativeInitial(int samplerate, int nChannels);

    private native int nativeEncode(int handle, byte[] inputbuf, int len, byte[] outbuf);

    private native void nativeDeInitial(int handle);

    /**
     * Starts at 0, not -1, so calls before init reach native code with handle 0.
     */
    private int encoderHandle;

    // 返回值 true: 成功, false: 失败
    public boolean init(int samplerate, int nChannels) {
        encoderHandle = nativeInitial(samplerate, nChannels);

        return encoderHandle != -1;
    }

    public void release() {
        if (encoderHandle != -1) {
            // The handle is reset afterwards, so Encode no longer passes it on.
            nativeDeInitial(encoderHandle);
            encoderHandle = -1;
        }
    }

    // 返回值 -1: 失败
    public int Encode(byte[] pcm, int len, byte[] aac) {
        if (encoderHandle == -1) return -1;

        return nativeEncode(encoderHandle, pcm, len, aac);
    }
}
