/*
 * Yes has ordinal 0 and No has ordinal 1.
 */
package app.dispatch

/** The answer to the dialog that asks before the in-app review. */
enum class DialogResult {
    Yes,
    No,
}
