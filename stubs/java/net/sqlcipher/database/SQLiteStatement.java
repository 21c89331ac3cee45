// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteStatement (the members greenDAO 3.2.2 calls):
// runs each call on the platform's android.database.sqlite.SQLiteStatement.
package net.sqlcipher.database;

/**
 * Built by SQLiteDatabase.compileStatement around the platform statement it compiles; the bind
 * methods use the platform's 1-based indexes.
 */
public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement stmt;

    SQLiteStatement(android.database.sqlite.SQLiteStatement stmt) {
        this.stmt = stmt;
    }

    public void bindNull(int index) {
        stmt.bindNull(index);
    }

    public void bindLong(int index, long value) {
        stmt.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        stmt.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        stmt.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        stmt.bindBlob(index, value);
    }

    public void clearBindings() {
        stmt.clearBindings();
    }

    public void execute() {
        stmt.execute();
    }

    public long executeInsert() {
        return stmt.executeInsert();
    }

    public long simpleQueryForLong() {
        return stmt.simpleQueryForLong();
    }

    public void close() {
        stmt.close();
    }
}
