/*
 * A Closeable handle that names a database, sets write-ahead logging and opens the database.
 */
package unnamed;

import java.io.Closeable;

public interface SqliteDatabaseHandle extends Closeable {
  String getDatabaseName();
  void setWriteAheadLoggingEnabled(boolean enabled);
  DatabaseWrapper openDatabase();
}
