/*
 * Holds each view of the guide layout in a final field, filled once by the constructor, so the
 * guide code reads its views as plain fields. No field is changed after construction.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.fenrevel.player.ui.guide.EpgGridView;

/** Views of fragment_guide, looked up by GuideFragment.onCreateView. */
public final class GuideBinding {
    public final FrameLayout root;
    public final TextView clock;
    public final TextView emptyGroup;
    /**
     * grid is the app's own EpgGridView type, not a stock Android widget.
     */
    public final EpgGridView grid;
    public final TextView groupHint;
    public final TextView groupTitle;
    public final VerticalGridView groupsList;
    public final LinearLayout groupsPanel;
    public final LinearLayout guideBody;
    public final TextView infoArchive;
    public final TextView infoCategory;
    public final TextView infoChannel;
    public final TextView infoDesc;
    public final TextView infoTime;
    public final TextView infoTitle;
    public final FrameLayout previewFrame;
    /**
     * The welcome* fields are one LinearLayout, one ImageView and four TextViews.
     */
    public final LinearLayout welcome;
    public final TextView welcomeAdd;
    public final ImageView welcomeLogo;
    public final TextView welcomeRestore;
    public final TextView welcomeText;
    public final TextView welcomeTitle;

    /**
     * Takes twenty-two views and stores each one unchanged in the field of the same name. Many
     * parameters share the type TextView, so a caller that swaps two of them still compiles but
     * binds the wrong view to a field.
     */
    public GuideBinding(FrameLayout root, TextView clock, TextView emptyGroup, EpgGridView grid, TextView groupHint,
            TextView groupTitle, VerticalGridView groupsList, LinearLayout groupsPanel, LinearLayout guideBody,
            TextView infoArchive, TextView infoCategory, TextView infoChannel, TextView infoDesc, TextView infoTime,
            TextView infoTitle, FrameLayout previewFrame, LinearLayout welcome, TextView welcomeAdd, ImageView welcomeLogo,
            TextView welcomeRestore, TextView welcomeText, TextView welcomeTitle) {
        // No argument is checked, so a null view is stored as given.
        this.root = root;
        this.clock = clock;
        this.emptyGroup = emptyGroup;
        this.grid = grid;
        this.groupHint = groupHint;
        this.groupTitle = groupTitle;
        this.groupsList = groupsList;
        this.groupsPanel = groupsPanel;
        this.guideBody = guideBody;
        this.infoArchive = infoArchive;
        this.infoCategory = infoCategory;
        this.infoChannel = infoChannel;
        this.infoDesc = infoDesc;
        this.infoTime = infoTime;
        this.infoTitle = infoTitle;
        this.previewFrame = previewFrame;
        this.welcome = welcome;
        this.welcomeAdd = welcomeAdd;
        this.welcomeLogo = welcomeLogo;
        this.welcomeRestore = welcomeRestore;
        this.welcomeText = welcomeText;
        this.welcomeTitle = welcomeTitle;
    }
}
