package unnamed;

import android.app.Activity;
import android.text.InputType;

/** The text prompt with its defaulted arguments: bit 2 of defaults drops initialValue, bit 3 the hint, bit 4 the input type. */
public final class Dialogs {
    private Dialogs() {
    }

    public static void showTextInput(Activity activity, String title, String initialValue, String hint, int inputType,
            Transformer done, int defaults) {
        if ((defaults & 4) != 0) {
            initialValue = "";
        }
        if ((defaults & 8) != 0) {
            hint = "";
        }
        if ((defaults & 16) != 0) {
            inputType = InputType.TYPE_CLASS_TEXT;
        }
        Brand.showTextPrompt(activity, title, initialValue, hint, inputType, done);
    }

    /** Asks for the PIN again on the pin pad; onSubmit checks the second entry. */
    public static void showConfirm(Activity activity, String title, SuspendFunction2 onSubmit) {
        Brand.showPinPad(activity, title, onSubmit);
    }
}
