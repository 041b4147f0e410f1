package unnamed;

import kotlin.jvm.functions.Function1;

public interface Transformer extends Function1<Object, Object> {
}
