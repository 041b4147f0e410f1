/*
 * Shows a reminder panel built in code from the launching intent's extras: a caption, the title
 * and time text, and a row with watch and dismiss buttons. Creation focuses the watch button and
 * posts an AutoDismissTask on the main-thread handler to run after the timeout. onDestroy clears
 * that handler, so the task can only fire while the activity is alive. A separate method cancels
 * the notification named in the extras.
 */
package com.fenrevel.player.ui.reminder;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.player.R;

import unnamed.AutoDismissTask;
import unnamed.ButtonAction;
import unnamed.ButtonClickListener;
import unnamed.CursorUtil;
import unnamed.DispatchTask2;
import unnamed.lt0;
import unnamed.pq0;

public final class ReminderActivity extends pq0 {


    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            final float density = getResources().getDisplayMetrics().density;
            final String titleExtra = getIntent().getStringExtra("title");
            // A missing title or time extra becomes an empty string, so the text views show
            // nothing instead of receiving null.
            final String title = titleExtra != null ? titleExtra : "";
            final String timeExtra = getIntent().getStringExtra("time");
            final String time = timeExtra != null ? timeExtra : "";
            // ref has no fallback and may be null; it is passed as is to both the watch action and
            // the timeout task.
            final String ref = getIntent().getStringExtra("ref");
            // Seconds before the timeout task runs; 15 when the extra is absent.
            final int timeoutSec = getIntent().getIntExtra("timeout", 15);
            final boolean autoWatch = getIntent().getBooleanExtra("auto_watch", true);

            final LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setBackgroundResource(R.drawable.iw_panel_bg);
            final int pad = (int) (32 * density);
            root.setPadding(pad, pad, pad, pad);

            final TextView heading = new TextView(this);
            heading.setText(R.string.reminder_title);
            heading.setTextAppearance(R.style.IW_Text_Caption);
            heading.setTextColor(CursorUtil.getAccentColor(this));
            root.addView(heading);

            final TextView titleView = new TextView(this);
            titleView.setText(title);
            titleView.setTextAppearance(R.style.IW_Text_Display);
            root.addView(titleView);

            final TextView timeView = new TextView(this);
            timeView.setText(time);
            timeView.setTextAppearance(R.style.IW_Text_Body);
            root.addView(timeView);

            final LinearLayout buttonRow = new LinearLayout(this);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            final int btnPad = (int) (20 * density);
            buttonRow.setPadding(0, btnPad, 0, 0);

            final TextView watchBtn = createActionButton(this, density, R.string.reminder_watch, new DispatchTask2(this, ref, (byte) 13));
            buttonRow.addView(watchBtn);
            final View dismissBtn = createActionButton(this, density, R.string.reminder_dismiss, new ButtonAction(this, (byte) 22));
            buttonRow.addView(dismissBtn);

            root.addView(buttonRow);
            setContentView(root);

            // Gives initial key focus to the watch button, so a select key press acts on it first.
            watchBtn.requestFocus();

            final AutoDismissTask task = new AutoDismissTask(autoWatch, this, ref);
            // The product is computed in long, so the default 15 gives 15000 ms and a large
            // timeout cannot overflow int.
            handler.postDelayed(task, timeoutSec * 1000L);

        }
    }

    /**
     * Cancels the notification whose id came in the notification_id extra. A missing extra or an
     * id of 0 matches DEFAULT_ID and nothing is cancelled, while an id of 7 cancels notification
     * 7.
     */
    public final void cancelNotification() {
        int notificationId = getIntent().getIntExtra("notification_id", DEFAULT_ID);
        Number id = DEFAULT_ID == notificationId ? null : Integer.valueOf(notificationId);
        if (id != null) {
            int idValue = id.intValue();
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.cancel(idValue);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Drops every pending message and callback, including the timeout task, before the
        // activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static final int DEFAULT_ID = 0;

    /**
     * Builds one focusable, clickable text button sized from dp values. At density 2 it is 96 px
     * tall, padded 48 px on each side, with a 24 px end margin. Clicks go through a
     * ButtonClickListener made from onClick and mode byte 4.
     */
    public static final TextView createActionButton(ReminderActivity activity, float density, int textRes, lt0 onClick) {
        TextView button;
        button = new TextView(activity);
        button.setText(textRes);
        button.setTextAppearance(R.style.IW_Button);
        button.setBackgroundResource(R.drawable.iw_button_bg);
        button.setTextColor(activity.getColorStateList(R.color.iw_button_text));
        button.setGravity(Gravity.CENTER);
        button.setFocusable(true);
        button.setClickable(true);
        int height = (int) (48 * density);
        button.setMinHeight(height);
        int horizontalPadding = (int) (24 * density);
        button.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        button.setOnClickListener(new ButtonClickListener(onClick, (byte) 4));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        params.setMarginEnd((int) (12 * density));
        button.setLayoutParams(params);
        return button;
    }
}
