package unnamed;

/** Whether a decoded image must match the requested size exactly. */
public enum Precision implements n12 {
    EXACT,
    INEXACT,
    AUTOMATIC
}
