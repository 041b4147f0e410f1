package unnamed;

/** kotlinx.coroutines' system property reader under the name the copies call. */
public final class SystemProps {
    private SystemProps() {
    }

    /** The long property name, or defaultValue when unset; a value outside min..max throws. */
    public static long longProperty(String name, long defaultValue, long minValue, long maxValue) {
        return kotlinx.coroutines.internal.SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }
}
