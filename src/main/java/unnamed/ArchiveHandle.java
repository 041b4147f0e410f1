/*
 * Closeable access to an archive: its entries, an okio Path, a BufferedSource and a FileSystem.
 */
package unnamed;

public interface ArchiveHandle extends AutoCloseable {
    DataUtils getEntries();

    okio.Path getReader();

    okio.BufferedSource openArchive();

    okio.FileSystem getFileSystem();
}
