/*
 * Adapts one object, held in delegate, to many callback and builder interfaces. Each method casts
 * delegate to the type it needs, so only the methods that match the delegate chosen at
 * construction work; the others throw ClassCastException. The int constructor builds a seek range,
 * a linked set, a mutable false state or a hash set. The other constructors take the delegate as
 * given, build it from ClipData, or pick a view controller or handler by API level. No state is
 * shared beyond delegate.
 */
package version;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.ContentInfo;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.vungle.ads.VungleError;
import com.vungle.ads.i_2;
import com.vungle.ads.l_2;
import com.vungle.mediation.VungleInterstitialAdapter;

import compat.ViewHandler;

import content.ContentInfoWrapper;

import crash.CrashController;
import crash.ReportTask;

import encoding.ValueWriter;
import encoding.WriterConfig;

import focus.FocusTarget;

import input.InputValue;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import app.codec.TextRangeUtils;

import result.ActivityOutcome;
import result.ResultCallback;

import seek.SeekEntry;
import seek.SeekIndex;
import seek.SeekRange;

import selection.AdjustMode;
import selection.FieldSelectionManager;
import selection.SelectionDragObserver;

import settings.Settings;

import state.StateFactory;

import tasks.SuccessHandler;

import text.HandleMode;

import units.UnitType;
import units.UnitValue;

import view.ContentBuilder;
import view.PlayCallback;
import view.ViewController;

import widget.ProgressListener;
import widget.StateListener;

// 类：VersionAdapter，按所用的构造函数包装不同的委托对象，并实现多个回调接口
public class VersionAdapter implements SeekIndex, ResultCallback, i_2, ContentBuilder, StateListener, SelectionDragObserver, SuccessContinuation, ProgressListener, OnSuccessListener {

    // 静态实例
    public static volatile VersionAdapter sInstance;

    // 委托对象，其类型取决于所用的构造函数
    public Object delegate;

    // 构造函数，根据类型标识创建委托对象
    public VersionAdapter(int kind) {
        // kind 3 gives a SeekRange from ORIGIN to ORIGIN, 7 an insertion-ordered LinkedHashSet,
        // and 27 a mutable state holding false. Any other value, e.g. 0, gives a plain HashSet.
        // getLibraries casts to HashSet, which both the default and the kind 7 sets satisfy
        // because LinkedHashSet extends HashSet.
        switch (kind) {
            case 3:
                {
                    SeekEntry origin = SeekEntry.ORIGIN;
                    delegate = new SeekRange(origin, origin);
                    return;
                }
            case 7:
                delegate = new LinkedHashSet<>();
                return;
            case 27:
                delegate = StateFactory.mutableOf(Boolean.FALSE);
                return;
            default:
                delegate = new HashSet<>();
                return;
        }
    }

    // 构造函数，直接使用给定的委托对象
    public VersionAdapter(Object delegate) {
        this.delegate = delegate;
    }

    // 构造函数，第二个参数不被使用
    public VersionAdapter(Object delegate, Object extra) {
        this.delegate = delegate;
    }

    /**
     * Ignores the time argument and returns the same range object on every call; it needs a
     * SeekRange delegate, as made by kind 3.
     */
    @Override
    public SeekRange getSeekRange(long elapsedRealtimeMs) {
        // 返回构造时创建的查找范围
        return (SeekRange) delegate;
    }

    @Override
    public boolean onStart(long itemId, AdjustMode adjustment) {
        // A drag starts at offset itemId only if the manager is enabled, its text is non-empty and
        // a layout exists; otherwise it returns false and changes nothing.
        FieldSelectionManager manager = (FieldSelectionManager) delegate;
        if (!manager.isEnabled()) {
            return false;
        }
        if (manager.getValue().content.text.length() == 0) {
            return false;
        }
        if (manager.state == null || manager.state.getLayout() == null) {
            return false;
        }
        FocusTarget focusTarget = manager.focusTarget;
        if (focusTarget != null) {
            // Focus is requested before any drag state is written, and only when a focus target
            // exists.
            FocusTarget.request(focusTarget);
        }
        manager.dragStartOffset = itemId;
        // Setting -1 clears the offset left by any earlier drag before this one begins.
        manager.lastOffset = -1;
        manager.setActive(true);
        // Passing true marks this as the drag's first position; onExtend passes false for every
        // later move.
        applyPosition(manager.getValue(), manager.dragStartOffset, true, adjustment);
        return true;
    }

    @Override
    public boolean onExtend(long deltaMs, AdjustMode adjustment) {
        // Uses the same three guards as onStart, but it neither requests focus nor resets the drag
        // offsets; it only moves the selection to deltaMs with isStart false.
        FieldSelectionManager manager = (FieldSelectionManager) delegate;
        if (!manager.isEnabled()) {
            return false;
        }
        if (manager.getValue().content.text.length() == 0) {
            return false;
        }
        if (manager.state == null || manager.state.getLayout() == null) {
            return false;
        }
        applyPosition(manager.getValue(), deltaMs, false, adjustment);
        return true;
    }

    // 更新选区，选区折叠时显示光标手柄，否则显示选择手柄
    public void applyPosition(InputValue value, long deltaMs, boolean isStart, AdjustMode adjustment) {
        FieldSelectionManager manager = (FieldSelectionManager) delegate;
        // updateSelection receives the manager, the value, the offset, the start flag and fixed
        // false values for its two other flags, and the range it returns decides the mode.
        manager.setHandleMode(TextRangeUtils.isCollapsed(FieldSelectionManager.updateSelection(manager, value, deltaMs, isStart, false, adjustment, false)) ? HandleMode.Cursor : HandleMode.Selection);
    }

    @Override
    public void onSelected(int state) {
        // 无操作
    }

    @Override
    public void onProgress(int reason, float volume) {
        // 无操作
    }

    @Override
    public void onStateChanged(int repeatModeDelta) {
        // 无操作
    }

    @Override
    public void onReset() {

        // 无操作
    }

    @Override
    public void setFlags(int i) {
        // Each ContentBuilder method casts delegate to ContentInfo.Builder and hands it, with the
        // given value, to a helper.
        com.google.android.gms.common.internal.a_2.u((ContentInfo.Builder) delegate, i);
    }

    @Override
    public void setExtras(Bundle extras) {
        com.google.android.gms.common.internal.a_2.w(((ContentInfo.Builder) delegate), extras);
    }

    @Override
    public PlayCallback build() {
        // Each call makes new ContentInfoWrapper and PlayCallback objects around the helper's
        // result for the same builder.
        return new PlayCallback(new ContentInfoWrapper(com.google.android.gms.common.internal.a_2.j((ContentInfo.Builder) delegate)));
    }

    @Override
    public void setLinkUri(Uri uri) {
        com.google.android.gms.common.internal.a_2.v((ContentInfo.Builder) delegate, uri);
    }

    @Override
    public void onSuccess(Object parsedResult) {
        ((SuccessHandler) delegate).invoke(parsedResult);
    }

    /** 处理外部优惠对话框的结果，将其转发给结果接收器并关闭活动。 */
    @Override
    public void onResult(Object outcome) {
        // The response code is derived once before the receiver check, so the same value is both
        // sent and logged.
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) delegate;
        ActivityOutcome activityOutcome = (ActivityOutcome) outcome;
        Intent data = activityOutcome.data;
        int responseCode = zzc.zzi(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.z;
        if (receiver != null) {
            Bundle bundle;
            // A null intent still notifies the receiver, with a null bundle.
            if (data == null) {
                bundle = null;
            } else {
                bundle = data.getExtras();
            }
            receiver.send(responseCode, bundle);
        }
        int resultCode = activityOutcome.resultCode;
        // Example: resultCode -1 (RESULT_OK) with responseCode 0 logs nothing; resultCode 0 or any
        // non-zero response code logs both values.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzo("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // The activity finishes whether or not a receiver was set.
        activity.finish();
    }

    public VersionAdapter(ClipData content, int attrs) {
        // The delegate built here is what the ContentBuilder methods cast to ContentInfo.Builder.
        this.delegate = com.google.android.gms.common.internal.a_2.i(content, attrs);
    }

    public VersionAdapter(View view) {
        // On API 30 and above the delegate is a ViewController whose view field is also assigned
        // after construction; below 30 it is a ViewHandler. Both receive the same second argument,
        // 13.
        if(Build.VERSION.SDK_INT >= 30) {
            ViewController controller = new ViewController(view, 13);
            controller.view = view;
            this.delegate = controller;
        } else {
            this.delegate = new ViewHandler(view, 13);
        }
    }

    /** 处理 Vungle 插页式广告已被点击回调。 */
    @Override
    public void onAdClicked(l_2 baseAd) {
        // 通过 VungleInterstitialAdapter 实例记录点击
        VungleInterstitialAdapter interstitialAdapter =
                (VungleInterstitialAdapter) delegate;
        // The listener from j is fetched again on each use and null-checked first; when it is
        // present, one click is reported as onAdClicked followed by onAdOpened.
        if (VungleInterstitialAdapter.j(interstitialAdapter) != null) {
            VungleInterstitialAdapter.j(interstitialAdapter).onAdClicked(interstitialAdapter);
            // 记录广告打开事件。
            VungleInterstitialAdapter.j(interstitialAdapter).onAdOpened(interstitialAdapter);
        }
    }

    /** 处理 Vungle 插页式广告结束回调。 */
    @Override
    public void onAdEnd(l_2 baseAd) {
    }

    /** 处理 Vungle 插页式广告加载失败回调。 */
    @Override
    public void onAdFailedToLoad(l_2 baseAd, VungleError adError) {
        // The Vungle error is converted before the null check, so the conversion runs even when no
        // listener is set.
        AdError error = VungleMediationAdapter.getAdError(adError);
        error.toString();

        // 在 VungleInterstitialAdapter 实例中调用失败方法
        VungleInterstitialAdapter interstitialAdapter =
                (VungleInterstitialAdapter) delegate;
        if (VungleInterstitialAdapter.j(interstitialAdapter) != null) {
            VungleInterstitialAdapter.j(interstitialAdapter)
                    .onAdFailedToLoad(interstitialAdapter, error);
        }
    }

    /** 处理 Vungle 插页式广告播放失败回调。 */
    @Override
    public void onAdFailedToPlay(l_2 baseAd, VungleError adError) {
        // Play failures are only converted; no listener is told about them.
        VungleMediationAdapter.getAdError(adError).toString();
    }

    /** 此方法不做任何操作。 */
    @Override
    public void onAdImpression(l_2 baseAd) {
    }

    /** 处理 Vungle 插页式广告离开应用程序回调。 */
    @Override
    public void onAdLeftApplication(l_2 baseAd) {

        // 在 VungleInterstitialAdapter 实例中调用离开应用程序方法
        VungleInterstitialAdapter interstitialAdapter =
                (VungleInterstitialAdapter) delegate;
        if (VungleInterstitialAdapter.j(interstitialAdapter) != null) {
            VungleInterstitialAdapter.j(interstitialAdapter).onAdLeftApplication(interstitialAdapter);
        }
    }

    /** 处理 Vungle 插页式广告加载成功回调。 */
    @Override
    public void onAdLoaded(l_2 baseAd) {

        // 在 VungleInterstitialAdapter 类中调用加载方法
        VungleInterstitialAdapter interstitialAdapter =
                (VungleInterstitialAdapter) delegate;
        // As with the other forwarding callbacks, nothing happens when j returns null.
        if (VungleInterstitialAdapter.j(interstitialAdapter) != null) {
            VungleInterstitialAdapter.j(interstitialAdapter).onAdLoaded(interstitialAdapter);
        }
    }

    /** 处理 Vungle 插页式广告开始播放回调。 */
    @Override
    public void onAdStart(l_2 baseAd) {
    }

    @Override
    public long getDurationUs() {
        // 特殊值：时长未设置
        return -9223372036854775807L;
    }

    @Override
    public boolean isSeekable() {
        // Always false, whatever the delegate is.
        return false;
    }

    public void writeTypedValue(long spanStyle) {

        // Writes a unit value to the Parcel delegate as a type byte, followed by a float unless
        // the type is 0. Type 0 maps to byte 0, 4294967296 (1L<<32) to 1 and 8589934592 (2L<<32)
        // to 2; for example, 1L<<32 writes byte 1 and then the float.
        long fontSize = UnitValue.typeOf(spanStyle);
        byte fontSizeType;
        if (UnitType.isSame(fontSize, 0L)) {
            fontSizeType = 0;
        } else if (UnitType.isSame(fontSize, 4294967296L)) {
            fontSizeType = 1;
        } else if (UnitType.isSame(fontSize, 8589934592L)) {
            fontSizeType = 2;
        } else {
            fontSizeType = 0;
        }
        // A Parcel is read back in write order, so the type byte must come before the float.
        writeByte2(fontSizeType);

        // 仅在单位类型不为 0 时写入 Float。
        long fontSizeValue = UnitValue.typeOf(spanStyle);
        if (!UnitType.isSame(fontSizeValue, 0L)) {
            float fontSizeFloat = UnitValue.valueOf(spanStyle);
            writeFloat2(fontSizeFloat);
        }
    }

    /**
     * Leaves delegate null, so every method that casts it fails until the public field is
     * assigned.
     */
    public VersionAdapter() {
    }

    /**
     * 返回委托集合的不可修改视图。
     *
     * @return 一个不可修改的视图。
     */
    public Set getLibraries() {
        // Locks on the set itself while the view is made. The view reads through to the set, so
        // later changes to the set show up in it.
        synchronized ((HashSet) delegate) {
            return Collections.unmodifiableSet((HashSet) delegate);
        }
    }

    public String serialize(Object data) {
        StringWriter stringWriter = new StringWriter();
        try {
            WriterConfig config = (WriterConfig) this.delegate;
            // A fresh ValueWriter is built on every call from the WriterConfig delegate's
            // encoders, fallback and null-skipping flag, so no writer state carries over between
            // calls.
            ValueWriter writer = new ValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            writer.write(data);
            writer.finish();
            writer.output.flush();
        } catch (IOException e) {
            // 如果抛出 IOException，则返回当前写入的值。
        }
        // On IOException this may be partial output; otherwise it holds the full serialized text.
        return stringWriter.toString();
    }

    /**
     * Both write helpers need a Parcel delegate and append to it at its current position.
     */
    public void writeByte2(byte b) {
        ((Parcel) delegate).writeByte(b);
    }

    public void writeFloat2(float f) {
        ((Parcel) delegate).writeFloat(f);
    }

    @Override
    public Task then(Object result) {
        // A null settings result yields an already completed Task holding null, and nothing is
        // logged or uploaded.
        Settings settings = (Settings) result;
        CrashController controller = ((ReportTask) delegate).controller;
        if (settings == null) {
            return Tasks.forResult(null);
        }
        // Both tasks are created before whenAll, and the upload gets a null first argument and the
        // worker's executor. The returned Task completes when both finish and fails if either
        // fails.
        return Tasks.whenAll(CrashController.logPendingEvents(controller), controller.uploader.upload(null, controller.worker.executor));
    }
}
