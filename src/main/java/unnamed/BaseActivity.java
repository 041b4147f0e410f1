package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's own screens (main, VOD details, downloads, multiview, profiles). Each
 * can download an app update from the update notice.
 */
public class BaseActivity extends AppCompatActivity implements Downloadable {
}
