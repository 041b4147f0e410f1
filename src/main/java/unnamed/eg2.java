package unnamed;

/**
 * A SqlDatabase whose statements are gg2, as the generated DAO code prepares them.
 */
public interface eg2 extends SqlDatabase {

    default gg2 Q(String sql) {
        return (gg2) rawQuery(sql);
    }
}
