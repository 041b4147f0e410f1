/*
 * Value object compared field by field: two requests are equal when required matches and the
 * updates are equal by UpdateInfo's equals, where two null updates also count as equal. hashCode
 * combines the same two fields, so equal requests hash alike.
 */
package unnamed;

import java.util.Objects;

/** An update to offer; a required one cannot be put off. */
public final class NoticeRequest {
    public final UpdateInfo update;
    public final boolean required;

    public NoticeRequest(UpdateInfo update, boolean required) {
        this.update = update;
        this.required = required;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoticeRequest)) {
            return false;
        }
        NoticeRequest that = (NoticeRequest) other;
        return required == that.required && Objects.equals(update, that.update);
    }

    @Override
    public int hashCode() {
        return Objects.hash(update, required);
    }
}
