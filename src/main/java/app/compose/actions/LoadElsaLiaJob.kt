/*
 * Runs one of two suspend bodies, chosen by the constructor used. The view-model form first waits
 * 250 ms unless told not to and checks the storage permission below API 29. It then queries the
 * saved audios on the IO dispatcher with the view model's term and sort settings, rebuilds the
 * list keeping selections by id, and clears the view model's searchJob. The other form takes the
 * text between the selection bounds of a n1_2, passes it to its field h when set and, if its flag
 * is on, moves the selection to the end offset.
 */
package app.compose.actions

import android.app.Application
import android.os.Build
import app.audio.AudioItem
import app.common.ErrorReporter
import app.queries.AudioQueryTask
import i2.m1_2
import j0.m0_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import n0.n1_2
import app.codec.f0_2
import app.codec.o0
import x2.v_2

/**
 * caseIndex 0 comes with the view-model constructor and 1 with the n1_2 one. skipDelay skips the
 * wait in case 0 and enables the selection move in case 1.
 */
class LoadElsaLiaJob private constructor(
    private val caseIndex: Int,
    private val capturedValue: Any?,
    private val skipDelay: Boolean
) : suspend (CoroutineScope) -> Unit {

    constructor(textState: n1_2, skipDel: Boolean) : this(1, textState, skipDel)

    constructor(skipDel: Boolean, viewModel: ElsaLiaViewModel) : this(0, viewModel, skipDel)

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val viewModel = capturedValue as ElsaLiaViewModel
                val preferences = viewModel.preferences

                if (!skipDelay) {
                    delay(250L)
                }

                // Any result other than PERMISSION_GRANTED ends the job below API 29 and leaves
                // the list as it was.
                if (Build.VERSION.SDK_INT < 29 && u3.a_2.checkSelfPermission(
                        viewModel.getApplication<Application>(),
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) != 0
                ) {
                    viewModel.searchJob = null
                    return
                }

                try {
                    val mediaStore = viewModel.mediaStore
                    val term = viewModel.searchTerm
                    val sortField = preferences.elsaLiaSortField.value as String
                    val sortOrder = preferences.elsaLiaSortOrder.value as String

                    val result = withContext(
                        Dispatchers.IO,
                        AudioQueryTask(term, sortField, mediaStore, sortOrder, null, 1)
                    )

                    val loadedItems = result as wh.b_2<*>
                    val updatedList = loadedItems.map { entry ->
                        val item = entry as AudioItem
                        // An audio keeps its earlier selection only if an item with the same id
                        // was listed before; otherwise it starts unselected.
                        val found = viewModel.audios.find { (it as SelectableMediaItem).mediaItem.id == item.id } as SelectableMediaItem?
                        SelectableMediaItem(item, found?.selected ?: false)
                    }
                    viewModel.audiosState.value = zb.b_2.p0(updatedList)
                } catch (e: Throwable) {
                    handleFailure(viewModel, e)
                }
                // Runs after success and after any caught failure, including a cancellation
                // swallowed by handleFailure.
                viewModel.searchJob = null
            }

            else -> {
                // Copies the selected text to the clipboard and, if requested, collapses the selection.
                val textState = capturedValue as n1_2
                // Nothing is copied or changed when o0.b is true for the current selection.
                if (o0.b(textState.k().b)) {
                    return
                }
                val clipboard = textState.h
                if (clipboard != null) {
                    val value: v_2 = textState.k()
                    val text = value.a
                    val selection = value.b
                    val entry: m1_2 = mh.a_2.Q(text.subSequence(o0.e(selection), o0.d(selection)))
                    (clipboard as i2.g_2).a(entry)
                }

                if (skipDelay) {
                    // Both bounds take the selection's end offset, so an end of 7 gives the range
                    // 7 to 7.
                    val offset = o0.d(textState.k().b)
                    textState.c.invoke(n1_2.c(textState.k().a, f0_2.b(offset, offset)))
                    textState.o(m0_2.None)
                }
            }
        }
    }

    private fun handleFailure(viewModel: ElsaLiaViewModel, e: Throwable) {
        // A cancelled query is neither recorded nor emitted.
        if (e !is CancellationException) {
            ErrorReporter.getInstance().record(e)
            viewModel.deleteEvents.d(ErrorHolder(e))
        }
    }
}
