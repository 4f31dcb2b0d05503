/*
 * Provides two building blocks for settings: a full-width outlined card with a title above
 * whatever content it is given, and a checkbox row. The card stacks its content in a padded
 * column, so the caller's children line up vertically. In CheckboxRow the row click and the
 * checkbox have separate callbacks, so a caller must wire both to toggle the same value.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** A titled card of the Configuration tab holding one group of settings. */
@Composable
fun LabeledDropdown(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    OutlinedCard(modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(bottom = 8.dp))
            // The content runs in the column's scope, so callers may use ColumnScope modifiers
            // such as weight.
            content()
        }
    }
}

/** A checkbox with its label; a click anywhere on the row calls [onClick]. */
@Composable
fun CheckboxRow(
    text: String,
    onClick: () -> Unit,
    icon: ImageVector?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // A tap on the checkbox itself goes to onCheckedChange with the new value; a tap elsewhere on
    // the row goes to onClick.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) Icon(icon, null)
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(text)
    }
}
