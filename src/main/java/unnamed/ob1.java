package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** The lifecycle of a service, driven by the events its dispatcher posts. */
public class ob1 extends LifecycleRegistry {
    public ob1(@NonNull LifecycleOwner provider) {
        super(provider);
    }

    public void a(LifecycleObserver observer) {
        addObserver(observer);
    }
}
