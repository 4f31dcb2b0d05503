/*
 * Static native entry points from the library loaded below: an OkHttpClient.Builder step using a
 * KeyStore, hashing and signing of bytes with a timestamp, a string lookup, and calls taking PCM,
 * WAV and MP3 file paths. The long handle from encoderInit is what encoderFinalize takes.
 */
package com.wellenix.avozdazueira;

import android.content.Context;

import java.security.KeyStore;

import okhttp3.OkHttpClient;

public abstract class NativeMethods {

    static {
        // Runs once when the class is first used; if the library cannot be loaded this throws, and
        // no native method here can be called.
        System.loadLibrary("zueira");
    }

    public static final native OkHttpClient.Builder configure(
        final Context context,
        final OkHttpClient.Builder builder,
        final KeyStore keyStore
    );

    public static final native byte[] hash(
        final Context context,
        final byte[] input,
        final long timestamp
    );

    public static final native byte[] sign(
        final Context context,
        final byte[] sessionId,
        final long timestamp
    );

    public static final native String certkey(final Context context);

    public static final native void writeHeader(final String pcmPath, final String wavPath);

    public static final native long encoderInit(
        final Context context,
        final String wavPath,
        final String mp3Path,
        final int quality,
        final String description
    );

    public static final native void encoderFinalize(final long handle);
}
