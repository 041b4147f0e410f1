/*
 * Handles clicks for many different screens in one listener, choosing its behaviour from
 * actionType, which is fixed at construction. Each case casts target and payload to the types that
 * tag expects, so a mismatched pair fails with ClassCastException only when clicked, not when
 * built. The download, recording and reminder cases build a list of MenuItem2 entries from the
 * item's state and pass it, with a detail text and a handler built from the same target and item,
 * to Brand.showMenu. Other cases launch a coroutine, open VodDetailsActivity, show an ad panel or
 * forward to a callback stored on the target. Tags 0 to 19 have their own case, and any other tag
 * falls to the default branch, which treats target as an Action and payload as a
 * VodPlayerActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.multiview.MultiviewActivity;
import com.fenrevel.player.ui.nav.NavRail;
import com.fenrevel.player.ui.vod.VodDetailsActivity;
import com.fenrevel.player.ui.vod.VodPlayerActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

public final class ActionClickListener implements View.OnClickListener {
	/**
	 * Selects the switch branch in onClick; 19 is the menu-button tag, and values outside 0 to 19
	 * reach the default branch.
	 */
	public final byte actionType;
	public final Object target;
	public final Object payload;

	/**
	 * The caller must pair n with a target and payload of the exact types that branch casts to.
	 */
	public ActionClickListener(Object target, Object payload, byte n) {
		this.actionType = n;
		this.target = target;
		this.payload = payload;
	}

	/** A menu button (Brand.createMenuButton): the click runs the action alone. */
	public ActionClickListener(Action action, int n) {
		// The int argument is ignored, and payload stays null because branch 19 never reads it.
		this(action, null, (byte) 19);
	}

	@Override
	public final void onClick(View v) {
		// Never assigned; the recording branch uses it as the file-name line when fileUri is null.
		String str = null;
		switch (actionType) {
			case 0:
				ActivityViewModel activityViewModel = (ActivityViewModel) target;
				DownloadItem download = (DownloadItem)payload;
				ArrayList<MenuItem2> arrayList = new ArrayList<MenuItem2>();
				// Adds at most one primary entry per state: FAILED and PAUSED both use the resume
				// key with different labels, and any state not listed adds nothing, leaving only
				// the delete entry.
				switch (download.state) {
					case "DOWNLOADING":
					case "QUEUED":
						arrayList.add(new MenuItem2("pause", Objects.requireNonNull(activityViewModel.resolveString(R.string.dl_pause)), null, null, 60));
						break;
					case "FAILED":
						arrayList.add(new MenuItem2("resume", Objects.requireNonNull(activityViewModel.resolveString(R.string.dl_retry)), null, null, 60));
						break;
					case "PAUSED":
						arrayList.add(new MenuItem2("resume", Objects.requireNonNull(activityViewModel.resolveString(R.string.dl_resume)), null, null, 60));
						break;
					case "READY":
						arrayList.add(new MenuItem2("play", Objects.requireNonNull(activityViewModel.resolveString(R.string.dl_play)), null, null, 60));
						break;
				}
				// Added for every state, always under the delete key; only the label switches
				// between dl_delete and dl_cancel on the READY check.
				arrayList.add(new MenuItem2("delete", Objects.requireNonNull(activityViewModel.resolveString(g61.c(download.state, "READY") ? R.string.dl_delete : R.string.dl_cancel)), null, null, 60));
				// The detail text joins the subtitle and a status line with newlines; the status
				// line is built at click time from the view model's progress and waiting values,
				// the download manager's days until expiry and a placement label.
				Brand.showMenu(activityViewModel.requireHostActivity(), download.title, arrayList, CollectionUtils.join(ByteUtils.nonNullListOf(new String[]{
						download.subtitle,
						DownloadStatusText.getDetailText(activityViewModel.requireHostContext(), download, activityViewModel.progress, activityViewModel.waiting, ViewUtils.getApp(activityViewModel.requireHostContext()).getGraph().getDownloadManager().daysUntilExpiry(download), DownloadStatusText.getPlacementLabel(activityViewModel.requireHostContext(), download, activityViewModel.placementLabels))
				}), "\n", null, null, null, 62), new SwitchContinuation(activityViewModel, download, (byte)6));
				return;
			case 1:
				ChannelGroup group = (ChannelGroup)target;
				GuideFragment fragment = (GuideFragment)payload;
				DispatchTask2 jobTask = new DispatchTask2(fragment, group, (byte)5);
				GroupFlagRow groupFlagRow = group.flagRow;
				// A null flagRow counts as unrestricted; a restricted group runs the job only
				// through MainActivity.runAfterCheck, so the fragment's host must be a
				// MainActivity.
				if (groupFlagRow != null && groupFlagRow.restricted) {
					((MainActivity) (PreviewHost) fragment.requireHostActivity()).runAfterCheck(new ButtonAction(jobTask, (byte)9));
				}
				else {
					jobTask.execute();
				}
				return;
			case 2:
				MultiviewActivity multiviewActivity = (MultiviewActivity) target;
				ChannelItem2 channelItem2 = (ChannelItem2)payload;
				int multiviewMarker = MultiviewActivity.INIT_MARKER;
				// The channel work runs inside a coroutine launched on the activity's scope rather
				// than directly in onClick.
				CoroutineLauncher.launch(ScopeProvider.scopeOf(multiviewActivity), null, null, new SuspendTask2(multiviewActivity, channelItem2, null, (byte)20), 3);
				return;
			case 3:
				NavRail navRail = (NavRail) target;
				Destination railItem = (Destination)payload;
				int railIndex = NavRail.DEFAULT_INDEX;
				// Selection is updated before the callback, so onNavigate already sees the rail on
				// railItem.
				navRail.setSelected(railItem);
				Transformer transformer = navRail.onNavigate;
				if (transformer != null) {
					transformer.apply(railItem);
				}
				return;
			case 4:
				OverlayView overlayView = (OverlayView) target;
				Ad ad = (Ad)payload;
				Context channelRoot = overlayView.root.getContext();
				Activity activity = null;
				// The ad panel needs an Activity; if the overlay's root has any other context, the
				// click does nothing.
				if (channelRoot instanceof Activity) {
					activity = (Activity)channelRoot;
				}

				if (activity != null) {
					Set<Integer> set = AdPanelHelper.blockedKeyCodes;
					AdPanelHelper.showAdPanel(activity, ad, AdPlacement.CHANNEL);
				}
				return;
			case 5:
				OverlayView overlayView4 = (OverlayView) target;
				PlayerMenuItem entry = (PlayerMenuItem)payload;
				// The overlay is hidden even when primaryAction is null.
				overlayView4.hide();
				MainActivityAction handler = overlayView4.primaryAction;
				if (handler != null) {
					handler.onAction(entry);
				}
				return;
			case 6:
				OverlayView overlayView3 = (OverlayView) target;
				RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) payload;
				Transformer transformer2 = overlayView3.itemCallback;
				if (transformer2 != null) {
					// -1 unless the holder is bound to the adapter currently set on its RecyclerView.
					int n = holder.getBindingAdapterPosition();
					// itemAt gets n unchanged, so an unbound holder passes -1.
					transformer2.apply(overlayView3.itemAt(n));
				}
				return;
			case 7:
				OverlayView overlayView2 = (OverlayView) target;
				PlayerItem result = (PlayerItem)payload;
				overlayView2.hide();
				MainActivityAction altHandler = overlayView2.secondaryAction;
				if (altHandler != null) {
					altHandler.onAction(result);
				}
				return;
			case 8:
				OverlayView overlayView5 = (OverlayView) target;
				Programme programme = (Programme)payload;
				ChannelItemRow channelIconView = overlayView5.currentRow;
				// Both currentRow and rowListener must be set, otherwise the click does nothing.
				if (channelIconView != null) {
					RowActionListener actionListener2 = overlayView5.rowListener;
					if (actionListener2 != null) {
						actionListener2.onProgrammeClick(channelIconView, programme);
					}
				}
				return;
			case 9:
				ChannelScreen channelScreen = (ChannelScreen) target;
				DataCopier recording = (DataCopier)payload;
				ArrayList<MenuItem2> arrayList2 = new ArrayList<MenuItem2>();
				String mediaUri = recording.fileUri;
				long startedAt = recording.startTime;
				String status = recording.status;
				// Play needs a file URI, a fileSize above zero and the status check for COMPLETED
				// or RECORDING to pass.
				if (mediaUri != null && recording.fileSize > 0 && (g61.c(status, "COMPLETED") || g61.c(status, "RECORDING"))) {
					arrayList2.add(new MenuItem2("play", Objects.requireNonNull(channelScreen.resolveString(R.string.rec_play)), null, null, 60));
				}
				if (g61.c(status, "RECORDING")) {
					arrayList2.add(new MenuItem2("stop", "Stop recording", null, null, 60));
				}
				if (g61.c(status, "SCHEDULED")) {
					arrayList2.add(new MenuItem2("cancel", Objects.requireNonNull(channelScreen.resolveString(R.string.rec_cancel)), null, null, 60));
				}


				// The subtitle shows the repeat mode and falls back to Once when neither the DAILY
				// nor the WEEKLY check passes.
				if (g61.c(status, "SCHEDULED")) {
					arrayList2.add(new MenuItem2("repeat", "Repeat",
							g61.c(recording.repeatMode, "DAILY") ? "Every day" : (g61.c(recording.repeatMode, "WEEKLY") ? "Every week" : "Once"),
							null, 56));
				}

				// Delete is withheld while recording; its subtitle warns about the file only when
				// a file URI exists.
				if (!g61.c(status, "RECORDING")) {
					arrayList2.add(new MenuItem2("delete", Objects.requireNonNull(channelScreen.resolveString(R.string.rec_delete)),
							mediaUri != null
									? "Also deletes the file"
									: null, null, 56));
				}

				// Detail lines are description, date plus time range, details, and the file name;
				// for a file URI ending in /rec/news.ts the last line is news.ts.
				Brand.showMenu(channelScreen.requireHostActivity(), recording.title, arrayList2, CollectionUtils.join(ByteUtils.nonNullListOf(new String[]{
								recording.description,
								ViewUtils.formatDate(startedAt) + "  " + ViewUtils.formatTimeRange(startedAt, recording.endTime),
								recording.details,
								mediaUri != null
										? Uri.parse(mediaUri).getLastPathSegment()
										: str
						}), "\n",
						null,
						null,
						null, 62),
						new RecordingMenuHandler(channelScreen, recording, (byte)0));
				return;
			case 10:
				ChannelScreen remindersScreen = (ChannelScreen) target;
				ReminderEntry entry2 = (ReminderEntry)payload;
				// The reminder work runs in a coroutine on the scope of the screen's view owner,
				// not of the screen itself.
				CoroutineLauncher.launch(ScopeProvider.scopeOf(remindersScreen.viewOwner()), null, null, new SuspendTask(remindersScreen, entry2, null, (byte)26), 3);
				return;
			case 11:
				ChannelScreen screen2 = (ChannelScreen) target;
				CancelReminder reminder = (CancelReminder)payload;
				// The menu always has just the cancel entry; when reminder.scheduled is false a
				// second line reports that the alarm was refused.
				Brand.showMenu(
						screen2.requireHostActivity(),
						reminder.title,
						CoroutineLauncher.listOf(new MenuItem2(
								"cancel",
								Objects.requireNonNull(screen2.resolveString(R.string.menu_cancel_reminder)),
								null,
								null,
								60)),
						ViewUtils.formatDate(reminder.time) + "  " + ViewUtils.formatTimeRange(reminder.time, reminder.endTime) +
								(reminder.scheduled ? "" : "\nNot scheduled — the system refused the alarm"),
						new SwitchContinuation(screen2, reminder, (byte)20));
				return;
			case 12:
				// The adapter's listener must be an ActionDispatcher; it receives the tapped menu
				// item itself.
				MenuItem2 menuItem2 = (MenuItem2) target;
				((ActionDispatcher) ((MenuAdapter) payload).listener).dispatch(menuItem2);
				return;
			case 13:
				VodDetailsActivity vodDetailsActivity = (VodDetailsActivity) target;
				PlayAccess accessInfo = (PlayAccess)payload;
				int playFlags = VodDetailsActivity.NO_FLAGS;
				// Only the access mode is handed to the play coroutine.
				CoroutineLauncher.launch(ScopeProvider.scopeOf(vodDetailsActivity), null, null, new VodPlayCoroutine(vodDetailsActivity, accessInfo.mode, null), 3);
				return;
			case 14:
				VodDetailsActivity vodDetailsActivity2 = (VodDetailsActivity) target;
				Ad overlay = (Ad)payload;
				int adFlags = VodDetailsActivity.NO_FLAGS;
				Set<Integer> set2 = AdPanelHelper.blockedKeyCodes;
				// Same ad panel as the channel overlay, tagged with the DETAILS placement instead.
				AdPanelHelper.showAdPanel(vodDetailsActivity2, overlay, AdPlacement.DETAILS);
				return;
			case 15:
				VodDetailsActivity detailsActivity = (VodDetailsActivity) target;
				EpisodeDetails episode = (EpisodeDetails)payload;
				int episodeFlags = VodDetailsActivity.NO_FLAGS;
				detailsActivity.playEpisode(episode);
				return;
			case 16:
				VodDetailsActivity activity2 = (VodDetailsActivity) target;
				VodCardItem series = (VodCardItem) payload;

				Intent intent = new Intent(activity2, VodDetailsActivity.class);

				// Exactly one of movie_id or series_id goes into the intent; a card of any other
				// subtype calls rd0.b() and returns without starting an activity.
				if (series instanceof MovieCardItem) {
					MovieCardItem movieCardUiModel = (MovieCardItem) series;
					intent.putExtra("movie_id", movieCardUiModel.movie.id);
				} else if (series instanceof EpisodeCardItem) {
					EpisodeCardItem tvShowCardUiModel = (EpisodeCardItem) series;
					intent.putExtra("series_id", tvShowCardUiModel.series.id);
				} else {
					rd0.b();
					return;
				}

				activity2.startActivity(intent);
				return;
			case 17:
				VodBrowseFragment vodBrowseFragment = (VodBrowseFragment) target;
				Ad overlay2 = (Ad)payload;
				Set<Integer> set3 = AdPanelHelper.blockedKeyCodes;
				AdPanelHelper.showAdPanel(vodBrowseFragment.requireHostActivity(), overlay2, AdPlacement.POSTER);
				return;
			case 18:
				VodBrowseFragment vodBrowseFragment2 = (VodBrowseFragment)target;
				VodCardItem series2 = (VodCardItem) payload;

				// Same extras as the details branch, but the intent uses the fragment's context
				// and is started through the fragment's launch method.
				Intent intent2 = new Intent(vodBrowseFragment2.requireHostContext(), VodDetailsActivity.class);

				if (series2 instanceof MovieCardItem) {
					MovieCardItem movieCardUiModel2 = (MovieCardItem) series2;
					intent2.putExtra("movie_id", movieCardUiModel2.movie.id);
				} else if (series2 instanceof EpisodeCardItem) {
					EpisodeCardItem tvShowCardUiModel2 = (EpisodeCardItem) series2;
					intent2.putExtra("series_id", tvShowCardUiModel2.series.id);
				} else {
					rd0.b();
					return;
				}

				vodBrowseFragment2.launch(intent2);
				return;

			// Menu-button branch; payload is null here.
			case 19:
				((Action) target).perform();
				return;

			default:
				Action action = (Action) target;
				VodPlayerActivity vodPlayerActivity = (VodPlayerActivity)payload;
				int playerIndex = VodPlayerActivity.INITIAL_INDEX;
				// The action runs before refreshControls, so the controls show its outcome.
				action.perform();
				vodPlayerActivity.refreshControls();
		}
	}
}
