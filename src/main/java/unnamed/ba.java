package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

/**
 * A no-argument body chosen by tag: 14 makes the TV provider access of a home-screen
 * TvChannelManager, 12 the memory cache of an image loader builder (ResourceTintHelper), 24 returns what the Callable target gives, 25 runs the Runnable target.
 */
public final class ba implements Function0<Object>, Callable<Object> {
    public final Object target;
    public final byte tag;

    public ba(Object target, byte tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 14:
                return new d32((Context) ((TvChannelManager) target).payload);
            case 12:
                return new coil.memory.MemoryCache.Builder((Context) ((ResourceTintHelper) target).firstField).build();
            case 24:
                try {
                    return ((Callable) target).call();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            case 25:
                ((Runnable) target).run();
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("ba has no body for tag " + tag);
        }
    }

    @Override
    public Object call() {
        return invoke();
    }
}
