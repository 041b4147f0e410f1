/*
 * Converts a settings object to and from kotlinx.serialization's element-by-element format,
 * covering 77 named properties. The static initializer creates the shared INSTANCE and builds the
 * descriptor, whose element order fixes the index of every property. childSerializers, deserialize
 * and serialize all depend on those same indices, and each of them looks up enum-like element
 * serializers in the lazily filled Options.childSerializers array. deserialize reads elements in
 * whatever order the decoder reports them and records each index it sees in three int bitmasks. It
 * then hands those masks and the values to the AppSettings constructor. serialize writes elements
 * in index order and omits any value equal to its built-in default unless the encoder asks for
 * defaults.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Apart from its two static fields this class keeps no state, so the single INSTANCE can serve
 * every caller and every thread that reaches it. All three methods work from the one descriptor,
 * so an index means the same property wherever it appears below.
 */
public final class AppSettingsSerializer implements GeneratedSerializer {
   /**
    * This field is assigned at the start of the static block, before the descriptor is built,
    * because the descriptor builder is given this instance as its owning serializer.
    */
   public static final AppSettingsSerializer INSTANCE;
   /**
    * This descriptor is built once in the static block and then shared. The position of each
    * addElement call becomes the element index used by childSerializers, by the switch in
    * deserialize and by the write calls in serialize.
    */
   private static final SerialDescriptor descriptor;

   /**
    * Returns one serializer per element, in element-index order. A format can use this to look up
    * the serializer for index N at position N. For example, position 53 holds LongSerializer,
    * which matches decodeLongElement and encodeLongElement for pinLockedUntilMs.
    */
   @Override
   public final KSerializer[] childSerializers() {
      // Only positions 1, 8, 15, 26, 51 and 59 are read from the lazy array, and they sit at the
      // same indices as their elements. Calling getValue builds each serializer on first use and
      // reuses it afterwards. Positions with plain int, boolean, long or string values use the
      // library's built-in serializer singletons instead.
      Lazy[] f = Options.childSerializers;
      // If an element is added, removed or reordered in the descriptor, this array has to change
      // in the same way. Otherwise the serializer at a position would no longer match the element
      // with that index.
      return new KSerializer[] {
         IntSerializer.INSTANCE,
         (KSerializer)f[1].getValue(),
         BooleanSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         (KSerializer)f[8].getValue(),
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         (KSerializer)f[15].getValue(),
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         (KSerializer)f[26].getValue(),
         IntSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         (KSerializer)f[51].getValue(),
         IntSerializer.INSTANCE,
         LongSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         (KSerializer)f[59].getValue(),
         StringSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         IntSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         BooleanSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         BooleanSerializer.INSTANCE
      };
   }

   /**
    * Returns the same descriptor object on every call. Formats use it to map element indices to
    * property names, so the value written for index 4 appears under "showChannelNumbers".
    */
   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   /**
    * Reads one structure from the decoder, element by element, until the decoder reports that no
    * elements remain. Each element it reads overwrites the matching local and sets that index's
    * bit in a seen mask. Properties that never appear keep their zero, false or null starting
    * value and leave their bit clear. Those values and the masks are passed to the AppSettings
    * constructor.
    */
   @Override
   public final Options deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      // This call opens the structure; the endStructure call after the loop must close it. Every
      // element read between the two refers to indices in desc.
      CompositeDecoder dec = decoder.beginStructure(desc);
      // This is the same lazy array that childSerializers and serialize use. Here it is read only
      // for the enum-like elements at indices 1, 8, 15, 26, 51 and 59.
      Lazy[] childSerializers = Options.childSerializers;
      // The single long element, pinLockedUntilMs at index 53, starts at 0L. If that element is
      // absent it stays 0L, and bit 21 of seen1 stays clear.
      long pinLockedUntilMs = 0L;
      // The enum-like locals start as null and stay null when their element is missing. The same
      // null is also passed as the previous value the first time decodeSerializableElement is
      // called for that index.
      NetworkType reminderAction = null;
      ScheduleType unlockDuration = null;
      ImageFit displayMode = null;
      // Despite its name, this is the loop flag. It starts true and is set to false only when the
      // decoder returns -1, so the loop keeps running as long as elements remain.
      boolean endStructure = true;
      ChannelSort clock = null;
      FontSize buffer = null;
      // Element index i is recorded as bit i % 32 of mask i / 32. For example, index 3 sets 0x8 in
      // seen0, index 53 sets 0x200000 (bit 21) in seen1, and index 76 sets 0x1000 (bit 12) in
      // seen2. Three masks are needed because 77 elements do not fit in the 32 bits of one int.
      int seen0 = 0;
      int seen1 = 0;
      int seen2 = 0;
      // Every primitive local starts at its Java default. That value is what the constructor
      // receives whenever the element does not appear in the input.
      int version = 0;
      ThemeMode guideDensity = null;
      boolean guidePreview = false;
      int panelTimeoutSec = 0;
      boolean showChannelNumbers = false;
      boolean showLogos = false;
      boolean twoLineNames = false;
      boolean dimPastProgrammes = false;
      String namePrefixesToRemove = null;
      String nameSuffixesToRemove = null;
      boolean showAllChannels = false;
      boolean showFavoritesCategory = false;
      String channelSorting = null;
      boolean groupAllByPlaylist = false;
      boolean preferSoftwareVideo = false;
      boolean preferSoftwareAudio = false;
      boolean audioPassthrough = false;
      boolean preferSurround = false;
      boolean tunneling = false;
      boolean afrForLiveTv = false;
      boolean afrForVod = false;
      boolean afr5060Only = false;
      boolean afrSwitchResolution = false;
      int afrDelaySec = 0;
      int seekForwardSec = 0;
      int seekBackSec = 0;
      boolean subtitlesByDefault = false;
      String preferredAudioLanguage = null;
      String externalPlayerPackage = null;
      boolean autoplayNextEpisode = false;
      boolean resumeLastChannel = false;
      boolean showBlackScreenOnSwitch = false;
      boolean pipOnHome = false;
      int epgPastDays = 0;
      int epgUpdateHours = 0;
      boolean epgUpdateOnStart = false;
      boolean epgStoreDescriptions = false;
      String defaultUserAgent = null;
      String udpProxy = null;
      boolean playlistUpdateOnStart = false;
      boolean searchHistory = false;
      boolean searchFavoritesFirst = false;
      boolean searchIncludePast = false;
      boolean searchStayOnScreen = false;
      String pinHash = null;
      String pinSalt = null;
      boolean protectSettings = false;
      boolean protectPlaylists = false;
      int failedPinAttempts = 0;
      String keymapGuide = null;
      String keymapPlayer = null;
      String keymapVod = null;
      int remindBeforeMin = 0;
      int reminderPopupSec = 0;
      String recordingFolderUri = null;
      int recordingPaddingBeforeMin = 0;
      int recordingPaddingAfterMin = 0;
      int downloadKeepDays = 0;
      int downloadMinFreeMb = 0;
      String downloadDir = null;
      String downloadDirLabel = null;
      int recentChannelCount = 0;
      boolean homeWatchNext = false;
      boolean homeRowContinue = false;
      boolean homeRowRecentlyAdded = false;
      boolean homeRowFavoriteChannels = false;
      boolean newEpisodeAlerts = false;
      boolean confirmExit = false;
      boolean autoStartOnBoot = false;
      String lastChannelRef = null;
      boolean onboardingDone = false;

      // The decoder decides the order of indices, and formats may report them in any order.
      // Because each case only assigns its own local and sets its own bit, the order of arrival
      // does not change the result.
      while (endStructure) {
         // The returned index is matched against the descriptor's element order. For example, a
         // key named "seekBackSec" comes back as 28.
         int i = dec.decodeElementIndex(desc);
         switch (i) {
            // -1 is the library's DECODE_DONE code, meaning the structure has no more elements.
            // Clearing the flag exits the loop so that endStructure can run.
            case -1:
               endStructure = false;
               break;
            case 0:
               // If an index appears twice, the later value overwrites the earlier one, and ORing
               // the same bit again leaves the mask unchanged.
               version = dec.decodeIntElement(desc, 0);
               seen0 |= 1;
               break;
            case 1:
               // The current guideDensity is passed as the previous value. It is null the first
               // time, so a repeated element decodes again from that earlier result rather than
               // from scratch.
               guideDensity = (ThemeMode)dec.decodeSerializableElement(desc, 1, (KSerializer)childSerializers[1].getValue(), guideDensity);
               seen0 |= 2;
               break;
            case 2:
               guidePreview = dec.decodeBooleanElement(desc, 2);
               seen0 |= 4;
               break;
            case 3:
               panelTimeoutSec = dec.decodeIntElement(desc, 3);
               seen0 |= 8;
               break;
            case 4:
               showChannelNumbers = dec.decodeBooleanElement(desc, 4);
               seen0 |= 0x10;
               break;
            case 5:
               showLogos = dec.decodeBooleanElement(desc, 5);
               seen0 |= 0x20;
               break;
            case 6:
               twoLineNames = dec.decodeBooleanElement(desc, 6);
               seen0 |= 0x40;
               break;
            case 7:
               dimPastProgrammes = dec.decodeBooleanElement(desc, 7);
               seen0 |= 0x80;
               break;
            case 8:
               // The ChannelSort value for index 8 is stored in the local named clock, which
               // matches the descriptor's element name "clock" at that index.
               clock = (ChannelSort)dec.decodeSerializableElement(desc, 8, (KSerializer)childSerializers[8].getValue(), clock);
               seen0 |= 0x100;
               break;
            case 9:
               namePrefixesToRemove = dec.decodeStringElement(desc, 9);
               seen0 |= 0x200;
               break;
            case 10:
               nameSuffixesToRemove = dec.decodeStringElement(desc, 10);
               seen0 |= 0x400;
               break;
            case 11:
               showAllChannels = dec.decodeBooleanElement(desc, 11);
               seen0 |= 0x800;
               break;
            case 12:
               showFavoritesCategory = dec.decodeBooleanElement(desc, 12);
               seen0 |= 0x1000;
               break;
            case 13:
               channelSorting = dec.decodeStringElement(desc, 13);
               seen0 |= 0x2000;
               break;
            case 14:
               groupAllByPlaylist = dec.decodeBooleanElement(desc, 14);
               seen0 |= 0x4000;
               break;
            case 15:
               // The FontSize value for index 15 is stored in the local named buffer, matching the
               // descriptor's element name "buffer".
               buffer = (FontSize)dec.decodeSerializableElement(desc, 15, (KSerializer)childSerializers[15].getValue(), buffer);
               seen0 |= 0x8000;
               break;
            case 16:
               preferSoftwareVideo = dec.decodeBooleanElement(desc, 16);
               seen0 |= 0x10000;
               break;
            case 17:
               preferSoftwareAudio = dec.decodeBooleanElement(desc, 17);
               seen0 |= 0x20000;
               break;
            case 18:
               audioPassthrough = dec.decodeBooleanElement(desc, 18);
               seen0 |= 0x40000;
               break;
            case 19:
               preferSurround = dec.decodeBooleanElement(desc, 19);
               seen0 |= 0x80000;
               break;
            case 20:
               tunneling = dec.decodeBooleanElement(desc, 20);
               seen0 |= 0x100000;
               break;
            case 21:
               afrForLiveTv = dec.decodeBooleanElement(desc, 21);
               seen0 |= 0x200000;
               break;
            case 22:
               afrForVod = dec.decodeBooleanElement(desc, 22);
               seen0 |= 0x400000;
               break;
            case 23:
               afr5060Only = dec.decodeBooleanElement(desc, 23);
               seen0 |= 0x800000;
               break;
            case 24:
               afrSwitchResolution = dec.decodeBooleanElement(desc, 24);
               seen0 |= 0x1000000;
               break;
            case 25:
               afrDelaySec = dec.decodeIntElement(desc, 25);
               seen0 |= 0x2000000;
               break;
            case 26:
               // The ImageFit value for index 26 is stored in displayMode, and its serializer
               // comes from position 26 of the lazy array.
               displayMode = (ImageFit)dec.decodeSerializableElement(desc, 26, (KSerializer)childSerializers[26].getValue(), displayMode);
               seen0 |= 0x4000000;
               break;
            case 27:
               seekForwardSec = dec.decodeIntElement(desc, 27);
               seen0 |= 0x8000000;
               break;
            case 28:
               seekBackSec = dec.decodeIntElement(desc, 28);
               seen0 |= 0x10000000;
               break;
            case 29:
               subtitlesByDefault = dec.decodeBooleanElement(desc, 29);
               seen0 |= 0x20000000;
               break;
            case 30:
               preferredAudioLanguage = dec.decodeStringElement(desc, 30);
               seen0 |= 0x40000000;
               break;
            case 31:
               // Index 31 sets 0x80000000, the sign bit, so seen0 becomes negative once this
               // element has been read. The masks are only meaningful as bit patterns, not as
               // numbers.
               externalPlayerPackage = dec.decodeStringElement(desc, 31);
               seen0 |= 0x80000000;
               break;
            case 32:
               // From index 32 on, bits go into seen1, starting again at bit 0 (32 % 32 = 0).
               autoplayNextEpisode = dec.decodeBooleanElement(desc, 32);
               seen1 |= 1;
               break;
            case 33:
               resumeLastChannel = dec.decodeBooleanElement(desc, 33);
               seen1 |= 2;
               break;
            case 34:
               showBlackScreenOnSwitch = dec.decodeBooleanElement(desc, 34);
               seen1 |= 4;
               break;
            case 35:
               pipOnHome = dec.decodeBooleanElement(desc, 35);
               seen1 |= 8;
               break;
            case 36:
               epgPastDays = dec.decodeIntElement(desc, 36);
               seen1 |= 0x10;
               break;
            case 37:
               epgUpdateHours = dec.decodeIntElement(desc, 37);
               seen1 |= 0x20;
               break;
            case 38:
               epgUpdateOnStart = dec.decodeBooleanElement(desc, 38);
               seen1 |= 0x40;
               break;
            case 39:
               epgStoreDescriptions = dec.decodeBooleanElement(desc, 39);
               seen1 |= 0x80;
               break;
            case 40:
               defaultUserAgent = dec.decodeStringElement(desc, 40);
               seen1 |= 0x100;
               break;
            case 41:
               udpProxy = dec.decodeStringElement(desc, 41);
               seen1 |= 0x200;
               break;
            case 42:
               playlistUpdateOnStart = dec.decodeBooleanElement(desc, 42);
               seen1 |= 0x400;
               break;
            case 43:
               searchHistory = dec.decodeBooleanElement(desc, 43);
               seen1 |= 0x800;
               break;
            case 44:
               searchFavoritesFirst = dec.decodeBooleanElement(desc, 44);
               seen1 |= 0x1000;
               break;
            case 45:
               searchIncludePast = dec.decodeBooleanElement(desc, 45);
               seen1 |= 0x2000;
               break;
            case 46:
               searchStayOnScreen = dec.decodeBooleanElement(desc, 46);
               seen1 |= 0x4000;
               break;
            case 47:
               pinHash = dec.decodeStringElement(desc, 47);
               seen1 |= 0x8000;
               break;
            case 48:
               pinSalt = dec.decodeStringElement(desc, 48);
               seen1 |= 0x10000;
               break;
            case 49:
               protectSettings = dec.decodeBooleanElement(desc, 49);
               seen1 |= 0x20000;
               break;
            case 50:
               protectPlaylists = dec.decodeBooleanElement(desc, 50);
               seen1 |= 0x40000;
               break;
            case 51:
               // The ScheduleType value for index 51 goes into unlockDuration, and it records bit
               // 19 of seen1 (51 - 32 = 19, giving 0x80000).
               unlockDuration = (ScheduleType)dec.decodeSerializableElement(desc, 51, (KSerializer)childSerializers[51].getValue(), unlockDuration);
               seen1 |= 0x80000;
               break;
            case 52:
               failedPinAttempts = dec.decodeIntElement(desc, 52);
               seen1 |= 0x100000;
               break;
            case 53:
               // This is the only long read in the method. It matches LongSerializer at position
               // 53 in childSerializers and encodeLongElement in serialize.
               pinLockedUntilMs = dec.decodeLongElement(desc, 53);
               seen1 |= 0x200000;
               break;
            case 54:
               keymapGuide = dec.decodeStringElement(desc, 54);
               seen1 |= 0x400000;
               break;
            case 55:
               keymapPlayer = dec.decodeStringElement(desc, 55);
               seen1 |= 0x800000;
               break;
            case 56:
               keymapVod = dec.decodeStringElement(desc, 56);
               seen1 |= 0x1000000;
               break;
            case 57:
               remindBeforeMin = dec.decodeIntElement(desc, 57);
               seen1 |= 0x2000000;
               break;
            case 58:
               reminderPopupSec = dec.decodeIntElement(desc, 58);
               seen1 |= 0x4000000;
               break;
            case 59:
               // The NetworkType value for index 59 goes into reminderAction, which records bit 27
               // of seen1 (0x8000000).
               reminderAction = (NetworkType)dec.decodeSerializableElement(desc, 59, (KSerializer)childSerializers[59].getValue(), reminderAction);
               seen1 |= 0x8000000;
               break;
            case 60:
               recordingFolderUri = dec.decodeStringElement(desc, 60);
               seen1 |= 0x10000000;
               break;
            case 61:
               recordingPaddingBeforeMin = dec.decodeIntElement(desc, 61);
               seen1 |= 0x20000000;
               break;
            case 62:
               recordingPaddingAfterMin = dec.decodeIntElement(desc, 62);
               seen1 |= 0x40000000;
               break;
            case 63:
               downloadKeepDays = dec.decodeIntElement(desc, 63);
               // Index 63 sets the sign bit of seen1, just as index 31 does for seen0.
               seen1 |= 0x80000000;
               break;
            case 64:
               // From index 64 on, bits go into seen2, starting again at bit 0.
               downloadMinFreeMb = dec.decodeIntElement(desc, 64);
               seen2 |= 1;
               break;
            case 65:
               downloadDir = dec.decodeStringElement(desc, 65);
               seen2 |= 2;
               break;
            case 66:
               downloadDirLabel = dec.decodeStringElement(desc, 66);
               seen2 |= 4;
               break;
            case 67:
               recentChannelCount = dec.decodeIntElement(desc, 67);
               seen2 |= 8;
               break;
            case 68:
               homeWatchNext = dec.decodeBooleanElement(desc, 68);
               seen2 |= 0x10;
               break;
            case 69:
               homeRowContinue = dec.decodeBooleanElement(desc, 69);
               seen2 |= 0x20;
               break;
            case 70:
               homeRowRecentlyAdded = dec.decodeBooleanElement(desc, 70);
               seen2 |= 0x40;
               break;
            case 71:
               homeRowFavoriteChannels = dec.decodeBooleanElement(desc, 71);
               seen2 |= 0x80;
               break;
            case 72:
               newEpisodeAlerts = dec.decodeBooleanElement(desc, 72);
               seen2 |= 0x100;
               break;
            case 73:
               confirmExit = dec.decodeBooleanElement(desc, 73);
               seen2 |= 0x200;
               break;
            case 74:
               autoStartOnBoot = dec.decodeBooleanElement(desc, 74);
               seen2 |= 0x400;
               break;
            case 75:
               lastChannelRef = dec.decodeStringElement(desc, 75);
               seen2 |= 0x800;
               break;
            case 76:
               // Index 76 is the last element, so seen2 uses at most its low 13 bits (0x1FFF when
               // every element from 64 to 76 was read).
               onboardingDone = dec.decodeBooleanElement(desc, 76);
               seen2 |= 0x1000;
               break;
            // Any other index ends decoding with an exception and no settings object is built.
            // This includes indices of 77 or more and negative codes other than -1, such as the
            // library's UNKNOWN_NAME code for a key the descriptor does not name.
            default:
               throw new UnknownFieldException(i);
         }
      }

      // This is only reached after DECODE_DONE, and it lets the format finish the structure it
      // opened in beginStructure. If it were skipped, the decoder would be left in the middle of
      // this object.
      dec.endStructure(desc);
      // The three masks come first, followed by every value in element-index order. If this
      // argument order and the descriptor order ever differed, values would land in the wrong
      // properties without any error.
      return new AppSettings(seen0, seen1, seen2, version, guideDensity, guidePreview, panelTimeoutSec, showChannelNumbers, showLogos, twoLineNames, dimPastProgrammes, clock, namePrefixesToRemove, nameSuffixesToRemove, showAllChannels, showFavoritesCategory, channelSorting, groupAllByPlaylist, buffer, preferSoftwareVideo, preferSoftwareAudio, audioPassthrough, preferSurround, tunneling,
            afrForLiveTv, afrForVod, afr5060Only, afrSwitchResolution, afrDelaySec, displayMode, seekForwardSec, seekBackSec, subtitlesByDefault, preferredAudioLanguage, externalPlayerPackage, autoplayNextEpisode, resumeLastChannel, showBlackScreenOnSwitch, pipOnHome, epgPastDays, epgUpdateHours, epgUpdateOnStart, epgStoreDescriptions, defaultUserAgent, udpProxy, playlistUpdateOnStart, searchHistory,
            searchFavoritesFirst, searchIncludePast, searchStayOnScreen, pinHash, pinSalt, protectSettings, protectPlaylists, unlockDuration, failedPinAttempts, pinLockedUntilMs, keymapGuide, keymapPlayer, keymapVod, remindBeforeMin, reminderPopupSec, reminderAction, recordingFolderUri, recordingPaddingBeforeMin, recordingPaddingAfterMin, downloadKeepDays, downloadMinFreeMb, downloadDir,
            downloadDirLabel, recentChannelCount, homeWatchNext, homeRowContinue, homeRowRecentlyAdded, homeRowFavoriteChannels, newEpisodeAlerts, confirmExit, autoStartOnBoot, lastChannelRef, onboardingDone);
   }

   /**
    * Writes the settings object as a structure in element-index order. For each element, it first
    * asks the encoder whether defaults should be written. If not, the element is written only when
    * its value differs from the constant in that element's condition, so a fully default object
    * can produce a structure with no elements. Anything omitted here is missing on the next
    * deserialize, and its bit in the seen masks stays clear.
    */
   @Override
   public final void serialize(Encoder encoder, Object value) {
      // The value is cast directly, so passing anything that is not an Options throws
      // ClassCastException before any output is started.
      Options settings = (Options)value;
      // The fields up to index 52 are copied into locals here. Elements from index 53 on are read
      // straight from settings at the point where they are written.
      int failedPinAttempts = settings.failedPinAttempts;
      ScheduleType unlockDuration = settings.unlockDuration;
      boolean protectPlaylists = settings.protectPlaylists;
      boolean protectSettings = settings.protectSettings;
      String pinSalt = settings.pinSalt;
      String pinHash = settings.pinHash;
      boolean searchStayOnScreen = settings.searchStayOnScreen;
      boolean searchIncludePast = settings.searchIncludePast;
      boolean searchFavoritesFirst = settings.searchFavoritesFirst;
      boolean searchHistory = settings.searchHistory;
      boolean playlistUpdateOnStart = settings.playlistUpdateOnStart;
      String udpProxy = settings.udpProxy;
      String defaultUserAgent = settings.defaultUserAgent;
      boolean epgStoreDescriptions = settings.epgStoreDescriptions;
      boolean epgUpdateOnStart = settings.epgUpdateOnStart;
      int epgUpdateHours = settings.epgUpdateHours;
      int epgPastDays = settings.epgPastDays;
      boolean pipOnHome = settings.pipOnHome;
      boolean showBlackScreenOnSwitch = settings.showBlackScreenOnSwitch;
      boolean resumeLastChannel = settings.resumeLastChannel;
      boolean autoplayNextEpisode = settings.autoplayNextEpisode;
      String externalPlayerPackage = settings.externalPlayerPackage;
      String preferredAudioLanguage = settings.preferredAudioLanguage;
      boolean subtitlesByDefault = settings.subtitlesByDefault;
      int seekBackSec = settings.seekBackSec;
      int seekForwardSec = settings.seekForwardSec;
      ImageFit displayMode = settings.displayMode;
      int afrDelaySec = settings.afrDelaySec;
      boolean afrSwitchResolution = settings.afrSwitchResolution;
      boolean afr5060Only = settings.afr5060Only;
      boolean afrForVod = settings.afrForVod;
      boolean afrForLiveTv = settings.afrForLiveTv;
      boolean tunneling = settings.tunneling;
      boolean preferSurround = settings.preferSurround;
      boolean audioPassthrough = settings.audioPassthrough;
      boolean preferSoftwareAudio = settings.preferSoftwareAudio;
      boolean preferSoftwareVideo = settings.preferSoftwareVideo;
      FontSize buffer = settings.buffer;
      boolean groupAllByPlaylist = settings.groupAllByPlaylist;
      String channelSorting = settings.channelSorting;
      boolean showFavoritesCategory = settings.showFavoritesCategory;
      boolean showAllChannels = settings.showAllChannels;
      String nameSuffixesToRemove = settings.nameSuffixesToRemove;
      String namePrefixesToRemove = settings.namePrefixesToRemove;
      ChannelSort clock = settings.clock;
      boolean dimPastProgrammes = settings.dimPastProgrammes;
      boolean twoLineNames = settings.twoLineNames;
      boolean showLogos = settings.showLogos;
      boolean showChannelNumbers = settings.showChannelNumbers;
      int panelTimeoutSec = settings.panelTimeoutSec;
      boolean guidePreview = settings.guidePreview;
      ThemeMode guideDensity = settings.guideDensity;
      int version = settings.version;
      SerialDescriptor desc = descriptor;
      // Every element written below goes through this composite encoder, and the structure is
      // closed by the single endStructure call at the end.
      CompositeEncoder output = encoder.beginStructure(desc);
      // Only the enum-like elements at indices 1, 8, 15, 26, 51 and 59 take their serializer from
      // this array. The lookups use the same positions that childSerializers returns.
      Lazy[] childSerializers = Options.childSerializers;
      // Each property is written only when it differs from its default or defaults are requested
      if (output.shouldEncodeElementDefault(desc, 0) || version != 1) {
         output.encodeIntElement(desc, 0, version);
      }

      // Enum-like elements are compared by identity against one constant. For example,
      // guideDensity is written only when it is not ThemeMode.NORMAL.
      if (output.shouldEncodeElementDefault(desc, 1) || guideDensity != ThemeMode.NORMAL) {
         output.encodeSerializableElement(desc, 1, (KSerializer)childSerializers[1].getValue(), guideDensity);
      }

      // A boolean whose condition is its negation has a default of true and is written only when
      // false. For example, guidePreview = false is written, but true is omitted.
      if (output.shouldEncodeElementDefault(desc, 2) || !guidePreview) {
         output.encodeBooleanElement(desc, 2, guidePreview);
      }

      if (output.shouldEncodeElementDefault(desc, 3) || panelTimeoutSec != 6) {
         output.encodeIntElement(desc, 3, panelTimeoutSec);
      }

      if (output.shouldEncodeElementDefault(desc, 4) || !showChannelNumbers) {
         output.encodeBooleanElement(desc, 4, showChannelNumbers);
      }

      if (output.shouldEncodeElementDefault(desc, 5) || !showLogos) {
         output.encodeBooleanElement(desc, 5, showLogos);
      }

      // A boolean whose condition is the plain value has a default of false and is written only
      // when true. That applies to twoLineNames here.
      if (output.shouldEncodeElementDefault(desc, 6) || twoLineNames) {
         output.encodeBooleanElement(desc, 6, twoLineNames);
      }

      if (output.shouldEncodeElementDefault(desc, 7) || !dimPastProgrammes) {
         output.encodeBooleanElement(desc, 7, dimPastProgrammes);
      }

      // For clock the default is ChannelSort.TOP_RIGHT, so only other values are written.
      if (output.shouldEncodeElementDefault(desc, 8) || clock != ChannelSort.TOP_RIGHT) {
         output.encodeSerializableElement(desc, 8, (KSerializer)childSerializers[8].getValue(), clock);
      }

      // String elements are compared with Intrinsics.areEqual, and most of them are omitted only
      // when equal to the empty string.
      if (output.shouldEncodeElementDefault(desc, 9) || !Intrinsics.areEqual(namePrefixesToRemove, "")) {
         output.encodeStringElement(desc, 9, namePrefixesToRemove);
      }

      if (output.shouldEncodeElementDefault(desc, 10) || !Intrinsics.areEqual(nameSuffixesToRemove, "")) {
         output.encodeStringElement(desc, 10, nameSuffixesToRemove);
      }

      if (output.shouldEncodeElementDefault(desc, 11) || !showAllChannels) {
         output.encodeBooleanElement(desc, 11, showAllChannels);
      }

      if (output.shouldEncodeElementDefault(desc, 12) || !showFavoritesCategory) {
         output.encodeBooleanElement(desc, 12, showFavoritesCategory);
      }

      // channelSorting is the one string whose default is not empty: it is omitted when it equals
      // "DEFAULT", and an empty value is written.
      if (output.shouldEncodeElementDefault(desc, 13) || !Intrinsics.areEqual(channelSorting, "DEFAULT")) {
         output.encodeStringElement(desc, 13, channelSorting);
      }

      if (output.shouldEncodeElementDefault(desc, 14) || groupAllByPlaylist) {
         output.encodeBooleanElement(desc, 14, groupAllByPlaylist);
      }

      // buffer is omitted when it is FontSize.MEDIUM.
      if (output.shouldEncodeElementDefault(desc, 15) || buffer != FontSize.MEDIUM) {
         output.encodeSerializableElement(desc, 15, (KSerializer)childSerializers[15].getValue(), buffer);
      }

      // The elements from index 16 to 24 all default to false, so each is written only when it is
      // set.
      if (output.shouldEncodeElementDefault(desc, 16) || preferSoftwareVideo) {
         output.encodeBooleanElement(desc, 16, preferSoftwareVideo);
      }

      if (output.shouldEncodeElementDefault(desc, 17) || preferSoftwareAudio) {
         output.encodeBooleanElement(desc, 17, preferSoftwareAudio);
      }

      if (output.shouldEncodeElementDefault(desc, 18) || audioPassthrough) {
         output.encodeBooleanElement(desc, 18, audioPassthrough);
      }

      if (output.shouldEncodeElementDefault(desc, 19) || preferSurround) {
         output.encodeBooleanElement(desc, 19, preferSurround);
      }

      if (output.shouldEncodeElementDefault(desc, 20) || tunneling) {
         output.encodeBooleanElement(desc, 20, tunneling);
      }

      if (output.shouldEncodeElementDefault(desc, 21) || afrForLiveTv) {
         output.encodeBooleanElement(desc, 21, afrForLiveTv);
      }

      if (output.shouldEncodeElementDefault(desc, 22) || afrForVod) {
         output.encodeBooleanElement(desc, 22, afrForVod);
      }

      if (output.shouldEncodeElementDefault(desc, 23) || afr5060Only) {
         output.encodeBooleanElement(desc, 23, afr5060Only);
      }

      if (output.shouldEncodeElementDefault(desc, 24) || afrSwitchResolution) {
         output.encodeBooleanElement(desc, 24, afrSwitchResolution);
      }

      // The default for afrDelaySec is 0, so any nonzero delay, including a negative one, is
      // written.
      if (output.shouldEncodeElementDefault(desc, 25) || afrDelaySec != 0) {
         output.encodeIntElement(desc, 25, afrDelaySec);
      }

      // displayMode is omitted when it is ImageFit.FIT.
      if (output.shouldEncodeElementDefault(desc, 26) || displayMode != ImageFit.FIT) {
         output.encodeSerializableElement(desc, 26, (KSerializer)childSerializers[26].getValue(), displayMode);
      }

      // The seek steps have defaults of 30 forward and 10 back. For example, seekForwardSec = 15
      // is written and seekBackSec = 10 is omitted.
      if (output.shouldEncodeElementDefault(desc, 27) || seekForwardSec != 30) {
         output.encodeIntElement(desc, 27, seekForwardSec);
      }

      if (output.shouldEncodeElementDefault(desc, 28) || seekBackSec != 10) {
         output.encodeIntElement(desc, 28, seekBackSec);
      }

      if (output.shouldEncodeElementDefault(desc, 29) || subtitlesByDefault) {
         output.encodeBooleanElement(desc, 29, subtitlesByDefault);
      }

      if (output.shouldEncodeElementDefault(desc, 30) || !Intrinsics.areEqual(preferredAudioLanguage, "")) {
         output.encodeStringElement(desc, 30, preferredAudioLanguage);
      }

      if (output.shouldEncodeElementDefault(desc, 31) || !Intrinsics.areEqual(externalPlayerPackage, "")) {
         output.encodeStringElement(desc, 31, externalPlayerPackage);
      }

      // autoplayNextEpisode and resumeLastChannel default to true and are written only when turned
      // off.
      if (output.shouldEncodeElementDefault(desc, 32) || !autoplayNextEpisode) {
         output.encodeBooleanElement(desc, 32, autoplayNextEpisode);
      }

      if (output.shouldEncodeElementDefault(desc, 33) || !resumeLastChannel) {
         output.encodeBooleanElement(desc, 33, resumeLastChannel);
      }

      if (output.shouldEncodeElementDefault(desc, 34) || showBlackScreenOnSwitch) {
         output.encodeBooleanElement(desc, 34, showBlackScreenOnSwitch);
      }

      if (output.shouldEncodeElementDefault(desc, 35) || pipOnHome) {
         output.encodeBooleanElement(desc, 35, pipOnHome);
      }

      // The EPG defaults are 3 past days and 24 update hours. A value such as epgUpdateHours = 12
      // is written.
      if (output.shouldEncodeElementDefault(desc, 36) || epgPastDays != 3) {
         output.encodeIntElement(desc, 36, epgPastDays);
      }

      if (output.shouldEncodeElementDefault(desc, 37) || epgUpdateHours != 24) {
         output.encodeIntElement(desc, 37, epgUpdateHours);
      }

      if (output.shouldEncodeElementDefault(desc, 38) || epgUpdateOnStart) {
         output.encodeBooleanElement(desc, 38, epgUpdateOnStart);
      }

      // epgStoreDescriptions defaults to true, unlike epgUpdateOnStart just above, which defaults
      // to false.
      if (output.shouldEncodeElementDefault(desc, 39) || !epgStoreDescriptions) {
         output.encodeBooleanElement(desc, 39, epgStoreDescriptions);
      }

      if (output.shouldEncodeElementDefault(desc, 40) || !Intrinsics.areEqual(defaultUserAgent, "")) {
         output.encodeStringElement(desc, 40, defaultUserAgent);
      }

      if (output.shouldEncodeElementDefault(desc, 41) || !Intrinsics.areEqual(udpProxy, "")) {
         output.encodeStringElement(desc, 41, udpProxy);
      }

      if (output.shouldEncodeElementDefault(desc, 42) || playlistUpdateOnStart) {
         output.encodeBooleanElement(desc, 42, playlistUpdateOnStart);
      }

      // searchHistory and searchFavoritesFirst default to true, while searchIncludePast and
      // searchStayOnScreen below default to false.
      if (output.shouldEncodeElementDefault(desc, 43) || !searchHistory) {
         output.encodeBooleanElement(desc, 43, searchHistory);
      }

      if (output.shouldEncodeElementDefault(desc, 44) || !searchFavoritesFirst) {
         output.encodeBooleanElement(desc, 44, searchFavoritesFirst);
      }

      if (output.shouldEncodeElementDefault(desc, 45) || searchIncludePast) {
         output.encodeBooleanElement(desc, 45, searchIncludePast);
      }

      if (output.shouldEncodeElementDefault(desc, 46) || searchStayOnScreen) {
         output.encodeBooleanElement(desc, 46, searchStayOnScreen);
      }

      if (output.shouldEncodeElementDefault(desc, 47) || !Intrinsics.areEqual(pinHash, "")) {
         output.encodeStringElement(desc, 47, pinHash);
      }

      if (output.shouldEncodeElementDefault(desc, 48) || !Intrinsics.areEqual(pinSalt, "")) {
         output.encodeStringElement(desc, 48, pinSalt);
      }

      if (output.shouldEncodeElementDefault(desc, 49) || protectSettings) {
         output.encodeBooleanElement(desc, 49, protectSettings);
      }

      // protectPlaylists defaults to true, whereas protectSettings above defaults to false.
      if (output.shouldEncodeElementDefault(desc, 50) || !protectPlaylists) {
         output.encodeBooleanElement(desc, 50, protectPlaylists);
      }

      // unlockDuration is omitted when it is ScheduleType.MIN_30.
      if (output.shouldEncodeElementDefault(desc, 51) || unlockDuration != ScheduleType.MIN_30) {
         output.encodeSerializableElement(desc, 51, (KSerializer)childSerializers[51].getValue(), unlockDuration);
      }

      // failedPinAttempts defaults to 0, so it disappears from the output whenever it is 0 and
      // reappears once it is nonzero.
      if (output.shouldEncodeElementDefault(desc, 52) || failedPinAttempts != 0) {
         output.encodeIntElement(desc, 52, failedPinAttempts);
      }

      // This is the only long comparison, against 0L. A nonzero timestamp is written through
      // encodeLongElement at index 53, matching decodeLongElement in deserialize.
      if (output.shouldEncodeElementDefault(desc, 53) || settings.pinLockedUntilMs != 0L) {
         output.encodeLongElement(desc, 53, settings.pinLockedUntilMs);
      }

      if (output.shouldEncodeElementDefault(desc, 54) || !Intrinsics.areEqual(settings.keymapGuide, "")) {
         output.encodeStringElement(desc, 54, settings.keymapGuide);
      }

      if (output.shouldEncodeElementDefault(desc, 55) || !Intrinsics.areEqual(settings.keymapPlayer, "")) {
         output.encodeStringElement(desc, 55, settings.keymapPlayer);
      }

      if (output.shouldEncodeElementDefault(desc, 56) || !Intrinsics.areEqual(settings.keymapVod, "")) {
         output.encodeStringElement(desc, 56, settings.keymapVod);
      }

      // The reminder defaults are 1 minute before and 15 seconds for the popup. For example,
      // remindBeforeMin = 5 is written.
      if (output.shouldEncodeElementDefault(desc, 57) || settings.remindBeforeMin != 1) {
         output.encodeIntElement(desc, 57, settings.remindBeforeMin);
      }

      if (output.shouldEncodeElementDefault(desc, 58) || settings.reminderPopupSec != 15) {
         output.encodeIntElement(desc, 58, settings.reminderPopupSec);
      }

      // reminderAction is omitted when it is NetworkType.WATCH. Its serializer comes from position
      // 59 of the lazy array.
      if (output.shouldEncodeElementDefault(desc, 59) || settings.reminderAction != NetworkType.WATCH) {
         output.encodeSerializableElement(desc, 59, (KSerializer)childSerializers[59].getValue(), settings.reminderAction);
      }

      if (output.shouldEncodeElementDefault(desc, 60) || !Intrinsics.areEqual(settings.recordingFolderUri, "")) {
         output.encodeStringElement(desc, 60, settings.recordingFolderUri);
      }

      // Both recording paddings default to 0, so only nonzero paddings are written.
      if (output.shouldEncodeElementDefault(desc, 61) || settings.recordingPaddingBeforeMin != 0) {
         output.encodeIntElement(desc, 61, settings.recordingPaddingBeforeMin);
      }

      if (output.shouldEncodeElementDefault(desc, 62) || settings.recordingPaddingAfterMin != 0) {
         output.encodeIntElement(desc, 62, settings.recordingPaddingAfterMin);
      }

      // The download defaults are 30 keep days and 1024 for downloadMinFreeMb. A value of 2048 is
      // written, and 1024 is omitted.
      if (output.shouldEncodeElementDefault(desc, 63) || settings.downloadKeepDays != 30) {
         output.encodeIntElement(desc, 63, settings.downloadKeepDays);
      }

      if (output.shouldEncodeElementDefault(desc, 64) || settings.downloadMinFreeMb != 1024) {
         output.encodeIntElement(desc, 64, settings.downloadMinFreeMb);
      }

      if (output.shouldEncodeElementDefault(desc, 65) || !Intrinsics.areEqual(settings.downloadDir, "")) {
         output.encodeStringElement(desc, 65, settings.downloadDir);
      }

      if (output.shouldEncodeElementDefault(desc, 66) || !Intrinsics.areEqual(settings.downloadDirLabel, "")) {
         output.encodeStringElement(desc, 66, settings.downloadDirLabel);
      }

      // recentChannelCount is omitted when it is 20.
      if (output.shouldEncodeElementDefault(desc, 67) || settings.recentChannelCount != 20) {
         output.encodeIntElement(desc, 67, settings.recentChannelCount);
      }

      // homeWatchNext defaults to true, while the three home-row flags after it default to false.
      if (output.shouldEncodeElementDefault(desc, 68) || !settings.homeWatchNext) {
         output.encodeBooleanElement(desc, 68, settings.homeWatchNext);
      }

      if (output.shouldEncodeElementDefault(desc, 69) || settings.homeRowContinue) {
         output.encodeBooleanElement(desc, 69, settings.homeRowContinue);
      }

      if (output.shouldEncodeElementDefault(desc, 70) || settings.homeRowRecentlyAdded) {
         output.encodeBooleanElement(desc, 70, settings.homeRowRecentlyAdded);
      }

      if (output.shouldEncodeElementDefault(desc, 71) || settings.homeRowFavoriteChannels) {
         output.encodeBooleanElement(desc, 71, settings.homeRowFavoriteChannels);
      }

      // newEpisodeAlerts and confirmExit default to true and are written only when false.
      if (output.shouldEncodeElementDefault(desc, 72) || !settings.newEpisodeAlerts) {
         output.encodeBooleanElement(desc, 72, settings.newEpisodeAlerts);
      }

      if (output.shouldEncodeElementDefault(desc, 73) || !settings.confirmExit) {
         output.encodeBooleanElement(desc, 73, settings.confirmExit);
      }

      if (output.shouldEncodeElementDefault(desc, 74) || settings.autoStartOnBoot) {
         output.encodeBooleanElement(desc, 74, settings.autoStartOnBoot);
      }

      if (output.shouldEncodeElementDefault(desc, 75) || !Intrinsics.areEqual(settings.lastChannelRef, "")) {
         output.encodeStringElement(desc, 75, settings.lastChannelRef);
      }

      // onboardingDone defaults to false, so it is written only once it is true.
      if (output.shouldEncodeElementDefault(desc, 76) || settings.onboardingDone) {
         output.encodeBooleanElement(desc, 76, settings.onboardingDone);
      }

      // This closes the structure opened by beginStructure, whether or not any elements were
      // written.
      output.endStructure(desc);
   }

   static {
      // INSTANCE is created before the builder because the builder constructor receives it. If
      // these two steps were swapped, the descriptor would be built with a null serializer.
      INSTANCE = new AppSettingsSerializer();
      // The declared count of 77 has to match the number of addElement calls below and the highest
      // index (76) handled by deserialize, serialize and childSerializers.
      PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.fenrevel.core.data.settings.AppSettings", INSTANCE, 77);
      // The true argument flags each element as optional, which agrees with serialize leaving out
      // default values. The call order assigns the indices, with version at 0 and onboardingDone
      // at 76.
      builder.addElement("version", true);
      builder.addElement("guideDensity", true);
      builder.addElement("guidePreview", true);
      builder.addElement("panelTimeoutSec", true);
      builder.addElement("showChannelNumbers", true);
      builder.addElement("showLogos", true);
      builder.addElement("twoLineNames", true);
      builder.addElement("dimPastProgrammes", true);
      builder.addElement("clock", true);
      builder.addElement("namePrefixesToRemove", true);
      builder.addElement("nameSuffixesToRemove", true);
      builder.addElement("showAllChannels", true);
      builder.addElement("showFavoritesCategory", true);
      builder.addElement("channelSorting", true);
      builder.addElement("groupAllByPlaylist", true);
      builder.addElement("buffer", true);
      builder.addElement("preferSoftwareVideo", true);
      builder.addElement("preferSoftwareAudio", true);
      builder.addElement("audioPassthrough", true);
      builder.addElement("preferSurround", true);
      builder.addElement("tunneling", true);
      builder.addElement("afrForLiveTv", true);
      builder.addElement("afrForVod", true);
      builder.addElement("afr5060Only", true);
      builder.addElement("afrSwitchResolution", true);
      builder.addElement("afrDelaySec", true);
      builder.addElement("displayMode", true);
      builder.addElement("seekForwardSec", true);
      builder.addElement("seekBackSec", true);
      builder.addElement("subtitlesByDefault", true);
      builder.addElement("preferredAudioLanguage", true);
      builder.addElement("externalPlayerPackage", true);
      builder.addElement("autoplayNextEpisode", true);
      builder.addElement("resumeLastChannel", true);
      builder.addElement("showBlackScreenOnSwitch", true);
      builder.addElement("pipOnHome", true);
      builder.addElement("epgPastDays", true);
      builder.addElement("epgUpdateHours", true);
      builder.addElement("epgUpdateOnStart", true);
      builder.addElement("epgStoreDescriptions", true);
      builder.addElement("defaultUserAgent", true);
      builder.addElement("udpProxy", true);
      builder.addElement("playlistUpdateOnStart", true);
      builder.addElement("searchHistory", true);
      builder.addElement("searchFavoritesFirst", true);
      builder.addElement("searchIncludePast", true);
      builder.addElement("searchStayOnScreen", true);
      builder.addElement("pinHash", true);
      builder.addElement("pinSalt", true);
      builder.addElement("protectSettings", true);
      builder.addElement("protectPlaylists", true);
      builder.addElement("unlockDuration", true);
      builder.addElement("failedPinAttempts", true);
      // pinLockedUntilMs is index 53, the one element handled through the long serializer and the
      // long decode and encode calls.
      builder.addElement("pinLockedUntilMs", true);
      builder.addElement("keymapGuide", true);
      builder.addElement("keymapPlayer", true);
      builder.addElement("keymapVod", true);
      builder.addElement("remindBeforeMin", true);
      builder.addElement("reminderPopupSec", true);
      builder.addElement("reminderAction", true);
      builder.addElement("recordingFolderUri", true);
      builder.addElement("recordingPaddingBeforeMin", true);
      builder.addElement("recordingPaddingAfterMin", true);
      builder.addElement("downloadKeepDays", true);
      builder.addElement("downloadMinFreeMb", true);
      builder.addElement("downloadDir", true);
      builder.addElement("downloadDirLabel", true);
      builder.addElement("recentChannelCount", true);
      builder.addElement("homeWatchNext", true);
      builder.addElement("homeRowContinue", true);
      builder.addElement("homeRowRecentlyAdded", true);
      builder.addElement("homeRowFavoriteChannels", true);
      builder.addElement("newEpisodeAlerts", true);
      builder.addElement("confirmExit", true);
      builder.addElement("autoStartOnBoot", true);
      builder.addElement("lastChannelRef", true);
      builder.addElement("onboardingDone", true);
      // The descriptor is published only after all 77 elements have been added, so getDescriptor
      // never returns a half-built descriptor once class initialization has finished.
      descriptor = builder;
   }
}
