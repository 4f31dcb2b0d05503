package app.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's card: full width, the theme's card colours. */
@Composable
fun AppCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Card(modifier.fillMaxWidth(), content = content)
}

/** Lays its content over the box it sits in, at that box's size. */
@Composable
fun BoxScope.OverlayContainer(content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.matchParentSize(), content = content)
}
