/*
 * Names the database opening step that DatabaseOpenException reports.
 */
package app.db;

public enum OpenPhase {
    ON_CONFIGURE,
    ON_CREATE,
    ON_UPGRADE,
    ON_DOWNGRADE,
    ON_OPEN
}
