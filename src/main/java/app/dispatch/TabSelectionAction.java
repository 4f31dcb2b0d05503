/*
 * Implements callbacks that read or change the selected tab index in a shared
 * StateHolderViewModel, and report each change to Firebase Analytics. Test kinds return a Boolean
 * comparing the index with one fixed tab. Select kinds write the index, read it back, map it to a
 * label and log a tab_change event with that label. Many instances can share one tabState, so a
 * select callback changes what every test callback on it returns next.
 */
package app.dispatch;

import android.os.Bundle;

import androidx.compose.runtime.MutableIntState;

import app.analytics.Analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tab callbacks on one holder, with tabs 0 Main, 1 Offline, 2 ElsaLia and 3 Configuration.
 * Kinds 0, 2, 4 and 6 test whether tab 0 to 3 is selected. Kinds 1, 3, 5 and 7 select that tab and
 * log the change.
 */
public final class TabSelectionAction implements Function0 {
    /**
     * Kinds 8 to 10 repeat the tests for tabs 3, 1 and 0; kind 11 and any kind above it or below 0
     * test tab 2.
     */
    public final int kind;
    /**
     * Its stateHolder index is the only state this class reads or writes.
     */
    public final StateHolderViewModel tabState;

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> Boolean.valueOf(this.tabState.stateHolder.getIntValue() == 0);
            case 1 -> {
                // The write happens before logging, and nothing skips it when tab 0 is already
                // selected, so reselecting a tab still logs an event.
                MutableIntState bs = this.tabState.stateHolder;
                bs.setIntValue(0);
                FirebaseAnalytics analytics = Analytics.get();
                Bundle bundle = new Bundle();
                // Reading the index back after the write makes the label follow the stored value;
                // after writing 0 this gives Main.
                int selectedIndex = bs.getIntValue();
                String tab;
                switch (selectedIndex) {
                    case 0:
                        tab = "Main";
                        break;
                    case 1:
                        tab = "Offline";
                        break;
                    case 2:
                        tab = "ElsaLia";
                        break;
                    case 3:
                        tab = "Configuration";
                        break;
                    // An index outside 0 to 3 would be labelled unknown, but the select kinds here
                    // write only 0 to 3.
                    default:
                        tab = "unknown";
                        break;
                }
                // The event carries one string parameter, tab; after kind 3, for example, it is
                // Offline.
                bundle.putString("tab", tab);
                analytics.logEvent("tab_change", bundle);
                yield Unit.INSTANCE;
            }
            case 2 -> Boolean.valueOf(this.tabState.stateHolder.getIntValue() == 1);
            case 3 -> {
                MutableIntState bs2 = this.tabState.stateHolder;
                // Same write, read-back and log as kind 1, with index 1.
                bs2.setIntValue(1);
                FirebaseAnalytics analytics2 = Analytics.get();
                Bundle bundle2 = new Bundle();
                int selectedIndex2 = bs2.getIntValue();
                String tab2;
                switch (selectedIndex2) {
                    case 0:
                        tab2 = "Main";
                        break;
                    case 1:
                        tab2 = "Offline";
                        break;
                    case 2:
                        tab2 = "ElsaLia";
                        break;
                    case 3:
                        tab2 = "Configuration";
                        break;
                    default:
                        tab2 = "unknown";
                        break;
                }
                bundle2.putString("tab", tab2);
                analytics2.logEvent("tab_change", bundle2);
                yield Unit.INSTANCE;
            }
            case 4 -> Boolean.valueOf(this.tabState.stateHolder.getIntValue() == 2);
            case 5 -> {
                MutableIntState bs3 = this.tabState.stateHolder;
                // Same flow with index 2, logged as ElsaLia.
                bs3.setIntValue(2);
                FirebaseAnalytics analytics3 = Analytics.get();
                Bundle bundle3 = new Bundle();
                int selectedIndex3 = bs3.getIntValue();
                String tab3;
                switch (selectedIndex3) {
                    case 0:
                        tab3 = "Main";
                        break;
                    case 1:
                        tab3 = "Offline";
                        break;
                    case 2:
                        tab3 = "ElsaLia";
                        break;
                    case 3:
                        tab3 = "Configuration";
                        break;
                    default:
                        tab3 = "unknown";
                        break;
                }
                bundle3.putString("tab", tab3);
                analytics3.logEvent("tab_change", bundle3);
                yield Unit.INSTANCE;
            }
            case 6 -> Boolean.valueOf(this.tabState.stateHolder.getIntValue() == 3);
            case 7 -> {
                MutableIntState bs4 = this.tabState.stateHolder;
                // Same flow with index 3, logged as Configuration.
                bs4.setIntValue(3);
                FirebaseAnalytics analytics4 = Analytics.get();
                Bundle bundle4 = new Bundle();
                int selectedIndex4 = bs4.getIntValue();
                String tab4;
                switch (selectedIndex4) {
                    case 0:
                        tab4 = "Main";
                        break;
                    case 1:
                        tab4 = "Offline";
                        break;
                    case 2:
                        tab4 = "ElsaLia";
                        break;
                    case 3:
                        tab4 = "Configuration";
                        break;
                    default:
                        tab4 = "unknown";
                        break;
                }
                bundle4.putString("tab", tab4);
                analytics4.logEvent("tab_change", bundle4);
                yield Unit.INSTANCE;
            }
            // Matches kind 6: true only while tab 3 is selected.
            case 8 -> Boolean.valueOf(this.tabState.stateHolder.getIntValue() == 3);
            case 9 -> Boolean.valueOf(this.tabState.stateHolder.getIntValue() == 1);
            case 10 -> Boolean.valueOf(this.tabState.stateHolder.getIntValue() == 0);
            // Reached by kind 11 and by any kind outside 0 to 10.
            default -> Boolean.valueOf(this.tabState.stateHolder.getIntValue() == 2);
        };
    }

    /**
     * kind is not checked here; an out-of-range value becomes the tab 2 test.
     */
    public TabSelectionAction(StateHolderViewModel tabState, int kind) {
        this.kind = kind;
        this.tabState = tabState;
    }
}
