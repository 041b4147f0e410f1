package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitialsDrawableTest {
    @Test
    public void textContrastsWithTheFill() {
        assertEquals(Color.WHITE, new InitialsDrawable(Color.rgb(20, 30, 60), 48, "AB").textPaint.getColor());
        assertEquals(-16052718, new InitialsDrawable(Color.rgb(240, 220, 120), 48, "AB").textPaint.getColor());
    }
}
