package storage;

/**
 * Stand-in for androidx.room's RoomDatabase as R8 left it: the transaction calls only.
 */
public abstract class BaseDatabase {
    /**
     * Unlike RoomDatabase, these bodies are empty: no transaction opens and assertNotMainThread
     * never throws on the main thread.
     */
    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }

    public void assertNotMainThread() {
    }
}
