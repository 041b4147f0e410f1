/*
 * Update result wrapping one NoticeRequest; equality, hash code and text all delegate to that
 * offer, so two UpdateOffers match exactly when their offers do.
 */
package unnamed;

public final class UpdateOffer implements UpdateResult {
    public final NoticeRequest offer;

    public UpdateOffer(NoticeRequest noticeRequest) {
        offer = noticeRequest;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UpdateOffer) {
                UpdateOffer that = (UpdateOffer) other;

                // offer must be non-null, since equals and hashCode call it directly.
                if (offer.equals(that.offer)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return offer.hashCode();
    }

    @Override
    public final String toString() {
        return "Update(offer=" + offer + ")";
    }
}
