/*
 * Wraps an Android SQLiteStatement as a StatementApi. It hands the statement to BaseStatement and
 * keeps its own reference for update.
 */
package app.db;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.StatementApi;

/**
 * Framework implementation of [StatementApi].
 */
public final class FrameworkStatement extends BaseStatement implements StatementApi {

    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int update() {
        // executeUpdateDelete returns the number of rows changed by an UPDATE or DELETE statement.
        int result = statement.executeUpdateDelete();
        return result;
    }

}
