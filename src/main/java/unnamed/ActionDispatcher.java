/*
 * Packs many one-argument callbacks into a single nt0 implementation: the constructor captures two
 * objects and a kind byte, and a(obj) switches on kind to cast them and act on obj. Menu kinds
 * take a MenuItem2 and drive activity UI, such as closing a side menu, opening screens, choosing
 * tracks or building settings submenus. Database kinds take an eg2 connection and hand the
 * captured entity or list to a write method on a captured DAO field. Any throwable from a branch
 * leaves a() unchanged through rethrow, so checked exceptions pass without being declared.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkTypeConverters;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.downloads.DownloadsActivity;
import com.fenrevel.player.ui.vod.VodDetailsActivity;
import com.fenrevel.player.ui.vod.VodPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * One callback type whose action is chosen by kind. storage and sink hold the two captured
 * objects, and their types depend on kind. Every branch returns Unit.INSTANCE except kind 15.
 */
public final class ActionDispatcher implements nt0 {
    /**
     * Selects the branch in a(). Values 0 to 16 have their own case, and every other value,
     * negatives included, runs the default branch with its di3 and ci3 casts.
     */
    public final byte kind;
    public final Object storage;
    public final Object sink;

    /**
     * Argument order is storage, sink, kind, which differs from the field order. The caller must
     * pair each kind with the object types its branch casts to, or a() fails with
     * ClassCastException.
     */
    public ActionDispatcher(Object storage, Object sink, byte kind) {
        this.kind = kind;
        this.storage = storage;
        this.sink = sink;
    }

    @Override
    public final Object a(Object obj) {
        try {
            byte kind = this.kind;
            kotlin.Unit unit = Unit.INSTANCE;
            Object sink = this.sink;
            Object storage = this.storage;
            switch (kind) {
                case 0:
                    // The picked item is forwarded to the Transformer in sink only after the menu
                    // view has been removed, so the handler never sees the menu still attached.
                    // With no menu found, the pick is still forwarded.
                    Activity hostActivity = (Activity) storage;
                    MenuItem2 pickedItem = (MenuItem2) obj;
                    // Remove the side menu, if shown, and refocus the view kept in its tag.
                    View sideMenu = ((FrameLayout) hostActivity.findViewById(android.R.id.content)).findViewWithTag("iw_side_menu");
                    if (sideMenu != null) {
                        View previousFocus = null;
                        // Focus is restored only when the R.id.title tag holds a View. Any other
                        // or missing tag leaves focus as it is, and the menu is still removed.
                        Object tag = sideMenu.getTag(R.id.title);
                        if (tag instanceof View) {
                            previousFocus = (View) tag;
                        }
                        if (previousFocus != null) {
                            previousFocus.requestFocus();
                        }
                        ((FrameLayout) hostActivity.findViewById(android.R.id.content)).removeView(sideMenu);
                    }
                    ((Transformer) sink).invoke(pickedItem);
                    return unit;
                case 1:
                    eg2 connection = (eg2) obj;
                    // getClass() on the connection throws NullPointerException at once if obj is
                    // null, before any DAO call. Every connection branch below uses the same
                    // check.
                    connection.getClass();
                    fz2 dao = (fz2) storage;
                    // The write goes through the b field of the captured fz2, with the dz2 from
                    // sink. What C does with the row depends on that field's type.
                    dao.b.C(connection, (dz2) sink);
                    return unit;
                case 2:
                    eg2 connection2 = (eg2) obj;
                    connection2.getClass();
                    // Cases 2 to 6 all use a HistoryDao and differ only in the field and entity: d
                    // with a DownloadEntry, e with a HistoryName, b with a ReminderEntry, c with a
                    // Favorite. Case 5 instead calls B on field b with a whole ArrayList.
                    HistoryDao userDataDao = (HistoryDao) storage;
                    userDataDao.d.C(connection2, (DownloadEntry) sink);
                    return unit;
                case 3:
                    eg2 connection3 = (eg2) obj;
                    connection3.getClass();
                    HistoryDao userDataDao2 = (HistoryDao) storage;
                    userDataDao2.e.C(connection3, (HistoryName) sink);
                    return unit;
                case 4:
                    HistoryDao userDataDao3 = (HistoryDao) storage;
                    eg2 connection4 = (eg2) obj;
                    connection4.getClass();
                    ReminderEntry reminderEntry = (ReminderEntry) sink;
                    userDataDao3.b.C(connection4, reminderEntry);
                    return unit;
                case 5:
                    eg2 connection5 = (eg2) obj;
                    connection5.getClass();
                    HistoryDao userDataDao4 = (HistoryDao) storage;
                    userDataDao4.b.B(connection5, (ArrayList) sink);
                    return unit;
                case 6:
                    HistoryDao userDataDao5 = (HistoryDao) storage;
                    eg2 connection6 = (eg2) obj;
                    connection6.getClass();
                    Favorite favorite = (Favorite) sink;
                    userDataDao5.c.C(connection6, favorite);
                    return unit;
                case 7:
                    eg2 connection7 = (eg2) obj;
                    connection7.getClass();
                    // Cases 7 and 8 use fields of an ApiService: e.G with one MovieEntity, and d.B
                    // with an ArrayList.
                    ApiService apiService = (ApiService) storage;
                    apiService.e.G(connection7, (MovieEntity) sink);
                    return unit;
                case 8:
                    eg2 connection8 = (eg2) obj;
                    connection8.getClass();
                    ApiService apiService2 = (ApiService) storage;
                    apiService2.d.B(connection8, (ArrayList) sink);
                    return unit;
                case 9:
                    VodDetailsActivity detailsActivity = (VodDetailsActivity) storage;
                    DownloadItem source = (DownloadItem) sink;
                    MenuItem2 chosenItem = (MenuItem2) obj;
                    // The load runs in a coroutine launched in the scope that
                    // ScopeProvider.scopeOf returns for the activity, so a() returns before the
                    // work is done.
                    CoroutineLauncher.launch(ScopeProvider.scopeOf(detailsActivity), null, null, new VodDetailsLoader3(detailsActivity, chosenItem, source), 3);
                    return unit;
                case 10:
                    VodDetailsActivity vodDetailsActivity = (VodDetailsActivity) storage;
                    SeriesEntity episodeItem = (SeriesEntity) sink;
                    MenuItem2 menuItem2 = (MenuItem2) obj;
                    // The key "dl_open" opens DownloadsActivity. Every other key is read as a
                    // season number.
                    if (g61.c(menuItem2.key, "dl_open")) {
                        vodDetailsActivity.startActivity(new Intent(vodDetailsActivity, (Class<?>) DownloadsActivity.class));
                    } else {
                        // substringAfter, with the key itself as fallback, takes the text after
                        // "season:", or the whole key when that prefix is absent. "season:2" and
                        // "2" both give 2, while "season:x" gives null and the pick is ignored.
                        Number intOrNull = StringsKt.toIntOrNull(StringsKt.substringAfter(menuItem2.key, "season:", menuItem2.key));
                        if (intOrNull != null) {
                            int intValue = intOrNull.intValue();
                            // Linear search over the activity's seasons. The first SeasonGroup
                            // whose number equals the parsed value wins, and if none matches,
                            // nothing is launched.
                            Iterator it = vodDetailsActivity.seasons.iterator();
                            Object match = null;
                            while (it.hasNext()) {
                                Object candidate = it.next();
                                if (((SeasonGroup) candidate).number == intValue) {
                                    match = candidate;
                                    break;
                                }
                            }
                            SeasonGroup seasonGroup = (SeasonGroup) match;
                            if (seasonGroup != null) {
                                CoroutineLauncher.launch(ScopeProvider.scopeOf(vodDetailsActivity), null, null, new ChannelSyncCoroutine(vodDetailsActivity, seasonGroup, episodeItem, null), 3);
                            }
                        }
                    }
                    return unit;
                case 11:
                    VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) storage;
                    ArrayList list = (ArrayList) sink;
                    MenuItem2 menuItem22 = (MenuItem2) obj;
                    int i = VodPlayerActivity.INITIAL_INDEX;
                    String str = menuItem22.key;
                    // Key "off" clears the selection by passing null. Any other key must be a
                    // decimal index into the captured list: "1" picks list.get(1), and a
                    // non-numeric or out-of-range key throws from parseInt or get.
                    if (g61.c(str, "off")) {
                        PlaybackController playerEngine = vodPlayerActivity.engine;
                        // When engine is null, g61.X receives the field name and null is then
                        // thrown, so the branch never goes on without an engine.
                        if (playerEngine == null) {
                            g61.X("engine");
                            throw null;
                        }
                        playerEngine.selectTrack(null);
                    } else {
                        PlaybackController playerEngine2 = vodPlayerActivity.engine;
                        if (playerEngine2 == null) {
                            g61.X("engine");
                            throw null;
                        }
                        playerEngine2.selectTrack((ChannelItemUi) list.get(Integer.parseInt(str)));
                    }
                    return unit;
                case 12:
                    VodPlayerActivity vodPlayerActivity2 = (VodPlayerActivity) storage;
                    List list2 = (List) sink;
                    MenuItem2 menuItem23 = (MenuItem2) obj;
                    int i2 = VodPlayerActivity.INITIAL_INDEX;
                    String str2 = menuItem23.key;
                    // A string switch: hashCode picks the case and equals confirms it. A key that
                    // shares a hash with "size", "speed" or "video" but differs in text does
                    // nothing, and so does any other unknown key.
                    switch (str2.hashCode()) {
                        case 3530753:
                            if (str2.equals("size")) {
                                String string = vodPlayerActivity2.getString(R.string.vod_picture_size);
                                string.getClass();
                                List<yu1> list3 = list2;
                                ArrayList arrayList = new ArrayList(list3.size());
                                // Each pair in sink holds a resize mode number in h and a label in
                                // i. The item key is the mode as text, and the item is marked when
                                // it equals the PlayerView's current resize mode.
                                for (yu1 pair : list3) {
                                    int intValue2 = ((Number) pair.h).intValue();
                                    String str3 = (String) pair.i;
                                    String valueOf = String.valueOf(intValue2);
                                    PlayerView playerView = vodPlayerActivity2.video;
                                    if (playerView == null) {
                                        g61.X("video");
                                        throw null;
                                    }
                                    arrayList.add(new MenuItem2(valueOf, str3, null, playerView.getResizeMode() == intValue2, 52));
                                }
                                // Picks in this submenu go to a VodSettingsCallback of kind 2
                                // bound to this activity; the speed menu below uses kind 1.
                                Brand.showSideMenu(vodPlayerActivity2, string, arrayList, null, new VodSettingsCallback(vodPlayerActivity2, (byte) 2));
                                break;
                            }
                            break;
                        case 109641799:
                            if (str2.equals("speed")) {
                                List speeds = Arrays.asList(new Float[]{Float.valueOf(0.5f), Float.valueOf(0.75f), Float.valueOf(1.0f), Float.valueOf(1.25f), Float.valueOf(1.5f), Float.valueOf(2.0f)});
                                ArrayList arrayList2 = new ArrayList(speeds.size());
                                Iterator it2 = speeds.iterator();
                                while (it2.hasNext()) {
                                    float floatValue = ((Number) it2.next()).floatValue();
                                    // Labels use two decimals, so 1.25f becomes "1.25x" and 0.5f
                                    // becomes "0.50x", while the item key is String.valueOf of the
                                    // float, "1.25" or "0.5". String.format uses the default
                                    // locale, so the decimal mark in labels can differ.
                                    String format = String.format("%.2fx", Arrays.copyOf(new Object[]{Float.valueOf(floatValue)}, 1));
                                    PlaybackController playerEngine3 = vodPlayerActivity2.engine;
                                    if (playerEngine3 == null) {
                                        g61.X("engine");
                                        throw null;
                                    }
                                    // An item is marked only when the player's current speed
                                    // equals the float exactly. A speed set to a value outside the
                                    // six listed marks no item.
                                    arrayList2.add(new MenuItem2(String.valueOf(floatValue), format, null, playerEngine3.getPlayer().getPlaybackParameters().speed == floatValue, 52));
                                }
                                Brand.showSideMenu(vodPlayerActivity2, "Playback speed", arrayList2, null, new VodSettingsCallback(vodPlayerActivity2, (byte) 1));
                                break;
                            }
                            break;
                        case 112202875:
                            if (str2.equals("video")) {
                                // The video key opens the activity's own track picker with
                                // argument 2 instead of building a menu here.
                                vodPlayerActivity2.showTrackPicker(2);
                                break;
                            }
                            break;
                    }
                    return unit;
                case 13:
                    // Cases 13, 14 and the default branch follow one pattern with different DAO
                    // types: C on the b field gets the connection and the entity from sink.
                    qh3 nameDao = (qh3) storage;
                    eg2 connection9 = (eg2) obj;
                    connection9.getClass();
                    ph3 nameEntry = (ph3) sink;
                    nameDao.b.C(connection9, nameEntry);
                    return unit;
                case 14:
                    sh3 progressDao = (sh3) storage;
                    eg2 connection10 = (eg2) obj;
                    connection10.getClass();
                    rh3 progressEntry = (rh3) sink;
                    progressDao.b.C(connection10, progressEntry);
                    return unit;
                case 15:
                    // Sets the state column of one workspec row. storage holds the WorkInfo.State,
                    // stored as the int from WorkTypeConverters.stateToInt, and sink holds the row
                    // id string, passed to statement.i with position 2.
                    WorkInfo.State state = (WorkInfo.State) storage;
                    eg2 connection11 = (eg2) obj;
                    connection11.getClass();
                    gg2 statement = connection11.Q("UPDATE workspec SET state=? WHERE id=?");
                    int changedRows;
                    // The finally block closes the statement whether binding, K or s43.z throws;
                    // the throwable then reaches the outer catch.
                    try {
                        statement.bindLong(1, WorkTypeConverters.stateToInt(state));
                        statement.i((String) sink, 2);
                        statement.K();
                        // changedRows takes the result of s43.z on the same connection after K
                        // runs, and callers of this kind receive that int boxed.
                        changedRows = s43.z(connection11);
                    } finally {
                        statement.close();
                    }
                    // This branch returns an int count, boxed, instead of Unit.INSTANCE.
                    return changedRows;
                case 16:
                    Data outputData = (Data) storage;
                    eg2 connection12 = (eg2) obj;
                    connection12.getClass();
                    // Same shape as case 15, but it writes the bytes from Data.toByteArrayInternal
                    // to the output column and returns Unit.
                    gg2 statement2 = connection12.Q("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        statement2.bindBlob(1, Data.toByteArrayInternal(outputData));
                        statement2.i((String) sink, 2);
                        statement2.K();
                    } finally {
                        statement2.close();
                    }
                    return unit;
                default:
                    di3 tagDao = (di3) storage;
                    eg2 connection13 = (eg2) obj;
                    connection13.getClass();
                    ci3 tagEntry = (ci3) sink;
                    tagDao.b.C(connection13, tagEntry);
                    return unit;
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw statement only tells Java that a() ends
            // here.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
