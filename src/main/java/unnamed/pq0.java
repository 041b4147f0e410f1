package unnamed;

/** BaseActivity under the short name the settings, reminder and wizard screens extend. */
public abstract class pq0 extends BaseActivity {
}
