/*
 * Holds the Compose state for a searchable, selectable list of audio items. search() sets the
 * loading flag, stores the term (with newlines removed) in searchTermState and saves the sort
 * settings to AdPreferences. It then cancels the previous job and launches a SearchAudiosTask,
 * built from this view model, in viewModelScope. setItemSelected swaps one list entry for a new
 * AudioItem with the requested selection flag.
 */
package com.wellenix.avozdazueira.ui.screens.main.tabs.elsaLia

import ads.AdManager
import analytics.Analytics
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import items.AudioItem
import items.ItemSelectionAction
import items.ListItem
import items.SearchAudiosTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.MediaItem
import media.MediaStore
import player.PlayerService
import preferences.AdPreferences

class ElsaLiaViewModel(
    val mediaStore: MediaStore,
    val playerService: PlayerService,
    val preferences: AdPreferences,
    val analytics: Analytics,
    val adManager: AdManager
): ViewModel() {
    /**
     * Kept so that the next search can cancel this one; it stays null until the first search.
     */
    var searchJob: Job? = null

    val listState = LazyListState()
    val loadingState = mutableStateOf(false)
    val itemsState = mutableStateOf(listOf<ListItem>())

    val searchTermState = mutableStateOf("")

    fun setItemSelected(audio: MediaItem, selected: Boolean) {
        // Entries are matched by equality on their audio; only matching entries are rebuilt, and
        // all others are kept as they are.
        itemsState.value = itemsState.value.map {
            if (it.audio == audio)
                AudioItem(audio, selected, ItemSelectionAction(this))
            else
                it
        }
    }

    // Cancels any running search and starts a new one with the given term and sort settings
    fun search(
        term: String = getSearchTerm(),
        sortField: String = getSortField(),
        sortOrder: String = getSortOrder(),
        clearSelection: Boolean = true,
        onFinished: ((List<ListItem>) -> Unit)?
    ) {
        loadingState.value = true

        // For example, the term "a\nb" is stored as "ab".
        searchTermState.value = term.replace("\n", "")
        preferences.sortField = sortField
        preferences.sortOrder = sortOrder

        searchJob?.cancel()
        searchJob = viewModelScope.launch(
            block = SearchAudiosTask(this, sortField, sortOrder, onFinished, clearSelection)
        )
    }
    
    // Getters
    fun getItems() = itemsState.value
    fun getSearchTerm() = searchTermState.value
    /**
     * The sort settings are kept only in preferences, so these getters read them back from there.
     */
    fun getSortField() = preferences.sortField
    fun getSortOrder() = preferences.sortOrder
    fun isLoading() = loadingState.value
}
