/*
 * Holds one advertisement record as a deserializer produces it: targeting lists, a start and end
 * window, frequency caps, creative assets and a click-through link. AdSerializer-driven decoding
 * goes through the mask constructor, which gives every field whose bit is absent a default and
 * fails only when the id bit is missing. The static table supplies lazily built serializers for
 * the six list fields. getDisplayLabel derives a short caption for the link, and equals, hashCode
 * and toString cover all twenty-five fields in declaration order.
 */
package unnamed;

import java.util.List;

public final class Ad {
    public static final AdCompanion Companion = new AdCompanion();
    /**
     * Indexed by field position, with id at 0: entries 3 to 8 hold serializers for placements
     * through languages, one per list field, and the nineteen string and int slots stay null.
     */
    public static final LazyValue[] childSerializers;
    public final String id;
    public final String kind;
    public final String category;
    public final List placements;
    public final List platforms;
    public final List stores;
    public final List countries;
    public final List excludeCountries;
    public final List languages;
    public final String startsAt;
    public final String endsAt;
    public final int weight;
    public final int maxPerDay;
    public final int maxTotal;
    public final String advertiser;
    public final String headline;
    public final String body;
    public final String cta;
    public final String image;
    public final String poster;
    public final String video;
    public final int seconds;
    public final String linkUrl;
    public final String linkLabel;
    public final String scanUrl;

    static {
        ChildSerializerFactory placementsSerializer = new ChildSerializerFactory((byte) 0);
        LazyMode mode = LazyMode.PUBLICATION;
        childSerializers = new LazyValue[]{null, null, null, CommonUtils.lazy(mode, placementsSerializer),
                CommonUtils.lazy(mode, new ChildSerializerFactory((byte) 1)),
                CommonUtils.lazy(mode, new ChildSerializerFactory((byte) 2)),
                CommonUtils.lazy(mode, new ChildSerializerFactory((byte) 3)),
                CommonUtils.lazy(mode, new ChildSerializerFactory((byte) 4)),
                CommonUtils.lazy(mode, new ChildSerializerFactory((byte) 5)), null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null};
    }

    /** Deserialization constructor; each bit of seenMask marks a field that was present. */
    public Ad(int seenMask, String id, String kind, String category, List placements, List platforms, List stores,
            List countries, List excludeCountries, List languages, String startsAt, String endsAt, int weight,
            int maxPerDay, int maxTotal, String advertiser, String headline, String body, String cta, String image,
            String poster, String video, int seconds, String linkUrl, String linkLabel, String scanUrl) {
        // Bit 1 (id) is the one required field. Without it the helper raises a missing-field error
        // for this descriptor, and the throw ends the path so that no final field is left
        // unassigned.
        if (1 != (seenMask & 1)) {
            SerializationErrors.throwMissingFieldException(seenMask, 1, AdSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        // Each later field follows one pattern: a set bit takes the argument, a clear bit takes
        // the default. With seenMask 1 only id is kept, which gives kind "house", category "app",
        // empty lists, weight 1, both caps 0, seconds 8, and empty or null text.
        if ((seenMask & 2) == 0) {
            this.kind = "house";
        } else {
            this.kind = kind;
        }
        if ((seenMask & 4) == 0) {
            this.category = "app";
        } else {
            this.category = category;
        }
        // One shared EmptyItems instance is the default for all six lists, so absent lists share
        // one object.
        EmptyItems empty = EmptyItems.INSTANCE;
        if ((seenMask & 8) == 0) {
            this.placements = empty;
        } else {
            this.placements = placements;
        }
        if ((seenMask & 0x10) == 0) {
            this.platforms = empty;
        } else {
            this.platforms = platforms;
        }
        if ((seenMask & 0x20) == 0) {
            this.stores = empty;
        } else {
            this.stores = stores;
        }
        if ((seenMask & 0x40) == 0) {
            this.countries = empty;
        } else {
            this.countries = countries;
        }
        if ((seenMask & 0x80) == 0) {
            this.excludeCountries = empty;
        } else {
            this.excludeCountries = excludeCountries;
        }
        if ((seenMask & 0x100) == 0) {
            this.languages = empty;
        } else {
            this.languages = languages;
        }
        // The window dates default to null rather than to an empty string, so an absent start or
        // end stays distinguishable.
        if ((seenMask & 0x200) == 0) {
            this.startsAt = null;
        } else {
            this.startsAt = startsAt;
        }
        if ((seenMask & 0x400) == 0) {
            this.endsAt = null;
        } else {
            this.endsAt = endsAt;
        }
        if ((seenMask & 0x800) == 0) {
            this.weight = 1;
        } else {
            this.weight = weight;
        }
        if ((seenMask & 0x1000) == 0) {
            this.maxPerDay = 0;
        } else {
            this.maxPerDay = maxPerDay;
        }
        if ((seenMask & 0x2000) == 0) {
            this.maxTotal = 0;
        } else {
            this.maxTotal = maxTotal;
        }
        if ((seenMask & 0x4000) == 0) {
            this.advertiser = "";
        } else {
            this.advertiser = advertiser;
        }
        if ((0x8000 & seenMask) == 0) {
            this.headline = "";
        } else {
            this.headline = headline;
        }
        if ((0x10000 & seenMask) == 0) {
            this.body = "";
        } else {
            this.body = body;
        }
        // cta, poster, video, linkLabel and scanUrl default to null, while advertiser, headline,
        // body, image and linkUrl default to empty. hashCode null-checks only the nullable ones
        // and hands the rest straight to addStringHash.
        if ((0x20000 & seenMask) == 0) {
            this.cta = null;
        } else {
            this.cta = cta;
        }
        if ((0x40000 & seenMask) == 0) {
            this.image = "";
        } else {
            this.image = image;
        }
        if ((0x80000 & seenMask) == 0) {
            this.poster = null;
        } else {
            this.poster = poster;
        }
        if ((0x100000 & seenMask) == 0) {
            this.video = null;
        } else {
            this.video = video;
        }
        // Bit 0x200000 covers seconds, which defaults to 8.
        this.seconds = (0x200000 & seenMask) == 0 ? 8 : seconds;
        if ((0x400000 & seenMask) == 0) {
            this.linkUrl = "";
        } else {
            this.linkUrl = linkUrl;
        }
        if ((0x800000 & seenMask) == 0) {
            this.linkLabel = null;
        } else {
            this.linkLabel = linkLabel;
        }
        if ((seenMask & 0x1000000) == 0) {
            this.scanUrl = null;
            return;
        }
        this.scanUrl = scanUrl;
    }

    /** Link label, or the link's host part when the label is missing or blank. */
    public final String getDisplayLabel() {
        // A non-blank label wins outright; a blank label is treated the same as a missing one.
        String label = this.linkLabel;
        if (label != null) {
            if (StringHelpers.isBlank(label)) {
                label = null;
            }
            if (label != null) {
                return label;
            }
        }
        return StringHelpers.substringBefore(
                StringHelpers.removePrefix(StringHelpers.removePrefix(StringHelpers.removePrefix(linkUrl, "https://"),
                        "http://"), "www."), '/');
    }

    @Override
    public final boolean equals(Object other) {
        // Returns at the first mismatch. Int fields use ==, and every other field uses
        // ObjectEquality.areEqual.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ad)) {
            return false;
        }
        Ad ad = (Ad) other;
        if (!ObjectEquality.areEqual(id, ad.id)) {
            return false;
        }
        if (!ObjectEquality.areEqual(kind, ad.kind)) {
            return false;
        }
        if (!ObjectEquality.areEqual(category, ad.category)) {
            return false;
        }
        if (!ObjectEquality.areEqual(placements, ad.placements)) {
            return false;
        }
        if (!ObjectEquality.areEqual(platforms, ad.platforms)) {
            return false;
        }
        if (!ObjectEquality.areEqual(stores, ad.stores)) {
            return false;
        }
        if (!ObjectEquality.areEqual(countries, ad.countries)) {
            return false;
        }
        if (!ObjectEquality.areEqual(excludeCountries, ad.excludeCountries)) {
            return false;
        }
        if (!ObjectEquality.areEqual(languages, ad.languages)) {
            return false;
        }
        if (!ObjectEquality.areEqual(startsAt, ad.startsAt)) {
            return false;
        }
        if (!ObjectEquality.areEqual(endsAt, ad.endsAt)) {
            return false;
        }
        if (weight != ad.weight) {
            return false;
        }
        if (maxPerDay != ad.maxPerDay) {
            return false;
        }
        if (maxTotal != ad.maxTotal) {
            return false;
        }
        if (!ObjectEquality.areEqual(advertiser, ad.advertiser)) {
            return false;
        }
        if (!ObjectEquality.areEqual(headline, ad.headline)) {
            return false;
        }
        if (!ObjectEquality.areEqual(body, ad.body)) {
            return false;
        }
        if (!ObjectEquality.areEqual(cta, ad.cta)) {
            return false;
        }
        if (!ObjectEquality.areEqual(image, ad.image)) {
            return false;
        }
        if (!ObjectEquality.areEqual(poster, ad.poster)) {
            return false;
        }
        if (!ObjectEquality.areEqual(video, ad.video)) {
            return false;
        }
        if (seconds != ad.seconds) {
            return false;
        }
        if (!ObjectEquality.areEqual(linkUrl, ad.linkUrl)) {
            return false;
        }
        if (!ObjectEquality.areEqual(linkLabel, ad.linkLabel)) {
            return false;
        }
        if (!ObjectEquality.areEqual(scanUrl, ad.scanUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier fold: each step multiplies the running hash by 31 and adds the next
        // field, starting from id's hash times 31. It covers the same fields as equals, so equal
        // ads hash alike. id.hashCode() is called directly, so an Ad holding a null id throws
        // here.
        int listsHash = FormatHelpers.addListHash(FormatHelpers.addListHash(FormatHelpers.addListHash(
                FormatHelpers.addListHash(FormatHelpers.addListHash(FormatHelpers.addListHash(
                        BuilderHelpers.addStringHash(BuilderHelpers.addStringHash(id.hashCode() * 31, 31, kind), 31,
                                category), 31, placements),
                        31, platforms), 31, stores), 31, countries), 31, excludeCountries), 31, languages);
        // Each nullable field contributes 0 when null, and is then multiplied by 31 like the
        // others.
        int hash = (listsHash + (startsAt == null ? 0 : startsAt.hashCode())) * 31;
        hash = (hash + (endsAt == null ? 0 : endsAt.hashCode())) * 31;
        hash = FormatHelpers.addIntHash(weight, hash, 31);
        hash = FormatHelpers.addIntHash(maxPerDay, hash, 31);
        hash = BuilderHelpers.addStringHash(BuilderHelpers.addStringHash(BuilderHelpers.addStringHash(
                FormatHelpers.addIntHash(maxTotal, hash, 31), 31, advertiser), 31, headline), 31, body);
        hash = BuilderHelpers.addStringHash((hash + (cta == null ? 0 : cta.hashCode())) * 31, 31, image);
        hash = (hash + (poster == null ? 0 : poster.hashCode())) * 31;
        hash = (hash + (video == null ? 0 : video.hashCode())) * 31;
        hash = BuilderHelpers.addStringHash(FormatHelpers.addIntHash(seconds, hash, 31), 31, linkUrl);
        hash = (hash + (linkLabel == null ? 0 : linkLabel.hashCode())) * 31;
        // The last field is added without the trailing multiply.
        return hash + (scanUrl != null ? scanUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces "Ad(id=…, kind=…, …)" with every field in declaration order. Each helper call
        // appends values alternating with the label of the next field.
        StringBuilder builder = BuilderHelpers.builderOf("Ad(id=", id, ", kind=", kind, ", category=");
        builder.append(category);
        builder.append(", placements=");
        builder.append(placements);
        builder.append(", platforms=");
        builder.append(platforms);
        builder.append(", stores=");
        builder.append(stores);
        builder.append(", countries=");
        builder.append(countries);
        builder.append(", excludeCountries=");
        builder.append(excludeCountries);
        builder.append(", languages=");
        builder.append(languages);
        builder.append(", startsAt=");
        builder.append(startsAt);
        builder.append(", endsAt=");
        builder.append(endsAt);
        builder.append(", weight=");
        builder.append(weight);
        builder.append(", maxPerDay=");
        BuilderHelpers.appendInts(builder, maxPerDay, ", maxTotal=", maxTotal, ", advertiser=");
        FormatHelpers.appendStrings(builder, advertiser, ", headline=", headline, ", body=");
        FormatHelpers.appendStrings(builder, body, ", cta=", cta, ", image=");
        FormatHelpers.appendStrings(builder, image, ", poster=", poster, ", video=");
        builder.append(video);
        builder.append(", seconds=");
        builder.append(seconds);
        builder.append(", linkUrl=");
        FormatHelpers.appendStrings(builder, linkUrl, ", linkLabel=", linkLabel, ", scanUrl=");
        return BuilderHelpers.finish(builder, scanUrl, ")");
    }
}
