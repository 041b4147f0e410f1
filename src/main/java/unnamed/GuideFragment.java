/*
 * Guide screen fragment. onCreateView inflates the layout and gathers every required view into a
 * GuideBinding. onViewCreated wires the EPG grid, the groups list, the welcome buttons and the
 * clock-driven header, then asks the view model to reload. The groups panel is the central state:
 * while it is visible, back, ownsFocus and onKeyEvent claim input, and hidePanels slides the panel
 * and the guide body by the nav rail and panel widths. binding exists only between onCreateView
 * and onDestroyView; updateHeader, hidePanels, onBackPressed, onRefocus and ownsFocus check it,
 * while the other view methods assume it is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.fenrevel.player.ui.MainActivity;
import com.fenrevel.player.ui.guide.EpgGridView;
import com.fenrevel.player.ui.nav.NavRail;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class GuideFragment extends BaseFragment implements EpgListener, GuideCallbacks {
    /**
     * Non-null only between onCreateView and onDestroyView; methods that read it without a null
     * check throw NullPointerException if called outside that window.
     */
    public GuideBinding binding;
    /** The category whose channels the grid last showed. */
    public ChannelCategory adapter;
    public boolean scrolled;
    public final LazyValue viewModel$delegate;
    public final LazyValue guideViewModel$delegate;
    public List groups;
    public final MenuAdapter groupAdapter;

    public GuideFragment() {
        // The owner for PageListViewModel comes from FragmentSupplier feeding OwnerSupplier and is
        // resolved only on first access.
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this, (byte) 3);
        OwnerSupplier ownerSupplier = new OwnerSupplier(fragmentSupplier, (byte) 0);
        // NONE mode computes the owner without synchronization, so its first access must come from
        // a single thread.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerSupplier);
        KClass viewModelClass = JvmClassMappingKt.getKotlinClass(PageListViewModel.class);
        // The store and extras producers share this one lazy owner, so both resolve against the
        // same instance.
        StoreSupplier storeProducer = new StoreSupplier(owner, (byte) 0);
        StoreSupplier extrasProducer = new StoreSupplier(owner, (byte) 1);
        FinishCallback factoryProducer = new FinishCallback(this, owner, (byte) 1);
        // Arguments run class, store, factory, extras, so factoryProducer goes third although it
        // is built after extrasProducer; the guide delegate below keeps the same order.
        this.viewModel$delegate = new LazyValue(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        KClass guideViewModelClass = JvmClassMappingKt.getKotlinClass(PlaylistWizardViewModel.class);
        FragmentSupplier guideStoreProducer = new FragmentSupplier(this, (byte) 0);
        FragmentSupplier guideExtrasProducer = new FragmentSupplier(this, (byte) 1);
        FragmentSupplier guideFactoryProducer = new FragmentSupplier(this, (byte) 2);
        this.guideViewModel$delegate = new LazyValue(guideViewModelClass, guideStoreProducer, guideFactoryProducer,
                guideExtrasProducer);
        this.groups = EmptyList.INSTANCE;
        this.groupAdapter = new MenuAdapter(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the layout takes container's params while the fragment
        // framework adds the returned root itself.
        View inflated = inflater.inflate(com.fenrevel.player.R.layout.fragment_guide, container, false);
        int id;
        // Each required view is looked up in turn; a missing one leaves its id for the error below.
        do {
            id = com.fenrevel.player.R.id.clock;
            TextView clock = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.clock);
            if (clock == null)
                break;
            id = com.fenrevel.player.R.id.empty_group;
            TextView emptyGroup = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.empty_group);
            if (emptyGroup == null)
                break;
            id = com.fenrevel.player.R.id.grid;
            EpgGridView grid = (EpgGridView) DataUtils.findView(inflated, com.fenrevel.player.R.id.grid);
            if (grid == null)
                break;
            id = com.fenrevel.player.R.id.group_hint;
            TextView groupHint = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.group_hint);
            if (groupHint == null)
                break;
            id = com.fenrevel.player.R.id.group_title;
            TextView groupTitle = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.group_title);
            if (groupTitle == null)
                break;
            id = com.fenrevel.player.R.id.groups_list;
            VerticalGridView groupsList = (VerticalGridView) DataUtils.findView(inflated,
                    com.fenrevel.player.R.id.groups_list);
            if (groupsList == null)
                break;
            id = com.fenrevel.player.R.id.groups_panel;
            LinearLayout groupsPanel = (LinearLayout) DataUtils.findView(inflated, com.fenrevel.player.R.id.groups_panel);
            if (groupsPanel == null)
                break;
            id = com.fenrevel.player.R.id.guide_body;
            LinearLayout guideBody = (LinearLayout) DataUtils.findView(inflated, com.fenrevel.player.R.id.guide_body);
            if (guideBody == null)
                break;
            id = com.fenrevel.player.R.id.info_archive;
            TextView infoArchive = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.info_archive);
            if (infoArchive == null)
                break;
            id = com.fenrevel.player.R.id.info_category;
            TextView infoCategory = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.info_category);
            if (infoCategory == null)
                break;
            id = com.fenrevel.player.R.id.info_channel;
            TextView infoChannel = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.info_channel);
            if (infoChannel == null)
                break;
            id = com.fenrevel.player.R.id.info_desc;
            TextView infoDesc = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.info_desc);
            if (infoDesc == null)
                break;
            id = com.fenrevel.player.R.id.info_time;
            TextView infoTime = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.info_time);
            if (infoTime == null)
                break;
            id = com.fenrevel.player.R.id.info_title;
            TextView infoTitle = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.info_title);
            if (infoTitle == null)
                break;
            id = com.fenrevel.player.R.id.preview_frame;
            FrameLayout previewFrame = (FrameLayout) DataUtils.findView(inflated, com.fenrevel.player.R.id.preview_frame);
            if (previewFrame == null)
                break;
            id = com.fenrevel.player.R.id.welcome;
            LinearLayout welcome = (LinearLayout) DataUtils.findView(inflated, com.fenrevel.player.R.id.welcome);
            if (welcome == null)
                break;
            id = com.fenrevel.player.R.id.welcome_add;
            TextView welcomeAdd = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.welcome_add);
            if (welcomeAdd == null)
                break;
            id = com.fenrevel.player.R.id.welcome_logo;
            ImageView welcomeLogo = (ImageView) DataUtils.findView(inflated, com.fenrevel.player.R.id.welcome_logo);
            if (welcomeLogo == null)
                break;
            id = com.fenrevel.player.R.id.welcome_restore;
            TextView welcomeRestore = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.welcome_restore);
            if (welcomeRestore == null)
                break;
            id = com.fenrevel.player.R.id.welcome_text;
            TextView welcomeText = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.welcome_text);
            if (welcomeText == null)
                break;
            id = com.fenrevel.player.R.id.welcome_title;
            TextView welcomeTitle = (TextView) DataUtils.findView(inflated, com.fenrevel.player.R.id.welcome_title);
            if (welcomeTitle == null)
                break;
            // The layout root must be a FrameLayout; any other root type fails here with
            // ClassCastException.
            FrameLayout root = (FrameLayout) inflated;
            this.binding = new GuideBinding(root, clock, emptyGroup, grid, groupHint, groupTitle, groupsList, groupsPanel, guideBody, infoArchive, infoCategory, infoChannel, infoDesc, infoTime, infoTitle, previewFrame, welcome, welcomeAdd, welcomeLogo, welcomeRestore, welcomeText, welcomeTitle);
            return root;
        } while (false);
        // Reached only through a break; getResourceName gives the full package:type/name form, so
        // a missing grid reports a name ending in id/grid.
        String resourceName = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets go of the destroyed view tree; the null-checking methods
        // become no-ops until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        // After the pause, the host activity detaches the preview from this fragment; onResume
        // attaches it to previewFrame again.
        super.onPause();
        ((PreviewHost) requireActivity()).attachPreview(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        PreviewHost host = (PreviewHost) requireActivity();
        host.attachPreview(this.binding.previewFrame);
        // The focus coroutine is launched only when pendingFocus holds a value, and it runs in the
        // lifecycle owner's scope.
        if (getViewModel().pendingFocus.getValue() != null) {
            CoroutineLauncher.launch(ScopeProvider.lifecycleScope(lifecycleOwner()), null, null, new CoroutineSuspend(this, null, (byte) 0), 3);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.binding.grid.setListener(this);
        this.binding.grid.setDataSource(new WeakArrayRef(this));
        this.binding.groupsList.setAdapter(this.groupAdapter);
        TextView welcomeTitle = this.binding.welcomeTitle;
        String appName = getString(com.fenrevel.player.R.string.app_name);
        // The app name fills the format argument of both onboarding strings.
        welcomeTitle.setText(formatString(com.fenrevel.player.R.string.onboarding_title, appName));
        TextView welcomeText = this.binding.welcomeText;
        String appName2 = getString(com.fenrevel.player.R.string.app_name);
        welcomeText.setText(formatString(com.fenrevel.player.R.string.onboarding_disclaimer, appName2));
        this.binding.welcomeAdd.setOnClickListener(new ClickHandler(this, (byte) 0));
        this.binding.welcomeRestore.setOnClickListener(new ClickHandler(this, (byte) 1));
        // The grid's header repeats the clock, so it changes with it.
        androidx.core.widget.TextViewKt.doAfterTextChanged(this.binding.clock, text -> {
            updateHeader();
            return kotlin.Unit.INSTANCE;
        });
        // The load coroutine is launched before reload() is requested, so it is already scheduled
        // when the view model starts reloading.
        CoroutineLauncher.launch(ScopeProvider.lifecycleScope(lifecycleOwner()), null, null, new LoadTask(this, null, (byte) 6), 3);
        getViewModel().reload();
    }

    @Override
    public final boolean onBackPressed() {
        GuideBinding guideBinding = this.binding;
        // 0 is View.VISIBLE: back counts as handled only while the groups panel shows, and is
        // false once the view is gone; this method does not close the panel itself.
        return guideBinding != null && guideBinding.groupsPanel.getVisibility() == 0;
    }

    public final void hideInfoPanel() {
        LinearLayout groupsPanel = this.binding.groupsPanel;
        DateFormat dateFormat = ViewUtils.dateFormat;
        // 8 is View.GONE.
        groupsPanel.setVisibility(8);
        ((MainActivity) requireActivity()).setNavRailPeek(false);
        // The panel is gone before hidePanels runs, so hidePanels sees it hidden and animates both
        // panel and body back to translationX 0 before focus returns to the grid.
        hidePanels();
        this.binding.grid.requestFocus();
    }

    /**
     * Resolved through viewModel$delegate on each call; all view model access in this class goes
     * through here.
     */
    public final PageListViewModel getViewModel() {
        LazyValue vm = this.viewModel$delegate;
        return (PageListViewModel) vm.getValue();
    }

    @Override
    public final void onRefocus() {
        // With the panel still visible, hidePanels keeps it open and re-applies its offsets: the
        // panel at the nav rail's width and the body just past the panel.
        GuideBinding guideBinding = this.binding;
        if (guideBinding != null)
            if (guideBinding.groupsPanel.getVisibility() == 0)
                hidePanels();
    }

    /**
     * Positions the panel and the guide body from the panel's current visibility. Example: a nav
     * rail 80 px wide and a visible panel 300 px wide give the panel translationX 80 and the body
     * 380; a hidden panel sends both to 0. Both animations last 160 ms, and PanelAction runs when
     * the body's animation ends.
     */
    public final void hidePanels() {
        if (this.binding == null)
            return;

        int panelVisible;
        if (this.binding.groupsPanel.getVisibility() == 0)
            panelVisible = 1;
        else
            panelVisible = 0;
        float leftToTopDelta = 0.00f;
        float panelToTopDelta;
        if (panelVisible != 0) {
            ActivityMainBinding mainBinding = ((MainActivity) requireActivity()).binding;
            if (mainBinding == null) {
                // The activity's binding is not set yet, so this throws the uninitialized-property
                // error and the throw null after it is never reached.
                Intrinsics.throwUninitializedProperty("b");
                throw null;
            }
            panelToTopDelta = mainBinding.navRail.getWidth();
        } else {
            panelToTopDelta = 0.00f;
        }
        ((PreviewHost) requireActivity()).attachPreview(null);
        this.binding.groupsPanel.animate().translationX(panelToTopDelta).setDuration(160).start();
        ViewPropertyAnimator guideBodyAnimator = this.binding.guideBody.animate();

        if (panelVisible != 0)
            leftToTopDelta = panelToTopDelta + this.binding.groupsPanel.getWidth();
        ViewPropertyAnimator translateXAnimator = guideBodyAnimator.translationX(leftToTopDelta);
        Runnable action = new PanelAction(this, (byte) 2);
        translateXAnimator.setDuration(160).withEndAction(action).start();
    }

    public final void showGroupsPanel() {
        LinearLayout groupsPanel = this.binding.groupsPanel;
        ViewUtils.setVisible(groupsPanel, true);
        ((MainActivity) requireActivity()).setNavRailPeek(true);
        // Selects the group that is the current category, or 0 when none matches or the list is
        // empty.
        List list = (List) getViewModel().groups.getValue();
        Iterator it = list.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            ChannelGroup group = (ChannelGroup) it.next();
            // areEqual compares with equals and treats two nulls as equal, and the category is
            // read again on every pass. Example: groups A, B, C with category B stop at index 1;
            // no match leaves -1, which becomes 0 below.
            if (Intrinsics.areEqual(group, getViewModel().getCategory().getValue()))
                break;
            index++;
        }
        int position = index < 0 ? 0 : index;
        this.binding.groupsList.setSelectedPosition(position);
        // Both actions run later from the UI thread's message queue, not during this call.
        this.binding.groupsList.post(new PanelAction(this, (byte) 0));
        this.binding.root.post(new PanelAction(this, (byte) 1));
    }

    public final void moveRow(boolean dir) {
        GuideBinding guideBinding = this.binding;
        EpgGridView epgGridView = guideBinding.grid;
        guideBinding = this.binding;
        // Each press jumps eight rows with no bounds applied here, so a backward move from row 3
        // requests row -5.
        int step = dir ? 8 : -8;
        epgGridView.setFocusRow(guideBinding.grid.getFocusRow() + step);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // 0 is ACTION_DOWN; key-up events, and any key while the panel is hidden or the nav rail
        // has focus, fall through to false.
        if (keyEvent.getAction() == 0) {
            GuideBinding guideBinding = this.binding;
            if (guideBinding.groupsPanel.getVisibility() == 0) {
                ActivityMainBinding mainBinding = ((MainActivity) requireActivity()).binding;
                ChannelGroup group = null;
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedProperty("b");
                    throw null;
                }
                if (!mainBinding.navRail.hasFocus()) {
                    switch (keyEvent.getKeyCode()) {
                        // 82 is KEYCODE_MENU: it opens the group menu for the focused row's group,
                        // or nothing if no group resolves, and the key is consumed either way.
                        case 82:
                            View focused = this.binding.groupsList.getFocusedChild();
                            if (focused != null) {
                                List items = this.groupAdapter.items;
                                ViewHolder holder = this.binding.groupsList.getChildViewHolder(focused);
                                // Without a view holder, position -1 goes to getOrNull in place of
                                // a real index.
                                group = (ChannelGroup) CollectionUtils.getOrNull(holder != null ? holder.getAdapterPosition() : -1, items);
                            }
                            if (group != null) {
                                ((MainActivity) requireActivity()).showGroupMenu(group, new FlushAction(this, (byte) 0));
                            }
                            return true;
                        // 21 is DPAD_LEFT: focus moves to the navigation rail and the panel stays
                        // open.
                        case 21:
                            ((MainActivity) requireActivity()).focusNavItem();
                            return true;
                        // 4 is BACK and 22 is DPAD_RIGHT; both close the groups panel and return
                        // focus to the grid.
                        case 4:
                        case 22:
                            this.hideInfoPanel();
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public final void loadChannels() {
        CoroutineLauncher.launch(ScopeProvider.lifecycleScope(lifecycleOwner()), null, null, new CoroutineSuspend(this, null, (byte) 1), 3);
    }

    public final void updateHeader() {
        GuideBinding guideBinding = this.binding;
        if (guideBinding == null)
            return;
        // The date part follows the default locale's best pattern for weekday, month and day.
        CharSequence format = android.text.format.DateFormat.format(
                android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd"),
                System.currentTimeMillis());
        EpgGridView grid = this.binding.grid;
        TextView clock = this.binding.clock;
        String time = clock.getText().toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(format);
        stringBuilder.append(", ");
        stringBuilder.append(time);
        // The header joins the date and clock text with the group title and drops blank parts.
        // Example: clock 12:30 and title News give the date, then ", 12:30", the separator and
        // News; a blank title leaves only date and time. The first part always contains ", ", so
        // it is never dropped.
        Iterable iterable = ArrayUtils.asList(new CharSequence[] { stringBuilder.toString(), this.binding.groupTitle.getText() });
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            CharSequence str = (CharSequence) element;
            if (!TextChecks.isBlank(str))
                destination.add(element);
        }
        grid.setHeaderLabel(CollectionUtils.joinToString(destination, "  ·  ", null, null, null, 62));
    }

    /** The guide keeps LEFT and its shortcuts while the groups panel is open. */
    @Override
    public final boolean ownsFocus() {
        GuideBinding guideBinding = this.binding;
        return guideBinding != null && guideBinding.groupsPanel.getVisibility() == View.VISIBLE;
    }

    /** The callers below name getViewLifecycleOwner, getString and requireContext/-Activity differently. */
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner() {
        return getLifecycleOwner();
    }

    /**
     * formatString, getFormatted and r all forward to getString with format arguments and give
     * identical results; q forwards without arguments.
     */
    public final String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    public final String getFormatted(int resId, Object... args) {
        return getString(resId, args);
    }

    public final String q(int resId) {
        return getString(resId);
    }

    public final String r(int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * requireContext and requireActivity throw IllegalStateException when the fragment is not
     * attached, rather than returning null.
     */
    public final android.content.Context U() {
        return requireContext();
    }

    public final androidx.fragment.app.FragmentActivity getHostActivity() {
        return requireActivity();
    }
}
