package unnamed;

/** Whether a cache may be read from and written to. */
public enum CachePolicy implements zl {
    ENABLED,
    READ_ONLY,
    WRITE_ONLY,
    DISABLED
}
