/*
 * Immutable speech request holding engine, text, voice, language and optional tuning values. Boxed
 * types let each option be null when unset. engine, vnd and authToken are transient, so
 * serializers that honor the modifier leave them out of the body while getters still expose them.
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.wellenix.avozdazueira.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class SpeakModel {
    /**
     * Transient: kept in the object but not in a serialized body.
     */
    private final transient String engine;
    private final String text;
    private final String voice;
    private final String language;
    private final Integer timbre;
    private final Integer pitch;
    private final Integer speed;
    private final Integer audioSpeed;
    private final Boolean reverb;
    private final Boolean whisper;
    private final String robotEffect;
    private final Integer profile;
    private final String effect;
    private final transient String vnd;
    /**
     * Transient like engine and vnd; read back only through getAuthToken.
     */
    private final transient String authToken;
    
    public SpeakModel(
        final String engine,
        final String text,
        final String voice,
        final String language,
        final Integer timbre,
        final Integer pitch,
        final Integer speed,
        final Integer audioSpeed,
        final Boolean reverb,
        final Boolean whisper,
        final String robotEffect,
        final Integer profile,
        final String effect,
        final String vnd,
        final String authToken
    ) {
        this.engine = engine;
        this.text = text;
        this.voice = voice;
        this.language = language;
        this.timbre = timbre;
        this.pitch = pitch;
        this.speed = speed;
        this.audioSpeed = audioSpeed;
        this.reverb = reverb;
        this.whisper = whisper;
        this.robotEffect = robotEffect;
        this.profile = profile;
        this.effect = effect;
        this.vnd = vnd;
        this.authToken = authToken;
    }

    /**
     * Defaulting constructor: each set mask bit replaces one argument with its default, 0x2 for
     * text through 0x1000 for effect, and 0x2000 sets vnd to an empty string rather than null.
     * engine and authToken are always passed as given, and marker only separates this signature
     * from the main one. Example: mask 0x6 nulls text and voice and leaves the rest unchanged.
     */
    public SpeakModel(String engine, String text, String voice, String language, Integer timbre, Integer pitch, Integer speed, Integer audioSpeed, Boolean reverb, Boolean whisper, String robotEffect, Integer profile, String effect, String vnd, String authToken, int mask, DefaultConstructorMarker marker) {
        this(
            engine,
            (mask & 2) != 0 ? null : text,
            (mask & 4) != 0 ? null : voice,
            (mask & 8) != 0 ? null : language,
            (mask & 0x10) != 0 ? null : timbre,
            (mask & 0x20) != 0 ? null : pitch,
            (mask & 0x40) != 0 ? null : speed,
            (mask & 0x80) != 0 ? null : audioSpeed,
            (mask & 0x100) != 0 ? null : reverb,
            (mask & 0x200) != 0 ? null : whisper,
            (mask & 0x400) != 0 ? null : robotEffect,
            (mask & 0x800) != 0 ? null : profile,
            (mask & 0x1000) != 0 ? null : effect,
            (mask & 0x2000) != 0 ? "" : vnd,
            authToken
        );
    }

    public final Integer getAudioSpeed() {
        return this.audioSpeed;
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    public final String getEffect() {
        return this.effect;
    }

    public final String getEngine() {
        return this.engine;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final Integer getPitch() {
        return this.pitch;
    }

    public final Integer getProfile() {
        return this.profile;
    }

    public final Boolean getReverb() {
        return this.reverb;
    }

    public final String getRobotEffect() {
        return this.robotEffect;
    }

    public final Integer getSpeed() {
        return this.speed;
    }

    public final String getText() {
        return this.text;
    }

    public final Integer getTimbre() {
        return this.timbre;
    }

    public final String getVnd() {
        return this.vnd;
    }

    public final String getVoice() {
        return this.voice;
    }

    public final Boolean getWhisper() {
        return this.whisper;
    }
}
