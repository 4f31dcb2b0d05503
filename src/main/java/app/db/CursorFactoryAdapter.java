/*
 * Adapts a DatabaseCursorSource to SQLiteDatabase.CursorFactory. Each cursor that SQLite asks for
 * is built by the delegate from the same database, driver, edit table and query.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import dbquery.DatabaseCursorSource;

public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final DatabaseCursorSource delegate;

    public CursorFactoryAdapter(DatabaseCursorSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // The delegate's result is cast to Cursor, so a return value that is not a Cursor fails
        // here with ClassCastException.
        return (Cursor) this.delegate.createCursor(database, driver, editTable, query);
    }
}
