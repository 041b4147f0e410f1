/*
 * Adapts coil's Drawable callbacks to overloads taking e31: each default wraps the drawable with
 * e31.of and calls the e31 method; a null placeholder or error stays null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import coil.target.Target;

/** A coil target that takes the images as e31. */
public interface zi2 extends Target {
    void onStart(e31 placeholder);

    void onError(e31 error);

    void onSuccess(e31 result);

    @Override
    default void onStart(Drawable placeholder) {
        onStart(placeholder == null ? null : e31.of(placeholder));
    }

    @Override
    default void onError(Drawable error) {
        onError(error == null ? null : e31.of(error));
    }

    @Override
    default void onSuccess(Drawable result) {
        onSuccess(e31.of(result));
    }
}
