package unnamed;

/**
 * Extends AutoCloseable, so a handle can be used in try-with-resources.
 */
public interface ArchiveHandle extends AutoCloseable {
    DataUtils getEntries();

    ArchiveReader getReader();

    ArchiveSource openArchive();

    ArchiveFileSystem getFileSystem();
}
