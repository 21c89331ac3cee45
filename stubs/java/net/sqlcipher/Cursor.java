// Stand-in for SQLCipher's net.sqlcipher.Cursor: the platform cursor type, as greenDAO 3.2.2 reads it.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
