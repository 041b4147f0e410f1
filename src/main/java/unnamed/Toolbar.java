package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageButton;

import java.util.ArrayList;

/**
 * AppCompat's toolbar with the state ToolbarExpandCallback works on: the collapse button (o), the
 * expanded action view (p), the button gravity (u), the menu view (h) and the children hidden
 * while a view is expanded (L).
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public ImageButton o;
    public View p;
    public int u = Gravity.START | Gravity.CENTER_VERTICAL;
    public View h;
    public final ArrayList<View> L = new ArrayList<>();
    private ToolbarExpandCallback expandCallback;
    private OnBackInvokedDispatcher backDispatcher;
    private OnBackInvokedCallback backCallback;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows menu's items here; an item's action view expands into this toolbar. */
    public void setMenu(MenuModel menu) {
        if (expandCallback == null) {
            expandCallback = new ToolbarExpandCallback(this);
        }
        menu.addMenuPresenter(expandCallback);
    }

    /** Collapses the expanded action view, if there is one. */
    public void collapseExpanded() {
        ToolbarExpandCallback callback = expandCallback;
        if (callback != null && callback.expandedItem != null) {
            callback.expandedItem.menu.collapseItem(callback.expandedItem);
        }
    }

    /** Makes the collapse button if there is none yet, and finds the menu view. */
    public void c() {
        if (o == null) {
            o = new AppCompatImageButton(getContext(), null, androidx.appcompat.R.attr.toolbarNavigationButtonStyle);
            o.setImageDrawable(getCollapseIcon());
            o.setContentDescription(getCollapseContentDescription());
            ToolbarLayoutParams params = h();
            params.gravity = Gravity.START | (u & Gravity.VERTICAL_GRAVITY_MASK);
            params.viewType = 2;
            o.setLayoutParams(params);
            o.setOnClickListener(v -> collapseExpanded());
        }
        h = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ActionMenuView) {
                h = getChildAt(i);
                break;
            }
        }
    }

    public static ToolbarLayoutParams h() {
        return new ToolbarLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** From Android 13, Back collapses the expanded view while there is one. */
    public void t() {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        OnBackInvokedDispatcher dispatcher = findOnBackInvokedDispatcher();
        boolean register = p != null && dispatcher != null && isAttachedToWindow();
        if (register && backDispatcher == null) {
            if (backCallback == null) {
                backCallback = this::collapseExpanded;
            }
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
            backDispatcher = dispatcher;
        } else if (!register && backDispatcher != null) {
            backDispatcher.unregisterOnBackInvokedCallback(backCallback);
            backDispatcher = null;
        }
    }

    @Override
    protected ToolbarLayoutParams generateDefaultLayoutParams() {
        return h();
    }

    @Override
    public ToolbarLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ToolbarLayoutParams(getContext(), attrs);
    }

    @Override
    protected ToolbarLayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new ToolbarLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return super.checkLayoutParams(params) && params instanceof ToolbarLayoutParams;
    }
}
