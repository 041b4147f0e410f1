package unnamed;

import android.view.SurfaceView;

/** Hands a surface view to whatever draws into it, with the task to run once it has. */
public interface rz1 {
    void a(SurfaceView view, f3 callback);
}
