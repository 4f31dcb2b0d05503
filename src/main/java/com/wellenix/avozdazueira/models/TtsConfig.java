/*
 * Immutable configuration tree: arrays of engines and voices plus name/value choices for engine3
 * profiles and effects. NameValue is the shared pair; Voice extends it with an engine number,
 * expression groups, extra options and VoiceParams, and VoiceAddOn carries the same expression and
 * extra arrays keyed by a voice string. Every class is @Keep, so shrinking keeps the names
 * reflective readers match. Getters return the stored arrays themselves, so changing their
 * elements changes the config.
 */
package com.wellenix.avozdazueira.models;

import androidx.annotation.Keep;

@Keep
public final class TtsConfig {
    /**
     * Stored as given; a null array stays null.
     */
    private final Engine[] engines;
    private final Voice[] voices;
    private final NameValue[] engine3Profiles;
    private final NameValue[] engine3Effects;

    public TtsConfig(Engine[] engines, Voice[] voices, NameValue[] engine3Profiles, NameValue[] engine3Effects) {
        this.engines = engines;
        this.voices = voices;
        this.engine3Profiles = engine3Profiles;
        this.engine3Effects = engine3Effects;
    }

    public final NameValue[] getEngine3Effects() {
        return this.engine3Effects;
    }

    public final NameValue[] getEngine3Profiles() {
        return this.engine3Profiles;
    }

    public final Engine[] getEngines() {
        return this.engines;
    }

    public final Voice[] getVoices() {
        return this.voices;
    }

    @Keep
    public static final class Engine {
        /**
         * Per-engine options; robot_effects keeps its underscore, which its getter mirrors as
         * getRobot_effects.
         */
        private final NameValue[] languages;
        private final NameValue[] robot_effects;

        public Engine(NameValue[] languages, NameValue[] robot_effects) {
            this.languages = languages;
            this.robot_effects = robot_effects;
        }

        public final NameValue[] getLanguages() {
            return this.languages;
        }

        public final NameValue[] getRobot_effects() {
            return this.robot_effects;
        }
    }

    @Keep
    public static class NameValue {
        private final String name;
        private final String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public final String getName() {
            return this.name;
        }

        public final String getValue() {
            return this.value;
        }

        /**
         * Returns only the name, so anything that renders an instance through toString shows the
         * name and not the value.
         */
        @Override
        public String toString() {
            return this.name;
        }
    }

    @Keep
    public static final class VoiceParams {
        private final String voice;
        private final int pitchMin;
        private final int pitchMax;
        private final int pitchDefault;
        private final int readSpeedMin;
        private final int readSpeedMax;
        private final int readSpeedDefault;
        private final boolean disableProfile;

        public VoiceParams(String voice, int pitchMin, int pitchMax, int pitchDefault, int readSpeedMin, int readSpeedMax, int readSpeedDefault, boolean disableProfile) {
            this.voice = voice;
            this.pitchMin = pitchMin;
            this.pitchMax = pitchMax;
            this.pitchDefault = pitchDefault;
            this.readSpeedMin = readSpeedMin;
            this.readSpeedMax = readSpeedMax;
            this.readSpeedDefault = readSpeedDefault;
            this.disableProfile = disableProfile;
        }

        public final boolean getDisableProfile() {
            return this.disableProfile;
        }

        public final int getPitchDefault() {
            return this.pitchDefault;
        }

        public final int getPitchMax() {
            return this.pitchMax;
        }

        public final int getPitchMin() {
            return this.pitchMin;
        }

        public final int getReadSpeedDefault() {
            return this.readSpeedDefault;
        }

        public final int getReadSpeedMax() {
            return this.readSpeedMax;
        }

        public final int getReadSpeedMin() {
            return this.readSpeedMin;
        }

        public final String getVoice() {
            return this.voice;
        }
    }

    @Keep
    public static final class Voice extends NameValue {
        /**
         * An int, while SpeakModel holds its engine as a String; this class does not map one to
         * the other.
         */
        private final int engine;
        private final Expression[] expressions;
        private final NameValue[] extras;
        private final VoiceParams params;

        /**
         * Name and value go to NameValue, so a Voice prints as its name.
         */
        public Voice(String name, String value, int engine, Expression[] expressions, NameValue[] extras, VoiceParams params) {
            super(name, value);
            this.engine = engine;
            this.expressions = expressions;
            this.extras = extras;
            this.params = params;
        }

        public final int getEngine() {
            return this.engine;
        }

        public final Expression[] getExpressions() {
            return this.expressions;
        }

        public final NameValue[] getExtras() {
            return this.extras;
        }

        public final VoiceParams getParams() {
            return this.params;
        }
    }

    @Keep
    public static final class VoiceAddOn {
        private final String voice;
        private final Expression[] expressions;
        private final NameValue[] extras;

        public VoiceAddOn(String voice, Expression[] expressions, NameValue[] extras) {
            this.voice = voice;
            this.expressions = expressions;
            this.extras = extras;
        }

        public final Expression[] getExpressions() {
            return this.expressions;
        }

        public final NameValue[] getExtras() {
            return this.extras;
        }

        public final String getVoice() {
            return this.voice;
        }
    }

    @Keep
    public static final class Expression {
        private final String category;
        private final String[] expressions;

        public Expression(String category, String[] expressions) {
            this.category = category;
            this.expressions = expressions;
        }

        public final String getCategory() {
            return this.category;
        }

        public final String[] getExpressions() {
            return this.expressions;
        }
    }
}
