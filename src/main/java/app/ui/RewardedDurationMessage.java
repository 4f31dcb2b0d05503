/*
 * Builds and shows a rewarded-premium message from two counts. The first count becomes a Duration
 * in hours, and the second becomes a Duration in milliseconds. When the second count is non-zero,
 * the video part of the message includes that duration; otherwise a fixed string is used. Both
 * parts are then formatted into the final text.
 */
package app.ui;

import app.speech.Composer;
import com.wellenix.avozdazueira.R;
import functions.Function2;
import lang.Unit;
import material.Texts;
import resources.StringResources;
import time.Duration;
import time.DurationUnit;
import time.Durations;

public final class RewardedDurationMessage implements Function2 {
    public final int seconds;
    public final int millis;

    public RewardedDurationMessage(int i, int i2) {
        this.seconds = i;
        this.millis = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // The first count is interpreted in hours, so a stored 24 yields a 24-hour Duration in
            // the message.
            long m = Durations.toDuration(this.seconds, DurationUnit.HOURS);
            int i2 = Duration.MARKER;
            Duration duration2 = new Duration(m);
            int i3 = this.millis;
            String str;
            // Each branch has its own replace group key, so switching between zero and non-zero
            // keeps the composer's groups consistent; for example, 30000 gives a 30-second
            // Duration inserted into the with-duration string.
            if (i3 != 0) {
                composer.startReplaceGroup(-1973714574);
                long m2 = Durations.toDuration(i3, DurationUnit.MILLISECONDS);
                str = StringResources.format(R.string.video_with_duration, new Object[]{new Duration(m2)}, composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1973585552);
                str = StringResources.get(R.string.video_without_duration, composer);
                composer.endGroup(false);
            }
            Texts.text(StringResources.format(R.string.premium_features_rewarded_message, new Object[]{duration2, str}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
