/*
 * Handles gesture callbacks for two uses, chosen by constructor. Kind 1 scales a packed drag
 * offset by a factor read from state and writes the result to a shared offset state. Kind 0
 * toggles or clears the selection of the item held in a state on each gesture event.
 */
package app.compose.actions;

import app.speech.FlagState;
import app.speech.MutableState;

import functions.Function1;

import geometry.GestureEvent;
import geometry.PackedOffset;

import lang.Unit;

import motion.State;

import widgets.ContentScale;

public final class DragOffsetHandler implements Function1
{
    public final int kind;
    public final State offset;
    public final FlagState scope;
    
    public DragOffsetHandler(final ContentScale contentScale, final State offset, final FlagState scope) {
        this.kind = 1;
        this.offset = offset;
        this.scope = scope;
    }
    
    public DragOffsetHandler(final MutableState mutableState, final FlagState scope) {
        this.kind = 0;
        this.offset = mutableState;
        this.scope = scope;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                // Stores the incoming offset scaled by the current factor, only when it differs.
                final PackedOffset delta = (PackedOffset)o;
                // The factor is read on every call, so a change to the scale state applies from
                // the next event. For example, a delta of (10, -4) with factor 2 becomes (20, -8).
                final float scale = ((Number)this.offset.getValue()).floatValue();
                // x is the high 32 bits of the packed value and y the low 32 bits, each
                // reinterpreted as float bits.
                final float x = Float.intBitsToFloat((int)(delta.packedValue >> 32)) * scale;
                final float y = Float.intBitsToFloat((int)(delta.packedValue & 0xFFFFFFFFL)) * scale;
                final FlagState current = this.scope;
                if (Float.intBitsToFloat((int)(((PackedOffset)current.getValue()).packedValue >> 32)) != x
                        || Float.intBitsToFloat((int)(((PackedOffset)current.getValue()).packedValue & 0xFFFFFFFFL)) != y) {
                    // Masking y with 0xFFFFFFFFL stops a negative y's sign extension from
                    // overwriting the x bits in the upper half.
                    final long packed = (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
                    current.setValue(new PackedOffset(packed));
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final GestureEvent event = (GestureEvent)o;
                // The event itself is ignored and only the boolean in the state decides: true
                // flips the item's selection, and false clears it.
                final boolean toggle = (Boolean)this.offset.getValue();
                final MutableState current = this.scope;
                if (toggle) {
                    ((SelectableMediaItem)current.getValue()).setSelected(!((SelectableMediaItem)current.getValue()).getSelected());
                }
                else {
                    ((SelectableMediaItem)current.getValue()).setSelected(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
