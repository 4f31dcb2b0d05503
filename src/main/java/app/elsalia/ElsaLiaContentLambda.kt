/*
 * Runs one of six behaviours on a single argument, chosen by the fixed kind and fed by the four
 * captured values. Kind 0 edits preferences to record a key and count saves. Kinds 1, 2 and the
 * default add items to a lazy list or row. Kind 3 reads a channel into a buffer, and kind 4 draws
 * content clipped to a shape. Each branch casts its captured values and argument to the types it
 * expects, so a value of the wrong type for the kind throws ClassCastException.
 */
package app.elsalia

import android.os.Build
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.LayoutDirection
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.network.HttpRequest
import app.network.requestTimeoutException
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.job
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalPermissionsApi::class, InternalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class ElsaLiaContentLambda(
    private val capturedA: Any?,
    private val capturedB: Any?,
    private val capturedC: Any?,
    private val capturedD: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(argument: Any?): Any? =
        when (kind) {
            0 -> {
                val viewModel = capturedA as AdScreenViewModel
                val key = capturedB as String
                val hash = capturedC as String
                val itemsKey = capturedD as Preferences.Key<Set<String>>
                val map = argument as MutablePreferences

                // A missing default key counts as the empty string, so only a stored default equal
                // to the key takes this branch.
                if ((map[AdScreenViewModel.KEY_DEFAULT] ?: "") == key) {
                    // Same key: replace the stored entry when its name changed
                    val entry = viewModel.getEntry(map, key)
                    // The entry is removed and the key added back to the item set only when an
                    // entry exists and its name differs from the captured hash; otherwise the
                    // preferences stay unchanged.
                    if (entry != null && entry.name != hash) {
                        synchronized(viewModel) {
                            viewModel.removeEntry(map, key)
                            // The stored set is copied into a new HashSet before adding, so the
                            // key is stored as a new set value rather than by changing the old one
                            // in place.
                            val items = HashSet(map[itemsKey] ?: HashSet())
                            items.add(key)
                            map[itemsKey] = items
                        }
                    }
                } else {
                    // Check save count before adding new entry
                    val count = map[AdScreenViewModel.SAVE_COUNT_KEY] ?: 0L

                    // When the save after this one would be the 30th, the base comes from
                    // computeNext; otherwise it stays the stored count. For example, a count of 5
                    // gives a base of 5 and stores 6, while a count of 29 stores computeNext's
                    // result plus one.
                    val next =
                        if (count + 1L ==
                            30L
                        ) {
                            viewModel.computeNext(map)
                        } else {
                            count
                        }
                    val items = HashSet(map[itemsKey] ?: HashSet())
                    items.add(key)
                    map[itemsKey] = items
                    map[AdScreenViewModel.SAVE_COUNT_KEY] = next + 1L
                    // The key becomes the new default, so saving the same key again takes the
                    // first branch.
                    map[AdScreenViewModel.KEY_DEFAULT] = key
                }
                null
            }
            1 -> {
                val content = capturedA as LazyListScope.() -> Unit
                val contentPadding = capturedB as PaddingValues
                val layoutDirection = capturedC as LayoutDirection
                val onFooterClick = capturedD as () -> Unit
                val lazyList = argument as LazyListScope
                // The header item always comes before the caller's content and the footer item
                // after it.
                lazyList.item { ListHeader(contentPadding, layoutDirection) }
                content(lazyList)
                lazyList.item { ListFooter(onFooterClick) }
                Unit
            }
            2 -> {
                val viewModel = capturedA as ElsaLiaViewModel
                val readPermission = capturedB as PermissionState
                val playbackState = capturedC as State<*>
                val permissionDialogState = capturedD as MutableState<Boolean>
                val lazyList = argument as LazyListScope
                lazyList.item(key = "search_not_found", contentType = "search_not_found") {
                    SearchNotFound(viewModel)
                }
                // Items are keyed by the ids in elsaLia, so those ids must be unique, as lazy list
                // keys require.
                lazyList.items(
                    count = viewModel.elsaLia.size,
                    key = { index -> viewModel.elsaLia[index].id },
                    contentType = { "savedAudio" },
                ) { index ->
                    SavedAudioItem(viewModel, playbackState, index)
                }
                // On API 28 and below the legacy storage item always shows. On newer versions the
                // optional read item shows only while the permission is not granted and the
                // setting allows it.
                if (Build.VERSION.SDK_INT <= 28) {
                    lazyList.item(key = "legacyStoragePermission", contentType = "legacyStoragePermission") {
                        LegacyStoragePermission()
                    }
                } else if (!readPermission.status.isGranted && viewModel.settings.showOptionalReadPermission.value) {
                    lazyList.item(key = "optionalReadPermission", contentType = "optionalReadPermission") {
                        OptionalReadPermission(readPermission, permissionDialogState)
                    }
                }
                Unit
            }
            3 -> {
                val readCount = capturedA as Ref.IntRef
                val channel = capturedB as ReadableByteChannel
                val request = capturedC as HttpRequest
                val callContext = capturedD as CoroutineContext
                val buffer = argument as ByteBuffer
                val read =
                    try {
                        channel.read(buffer)
                    } catch (cause: Throwable) {
                        // Prefer the call's cancellation cause over the read failure
                        val cancellation = runCatching { callContext.job.getCancellationException() }.getOrNull()
                        val exception = cancellation ?: cause
                        // A socket timeout is turned into the request-specific timeout exception;
                        // every other failure is rethrown unchanged.
                        throw if (exception is SocketTimeoutException) {
                            requestTimeoutException(request, exception)
                        } else {
                            exception
                        }
                    }
                // The channel's result, the byte count or -1 at end of stream, is handed back to
                // the caller through the shared IntRef.
                readCount.element = read
                Unit
            }
            4 -> {
                val path = capturedA as Path
                val cacheScope = capturedB as CacheDrawScope
                val lastSize = capturedC as Ref.ObjectRef<Size?>
                val shape = capturedD as Shape
                val contentScope = argument as ContentDrawScope
                // Rebuild the clip path only when the size changed
                if (lastSize.element != cacheScope.size) {
                    path.reset()
                    when (val outline = shape.createOutline(cacheScope.size, cacheScope.layoutDirection, cacheScope)) {
                        is Outline.Rectangle -> path.addRect(outline.rect)
                        is Outline.Rounded -> path.addRoundRect(outline.roundRect)
                        is Outline.Generic -> path.addPath(outline.path)
                    }
                    lastSize.element = cacheScope.size
                }
                // Every draw is clipped to the cached path, whether or not it was rebuilt this
                // time.
                contentScope.clipPath(path) {
                    contentScope.drawContent()
                }
                Unit
            }
            else -> {
                val items = capturedA as List<*>
                val selectedItems = capturedB as ImmutableList<*>
                val onClick = capturedC as (Any?) -> Unit
                val onLongClick = capturedD as (Any?) -> Unit
                val lazyRow = argument as LazyListScope
                // Keys come from each item's toString, so two items with the same text would give
                // the same key; a null item gets a null content type.
                lazyRow.items(
                    count = items.size,
                    key = { index -> items[index].toString() },
                    contentType = { index -> items[index]?.javaClass?.name },
                ) { index ->
                    ChipItem(items[index], onClick, onLongClick)
                }
                // The placeholder depends only on the selection, so it shows even when the row has
                // items.
                if (selectedItems.isEmpty()) {
                    lazyRow.item { EmptyChipsPlaceholder() }
                }
                Unit
            }
        }
}
