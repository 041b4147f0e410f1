/*
 * One scroll listener whose behaviour depends on kind. Kind 0 moves the highlighted item of a
 * FocusGrid. Kind 1 turns a picker column's new position into a DatePicker date change. Other
 * values update an OverlayView's focus, ad panel and hide timer. Each branch casts target to the
 * class it expects, so kind and target must be paired correctly at construction.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.picker.DatePicker;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.player.R;

import coil.ImageLoader;
import coil.request.ImageRequest;

import java.util.ArrayList;

public final class PickerScrollListener extends ScrollListenerBase {
    /**
     * Kind 0 expects a FocusGrid target, kind 1 a ColumnPicker that is also a DatePicker, and any
     * other value an OverlayView.
     */
    public final byte kind;
    public final Object target;

    public PickerScrollListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int scrolled) {
        switch (this.kind) {
            case 0:
                FocusGrid self = (FocusGrid) this.target;
                // While the grid settings are locked, the scroll is ignored entirely and position
                // is not updated either.
                if (!self.settings.locked) {
                    self.position = position;
                    ItemHolder old = self.selectedHolder;
                    // Re-highlights only when the holder or the sub-index has changed. The old
                    // holder is unselected before the new one is selected, so at most one stays
                    // selected.
                    if (old != holder || self.selectedIndex != scrolled) {
                        self.selectedIndex = scrolled;
                        if (old != null) {
                            FocusGrid.setSelected(self.selectedHolder, false, false);
                        }
                        self.selectedHolder = (ItemHolder) holder;
                        if (self.selectedHolder != null) {
                            FocusGrid.setSelected(self.selectedHolder, true, false);
                        }
                    }
                }
                break;
            case 1:
                VerticalGridView grid = (VerticalGridView) parent;
                ColumnPicker picker = (ColumnPicker) this.target;
                // columnIndex is the grid's position among the picker's columns. The same index
                // selects its ColumnValue.
                int columnIndex = picker.columns.indexOf(grid);
                picker.notifyColumn(columnIndex);
                if (holder != null) {
                    // The adapter position plus the column's offset gives the new value; for
                    // example, offset 1 and position 4 give 5.
                    int newVal = ((ColumnValue)picker.columnValues.get(columnIndex)).offset + position;
                    DatePicker dp = (DatePicker) picker;
                    // DatePicker applies the change from the current date: moving the day column
                    // from 3 to 5 adds 2 days, which can roll over into the next month.
                    try {
                        dp.onColumnValueChanged(columnIndex, newVal);
                    } catch (IllegalArgumentException e) {
                        // A column that is not day, month or year is logged, and the date is left
                        // untouched.
                        PickerLog.logUnexpectedColumn();
                    }
                }
                break;
            default:
                parent.getClass();
                OverlayView self2 = (OverlayView) this.target;
                PlayerListAdapter adapter = self2.listAdapter;
                HideRunnable hideRunnable = self2.hideTask;
                Handler handler = self2.handler;
                // Nothing happens when the focused position is unchanged.
                if (position != self2.focusedIndex) {
                    // When canDisplay accepts the position, the hide timer is cancelled and the ad
                    // panel is filled from ad if one is present. The ad list and its containers
                    // are then cleared and hidden.
                    if (self2.canDisplay(position)) {
                        self2.focusedIndex = position;
                        handler.removeCallbacks(hideRunnable);
                        Ad ad = self2.ad;
                        if (ad != null) {
                            View root = self2.root;
                            View logoView = root.findViewById(R.id.ov_sched_logo);
                            logoView.getClass();
                            ImageView logo = (ImageView) logoView;
                            String logoUrl = ad.image;
                            ImageLoader loader = ImageLoaderProvider.get(logo.getContext());
                            ImageRequestBuilder req = new ImageRequestBuilder(logo.getContext());
                            req.url = logoUrl;
                            ImageRequestUtil.into(req, logo);
                            ImageRequest imageRequest = req.build();
                            loader.enqueue(imageRequest);
                            View nameView = root.findViewById(R.id.ov_sched_name);
                            ((TextView) nameView).setText((CharSequence) ad.headline);
                            View captionView = root.findViewById(R.id.ov_sched_group);
                            String advertiser = ad.advertiser;
                            ((TextView) captionView).setText(root.getContext().getString(R.string.ad_caption, advertiser));
                        }
                        self2.currentAd = null;
                        adapter.getClass();
                        adapter.items = EmptyList.INSTANCE;
                        adapter.refresh();
                        ViewUtils.setVisible(self2.adGroup, false);
                        // 4 is View.INVISIBLE, so the container keeps its layout space.
                        self2.adContainer.setVisibility(4);
                    } else {
                        // Otherwise the position is accepted only if it maps to an index inside
                        // itemList. In that case the hide runnable is re-posted 200 ms later,
                        // replacing any pending one.
                        int itemCount = self2.rows.size();
                        int bindTo = self2.positionToIndex(position);
                        if (bindTo >= 0 && bindTo < itemCount) {
                            self2.focusedIndex = position;
                            handler.removeCallbacks(hideRunnable);
                            handler.postDelayed(hideRunnable, 200L);
                        }
                    }
                }
                break;
        }
    }
}
