/*
 * Updates a guide fragment's views from values it receives, and the type byte chosen at
 * construction decides which kind of value an instance handles. Type 0 swaps the welcome
 * placeholder and the guide body, type 1 refreshes the group menu and title, type 2 loads a new
 * channel list into the grid and picks the row to focus, and any other type resets the grid. Every
 * branch works through the fragment's binding and reads or writes its fields adapter, groups and
 * scrolled, then returns Unit.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.guide.EpgGridView;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;

/**
 * The type byte is fixed for the instance, so the same branch of k handles every value it
 * receives; 0, 1 and 2 have their own branches and any other byte falls to the reset branch.
 */
public final class EpgGuideCallback implements xn0 {
    public final byte type;
    public final GuideFragment owner;

    public EpgGuideCallback(GuideFragment guideFragment, byte b) {
        this.type = b;
        this.owner = guideFragment;
    }

    @Override
    public final Object k(Object obj, xx continuation) {
        kotlin.Unit unit = Unit.INSTANCE;
        final GuideFragment guideFragment = this.owner;
        switch (this.type) {
            case 0: {
                // The loading view is shown while the emitted flag is false
                boolean booleanValue = g61.c((Boolean) obj, Boolean.FALSE);
                GuideBinding guideBinding = guideFragment.binding;
                // Visibility is read before it is changed, so the logo animation restarts only
                // when the welcome view goes from hidden to shown, not on every repeated value
                // while it stays visible.
                boolean z = guideBinding.welcome.getVisibility() == 0;
                GuideBinding guideBinding1 = guideFragment.binding;
                ViewUtils.setVisible(guideBinding1.welcome, booleanValue);
                GuideBinding guideBinding2 = guideFragment.binding;
                ViewUtils.setVisible(guideBinding2.guideBody, !booleanValue);
                if (booleanValue) {
                    GuideBinding guideBinding3 = guideFragment.binding;
                    guideBinding3.welcomeAdd.requestFocus();
                }
                if (booleanValue && !z) {
                    GuideBinding guideBinding4 = guideFragment.binding;
                    Drawable drawable = guideBinding4.welcomeLogo.getDrawable();
                    Animatable animatable = null;
                    if (drawable instanceof Animatable) {
                        animatable = (Animatable) drawable;
                    }
                    if (animatable != null) {
                        // Stopping before starting makes the animation run again from its
                        // beginning rather than being left as it is.
                        animatable.stop();
                        animatable.start();
                    }
                }
                return unit;
            }
            case 1: {
                List list = (List) obj;
                MenuAdapter menuAdapter = guideFragment.groupAdapter;
                // The new list is stored before refresh so the adapter draws the new items.
                menuAdapter.items = list;
                menuAdapter.refresh();
                Object obj2 = null;
                // The title changes only when a listed group matches the current category by
                // g61.c; with no match the title and header keep their old text.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (g61.c(next, guideFragment.getViewModel().getCategory().getValue())) {
                        obj2 = next;
                        break;
                    }
                }
                ChannelGroup channelGroup = (ChannelGroup) obj2;
                if (channelGroup != null) {
                    GuideBinding guideBinding5 = guideFragment.binding;
                    guideBinding5.groupTitle.setText(channelGroup.name);
                    guideFragment.updateHeader();
                }
                return unit;
            }
            case 2: {
                List list2 = (List) obj;
                if (list2 != null) {
                    ChannelCategory groupSelection = guideFragment.adapter;
                    // z2 is true only when a category was remembered and it differs from the
                    // current one; on the first list adapter is null, so z2 is false.
                    boolean z2 = groupSelection != null && !groupSelection.equals(guideFragment.getViewModel().getCategory().getValue());
                    guideFragment.adapter = (ChannelCategory) guideFragment.getViewModel().getCategory().getValue();
                    // Rows were only appended to the same group: the grid keeps its position
                    boolean z3 = false;
                    // An append keeps the grid where it is: old ids [a,b] and new [a,b,c] give z3
                    // true, while new [a,c,d] fails at index 1. A new list of equal or smaller
                    // size never counts as an append.
                    if (!z2 && !guideFragment.groups.isEmpty() && list2.size() > guideFragment.groups.size()) {
                        z3 = true;
                        for (int index = 0; index <= guideFragment.groups.size() - 1; index++) {
                            if (!((ChannelItemRow) guideFragment.groups.get(index)).getId().equals(((ChannelItemRow) list2.get(index)).getId())) {
                                z3 = false;
                                break;
                            }
                        }
                    }
                    int i = -1;
                    // Same category with rows already shown: focus follows the focused channel's
                    // id into the new list, for example from old row 3 to new row 5. If that id is
                    // gone, the old row index is kept.
                    if (!guideFragment.groups.isEmpty() && !z2) {
                        List list3 = guideFragment.groups;
                        GuideBinding guideBinding6 = guideFragment.binding;
                        ChannelItemRow channelItemRow = (ChannelItemRow) CollectionUtils.getOrNull(guideBinding6.grid.getFocusRow(), list3);
                        String id2 = channelItemRow != null ? channelItemRow.getId() : null;
                        Iterator it4 = list2.iterator();
                        int i3 = 0;
                        while (it4.hasNext()) {
                            if (((ChannelItemRow) it4.next()).getId().equals(id2)) {
                                i = i3;
                                break;
                            }
                            i3++;
                        }
                        if (i < 0) {
                            GuideBinding guideBinding7 = guideFragment.binding;
                            i = guideBinding7.grid.getFocusRow();
                        }
                    } else {
                        // First list or changed category: focus the now-playing channel's row, or
                        // row 0 if it is not in the list.
                        ChannelEntry2 channelEntry2 = (ChannelEntry2) com.fenrevel.player.ui.MainActivityNamesKt.getNowPlaying((PlaylistWizardViewModel) guideFragment.guideViewModel$delegate.getValue()).getValue();
                        ChannelItemRow channelItemRow;
                        String id = (channelEntry2 == null || (channelItemRow = channelEntry2.item) == null) ? null : channelItemRow.getId();
                        Iterator it2 = list2.iterator();
                        int i2 = 0;
                        while (it2.hasNext()) {
                            if (((ChannelItemRow) it2.next()).getId().equals(id)) {
                                i = i2;
                                break;
                            }
                            i2++;
                        }
                        if (i < 0) {
                            i = 0;
                        }
                    }
                    // The list is stored only after the comparisons above, which need the old
                    // rows.
                    guideFragment.groups = list2;
                    // The channels shown are the ones typed numbers pick from.
                    ((com.fenrevel.player.ui.MainActivity) guideFragment.requireActivity()).channelItems = list2;
                    GuideBinding guideBinding8 = guideFragment.binding;
                    TextView textView = guideBinding8.groupTitle;
                    Object obj2 = null;
                    Iterator it6 = ((Iterable) guideFragment.getViewModel().groups.getValue()).iterator();
                    while (it6.hasNext()) {
                        Object next2 = it6.next();
                        if (g61.c(next2, guideFragment.getViewModel().getCategory().getValue())) {
                            obj2 = next2;
                            break;
                        }
                    }
                    ChannelGroup channelGroup2 = (ChannelGroup) obj2;
                    String str;
                    if (channelGroup2 == null || (str = channelGroup2.name) == null) {
                        // Used when no group matches the category or the matching group has a null
                        // name.
                        str = guideFragment.q(R.string.guide_all_channels);
                    }
                    textView.setText(str);
                    GuideBinding guideBinding9 = guideFragment.binding;
                    ViewUtils.setVisible(guideBinding9.emptyGroup, list2.isEmpty());
                    GuideBinding guideBinding10 = guideFragment.binding;
                    ViewUtils.setVisible(guideBinding10.grid, !list2.isEmpty());
                    GuideBinding guideBinding11 = guideFragment.binding;
                    // The hint shows only for AllCategory when the list has reached 5000 rows;
                    // otherwise it is set to empty, which also keeps the toast below from showing.
                    guideBinding11.groupHint.setText(g61.c(guideFragment.getViewModel().getCategory().getValue(), AllCategory.INSTANCE) && list2.size() >= 5000
                            ? guideFragment.r(R.string.guide_capped, Integer.valueOf(5000)) : "");
                    guideFragment.updateHeader();
                    GuideBinding guideBinding12 = guideFragment.binding;
                    CharSequence text = guideBinding12.groupHint.getText();
                    // The scrolled flag limits the toast to the first list that produces a hint,
                    // until something clears the flag.
                    if (text.length() > 0 && !guideFragment.scrolled) {
                        guideFragment.scrolled = true;
                        Context context = guideFragment.U();
                        GuideBinding guideBinding13 = guideFragment.binding;
                        ViewUtils.showToast(context, guideBinding13.groupHint.getText().toString());
                    }
                    GuideBinding guideBinding14 = guideFragment.binding;
                    EpgGridView epgGridView = guideBinding14.grid;
                    GuideBinding guideBinding15 = guideFragment.binding;
                    // The grid gets its own data source again for every list; on an append the
                    // branch returns right after this, so focus row and time window stay
                    // unchanged.
                    epgGridView.setDataSource(guideBinding15.grid.getDataSource());
                    if (z3) {
                        return unit;
                    }
                    GuideBinding guideBinding16 = guideFragment.binding;
                    EpgGridView epgGridView2 = guideBinding16.grid;
                    // Focus row clamp: with 10 rows a target of 12 becomes 9, and an empty list
                    // gives 0.
                    int coerceAtLeast = list2.size() - 1;
                    if (coerceAtLeast < 0) {
                        coerceAtLeast = 0;
                    }
                    if (i > coerceAtLeast) {
                        i = coerceAtLeast;
                    }
                    // Timeline starts one 30-minute slot before the current slot
                    long currentTimeMillis = System.currentTimeMillis();
                    // 1800000 ms is 30 minutes, so at 10:47 the remainder drops the time to 10:30
                    // and the subtraction gives a window start of 10:00.
                    epgGridView2.windowStartMs = currentTimeMillis - currentTimeMillis % 1800000L - 1800000L;
                    // The cursor sits at the exact current time, inside the second slot of the
                    // window.
                    epgGridView2.cursorMs = System.currentTimeMillis();
                    epgGridView2.setFocusRow(i);
                    GuideBinding guideBinding17 = guideFragment.binding;
                    // The grid takes focus only when the placeholder is not visible and there are
                    // rows; a reload while the groups panel is open leaves the focus in the panel.
                    if (guideBinding17.welcome.getVisibility() != 0 && !list2.isEmpty() && guideBinding17.groupsPanel.getVisibility() != 0) {
                        GuideBinding guideBinding18 = guideFragment.binding;
                        guideBinding18.grid.requestFocus();
                    }
                    return unit;
                }
                return unit;
            }
            default: {
                ((Number) obj).intValue();
                GuideBinding guideBinding19 = guideFragment.binding;
                EpgGridView epgGridView3 = guideBinding19.grid;
                epgGridView3.reset();
                // The grid is invalidated after the reset so it draws again in its reset state.
                epgGridView3.invalidate();
                return unit;
            }
        }
    }
}
