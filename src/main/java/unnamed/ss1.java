package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

/** Tells a list's observers about its changes: b() everything changed, e(start, count) items inserted. */
public final class ss1 extends Observable<RecyclerView.AdapterDataObserver> {
    public final byte kind;

    public ss1(byte kind) {
        this.kind = kind;
    }

    public void b() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    public void e(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }
}
