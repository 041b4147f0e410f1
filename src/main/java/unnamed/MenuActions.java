/*
 * Handles the results of a channel's menus and text prompts for one ChannelActions owner and one
 * channel row, with one switch case per mode byte. A choice either launches a coroutine task in
 * the activity's lifecycle scope, opens a text prompt whose handler is a new MenuActions in
 * another mode, or passes a start time to showLengthMenu. For a start time, the offset choice
 * either computes the time directly or opens a prompt whose answer comes back through mode 2.
 */
package unnamed;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.MainActivity;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Mode-dispatched channel menu callbacks: 0 = group choice; 1 = new group name; 2 = typed start time; 3 = guide channel choice; others = start offset choice. */
public final class MenuActions implements Transform {
    public final byte mode;
    public final ChannelActions context;
    public final ChannelItemRow service;

    /**
     * Sets mode 3, the guide channel choice; the other modes use the constructor that takes the
     * owner first.
     */
    public MenuActions(ChannelItemRow channel, ChannelActions owner) { mode = 3; service = channel; context = owner; }

    @Override
    public final Object execute(Object value) {
        ChannelActions actions = this.context;
        ChannelItemRow ch = this.service;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (mode) {
            case 3 -> {
                MainActivity activity = actions.activity;
                MenuItem2 item = (MenuItem2) value;
                ChannelKey key = ch.key;
                String id = item.key;
                if (ValueChecks.areEqual(id, "__manual")) {
                    // Manual guide channel id
                    String epgChannelId = ch.key.epgChannelId;
                    // Prefills the prompt with the current guide id, or with an empty string when
                    // none is set.
                    Dialogs.showTextInput(activity, "Guide channel ID",
                            epgChannelId == null ? "" : epgChannelId, null, 0, new EpgChannelIdHandler(actions, key, (byte) 0), 24);
                } else if (ValueChecks.areEqual(id, "__clear")) {
                    // The clear option launches a task that is given only the channel key and no
                    // menu item.
                    CoroutineLauncher.launch(Lifecycles.scopeOf(activity), null, null, new ChannelKeyTask(actions, key, null, (byte) 3), 3);
                } else {
                    CoroutineLauncher.launch(Lifecycles.scopeOf(activity), null, null, new ChannelMenuTask(actions, key, item, null, (byte) 3), 3);
                }
                return unit;
            }
            case 0 -> {
                MenuItem2 item = (MenuItem2) value;
                if (ValueChecks.areEqual(item.key, "__new")) {
                    // The handler is a mode-1 MenuActions, so the typed name comes back through
                    // case 1.
                    Dialogs.showTextInput(actions.activity, actions.resString(R.string.menu_new_group), null, null, 0,
                            new MenuActions(actions, ch, (byte) 1), 28);
                } else {
                    CoroutineLauncher.launch(Lifecycles.scopeOf(actions.activity), null, null, new ChannelMenuTask(actions, item, ch, null, (byte) 2), 3);
                }
                return unit;
            }
            case 1 -> {
                String name = (String) value;
                // Blank or whitespace-only names are dropped without any feedback.
                if (!TextChecks.isBlank(name)) {
                    CoroutineLauncher.launch(Lifecycles.scopeOf(actions.activity), null, null, new GroupTask(actions, name, ch, null, (byte) 0), 3);
                }
                return unit;
            }
            case 2 -> {
                String text = (String) value;
                Calendar now = Calendar.getInstance();
                // Accepts one or two hour digits, a colon, dot, 'h' or space, then two minute
                // digits, with surrounding spaces allowed, so '20:30', '7h05' and ' 9.15 ' all
                // match.
                Pattern pattern = Pattern.compile("^\\s*(\\d{1,2})[:.h ](\\d{2})\\s*$");
                Matcher matcher = pattern.matcher(text);
                RegexMatch match = RegexUtils.matchAt(matcher, 0, text);
                Long target;
                if (match != null) {
                    int hour = Integer.parseInt((String) ((GroupValueList) match.groupValues()).get(1));
                    int minute = Integer.parseInt((String) ((GroupValueList) match.groupValues()).get(2));
                    // The pattern alone lets '25:00' or '12:75' through, and this range check
                    // sends them to the error toast.
                    if (hour <= 23 && minute <= 59) {
                        Calendar calendar = (Calendar) now.clone();
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // A time already past today means tomorrow
                        if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
                            // Because the test uses <=, a time equal to now also moves a day
                            // ahead; Calendar.add carries over month and year ends.
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        target = calendar.getTimeInMillis();
                    } else {
                        target = null;
                    }
                } else {
                    target = null;
                }
                if (target == null) Toasts.show(actions.activity, "Enter the time as hours:minutes, for example 20:30");
                else actions.showLengthMenu(ch, target);
                return unit;
            }
            default -> {
                MenuItem2 mi = (MenuItem2) value;
                if (ValueChecks.areEqual(mi.key, "at")) {
                    Calendar cal = Calendar.getInstance(); cal.add(Calendar.MINUTE, 10);
                    // Prefills with now plus ten minutes in HH:MM form, so at 19:55 the prompt
                    // shows 20:05.
                    Dialogs.showTextInput(actions.activity, "Start time (24-hour, e.g. 20:30)",
                            String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)),
                            null, 0, new MenuActions(actions, ch, (byte) 2), 24);
                } else {
                    // Any key other than 'at' must be a whole number of minutes, or parseLong
                    // throws; for example '30' gives a start of now plus 1,800,000 ms.
                    long minutes = Long.parseLong(mi.key);
                    actions.showLengthMenu(ch, System.currentTimeMillis() + minutes * 60_000);
                }
                return unit;
            }
        }
    }

    public MenuActions(ChannelActions owner, ChannelItemRow channel, byte kind) { mode = kind; this.context = owner; this.service = channel; }
}
