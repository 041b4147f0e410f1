/*
 * Converts Ad objects to and from any kotlinx.serialization format as a 25-element structure. A
 * single descriptor, built once in the static block, fixes each element's name, index and
 * optionality. childSerializers, serialize and deserialize all address elements by those same
 * indexes, and the list elements share the lazily created serializers in Ad.childSerializers.
 * Serialize leaves out fields that hold their defaults unless the format asks for them.
 * Deserialize reads elements in whatever order the format yields them and hands Ad a bit mask
 * recording which ones were present.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

/**
 * Serializer for {@link Ad}.
 */
public final class AdSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block, so it is already assigned when the block passes it to the
     * descriptor; moving it below would hand the descriptor null.
     */
    public static final AdSerializer INSTANCE = new AdSerializer();

    /**
     * Built once in the static block and shared by every call; element i of this descriptor is
     * index i in all three methods below.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The last argument is the element count and must equal the number of addElement calls
        // that follow: 25 here, indexes 0 to 24.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.fenrevel.core.ads.Ad", INSTANCE, 25);
        // The second argument marks the element optional; id is the only one passed false, which
        // matches serialize writing it unconditionally.
        desc.addElement("id", false);
        // From here on every element is optional, so an input may omit it and serialize may skip
        // it when it holds its default.
        desc.addElement("kind", true);
        desc.addElement("category", true);
        desc.addElement("placements", true);
        desc.addElement("platforms", true);
        desc.addElement("stores", true);
        desc.addElement("countries", true);
        desc.addElement("excludeCountries", true);
        desc.addElement("languages", true);
        // startsAt and endsAt are nullable strings: childSerializers wraps them with getNullable,
        // and both directions use the nullable element calls for them.
        desc.addElement("startsAt", true);
        desc.addElement("endsAt", true);
        // weight, maxPerDay and maxTotal (indexes 11 to 13) are plain ints; they are read with
        // decodeIntElement and compared against 1, 0 and 0 when serializing.
        desc.addElement("weight", true);
        desc.addElement("maxPerDay", true);
        desc.addElement("maxTotal", true);
        desc.addElement("advertiser", true);
        desc.addElement("headline", true);
        desc.addElement("body", true);
        desc.addElement("cta", true);
        desc.addElement("image", true);
        desc.addElement("poster", true);
        desc.addElement("video", true);
        desc.addElement("seconds", true);
        desc.addElement("linkUrl", true);
        desc.addElement("linkLabel", true);
        desc.addElement("scanUrl", true);
        descriptor = desc;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Always returns the single descriptor from the static block; formats use it to map
        // element names to indexes.
        return descriptor;
    }

    /**
     * Formats call this to learn each element's serializer without an Ad instance. The list
     * entries come from the same Lazy objects that serialize and deserialize use, so all three
     * agree.
     */
    @Override
    public final KSerializer<?>[] childSerializers() {
        // Entries must follow descriptor order. The list fields take their serializers from
        // Ad.childSerializers at the same indexes 3 to 8 that serialize and deserialize use.
        Lazy[] lazySerializers = Ad.childSerializers;
        // One StringSerializer instance serves every plain String element and, wrapped by
        // getNullable, every String? element.
        StringSerializer strSer = StringSerializer.INSTANCE;
        // The array length must be 25, and position i must hold the serializer for descriptor
        // element i; a shifted entry would pair a name with the wrong serializer.
        return new KSerializer<?>[]{
            strSer,                           // id
            strSer,                           // kind
            strSer,                           // category
            (KSerializer<?>) lazySerializers[3].getValue(),    // placements
            (KSerializer<?>) lazySerializers[4].getValue(),    // platforms
            (KSerializer<?>) lazySerializers[5].getValue(),    // stores
            (KSerializer<?>) lazySerializers[6].getValue(),    // countries
            (KSerializer<?>) lazySerializers[7].getValue(),    // excludeCountries
            (KSerializer<?>) lazySerializers[8].getValue(),    // languages
            SerialUtils.getNullable(strSer), // startsAt: String?
            SerialUtils.getNullable(strSer), // endsAt: String?
            IntSerializer.INSTANCE,           // weight: Int
            IntSerializer.INSTANCE,           // maxPerDay: Int
            IntSerializer.INSTANCE,           // maxTotal: Int
            strSer,                           // advertiser
            strSer,                           // headline
            strSer,                           // body
            SerialUtils.getNullable(strSer), // cta: String?
            strSer,                           // image
            SerialUtils.getNullable(strSer), // poster: String?
            SerialUtils.getNullable(strSer), // video: String?
            IntSerializer.INSTANCE,           // seconds: Int
            strSer,                           // linkUrl
            SerialUtils.getNullable(strSer), // linkLabel: String?
            SerialUtils.getNullable(strSer)  // scanUrl: String?
        };
    }

    /**
     * obj must be an Ad; any other type fails the cast with a ClassCastException before anything
     * is written.
     */
    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Writes id unconditionally. Every other field is written only when the format asks for
        // defaults or the field differs from the literal it is compared with below: "house",
        // "app", empty list, null, empty string, weight 1, maxPerDay 0, maxTotal 0, seconds 8.
        // Those literals must equal what a decoded Ad holds for an absent field, or an
        // omitted field reads back changed.
        Ad self = (Ad) obj;
        SerialDescriptor desc = descriptor;
        // beginStructure opens the object in the target format; every element write below goes
        // through this CompositeEncoder, and endStructure must close it.
        CompositeEncoder output = encoder.beginStructure(desc);
        // Indexes 3 to 8 of this array are resolved on their first getValue and reused after that;
        // no other entry is read here.
        Lazy[] lazySerializers = Ad.childSerializers;

        // id is always encoded (no default)
        output.encodeStringElement(desc, 0, self.id);

        // kind
        if (output.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(self.kind, "house")) {
            // Example: kind "house" is skipped unless the format forces defaults; kind "promo"
            // fails the equality check and is written.
            output.encodeStringElement(desc, 1, self.kind);
        }
        // category
        if (output.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(self.category, "app")) {
            output.encodeStringElement(desc, 2, self.category);
        }
        // placements
        if (output.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(self.placements, EmptyList.INSTANCE)) {
            // Intrinsics.areEqual uses List.equals, so an empty list of any List class matches
            // EmptyList and is skipped; a one-item list is written.
            output.encodeSerializableElement(desc, 3, (KSerializer) lazySerializers[3].getValue(), self.placements);
        }
        // platforms
        if (output.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(self.platforms, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(desc, 4, (KSerializer) lazySerializers[4].getValue(), self.platforms);
        }
        // stores
        if (output.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(self.stores, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(desc, 5, (KSerializer) lazySerializers[5].getValue(), self.stores);
        }
        // countries
        if (output.shouldEncodeElementDefault(desc, 6) || !Intrinsics.areEqual(self.countries, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(desc, 6, (KSerializer) lazySerializers[6].getValue(), self.countries);
        }
        // excludeCountries
        if (output.shouldEncodeElementDefault(desc, 7) || !Intrinsics.areEqual(self.excludeCountries, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(desc, 7, (KSerializer) lazySerializers[7].getValue(), self.excludeCountries);
        }
        // languages
        if (output.shouldEncodeElementDefault(desc, 8) || !Intrinsics.areEqual(self.languages, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(desc, 8, (KSerializer) lazySerializers[8].getValue(), self.languages);
        }
        // startsAt
        if (output.shouldEncodeElementDefault(desc, 9) || self.startsAt != null) {
            // The nullable call is needed because forced defaults write startsAt even when it is
            // null, and a plain string write cannot carry null.
            output.encodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, self.startsAt);
        }
        // endsAt
        if (output.shouldEncodeElementDefault(desc, 10) || self.endsAt != null) {
            output.encodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, self.endsAt);
        }
        // weight
        if (output.shouldEncodeElementDefault(desc, 11) || self.weight != 1) {
            // Example: weight 1 is left out, while weight 0 or 3 is written; the test is by value,
            // so 1 reaches the output only when defaults are forced.
            output.encodeIntElement(desc, 11, self.weight);
        }
        // maxPerDay
        if (output.shouldEncodeElementDefault(desc, 12) || self.maxPerDay != 0) {
            output.encodeIntElement(desc, 12, self.maxPerDay);
        }
        // maxTotal
        if (output.shouldEncodeElementDefault(desc, 13) || self.maxTotal != 0) {
            output.encodeIntElement(desc, 13, self.maxTotal);
        }
        // advertiser
        if (output.shouldEncodeElementDefault(desc, 14) || !Intrinsics.areEqual(self.advertiser, "")) {
            // Empty-string default: an advertiser of "" is skipped, and any non-empty text is
            // written.
            output.encodeStringElement(desc, 14, self.advertiser);
        }
        // headline
        if (output.shouldEncodeElementDefault(desc, 15) || !Intrinsics.areEqual(self.headline, "")) {
            output.encodeStringElement(desc, 15, self.headline);
        }
        // body
        if (output.shouldEncodeElementDefault(desc, 16) || !Intrinsics.areEqual(self.body, "")) {
            output.encodeStringElement(desc, 16, self.body);
        }
        // cta
        if (output.shouldEncodeElementDefault(desc, 17) || self.cta != null) {
            // For cta the only skipped value is null; an empty string "" is written, unlike
            // advertiser or headline.
            output.encodeNullableSerializableElement(desc, 17, StringSerializer.INSTANCE, self.cta);
        }
        // image
        if (output.shouldEncodeElementDefault(desc, 18) || !Intrinsics.areEqual(self.image, "")) {
            output.encodeStringElement(desc, 18, self.image);
        }
        // poster
        if (output.shouldEncodeElementDefault(desc, 19) || self.poster != null) {
            output.encodeNullableSerializableElement(desc, 19, StringSerializer.INSTANCE, self.poster);
        }
        // video
        if (output.shouldEncodeElementDefault(desc, 20) || self.video != null) {
            output.encodeNullableSerializableElement(desc, 20, StringSerializer.INSTANCE, self.video);
        }
        // seconds
        if (output.shouldEncodeElementDefault(desc, 21) || self.seconds != 8) {
            // seconds defaults to 8, unlike the other ints: seconds 8 is skipped and seconds 0 is
            // written.
            output.encodeIntElement(desc, 21, self.seconds);
        }
        // linkUrl
        if (output.shouldEncodeElementDefault(desc, 22) || !Intrinsics.areEqual(self.linkUrl, "")) {
            output.encodeStringElement(desc, 22, self.linkUrl);
        }
        // linkLabel
        if (output.shouldEncodeElementDefault(desc, 23) || self.linkLabel != null) {
            output.encodeNullableSerializableElement(desc, 23, StringSerializer.INSTANCE, self.linkLabel);
        }
        // scanUrl
        if (output.shouldEncodeElementDefault(desc, 24) || self.scanUrl != null) {
            output.encodeNullableSerializableElement(desc, 24, StringSerializer.INSTANCE, self.scanUrl);
        }

        // Closes the structure opened by beginStructure; it runs on every normal path, because no
        // branch above returns early.
        output.endStructure(desc);
    }

    /**
     * Returns a new Ad built from whatever elements the input supplied, with their presence
     * recorded in a bit mask; missing elements are left to the Ad constructor.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        // Reads through the CompositeDecoder opened here; endStructure is called only after
        // decodeElementIndex reports that the input is finished.
        CompositeDecoder input = decoder.beginStructure(desc);
        Lazy[] lazySerializers = Ad.childSerializers;

        // Cleared only by the -1 case, which is the single normal exit from the loop.
        boolean running = true;
        // Bit i is set when element i is read: index 11 sets 1 << 11 = 2048, index 24 sets 1 << 24
        // = 16777216. All 25 bits fit in one int; a 33rd element would need a second mask. The
        // mask goes to the Ad constructor with the values, so absent fields are
        // distinguishable from ones decoded as null or 0.
        int bitMask0 = 0;
        // Locals start as null or 0 placeholders; a field whose index never arrives keeps its
        // placeholder, and its mask bit stays clear.
        String id = null;
        String kind = null;
        String category = null;
        List placements = null;
        List platforms = null;
        List stores = null;
        List countries = null;
        List excludeCountries = null;
        List languages = null;
        String startsAt = null;
        String endsAt = null;
        // On its own, a weight of 0 is ambiguous: both an absent weight and an explicit 0 leave 0
        // here, and only bit 2048 tells them apart.
        int weight = 0;
        int maxPerDay = 0;
        int maxTotal = 0;
        String advertiser = null;
        String headline = null;
        String body = null;
        String cta = null;
        String image = null;
        String poster = null;
        String video = null;
        int seconds = 0;
        String linkUrl = null;
        String linkLabel = null;
        String scanUrl = null;

        // Elements are taken in the order decodeElementIndex yields them, not in descriptor order;
        // if a string or int index arrives twice, the later value overwrites the earlier one.
        while (running) {
            // Returns the index of the next element present in the input, or -1 when none remain.
            int index = input.decodeElementIndex(desc);
            switch (index) {
                // -1 is CompositeDecoder.DECODE_DONE: the input holds no more elements, so the
                // loop ends and the structure is closed.
                case -1:
                    running = false;
                    break;
                case 0:
                    // Example: an input with only id and weight=3 sets bits 1 and 2048, giving
                    // mask 2049 and weight 3; every other local keeps its placeholder.
                    id = input.decodeStringElement(desc, 0);
                    bitMask0 |= 1;
                    break;
                case 1:
                    kind = input.decodeStringElement(desc, 1);
                    bitMask0 |= 2;
                    break;
                case 2:
                    category = input.decodeStringElement(desc, 2);
                    bitMask0 |= 4;
                    break;
                case 3:
                    // The current value is passed as the previous value (null the first time), so
                    // a format that meets placements twice can build on the earlier list.
                    placements = (List) input.decodeSerializableElement(desc, 3, (KSerializer) lazySerializers[3].getValue(), placements);
                    bitMask0 |= 8;
                    break;
                case 4:
                    platforms = (List) input.decodeSerializableElement(desc, 4, (KSerializer) lazySerializers[4].getValue(), platforms);
                    bitMask0 |= 16;
                    break;
                case 5:
                    stores = (List) input.decodeSerializableElement(desc, 5, (KSerializer) lazySerializers[5].getValue(), stores);
                    bitMask0 |= 32;
                    break;
                case 6:
                    countries = (List) input.decodeSerializableElement(desc, 6, (KSerializer) lazySerializers[6].getValue(), countries);
                    bitMask0 |= 64;
                    break;
                case 7:
                    excludeCountries = (List) input.decodeSerializableElement(desc, 7, (KSerializer) lazySerializers[7].getValue(), excludeCountries);
                    bitMask0 |= 128;
                    break;
                case 8:
                    languages = (List) input.decodeSerializableElement(desc, 8, (KSerializer) lazySerializers[8].getValue(), languages);
                    bitMask0 |= 256;
                    break;
                case 9:
                    // Nullable read: an explicit null still sets bit 512, so a present null is
                    // told apart from an absent startsAt by the mask.
                    startsAt = (String) input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, startsAt);
                    bitMask0 |= 512;
                    break;
                case 10:
                    endsAt = (String) input.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, endsAt);
                    bitMask0 |= 1024;
                    break;
                case 11:
                    weight = input.decodeIntElement(desc, 11);
                    bitMask0 |= 2048;
                    break;
                case 12:
                    maxPerDay = input.decodeIntElement(desc, 12);
                    bitMask0 |= 4096;
                    break;
                case 13:
                    maxTotal = input.decodeIntElement(desc, 13);
                    bitMask0 |= 8192;
                    break;
                case 14:
                    advertiser = input.decodeStringElement(desc, 14);
                    bitMask0 |= 16384;
                    break;
                case 15:
                    headline = input.decodeStringElement(desc, 15);
                    bitMask0 |= 32768;
                    break;
                case 16:
                    body = input.decodeStringElement(desc, 16);
                    bitMask0 |= 65536;
                    break;
                case 17:
                    // cta, poster, video, linkLabel and scanUrl follow the same nullable pattern
                    // as startsAt, each with its own bit.
                    cta = (String) input.decodeNullableSerializableElement(desc, 17, StringSerializer.INSTANCE, cta);
                    bitMask0 |= 131072;
                    break;
                case 18:
                    // image is a plain string; decodeStringElement returns a non-null String, so a
                    // present image always yields text.
                    image = input.decodeStringElement(desc, 18);
                    bitMask0 |= 262144;
                    break;
                case 19:
                    poster = (String) input.decodeNullableSerializableElement(desc, 19, StringSerializer.INSTANCE, poster);
                    bitMask0 |= 524288;
                    break;
                case 20:
                    video = (String) input.decodeNullableSerializableElement(desc, 20, StringSerializer.INSTANCE, video);
                    bitMask0 |= 1048576;
                    break;
                case 21:
                    // An absent seconds leaves 0 here with bit 2097152 clear; for serialize's
                    // default of 8 to round-trip, that clear bit, not the 0, has to decide the
                    // value.
                    seconds = input.decodeIntElement(desc, 21);
                    bitMask0 |= 2097152;
                    break;
                case 22:
                    linkUrl = input.decodeStringElement(desc, 22);
                    bitMask0 |= 4194304;
                    break;
                case 23:
                    linkLabel = (String) input.decodeNullableSerializableElement(desc, 23, StringSerializer.INSTANCE, linkLabel);
                    bitMask0 |= 8388608;
                    break;
                case 24:
                    scanUrl = (String) input.decodeNullableSerializableElement(desc, 24, StringSerializer.INSTANCE, scanUrl);
                    // Bit 24, worth 16777216, is the highest in use; bits 25 to 31 stay clear in
                    // every mask this method builds.
                    bitMask0 |= 16777216;
                    break;
                default:
                    // An index outside -1..24 goes to Preconditions.checkIndex. This path throws
                    // without calling endStructure.
                    Preconditions.checkIndex(index);
                    return null;
            }
        }
        // Reached only after -1; it tells the format the structure was read in full before the Ad
        // is built.
        input.endStructure(desc);
        // Arguments must match the Ad constructor: the mask first, then the fields in
        // descriptor order.
        return new Ad(bitMask0, id, kind, category, placements, platforms, stores,
            countries, excludeCountries, languages, startsAt, endsAt, weight, maxPerDay,
            maxTotal, advertiser, headline, body, cta, image, poster, video, seconds,
            linkUrl, linkLabel, scanUrl);
    }
}
