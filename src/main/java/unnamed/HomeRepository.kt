package unnamed

import android.content.ContentUris

/** The continue-watching items published to the home screen's Watch Next row. */
class HomeRepository(private val store: HomeProgramStore) {
    /** Deletes the Watch Next programmes published for [item] (matched by the item id they carry). */
    fun remove(item: HomeItem) {
        for (program in store.programs()) {
            if (program.a.getAsString("internal_provider_id") == item.id) {
                store.app.contentResolver.delete(ContentUris.withAppendedId(k43.a, program.a()), null, null)
            }
        }
    }
}
