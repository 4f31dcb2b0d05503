/*
 * Reusable Compose pieces for the app's screens: confirmation dialogs, outlined and labelled lists
 * of expressions and extras, a no-ads purchase section with toast feedback, an update prompt, and
 * three width-measuring hosts that embed a View supplied by HomeViewModel. The purchase, update
 * and home composables each get their view model through viewModel(), so every call with the same
 * type under one owner shares a single instance and its state. The banner hosts report their
 * measured width to setBannerWidth and then show whatever bannerView returns for the same index.
 * AnimatedPurchaseVisibility composes LaunchPurchaseEffect itself, so purchase messages are
 * collected wherever the section is placed.
 */
package app.ui

import android.view.View
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.voice.data.Expression
import com.wellenix.avozdazueira.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Composable
fun ConfirmDialog(onClick: () -> Unit, onDismissRequest: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onClick) { Text(text = stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(text = stringResource(android.R.string.cancel)) }
        },
        title = { Text(text = stringResource(R.string.confirm_dialog_title)) },
        text = { Text(text = stringResource(R.string.confirm_dialog_text)) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

@Composable
fun LayoutWithDivider(
    modifier: Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) {
    // Forwards modifier, alignment and content to Box unchanged and adds no drawing of its own.
    Box(modifier = modifier, contentAlignment = contentAlignment, content = content)
}

@Composable
fun BoxScope.DrawBackground(shape: Shape) {
    Box(
        modifier = Modifier
            .matchParentSize()
            .drawBehind {
                drawOutline(outline = shape.createOutline(size, layoutDirection, this), color = Color.White)
            }
            .shadow(4.dp, shape)
    )
}

@Composable
fun ContentBox(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    content: @Composable BoxScope.() -> Unit
) {
    // The background is composed first so it sits beneath the content, and the content is clipped
    // to the same shape so its corners match the drawn outline.
    Box(modifier = modifier) {
        DrawBackground(shape)
        Box(modifier = Modifier.clip(shape), content = content)
    }
}

@Composable
fun RowContainer(
    modifier: Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    // Forwards every argument to Column unchanged.
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

@Composable
fun TextActionButton(
    text: String,
    enabled: Boolean = true,
    icon: ImageVector,
    onClick: () -> Unit
) {
    // The horizontal padding is narrowed to 8dp, while the vertical padding reuses the default
    // button top padding so the height matches a standard button.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .semantics(mergeDescendants = true) { role = Role.Button }
            .fillMaxWidth(),
        enabled = enabled,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
        contentPadding = PaddingValues(
            horizontal = 8.dp,
            vertical = ButtonDefaults.ContentPadding.calculateTopPadding()
        )
    ) {
        // The icon has no description because the merged button semantics already read out the
        // text beside it.
        Icon(imageVector = icon, contentDescription = null)
        Text(text = text)
    }
}

@Composable
fun ExpressionList(
    label: String,
    modifier: Modifier,
    onAddClick: (() -> Unit)?,
    expressions: ImmutableList<Expression>,
    listState: LazyListState,
    onItemClick: (String) -> Unit,
    onItemLongClick: (String) -> Unit
) {
    // Shared by the decoration box and its container so both show the same focus and press state;
    // remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Each expression becomes a header entry followed by one entry per variation
    val items = remember(expressions) {
        // For one expression with category "Greetings" and variations "Hi" and "Hello", this
        // yields three rows: "Greetings" as a label, then "Hi" and "Hello" as clickable entries;
        // the list is rebuilt only when expressions changes.
        val flattened = ArrayList<FlattenedItem>()
        for (expression in expressions) {
            flattened.addAll(
                listOf(FlattenedItem(expression.category, true)) +
                    expression.expressions.map { FlattenedItem(it, false) }
            )
        }
        flattened
    }
    // Merging descendants with a traversal group keeps the label and rows together for
    // accessibility; the caller's modifier is applied after the 4dp top padding.
    LayoutWithDivider(
        modifier = Modifier
            .semantics(mergeDescendants = true) { isTraversalGroup = true }
            .padding(top = 4.dp)
            .then(modifier)
    ) {
        // A text field frame is drawn around the list only for its outline and floating label; the
        // single space keeps the value non-empty, so the label sits in the border instead of
        // inside the box.
        OutlinedTextFieldDefaults.DecorationBox(
            value = " ",
            innerTextField = {
                LazyColumn(state = listState) {
                    // Rows have no key, so they are tracked by position, and callbacks receive
                    // only the text, so two rows with equal text cannot be told apart by the
                    // caller.
                    items(items) { item ->
                        Text(
                            text = item.content,
                            style = if (item.isLabel) {
                                MaterialTheme.typography.titleSmall
                            } else {
                                MaterialTheme.typography.bodyMedium
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .combinedClickable(
                                    enabled = !item.isLabel,
                                    onLongClick = { onItemLongClick(item.content) },
                                    onClick = { onItemClick(item.content) }
                                )
                        )
                    }
                    // With a null onAddClick, no trailing "+" row is added and the list is
                    // read-only apart from its item callbacks.
                    if (onAddClick != null) {
                        item { TextButton(onClick = onAddClick) { Text(text = "+") } }
                    }
                }
            },
            enabled = true,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            isError = false,
            label = { Text(text = label) },
            colors = OutlinedTextFieldDefaults.colors(),
            contentPadding = OutlinedTextFieldDefaults.contentPadding(top = 0.dp, bottom = 0.dp),
            container = {
                OutlinedTextFieldDefaults.Container(
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource
                )
            }
        )
    }
}

@Composable
fun ExtrasRow(
    label: String,
    modifier: Modifier,
    onAddClick: (() -> Unit)?,
    extras: ImmutableList<String>,
    listState: LazyListState,
    onItemClick: (String) -> Unit,
    onItemLongClick: (String) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Same frame and layout as ExpressionList, but over plain strings with no header rows, so
    // every row is clickable.
    Box(
        modifier = Modifier
            .semantics(mergeDescendants = true) { isTraversalGroup = true }
            .padding(top = 4.dp)
            .then(modifier)
    ) {
        // Outlined text field frame used as a labelled container for the list
        OutlinedTextFieldDefaults.DecorationBox(
            value = " ",
            innerTextField = {
                LazyColumn(state = listState) {
                    // Each row passes its own string to the callbacks; duplicate strings give
                    // identical callback arguments.
                    items(extras) { extra ->
                        Text(
                            text = extra,
                            modifier = Modifier
                                .fillMaxWidth()
                                .combinedClickable(
                                    onLongClick = { onItemLongClick(extra) },
                                    onClick = { onItemClick(extra) }
                                )
                        )
                    }
                    if (onAddClick != null) {
                        item { TextButton(onClick = onAddClick) { Text(text = "+") } }
                    }
                }
            },
            enabled = true,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            isError = false,
            label = { Text(text = label) },
            colors = OutlinedTextFieldDefaults.colors(),
            contentPadding = OutlinedTextFieldDefaults.contentPadding(top = 0.dp, bottom = 0.dp),
            container = {
                OutlinedTextFieldDefaults.Container(
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource
                )
            }
        )
    }
}

@Composable
fun PurchaseNoAdsSection(showRestore: Boolean) {
    // Shares its PurchaseViewModel instance with the other purchase composables under the same
    // owner.
    val viewModel: PurchaseViewModel = viewModel()
    Column {
        Text(
            text = stringResource(R.string.purchase_no_ads_using_free_version_text),
            style = MaterialTheme.typography.bodySmall
        )
        val context = LocalContext.current
        // Purchasing is enabled only while isConnected is true, and it receives the composition's
        // context.
        Button(
            onClick = { viewModel.purchase(context) },
            modifier = Modifier.fillMaxWidth(),
            enabled = viewModel.isConnected.value,
            colors = ButtonDefaults.buttonColors()
        ) {
            Text(text = stringResource(R.string.purchase_no_ads_button))
        }
        // The restore button is not gated on isConnected, unlike the purchase button above.
        if (showRestore) {
            Text(
                text = stringResource(R.string.purchase_no_ads_restore_text),
                style = MaterialTheme.typography.bodySmall
            )
            Button(
                onClick = viewModel::restorePurchase,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors()
            ) {
                Text(text = stringResource(R.string.purchase_no_ads_restore_button))
            }
        }
    }
}

@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    indication: Indication? = ripple(),
    content: @Composable () -> Unit
) {
    // Builds a 40dp icon-button-style box; minimumInteractiveComponentSize comes first, so the
    // touch target may grow beyond the visible 40dp.
    val hapticFeedback = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    val containerSize = DpSize(40.dp, 40.dp)
    // Clip is applied before background and clickable so both the fill and the ripple stay inside
    // the standard icon button shape.
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .size(containerSize.width, containerSize.height)
            .clip(IconButtonDefaults.standardShape)
            .background(
                color = if (enabled) colors.containerColor else colors.disabledContainerColor,
                shape = IconButtonDefaults.standardShape
            )
            .combinedClickable(
                interactionSource = null,
                indication = indication,
                enabled = enabled,
                role = Role.Button,
                onLongClick = if (onLongClick != null) {
                    {
                        // The haptic pulse is launched on the remembered scope rather than run
                        // inline, and onLongClick is invoked right after it is queued.
                        scope.launch { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress) }
                        onLongClick()
                    }
                } else {
                    null
                },
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Content color goes through LocalContentColor so an Icon or Text inside picks up the
        // enabled or disabled color without its own tint.
        val contentColor = if (enabled) colors.contentColor else colors.disabledContentColor
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}

@Composable
fun AndroidViewHost() {
    // The factory runs once each time this enters composition, creating a fresh empty View.
    AndroidView(factory = { context -> View(context) })
}

@Composable
fun SemanticsRow(modifier: Modifier = Modifier) {
    val viewModel: HomeViewModel = viewModel()
    // clearAndSetSemantics removes the embedded view's content from the accessibility tree;
    // BoxWithConstraints exposes the width this host is allowed before its content is composed.
    BoxWithConstraints(
        modifier = Modifier
            .clearAndSetSemantics { }
            .fillMaxWidth()
            .then(modifier)
    ) {
        // The dp width is truncated, so 411.43dp becomes 411; an unbounded width would convert
        // from infinity to Int.MAX_VALUE.
        val width = maxWidth.value.toInt()
        // Reruns only when the truncated width changes, passing index 2 together with the width.
        LaunchedEffect(width) { viewModel.setBannerWidth(2, width) }
        // Keyed on the banner, so a new one gets a new view host.
        viewModel.bannerView(2)?.let { view -> key(view) { AndroidView(factory = ViewRemover(view, 2), modifier = Modifier.heightIn(max = 350.dp)) } }
    }
}

@Composable
fun LaunchPurchaseEffect() {
    val viewModel: PurchaseViewModel = viewModel()
    val context = LocalContext.current
    LaunchedEffect(viewModel.events.asSharedFlow()) {
        // Collection on this flow does not complete by itself; it stops when the effect leaves
        // composition and its coroutine is cancelled.
        viewModel.events.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}

@Composable
fun ColumnScope.AnimatedBanner() {
    val viewModel: UpdateViewModel = viewModel()
    val context = LocalContext.current
    // The update button appears only while isUpdateAvailable is true and starts the update with
    // the current context.
    AnimatedVisibility(visible = viewModel.isUpdateAvailable.value) {
        TextButton(onClick = { viewModel.startUpdate(context) }) {
            Text(text = stringResource(R.string.update_available_text))
        }
    }
    // While upgradeRequired is true, this dialog stays composed whatever isUpdateAvailable says,
    // and its only button is the one that starts the update.
    if (viewModel.preferences.upgradeRequired.value) {
        // The update is mandatory, so the dialog cannot be dismissed
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = { viewModel.startUpdate(context) }) {
                    Text(text = stringResource(R.string.update_button))
                }
            },
            title = { Text(text = stringResource(R.string.update_required_title)) },
            text = { Text(text = stringResource(R.string.update_required_text)) },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        )
    }
}

@Composable
fun ClearSemanticsSectionAlt(modifier: Modifier = Modifier) {
    val viewModel: HomeViewModel = viewModel()
    BoxWithConstraints(
        modifier = Modifier
            .clearAndSetSemantics { }
            .fillMaxWidth()
            .then(modifier)
    ) {
        val width = maxWidth.value.toInt()
        // Same measurement and hosting as SemanticsRow, but for index 0.
        LaunchedEffect(width) { viewModel.setBannerWidth(0, width) }
        // Keyed on the banner, so a new one gets a new view host.
        viewModel.bannerView(0)?.let { view -> key(view) { AndroidView(factory = ViewRemover(view, 0), modifier = Modifier.heightIn(max = 350.dp)) } }
    }
}

@Composable
fun ConfirmCancelDialog(
    textResId: Int,
    textArg: Int,
    confirmTextResId: Int,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Unlike ConfirmDialog, back press and outside taps reach onCancel through onDismissRequest.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(text = stringResource(confirmTextResId)) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(text = stringResource(android.R.string.cancel)) }
        },
        title = { Text(text = stringResource(R.string.confirm_dialog_title)) },
        text = { Text(text = stringResource(textResId, textArg)) }
    )
}

@Composable
fun ColumnScope.AnimatedPurchaseVisibility(
    hideIfPurchased: Boolean = true,
    hideIfUnavailable: Boolean = true,
    showRestore: Boolean = false
) {
    val viewModel: PurchaseViewModel = viewModel()
    // With the defaults, the section shows only when the user is not premium and the billing
    // connection is up; with hideIfUnavailable false, a disconnected non-premium user still sees
    // it, with the purchase button disabled.
    AnimatedVisibility(
        visible = !(hideIfPurchased && viewModel.isPremium.value ||
            hideIfUnavailable && !viewModel.isConnected.value)
    ) {
        PurchaseNoAdsSection(showRestore)
    }
    // Composed whether or not the section is visible, so purchase messages still appear as toasts
    // while it is hidden.
    LaunchPurchaseEffect()
}

@Composable
fun ScrollableContent(
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    content: @Composable RowScope.() -> Unit
) {
    // Forwards every argument to Row unchanged; no scroll behavior is added here, so any scrolling
    // has to come through modifier.
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content
    )
}

@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    // Invokes content directly, with no layout or composition locals of its own.
    content()
}

@Composable
fun ClearSemanticsSection(modifier: Modifier) {
    val viewModel: HomeViewModel = viewModel()
    BoxWithConstraints(
        modifier = Modifier
            .clearAndSetSemantics { }
            .fillMaxWidth()
            .then(modifier)
    ) {
        val width = maxWidth.value.toInt()
        // Same measurement and hosting as SemanticsRow, but for index 1, and modifier has no
        // default here.
        LaunchedEffect(width) { viewModel.setBannerWidth(1, width) }
        // Keyed on the banner, so a new one gets a new view host.
        viewModel.bannerView(1)?.let { view -> key(view) { AndroidView(factory = ViewRemover(view, 1), modifier = Modifier.heightIn(max = 350.dp)) } }
    }
}
