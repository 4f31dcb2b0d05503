/*
 * Resumes SettingsViewModel.saveAudio: invokeSuspend stores the value the suspension resumed with
 * in result, sets the sign bit of flags, and calls saveAudio again with itself and a null first
 * argument.
 */
package app.dispatch;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvokeContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public String query;
    public final SettingsViewModel owner;
    public Uri uri;
    public int savedInt;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function
        this.flags |= Integer.MIN_VALUE;
        return this.owner.saveAudio(null, (Continuation) this);
    }

    public InvokeContinuation(SettingsViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }
}
