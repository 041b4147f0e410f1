package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** A LifecycleOwner under the short names: h() is its lifecycle, whose f removes an observer. */
public interface lb1 extends LifecycleOwner {
    default Ref h() {
        return new Ref(this);
    }

    final class Ref {
        private final LifecycleOwner owner;

        Ref(LifecycleOwner owner) {
            this.owner = owner;
        }

        public void f(LifecycleObserver observer) {
            owner.getLifecycle().removeObserver(observer);
        }
    }
}
