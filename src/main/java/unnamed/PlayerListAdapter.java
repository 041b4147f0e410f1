/*
 * List adapter that binds one of three row layouts chosen by _kind: kind 0 action rows, kind 1
 * channel or icon cards, and any other kind schedule rows. items starts empty and is replaced from
 * outside. Each bind reads the entry at the position, fills the reused item view and attaches
 * click, focus and key listeners built with the host overlay. Because views are reused, every
 * branch sets visibility, colours and listeners on each bind instead of relying on the inflated
 * defaults.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrevel.player.R;

import java.util.List;

public final class PlayerListAdapter extends ActionCallback {
  public final byte _kind;
  public final OverlayView host;
  /**
   * Raw list whose element type depends on _kind: PlayerMenuItem, PlayerItem or ScheduleItem.
   */
  public List items;

  public PlayerListAdapter(final OverlayView overlayView, final byte kind) {
    super();
    this._kind = kind;
    this.host = overlayView;
    this.items = EmptyList.INSTANCE;
  }

  @Override
  public final int getItemCount() {
    // All kinds count the same list.
    switch (this._kind) {
      case 0:
        return this.items.size();
      case 1:
        return this.items.size();
      default:
        return this.items.size();
    }
  }

  @Override
  public final void onBindViewHolder(final BoundViewHolder holder, final int n) {
    switch (this._kind) {
      case 0: {
        final PlayerMenuItem actionItem = (PlayerMenuItem) this.items.get(n);
        final View j = holder.itemView;
        j.getClass();
        final ImageView imageView = (ImageView) j.findViewById(R.id.act_icon);
        final int iconRes = actionItem.iconRes;
        final String name = actionItem.name;
        final String label = actionItem.label;
        int drawable;
        // 0 is never a valid Android resource id, so it falls back to the generic more icon.
        if (iconRes == 0) {
          drawable = R.drawable.ic_pl_more;
        } else {
          drawable = iconRes;
        }
        imageView.setImageResource(drawable);
        ((TextView) j.findViewById(R.id.act_label)).setText((CharSequence) ((label != null) ? label : name));
        // Example: name "Audio" with label "English" gives "Audio: English"; with no label it is
        // just "Audio".
        final String contentDescription = (label != null) ? (name + ": " + label) : name;
        j.setContentDescription((CharSequence) contentDescription);
        j.setOnClickListener(new ActionClickListener(this.host, actionItem, (byte) 5));
        j.setOnFocusChangeListener(new OverlayFocusListener(this.host, (byte) 1));
        j.setOnKeyListener(new OverlayKeyListener(this.host, (byte) 0));
        return;
      }
      case 1: {
        final PlayerItem playerItem = (PlayerItem) this.items.get(n);
        final View j3 = holder.itemView;
        j3.getClass();
        final View viewById = j3.findViewById(R.id.card_icon_box);
        final View viewById2 = j3.findViewById(R.id.card_channel_box);
        if (playerItem instanceof IconCard) {
          viewById.getClass();
          ViewUtils.show(viewById, true);
          viewById2.getClass();
          // 8 is View.GONE, so the channel box takes no space.
          viewById2.setVisibility(8);
          final ImageView imageView2 = (ImageView) j3.findViewById(R.id.card_icon);
          final IconCard iconCard = (IconCard) playerItem;
          final String label2 = iconCard.label;
          imageView2.setImageResource(iconCard.iconRes);
          ((TextView) j3.findViewById(R.id.card_label)).setText((CharSequence) label2);
          j3.setContentDescription((CharSequence) label2);
        } else {
          // Only IconCard and ChannelCard are handled; any other PlayerItem goes to
          // Preconditions.fail without binding.
          if (!(playerItem instanceof ChannelCard)) {
            Preconditions.fail();
            return;
          }
          viewById.getClass();
          viewById.setVisibility(8);
          viewById2.getClass();
          ViewUtils.show(viewById2, true);
          final View viewById3 = j3.findViewById(R.id.card_logo);
          viewById3.getClass();
          final ImageView imageView3 = (ImageView) viewById3;
          final ChannelCard channelCard = (ChannelCard) playerItem;
          final Programme programme2 = channelCard.programme;
          final ChannelKey key = channelCard.entry.key;
          final String logoUrl = key.logoUrl;
          // Load the channel logo into the card
          final ImageService imageService = ImageServices.get(imageView3.getContext());
          final ImageRequestBuilder requestBuilder = new ImageRequestBuilder(imageView3.getContext());
          requestBuilder.data = logoUrl;
          ImageTargets.into(requestBuilder, imageView3);
          // The logo request is built for this ImageView and queued on the shared image service.
          imageService.enqueue(requestBuilder.build());
          final TextView textView3 = (TextView) j3.findViewById(R.id.card_title);
          String title;
          if (programme2 == null) {
            title = null;
          } else {
            title = programme2.title;
          }
          String s = title;
          // Falls back to the channel name when there is no programme or the programme has no
          // title.
          if (title == null) {
            s = key.name;
          }
          textView3.setText((CharSequence) s);
          final ProgressBar progressBar = (ProgressBar) j3.findViewById(R.id.card_progress);
          final Integer progressFor = OverlayView.progressFor(programme2, System.currentTimeMillis());
          int visibility;
          if (progressFor == null) {
            // 4 is View.INVISIBLE, which hides the bar but keeps its space; 0 is View.VISIBLE.
            visibility = 4;
          } else {
            visibility = 0;
          }
          progressBar.setVisibility(visibility);
          // A null progress sets 0, so a reused bar does not keep an old value.
          progressBar.setProgress((int) ((progressFor != null) ? ((int) progressFor) : 0));
          j3.setContentDescription((CharSequence) key.name);
        }
        j3.setOnClickListener(new ActionClickListener(this.host, playerItem, (byte) 7));
        j3.setOnFocusChangeListener(new CardFocusListener(j3, this.host, (byte) 1));
        // A reused view may still carry scale from an earlier focus, so unfocused views are reset
        // to normal size.
        if (!j3.hasFocus()) {
          j3.setScaleX(1.0f);
          j3.setScaleY(1.0f);
        }
        j3.setOnKeyListener(new OverlayKeyListener(this.host, (byte) 1));
        return;
      }
      default: {
        final OverlayView host = this.host;
        final LazyValue activeColor = host.activeColor;
        final View a = host.root;
        final ScheduleItem scheduleRow = (ScheduleItem) this.items.get(n);
        final View j2 = holder.itemView;
        j2.getClass();
        final TextView textView = (TextView) j2.findViewById(R.id.time);
        final TextView textView2 = (TextView) j2.findViewById(R.id.title);
        final Programme programme = scheduleRow.programme;
        // A row without a programme is a plain label: no time, not focusable or clickable. Its
        // listeners are cleared so a reused row does not keep a programme's handlers.
        if (programme == null) {
          textView.getClass();
          textView.setVisibility(8);
          textView2.setText((CharSequence) scheduleRow.label);
          textView.setTextColor(a.getContext().getColor(R.color.iw_text_secondary));
          textView2.setTextColor(((Number) activeColor.getValue()).intValue());
          j2.setFocusable(false);
          j2.setClickable(false);
          j2.setOnClickListener(null);
          j2.setOnFocusChangeListener(null);
          return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        textView.getClass();
        // Shown again because a label row may have hidden this view earlier.
        ViewUtils.show(textView, true);
        textView.setText((CharSequence) ViewUtils.formatTime(programme.startMs));
        textView2.setText((CharSequence) programme.title);
        int color;
        // Title colour: a programme airing now uses the active colour, a finished one uses
        // tertiary text, and an upcoming one uses normal text.
        if (programme.isAiringAt(currentTimeMillis)) {
          color = ((Number) activeColor.getValue()).intValue();
        } else if (programme.hasEnded(currentTimeMillis)) {
          color = a.getContext().getColor(R.color.iw_text_tertiary);
        } else {
          color = a.getContext().getColor(R.color.iw_text);
        }
        textView2.setTextColor(color);
        int timeColor;
        // The time uses the active colour only while airing; past and future programmes both use
        // secondary text.
        if (programme.isAiringAt(currentTimeMillis)) {
          timeColor = ((Number) activeColor.getValue()).intValue();
        } else {
          timeColor = a.getContext().getColor(R.color.iw_text_secondary);
        }
        textView.setTextColor(timeColor);
        // Restores the focus and click ability that a label row may have turned off.
        j2.setFocusable(true);
        j2.setClickable(true);
        j2.setOnFocusChangeListener(new ProgrammeFocusListener(this.host, programme, (byte) 1));
        j2.setOnClickListener(new ActionClickListener(this.host, programme, (byte) 8));
        return;
      }
    }
  }

  @Override
  public final BoundViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
    // The viewType argument is ignored; the layout depends only on _kind.
    switch (this._kind) {
      case 0:
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_player_action, viewGroup, false));
      case 1:
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_player_card, viewGroup, false));
      default:
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_schedule_row, viewGroup, false));
    }
  }
}
