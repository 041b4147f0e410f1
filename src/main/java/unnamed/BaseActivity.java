package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** Common base of the app's own screens (main, VOD details, downloads, multiview, profiles). */
public class BaseActivity extends AppCompatActivity {
}
