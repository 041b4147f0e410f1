package unnamed;

/** Kotlin's class-reference factory (getOrCreateKotlinClass and the rest). */
public class Reflection extends kotlin.jvm.internal.Reflection {
}
