package app.di

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Re-reads a theme preference into its state whenever that preference's key is reported as changed.
@Suppress("UNCHECKED_CAST")
class ThemeKeyCollector<T>(
    private val state: MutableState<T>,
    private val viewModel: SettingsViewModel,
    private val kind: Int,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Kind 0 tracks useDarkTheme, and every other kind tracks useDynamicColors. A key for the
        // other preference, or any unrelated key, leaves the state untouched.
        when (kind) {
            0 -> if (value == "useDarkTheme") {
                // The cast is unchecked, so T has to match the preference's value type.
                state.value = viewModel.preferences.useDarkTheme.value as T
            }

            else -> if (value == "useDynamicColors") {
                state.value = viewModel.preferences.useDynamicColors.value as T
            }
        }
    }
}
