/*
 * Handles a menu choice for a channel programme by its item key. Live and archive open the preview
 * host on the row, and archive also passes the programme. Remove launches a coroutine for the
 * reminder in the screen's lifecycle scope. Other keys do nothing, and the result is always Unit.
 */
package unnamed;

import kotlin.Unit;

public final class RouteHandler implements Transformer {
    public final ChannelItemRow row;
    public final ChannelScreen screen;
    public final PreviewHost previewHost;
    public final Programme programme;
    public final ReminderEntry reminder;

    public RouteHandler(ChannelItemRow channelItemRow, ChannelScreen channelScreen, PreviewHost previewHost, Programme programme, ReminderEntry reminderEntry) {
        this.row = channelItemRow;
        this.screen = channelScreen;
        this.previewHost = previewHost;
        this.programme = programme;
        this.reminder = reminderEntry;
    }

    @Override // unnamed.Transformer
    public final Object invoke(Object value) {
        String key = ((MenuItem2) value).key;
        int hashCode = key.hashCode();
        // hash codes of "remove", "archive" and "live"
        if (hashCode != -934610812) {
            ChannelItemRow channelItemRow = this.row;
            PreviewHost previewHost = this.previewHost;
            if (hashCode != -748101438) {
                // Live and archive need both a row and a preview host. If either is null, the
                // choice is ignored.
                if (hashCode == 3322092 && key.equals("live") && channelItemRow != null && previewHost != null) {
                    PreviewHost.openScreen(previewHost, channelItemRow, null, 14);
                }
            } else if (key.equals("archive") && channelItemRow != null && previewHost != null) {
                PreviewHost.openScreen(previewHost, channelItemRow, this.programme, 6);
            }
        } else if (key.equals("remove")) {
            BaseFragment fragment = this.screen;
            CoroutineLauncher.launch(ScopeProvider.scopeFor(fragment.getLifecycleOwner()), null, null, new UIState3(fragment, this.reminder, null, (byte) 27), 3);
        }
        return Unit.INSTANCE;
    }
}
