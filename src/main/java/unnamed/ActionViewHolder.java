package unnamed;

/** Holder of a shown wizard row; action is the row it is bound to, or null. */
public final class ActionViewHolder {
    public GuidedActionItem action;
}
