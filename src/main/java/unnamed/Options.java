/*
 * Holds one immutable snapshot of every user setting, 77 final fields from version to
 * onboardingDone, and makes changed snapshots by building new instances rather than editing one.
 * The full constructor stores its arguments as given, the no-argument constructor passes a fixed
 * set of defaults, and the mask constructor takes three int bitmasks where a clear bit picks that
 * field's default and a set bit keeps the argument. copy and copy$default read three flag words
 * the other way round, a set bit keeping the source's value, and withKeyMap uses that to replace
 * only the three key maps. equals, hashCode and toString walk the fields in declaration order, and
 * the static block fills childSerializers with one slot per field.
 */
package unnamed;

/**
 * Every field is public and final, so callers read fields directly and get a changed snapshot only
 * through copy or withKeyMap. Declaration order carries meaning: the bit positions in the mask
 * constructor and in copy's flag words, the slots of childSerializers, and the order that equals,
 * hashCode and toString visit fields all follow it. Inserting a field therefore shifts every later
 * bit and slot, and each of those places has to be updated by hand.
 */
public class Options {
    public static final AppSettingsCompanion Companion = new AppSettingsCompanion();
    /**
     * Filled once in the static block with one slot per field in declaration order; a slot is
     * either null or a value from Await.lazy, and the non-null slots line up with the fields typed
     * ThemeMode, ChannelSort, FontSize, ImageFit, ScheduleType and NetworkType.
     */
    public static final LazySerializer[] childSerializers;

    /**
     * Defaults to 1 in both default paths; copy always carries the source's version forward, so no
     * flag word can change it.
     */
    public final int version;
    /**
     * Uses bit 0x2 of the first mask and of copy's flags0, because bit 0x1 of that word belongs to
     * version; each later field takes the next bit. Defaults to ThemeMode.NORMAL.
     */
    public final ThemeMode guideDensity;
    /**
     * Defaults to true, on bit 0x4 of the first word.
     */
    public final boolean guidePreview;
    /**
     * Defaults to 6, on bit 0x8 of the first word.
     */
    public final int panelTimeoutSec;
    public final boolean showChannelNumbers;
    public final boolean showLogos;
    public final boolean twoLineNames;
    public final boolean dimPastProgrammes;
    /**
     * Defaults to ChannelSort.TOP_RIGHT, on bit 0x100 of the first word.
     */
    public final ChannelSort clock;
    /**
     * Defaults to an empty string, as do the suffix field below and most String fields here.
     * hashCode calls hashCode on each String field directly, so a null stored through the full
     * constructor makes hashCode throw NullPointerException.
     */
    public final String namePrefixesToRemove;
    public final String nameSuffixesToRemove;
    public final boolean showAllChannels;
    public final boolean showFavoritesCategory;
    /**
     * The only String field whose default is not empty: both default paths set the literal
     * "DEFAULT", and getSource returns this field.
     */
    public final String channelSorting;
    public final boolean groupAllByPlaylist;
    /**
     * Defaults to FontSize.MEDIUM, on bit 0x8000 of the first word.
     */
    public final FontSize buffer;
    /**
     * This boolean and the eight after it, through afrSwitchResolution, all default to false; they
     * take bits 0x10000 to 0x1000000 of the first word.
     */
    public final boolean preferSoftwareVideo;
    public final boolean preferSoftwareAudio;
    public final boolean audioPassthrough;
    public final boolean preferSurround;
    public final boolean tunneling;
    public final boolean afrForLiveTv;
    public final boolean afrForVod;
    public final boolean afr5060Only;
    public final boolean afrSwitchResolution;
    /**
     * Defaults to 0, on bit 0x2000000 of the first word.
     */
    public final int afrDelaySec;
    /**
     * Defaults to ImageFit.FIT, on bit 0x4000000 of the first word.
     */
    public final ImageFit displayMode;
    /**
     * Defaults to 30 while seekBackSec defaults to 10, so the two steps differ unless set.
     */
    public final int seekForwardSec;
    public final int seekBackSec;
    public final boolean subtitlesByDefault;
    /**
     * This field and the next take the last two bits of the first word, 0x40000000 and 0x80000000;
     * both default to an empty string.
     */
    public final String preferredAudioLanguage;
    public final String externalPlayerPackage;
    /**
     * First field of the second word, bit 0x1 of mask1 and of copy's flags1; defaults to true, as
     * does resumeLastChannel.
     */
    public final boolean autoplayNextEpisode;
    public final boolean resumeLastChannel;
    public final boolean showBlackScreenOnSwitch;
    public final boolean pipOnHome;
    /**
     * Defaults to 3, and epgUpdateHours below defaults to 24.
     */
    public final int epgPastDays;
    public final int epgUpdateHours;
    public final boolean epgUpdateOnStart;
    public final boolean epgStoreDescriptions;
    /**
     * Defaults to an empty string; getUserAgent returns this field unchanged.
     */
    public final String defaultUserAgent;
    /**
     * Defaults to an empty string, on bit 0x200 of the second word.
     */
    public final String udpProxy;
    public final boolean playlistUpdateOnStart;
    public final boolean searchHistory;
    public final boolean searchFavoritesFirst;
    public final boolean searchIncludePast;
    public final boolean searchStayOnScreen;
    /**
     * pinHash and pinSalt both default to an empty string and sit on separate bits, 0x8000 and
     * 0x10000 of the second word, so copy can replace one without the other. toString prints both
     * like any other field.
     */
    public final String pinHash;
    public final String pinSalt;
    /**
     * protectSettings defaults to false while protectPlaylists defaults to true.
     */
    public final boolean protectSettings;
    public final boolean protectPlaylists;
    /**
     * Defaults to ScheduleType.MIN_30, on bit 0x80000 of the second word.
     */
    public final ScheduleType unlockDuration;
    /**
     * Defaults to 0, on bit 0x100000 of the second word.
     */
    public final int failedPinAttempts;
    /**
     * The only long field; defaults to 0L, and hashCode folds it with Long.hashCode.
     */
    public final long pinLockedUntilMs;
    /**
     * The three key maps take bits 0x400000, 0x800000 and 0x1000000 of the second word, the exact
     * bits withKeyMap clears; all three default to an empty string.
     */
    public final String keymapGuide;
    public final String keymapPlayer;
    public final String keymapVod;
    /**
     * Defaults to 1, and reminderPopupSec below defaults to 15.
     */
    public final int remindBeforeMin;
    public final int reminderPopupSec;
    /**
     * Defaults to NetworkType.WATCH, on bit 0x8000000 of the second word.
     */
    public final NetworkType reminderAction;
    /**
     * Defaults to an empty string, on bit 0x10000000 of the second word.
     */
    public final String recordingFolderUri;
    /**
     * Both padding fields default to 0.
     */
    public final int recordingPaddingBeforeMin;
    public final int recordingPaddingAfterMin;
    /**
     * Defaults to 30 and uses the sign bit 0x80000000 of the second word, the last bit of that
     * word.
     */
    public final int downloadKeepDays;
    /**
     * First field of the third word, bit 0x1 of mask2 and of copy's flags2; defaults to 1024.
     */
    public final int downloadMinFreeMb;
    /**
     * downloadDir and downloadDirLabel each default to an empty string, on bits 0x2 and 0x4 of the
     * third word.
     */
    public final String downloadDir;
    public final String downloadDirLabel;
    /**
     * Defaults to 20, on bit 0x8 of the third word.
     */
    public final int recentChannelCount;
    /**
     * Defaults to true; the three homeRow fields after it default to false, and newEpisodeAlerts
     * and confirmExit default to true.
     */
    public final boolean homeWatchNext;
    public final boolean homeRowContinue;
    public final boolean homeRowRecentlyAdded;
    public final boolean homeRowFavoriteChannels;
    public final boolean newEpisodeAlerts;
    public final boolean confirmExit;
    public final boolean autoStartOnBoot;
    /**
     * On bit 0x800 of the third word. The mask constructor reads that bit, but copy never does and
     * always carries the source's value.
     */
    public final String lastChannelRef;
    /**
     * Both default paths set false, but copy sets true unless flags2 has bit 0x1000, in which case
     * it keeps the source's value; withKeyMap passes -1 there and so keeps it.
     */
    public final boolean onboardingDone;

    /**
     * Stores every argument exactly as passed, with no range or null checks; all defaulting lives
     * in the other two constructors. Parameters follow field order, and the other constructors and
     * copy pass values by position, so reordering parameters of the same type, such as the many
     * booleans, would silently swap values.
     */
    public Options(
            int version,
            ThemeMode guideDensity,
            boolean guidePreview,
            int panelTimeoutSec,
            boolean showChannelNumbers,
            boolean showLogos,
            boolean twoLineNames,
            boolean dimPastProgrammes,
            ChannelSort clock,
            String namePrefixesToRemove,
            String nameSuffixesToRemove,
            boolean showAllChannels,
            boolean showFavoritesCategory,
            String channelSorting,
            boolean groupAllByPlaylist,
            FontSize buffer,
            boolean preferSoftwareVideo,
            boolean preferSoftwareAudio,
            boolean audioPassthrough,
            boolean preferSurround,
            boolean tunneling,
            boolean afrForLiveTv,
            boolean afrForVod,
            boolean afr5060Only,
            boolean afrSwitchResolution,
            int afrDelaySec,
            ImageFit displayMode,
            int seekForwardSec,
            int seekBackSec,
            boolean subtitlesByDefault,
            String preferredAudioLanguage,
            String externalPlayerPackage,
            boolean autoplayNextEpisode,
            boolean resumeLastChannel,
            boolean showBlackScreenOnSwitch,
            boolean pipOnHome,
            int epgPastDays,
            int epgUpdateHours,
            boolean epgUpdateOnStart,
            boolean epgStoreDescriptions,
            String defaultUserAgent,
            String udpProxy,
            boolean playlistUpdateOnStart,
            boolean searchHistory,
            boolean searchFavoritesFirst,
            boolean searchIncludePast,
            boolean searchStayOnScreen,
            String pinHash,
            String pinSalt,
            boolean protectSettings,
            boolean protectPlaylists,
            ScheduleType unlockDuration,
            int failedPinAttempts,
            long pinLockedUntilMs,
            String keymapGuide,
            String keymapPlayer,
            String keymapVod,
            int remindBeforeMin,
            int reminderPopupSec,
            NetworkType reminderAction,
            String recordingFolderUri,
            int recordingPaddingBeforeMin,
            int recordingPaddingAfterMin,
            int downloadKeepDays,
            int downloadMinFreeMb,
            String downloadDir,
            String downloadDirLabel,
            int recentChannelCount,
            boolean homeWatchNext,
            boolean homeRowContinue,
            boolean homeRowRecentlyAdded,
            boolean homeRowFavoriteChannels,
            boolean newEpisodeAlerts,
            boolean confirmExit,
            boolean autoStartOnBoot,
            String lastChannelRef,
            boolean onboardingDone
    ) {
        this.version = version;
        this.guideDensity = guideDensity;
        this.guidePreview = guidePreview;
        this.panelTimeoutSec = panelTimeoutSec;
        this.showChannelNumbers = showChannelNumbers;
        this.showLogos = showLogos;
        this.twoLineNames = twoLineNames;
        this.dimPastProgrammes = dimPastProgrammes;
        this.clock = clock;
        this.namePrefixesToRemove = namePrefixesToRemove;
        this.nameSuffixesToRemove = nameSuffixesToRemove;
        this.showAllChannels = showAllChannels;
        this.showFavoritesCategory = showFavoritesCategory;
        this.channelSorting = channelSorting;
        this.groupAllByPlaylist = groupAllByPlaylist;
        this.buffer = buffer;
        this.preferSoftwareVideo = preferSoftwareVideo;
        this.preferSoftwareAudio = preferSoftwareAudio;
        this.audioPassthrough = audioPassthrough;
        this.preferSurround = preferSurround;
        this.tunneling = tunneling;
        this.afrForLiveTv = afrForLiveTv;
        this.afrForVod = afrForVod;
        this.afr5060Only = afr5060Only;
        this.afrSwitchResolution = afrSwitchResolution;
        this.afrDelaySec = afrDelaySec;
        this.displayMode = displayMode;
        this.seekForwardSec = seekForwardSec;
        this.seekBackSec = seekBackSec;
        this.subtitlesByDefault = subtitlesByDefault;
        this.preferredAudioLanguage = preferredAudioLanguage;
        this.externalPlayerPackage = externalPlayerPackage;
        this.autoplayNextEpisode = autoplayNextEpisode;
        this.resumeLastChannel = resumeLastChannel;
        this.showBlackScreenOnSwitch = showBlackScreenOnSwitch;
        this.pipOnHome = pipOnHome;
        this.epgPastDays = epgPastDays;
        this.epgUpdateHours = epgUpdateHours;
        this.epgUpdateOnStart = epgUpdateOnStart;
        this.epgStoreDescriptions = epgStoreDescriptions;
        this.defaultUserAgent = defaultUserAgent;
        this.udpProxy = udpProxy;
        this.playlistUpdateOnStart = playlistUpdateOnStart;
        this.searchHistory = searchHistory;
        this.searchFavoritesFirst = searchFavoritesFirst;
        this.searchIncludePast = searchIncludePast;
        this.searchStayOnScreen = searchStayOnScreen;
        this.pinHash = pinHash;
        this.pinSalt = pinSalt;
        this.protectSettings = protectSettings;
        this.protectPlaylists = protectPlaylists;
        this.unlockDuration = unlockDuration;
        this.failedPinAttempts = failedPinAttempts;
        this.pinLockedUntilMs = pinLockedUntilMs;
        this.keymapGuide = keymapGuide;
        this.keymapPlayer = keymapPlayer;
        this.keymapVod = keymapVod;
        this.remindBeforeMin = remindBeforeMin;
        this.reminderPopupSec = reminderPopupSec;
        this.reminderAction = reminderAction;
        this.recordingFolderUri = recordingFolderUri;
        this.recordingPaddingBeforeMin = recordingPaddingBeforeMin;
        this.recordingPaddingAfterMin = recordingPaddingAfterMin;
        this.downloadKeepDays = downloadKeepDays;
        this.downloadMinFreeMb = downloadMinFreeMb;
        this.downloadDir = downloadDir;
        this.downloadDirLabel = downloadDirLabel;
        this.recentChannelCount = recentChannelCount;
        this.homeWatchNext = homeWatchNext;
        this.homeRowContinue = homeRowContinue;
        this.homeRowRecentlyAdded = homeRowRecentlyAdded;
        this.homeRowFavoriteChannels = homeRowFavoriteChannels;
        this.newEpisodeAlerts = newEpisodeAlerts;
        this.confirmExit = confirmExit;
        this.autoStartOnBoot = autoStartOnBoot;
        this.lastChannelRef = lastChannelRef;
        this.onboardingDone = onboardingDone;
    }

    /**
     * Passes the same values the mask constructor picks when all three masks are 0, so new
     * Options() and a mask-constructor instance built with masks 0, 0, 0 are equal under equals
     * and have the same hashCode.
     */
    public Options() {
        this(
                1,
                ThemeMode.NORMAL,
                true,
                6,
                true,
                true,
                false,
                true,
                ChannelSort.TOP_RIGHT,
                "",
                "",
                true,
                true,
                "DEFAULT",
                false,
                FontSize.MEDIUM,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                0,
                ImageFit.FIT,
                30,
                10,
                false,
                "",
                "",
                true,
                true,
                false,
                false,
                3,
                24,
                false,
                true,
                "",
                "",
                false,
                true,
                true,
                false,
                false,
                "",
                "",
                false,
                true,
                ScheduleType.MIN_30,
                0,
                0L,
                "",
                "",
                "",
                1,
                15,
                NetworkType.WATCH,
                "",
                0,
                0,
                30,
                1024,
                "",
                "",
                20,
                true,
                false,
                false,
                false,
                true,
                true,
                false,
                "",
                false
        );
    }

    /** copy under the name Kotlin gives it with defaults, which ConfigFlagMapper calls. */
    public static Options copy$default(
            Options source,
            ThemeMode guideDensity,
            boolean guidePreview,
            int panelTimeoutSec,
            boolean showChannelNumbers,
            boolean showLogos,
            boolean twoLineNames,
            boolean dimPastProgrammes,
            ChannelSort clock,
            String namePrefixesToRemove,
            String nameSuffixesToRemove,
            boolean showAllChannels,
            boolean showFavoritesCategory,
            String channelSorting,
            boolean groupAllByPlaylist,
            FontSize buffer,
            boolean preferSoftwareVideo,
            boolean preferSoftwareAudio,
            boolean audioPassthrough,
            boolean preferSurround,
            boolean tunneling,
            boolean afrForLiveTv,
            boolean afrForVod,
            boolean afr5060Only,
            boolean afrSwitchResolution,
            int afrDelaySec,
            ImageFit displayMode,
            int seekForwardSec,
            int seekBackSec,
            boolean subtitlesByDefault,
            String preferredAudioLanguage,
            String externalPlayerPackage,
            boolean autoplayNextEpisode,
            boolean resumeLastChannel,
            boolean showBlackScreenOnSwitch,
            boolean pipOnHome,
            int epgPastDays,
            int epgUpdateHours,
            boolean epgUpdateOnStart,
            boolean epgStoreDescriptions,
            String defaultUserAgent,
            String udpProxy,
            boolean playlistUpdateOnStart,
            boolean searchHistory,
            boolean searchFavoritesFirst,
            boolean searchIncludePast,
            boolean searchStayOnScreen,
            String pinHash,
            String pinSalt,
            boolean protectSettings,
            boolean protectPlaylists,
            ScheduleType unlockDuration,
            int failedPinAttempts,
            long pinLockedUntilMs,
            String keymapGuide,
            String keymapPlayer,
            String keymapVod,
            int remindBeforeMin,
            int reminderPopupSec,
            NetworkType reminderAction,
            String recordingFolderUri,
            int recordingPaddingBeforeMin,
            int recordingPaddingAfterMin,
            int downloadKeepDays,
            int downloadMinFreeMb,
            String downloadDir,
            String downloadDirLabel,
            int recentChannelCount,
            boolean homeWatchNext,
            boolean homeRowContinue,
            boolean homeRowRecentlyAdded,
            boolean homeRowFavoriteChannels,
            boolean newEpisodeAlerts,
            boolean confirmExit,
            boolean autoStartOnBoot,
            int flags0,
            int flags1,
            int flags2) {
        // Forwards every argument unchanged to copy, flag words included, so the same rule
        // applies: a set bit keeps the source field and a clear bit takes the argument.
        return copy(source, guideDensity, guidePreview, panelTimeoutSec, showChannelNumbers,
                showLogos, twoLineNames, dimPastProgrammes, clock, namePrefixesToRemove,
                nameSuffixesToRemove, showAllChannels, showFavoritesCategory, channelSorting,
                groupAllByPlaylist, buffer, preferSoftwareVideo, preferSoftwareAudio,
                audioPassthrough, preferSurround, tunneling, afrForLiveTv, afrForVod, afr5060Only,
                afrSwitchResolution, afrDelaySec, displayMode, seekForwardSec, seekBackSec,
                subtitlesByDefault, preferredAudioLanguage, externalPlayerPackage,
                autoplayNextEpisode, resumeLastChannel, showBlackScreenOnSwitch, pipOnHome,
                epgPastDays, epgUpdateHours, epgUpdateOnStart, epgStoreDescriptions,
                defaultUserAgent, udpProxy, playlistUpdateOnStart, searchHistory,
                searchFavoritesFirst, searchIncludePast, searchStayOnScreen, pinHash, pinSalt,
                protectSettings, protectPlaylists, unlockDuration, failedPinAttempts,
                pinLockedUntilMs, keymapGuide, keymapPlayer, keymapVod, remindBeforeMin,
                reminderPopupSec, reminderAction, recordingFolderUri, recordingPaddingBeforeMin,
                recordingPaddingAfterMin, downloadKeepDays, downloadMinFreeMb, downloadDir,
                downloadDirLabel, recentChannelCount, homeWatchNext, homeRowContinue,
                homeRowRecentlyAdded, homeRowFavoriteChannels, newEpisodeAlerts, confirmExit,
                autoStartOnBoot, flags0, flags1, flags2);
    }

    /**
     * Builds a new snapshot from source, choosing each field between source and the matching
     * argument by one bit of flags0, flags1 or flags2. Field i in declaration order, with version
     * as 0, uses bit i mod 32 of word i / 32, so flags0 covers guideDensity to
     * externalPlayerPackage and flags1 covers autoplayNextEpisode to downloadKeepDays. flags2
     * covers downloadMinFreeMb to autoStartOnBoot, plus 0x1000 for onboardingDone. version and
     * lastChannelRef come from source whatever the flags hold.
     */
    public static Options copy(
            Options source,
            ThemeMode guideDensity,
            boolean guidePreview,
            int panelTimeoutSec,
            boolean showChannelNumbers,
            boolean showLogos,
            boolean twoLineNames,
            boolean dimPastProgrammes,
            ChannelSort clock,
            String namePrefixesToRemove,
            String nameSuffixesToRemove,
            boolean showAllChannels,
            boolean showFavoritesCategory,
            String channelSorting,
            boolean groupAllByPlaylist,
            FontSize buffer,
            boolean preferSoftwareVideo,
            boolean preferSoftwareAudio,
            boolean audioPassthrough,
            boolean preferSurround,
            boolean tunneling,
            boolean afrForLiveTv,
            boolean afrForVod,
            boolean afr5060Only,
            boolean afrSwitchResolution,
            int afrDelaySec,
            ImageFit displayMode,
            int seekForwardSec,
            int seekBackSec,
            boolean subtitlesByDefault,
            String preferredAudioLanguage,
            String externalPlayerPackage,
            boolean autoplayNextEpisode,
            boolean resumeLastChannel,
            boolean showBlackScreenOnSwitch,
            boolean pipOnHome,
            int epgPastDays,
            int epgUpdateHours,
            boolean epgUpdateOnStart,
            boolean epgStoreDescriptions,
            String defaultUserAgent,
            String udpProxy,
            boolean playlistUpdateOnStart,
            boolean searchHistory,
            boolean searchFavoritesFirst,
            boolean searchIncludePast,
            boolean searchStayOnScreen,
            String pinHash,
            String pinSalt,
            boolean protectSettings,
            boolean protectPlaylists,
            ScheduleType unlockDuration,
            int failedPinAttempts,
            long pinLockedUntilMs,
            String keymapGuide,
            String keymapPlayer,
            String keymapVod,
            int remindBeforeMin,
            int reminderPopupSec,
            NetworkType reminderAction,
            String recordingFolderUri,
            int recordingPaddingBeforeMin,
            int recordingPaddingAfterMin,
            int downloadKeepDays,
            int downloadMinFreeMb,
            String downloadDir,
            String downloadDirLabel,
            int recentChannelCount,
            boolean homeWatchNext,
            boolean homeRowContinue,
            boolean homeRowRecentlyAdded,
            boolean homeRowFavoriteChannels,
            boolean newEpisodeAlerts,
            boolean confirmExit,
            boolean autoStartOnBoot,
            int flags0,
            int flags1,
            int flags2
    ) {
        // A set bit keeps the source's value and a clear bit takes the argument, the reverse of
        // the mask constructor. Bit 0x1 of flags0 is never read, because version cannot be chosen
        // here.
        ThemeMode resolvedGuideDensity = (flags0 & 2) != 0 ? source.guideDensity : guideDensity;
        boolean resolvedGuidePreview = (flags0 & 4) != 0 ? source.guidePreview : guidePreview;
        // Example: with flags0 = -1 & ~0x8, every bit set but 0x8, and panelTimeoutSec = 12, this
        // line picks 12, and every other flags0 field keeps the source's value.
        int resolvedPanelTimeoutSec = (flags0 & 8) != 0 ? source.panelTimeoutSec : panelTimeoutSec;
        boolean resolvedShowChannelNumbers = (flags0 & 0x10) != 0 ? source.showChannelNumbers : showChannelNumbers;
        boolean resolvedShowLogos = (flags0 & 0x20) != 0 ? source.showLogos : showLogos;
        boolean resolvedTwoLineNames = (flags0 & 0x40) != 0 ? source.twoLineNames : twoLineNames;
        boolean resolvedDimPastProgrammes = (flags0 & 0x80) != 0 ? source.dimPastProgrammes : dimPastProgrammes;
        ChannelSort resolvedClock = (flags0 & 0x100) != 0 ? source.clock : clock;
        String resolvedNamePrefixesToRemove = (flags0 & 0x200) != 0 ? source.namePrefixesToRemove : namePrefixesToRemove;
        String resolvedNameSuffixesToRemove = (flags0 & 0x400) != 0 ? source.nameSuffixesToRemove : nameSuffixesToRemove;
        boolean resolvedShowAllChannels = (flags0 & 0x800) != 0 ? source.showAllChannels : showAllChannels;
        boolean resolvedShowFavoritesCategory = (flags0 & 0x1000) != 0 ? source.showFavoritesCategory : showFavoritesCategory;
        String resolvedChannelSorting = (flags0 & 0x2000) != 0 ? source.channelSorting : channelSorting;
        boolean resolvedGroupAllByPlaylist = (flags0 & 0x4000) != 0 ? source.groupAllByPlaylist : groupAllByPlaylist;
        FontSize resolvedBuffer = (flags0 & 0x8000) != 0 ? source.buffer : buffer;
        boolean resolvedPreferSoftwareVideo = (flags0 & 0x10000) != 0 ? source.preferSoftwareVideo : preferSoftwareVideo;
        boolean resolvedPreferSoftwareAudio = (flags0 & 0x20000) != 0 ? source.preferSoftwareAudio : preferSoftwareAudio;
        boolean resolvedAudioPassthrough = (flags0 & 0x40000) != 0 ? source.audioPassthrough : audioPassthrough;
        boolean resolvedPreferSurround = (flags0 & 0x80000) != 0 ? source.preferSurround : preferSurround;
        boolean resolvedTunneling = (flags0 & 0x100000) != 0 ? source.tunneling : tunneling;
        boolean resolvedAfrForLiveTv = (flags0 & 0x200000) != 0 ? source.afrForLiveTv : afrForLiveTv;
        boolean resolvedAfrForVod = (flags0 & 0x400000) != 0 ? source.afrForVod : afrForVod;
        boolean resolvedAfr5060Only = (flags0 & 0x800000) != 0 ? source.afr5060Only : afr5060Only;
        boolean resolvedAfrSwitchResolution = (flags0 & 0x1000000) != 0 ? source.afrSwitchResolution : afrSwitchResolution;
        int resolvedAfrDelaySec = (flags0 & 0x2000000) != 0 ? source.afrDelaySec : afrDelaySec;
        ImageFit resolvedDisplayMode = (flags0 & 0x4000000) != 0 ? source.displayMode : displayMode;
        int resolvedSeekForwardSec = (flags0 & 0x8000000) != 0 ? source.seekForwardSec : seekForwardSec;
        int resolvedSeekBackSec = (flags0 & 0x10000000) != 0 ? source.seekBackSec : seekBackSec;
        boolean resolvedSubtitlesByDefault = (flags0 & 0x20000000) != 0 ? source.subtitlesByDefault : subtitlesByDefault;
        String resolvedPreferredAudioLanguage = (flags0 & 0x40000000) != 0 ? source.preferredAudioLanguage : preferredAudioLanguage;
        // 0x80000000 is the int sign bit, so this test is true exactly when flags0 is negative;
        // passing -1 keeps externalPlayerPackage together with every other flags0 field.
        String resolvedExternalPlayerPackage = (flags0 & 0x80000000) != 0 ? source.externalPlayerPackage : externalPlayerPackage;
        // flags1 starts again at bit 0x1 for the 33rd field; only the first word gives up a bit to
        // version, so the two words are offset differently.
        boolean resolvedAutoplayNextEpisode = (flags1 & 1) != 0 ? source.autoplayNextEpisode : autoplayNextEpisode;
        boolean resolvedResumeLastChannel = (flags1 & 2) != 0 ? source.resumeLastChannel : resumeLastChannel;
        boolean resolvedShowBlackScreenOnSwitch = (flags1 & 4) != 0 ? source.showBlackScreenOnSwitch : showBlackScreenOnSwitch;
        boolean resolvedPipOnHome = (flags1 & 8) != 0 ? source.pipOnHome : pipOnHome;
        int resolvedEpgPastDays = (flags1 & 0x10) != 0 ? source.epgPastDays : epgPastDays;
        int resolvedEpgUpdateHours = (flags1 & 0x20) != 0 ? source.epgUpdateHours : epgUpdateHours;
        boolean resolvedEpgUpdateOnStart = (flags1 & 0x40) != 0 ? source.epgUpdateOnStart : epgUpdateOnStart;
        boolean resolvedEpgStoreDescriptions = (flags1 & 0x80) != 0 ? source.epgStoreDescriptions : epgStoreDescriptions;
        String resolvedDefaultUserAgent = (flags1 & 0x100) != 0 ? source.defaultUserAgent : defaultUserAgent;
        String resolvedUdpProxy = (flags1 & 0x200) != 0 ? source.udpProxy : udpProxy;
        boolean resolvedPlaylistUpdateOnStart = (flags1 & 0x400) != 0 ? source.playlistUpdateOnStart : playlistUpdateOnStart;
        boolean resolvedSearchHistory = (flags1 & 0x800) != 0 ? source.searchHistory : searchHistory;
        boolean resolvedSearchFavoritesFirst = (flags1 & 0x1000) != 0 ? source.searchFavoritesFirst : searchFavoritesFirst;
        boolean resolvedSearchIncludePast = (flags1 & 0x2000) != 0 ? source.searchIncludePast : searchIncludePast;
        boolean resolvedSearchStayOnScreen = (flags1 & 0x4000) != 0 ? source.searchStayOnScreen : searchStayOnScreen;
        // pinHash and pinSalt are chosen by separate bits, so clearing only 0x8000 changes the
        // hash and keeps the source's salt.
        String resolvedPinHash = (flags1 & 0x8000) != 0 ? source.pinHash : pinHash;
        String resolvedPinSalt = (flags1 & 0x10000) != 0 ? source.pinSalt : pinSalt;
        boolean resolvedProtectSettings = (flags1 & 0x20000) != 0 ? source.protectSettings : protectSettings;
        boolean resolvedProtectPlaylists = (flags1 & 0x40000) != 0 ? source.protectPlaylists : protectPlaylists;
        ScheduleType resolvedUnlockDuration = (flags1 & 0x80000) != 0 ? source.unlockDuration : unlockDuration;
        int resolvedFailedPinAttempts = (flags1 & 0x100000) != 0 ? source.failedPinAttempts : failedPinAttempts;
        long resolvedPinLockedUntilMs = (flags1 & 0x200000) != 0 ? source.pinLockedUntilMs : pinLockedUntilMs;
        String resolvedKeymapGuide = (flags1 & 0x400000) != 0 ? source.keymapGuide : keymapGuide;
        String resolvedKeymapPlayer = (flags1 & 0x800000) != 0 ? source.keymapPlayer : keymapPlayer;
        String resolvedKeymapVod = (flags1 & 0x1000000) != 0 ? source.keymapVod : keymapVod;
        int resolvedRemindBeforeMin = (flags1 & 0x2000000) != 0 ? source.remindBeforeMin : remindBeforeMin;
        int resolvedReminderPopupSec = (flags1 & 0x4000000) != 0 ? source.reminderPopupSec : reminderPopupSec;
        NetworkType resolvedReminderAction = (flags1 & 0x8000000) != 0 ? source.reminderAction : reminderAction;
        String resolvedRecordingFolderUri = (flags1 & 0x10000000) != 0 ? source.recordingFolderUri : recordingFolderUri;
        int resolvedRecordingPaddingBeforeMin = (flags1 & 0x20000000) != 0 ? source.recordingPaddingBeforeMin : recordingPaddingBeforeMin;
        int resolvedRecordingPaddingAfterMin = (flags1 & 0x40000000) != 0 ? source.recordingPaddingAfterMin : recordingPaddingAfterMin;
        // Uses the sign bit of flags1, so a negative flags1 keeps downloadKeepDays.
        int resolvedDownloadKeepDays = (flags1 & 0x80000000) != 0 ? source.downloadKeepDays : downloadKeepDays;
        // flags2 bits 0x1 to 0x400 map downloadMinFreeMb through autoStartOnBoot; 0x800 is not
        // read here, and 0x1000 is read only when onboardingDone is chosen below.
        int resolvedDownloadMinFreeMb = (flags2 & 1) != 0 ? source.downloadMinFreeMb : downloadMinFreeMb;
        String resolvedDownloadDir = (flags2 & 2) != 0 ? source.downloadDir : downloadDir;
        String resolvedDownloadDirLabel = (flags2 & 4) != 0 ? source.downloadDirLabel : downloadDirLabel;
        int resolvedRecentChannelCount = (flags2 & 8) != 0 ? source.recentChannelCount : recentChannelCount;
        boolean resolvedHomeWatchNext = (flags2 & 0x10) != 0 ? source.homeWatchNext : homeWatchNext;
        boolean resolvedHomeRowContinue = (flags2 & 0x20) != 0 ? source.homeRowContinue : homeRowContinue;
        boolean resolvedHomeRowRecentlyAdded = (flags2 & 0x40) != 0 ? source.homeRowRecentlyAdded : homeRowRecentlyAdded;
        boolean resolvedHomeRowFavoriteChannels = (flags2 & 0x80) != 0 ? source.homeRowFavoriteChannels : homeRowFavoriteChannels;
        boolean resolvedNewEpisodeAlerts = (flags2 & 0x100) != 0 ? source.newEpisodeAlerts : newEpisodeAlerts;
        boolean resolvedConfirmExit = (flags2 & 0x200) != 0 ? source.confirmExit : confirmExit;
        boolean resolvedAutoStartOnBoot = (flags2 & 0x400) != 0 ? source.autoStartOnBoot : autoStartOnBoot;
        // Arguments go in field order. copy has no onboardingDone parameter, so the last argument
        // is true unless flags2 has 0x1000. Example: flags2 = 0 yields onboardingDone = true even
        // when source holds false.
        return new AppSettings(
                source.version,
                resolvedGuideDensity,
                resolvedGuidePreview,
                resolvedPanelTimeoutSec,
                resolvedShowChannelNumbers,
                resolvedShowLogos,
                resolvedTwoLineNames,
                resolvedDimPastProgrammes,
                resolvedClock,
                resolvedNamePrefixesToRemove,
                resolvedNameSuffixesToRemove,
                resolvedShowAllChannels,
                resolvedShowFavoritesCategory,
                resolvedChannelSorting,
                resolvedGroupAllByPlaylist,
                resolvedBuffer,
                resolvedPreferSoftwareVideo,
                resolvedPreferSoftwareAudio,
                resolvedAudioPassthrough,
                resolvedPreferSurround,
                resolvedTunneling,
                resolvedAfrForLiveTv,
                resolvedAfrForVod,
                resolvedAfr5060Only,
                resolvedAfrSwitchResolution,
                resolvedAfrDelaySec,
                resolvedDisplayMode,
                resolvedSeekForwardSec,
                resolvedSeekBackSec,
                resolvedSubtitlesByDefault,
                resolvedPreferredAudioLanguage,
                resolvedExternalPlayerPackage,
                resolvedAutoplayNextEpisode,
                resolvedResumeLastChannel,
                resolvedShowBlackScreenOnSwitch,
                resolvedPipOnHome,
                resolvedEpgPastDays,
                resolvedEpgUpdateHours,
                resolvedEpgUpdateOnStart,
                resolvedEpgStoreDescriptions,
                resolvedDefaultUserAgent,
                resolvedUdpProxy,
                resolvedPlaylistUpdateOnStart,
                resolvedSearchHistory,
                resolvedSearchFavoritesFirst,
                resolvedSearchIncludePast,
                resolvedSearchStayOnScreen,
                resolvedPinHash,
                resolvedPinSalt,
                resolvedProtectSettings,
                resolvedProtectPlaylists,
                resolvedUnlockDuration,
                resolvedFailedPinAttempts,
                resolvedPinLockedUntilMs,
                resolvedKeymapGuide,
                resolvedKeymapPlayer,
                resolvedKeymapVod,
                resolvedRemindBeforeMin,
                resolvedReminderPopupSec,
                resolvedReminderAction,
                resolvedRecordingFolderUri,
                resolvedRecordingPaddingBeforeMin,
                resolvedRecordingPaddingAfterMin,
                resolvedDownloadKeepDays,
                resolvedDownloadMinFreeMb,
                resolvedDownloadDir,
                resolvedDownloadDirLabel,
                resolvedRecentChannelCount,
                resolvedHomeWatchNext,
                resolvedHomeRowContinue,
                resolvedHomeRowRecentlyAdded,
                resolvedHomeRowFavoriteChannels,
                resolvedNewEpisodeAlerts,
                resolvedConfirmExit,
                resolvedAutoStartOnBoot,
                source.lastChannelRef,
                (flags2 & 0x1000) != 0 ? source.onboardingDone : true
        );
    }

    /**
     * Compares field by field in declaration order and stops at the first difference. Primitives
     * and the ThemeMode, ChannelSort, FontSize, ImageFit, ScheduleType and NetworkType fields
     * compare with ==, by value for primitives and by reference for the others, while each String
     * field goes through g61.c.
     */
    @Override
    public boolean equals(Object other) {
        // The same reference returns at once without visiting the 77 fields.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(other instanceof Options)) {
            return false;
        }
        // The cast cannot fail after the instanceof check above.
        Options that = (Options) other;
        // Any field added or removed has to be mirrored here, in hashCode and in toString, since
        // none of the three is derived from the field list.
        return this.version == that.version
                && this.guideDensity == that.guideDensity
                && this.guidePreview == that.guidePreview
                && this.panelTimeoutSec == that.panelTimeoutSec
                && this.showChannelNumbers == that.showChannelNumbers
                && this.showLogos == that.showLogos
                && this.twoLineNames == that.twoLineNames
                && this.dimPastProgrammes == that.dimPastProgrammes
                && this.clock == that.clock
                && g61.c(this.namePrefixesToRemove, that.namePrefixesToRemove)
                && g61.c(this.nameSuffixesToRemove, that.nameSuffixesToRemove)
                && this.showAllChannels == that.showAllChannels
                && this.showFavoritesCategory == that.showFavoritesCategory
                && g61.c(this.channelSorting, that.channelSorting)
                && this.groupAllByPlaylist == that.groupAllByPlaylist
                && this.buffer == that.buffer
                && this.preferSoftwareVideo == that.preferSoftwareVideo
                && this.preferSoftwareAudio == that.preferSoftwareAudio
                && this.audioPassthrough == that.audioPassthrough
                && this.preferSurround == that.preferSurround
                && this.tunneling == that.tunneling
                && this.afrForLiveTv == that.afrForLiveTv
                && this.afrForVod == that.afrForVod
                && this.afr5060Only == that.afr5060Only
                && this.afrSwitchResolution == that.afrSwitchResolution
                && this.afrDelaySec == that.afrDelaySec
                && this.displayMode == that.displayMode
                && this.seekForwardSec == that.seekForwardSec
                && this.seekBackSec == that.seekBackSec
                && this.subtitlesByDefault == that.subtitlesByDefault
                && g61.c(this.preferredAudioLanguage, that.preferredAudioLanguage)
                && g61.c(this.externalPlayerPackage, that.externalPlayerPackage)
                && this.autoplayNextEpisode == that.autoplayNextEpisode
                && this.resumeLastChannel == that.resumeLastChannel
                && this.showBlackScreenOnSwitch == that.showBlackScreenOnSwitch
                && this.pipOnHome == that.pipOnHome
                && this.epgPastDays == that.epgPastDays
                && this.epgUpdateHours == that.epgUpdateHours
                && this.epgUpdateOnStart == that.epgUpdateOnStart
                && this.epgStoreDescriptions == that.epgStoreDescriptions
                && g61.c(this.defaultUserAgent, that.defaultUserAgent)
                && g61.c(this.udpProxy, that.udpProxy)
                && this.playlistUpdateOnStart == that.playlistUpdateOnStart
                && this.searchHistory == that.searchHistory
                && this.searchFavoritesFirst == that.searchFavoritesFirst
                && this.searchIncludePast == that.searchIncludePast
                && this.searchStayOnScreen == that.searchStayOnScreen
                && g61.c(this.pinHash, that.pinHash)
                && g61.c(this.pinSalt, that.pinSalt)
                && this.protectSettings == that.protectSettings
                && this.protectPlaylists == that.protectPlaylists
                && this.unlockDuration == that.unlockDuration
                && this.failedPinAttempts == that.failedPinAttempts
                && this.pinLockedUntilMs == that.pinLockedUntilMs
                && g61.c(this.keymapGuide, that.keymapGuide)
                && g61.c(this.keymapPlayer, that.keymapPlayer)
                && g61.c(this.keymapVod, that.keymapVod)
                && this.remindBeforeMin == that.remindBeforeMin
                && this.reminderPopupSec == that.reminderPopupSec
                && this.reminderAction == that.reminderAction
                && g61.c(this.recordingFolderUri, that.recordingFolderUri)
                && this.recordingPaddingBeforeMin == that.recordingPaddingBeforeMin
                && this.recordingPaddingAfterMin == that.recordingPaddingAfterMin
                && this.downloadKeepDays == that.downloadKeepDays
                && this.downloadMinFreeMb == that.downloadMinFreeMb
                && g61.c(this.downloadDir, that.downloadDir)
                && g61.c(this.downloadDirLabel, that.downloadDirLabel)
                && this.recentChannelCount == that.recentChannelCount
                && this.homeWatchNext == that.homeWatchNext
                && this.homeRowContinue == that.homeRowContinue
                && this.homeRowRecentlyAdded == that.homeRowRecentlyAdded
                && this.homeRowFavoriteChannels == that.homeRowFavoriteChannels
                && this.newEpisodeAlerts == that.newEpisodeAlerts
                && this.confirmExit == that.confirmExit
                && this.autoStartOnBoot == that.autoStartOnBoot
                && g61.c(this.lastChannelRef, that.lastChannelRef)
                && this.onboardingDone == that.onboardingDone;
    }

    /**
     * Folds the same fields equals compares, in the same order, with the usual multiply-by-31
     * step, so equal instances hash equally. Overflow wraps in int arithmetic. Every object field
     * is dereferenced, so a null stored through the full constructor makes this throw
     * NullPointerException; the defaults from the no-argument constructor and from clear mask bits
     * are never null.
     */
    @Override
    public int hashCode() {
        // Seeds the fold with version itself; for a default instance it starts at 1, and the next
        // step gives 31 + guideDensity.hashCode().
        int hash = this.version;
        hash = 31 * hash + this.guideDensity.hashCode();
        // Boolean.hashCode yields 1231 for true and 1237 for false, so a default guidePreview of
        // true adds 1231 after the multiply.
        hash = 31 * hash + Boolean.hashCode(this.guidePreview);
        hash = 31 * hash + Integer.hashCode(this.panelTimeoutSec);
        hash = 31 * hash + Boolean.hashCode(this.showChannelNumbers);
        hash = 31 * hash + Boolean.hashCode(this.showLogos);
        hash = 31 * hash + Boolean.hashCode(this.twoLineNames);
        hash = 31 * hash + Boolean.hashCode(this.dimPastProgrammes);
        hash = 31 * hash + this.clock.hashCode();
        hash = 31 * hash + this.namePrefixesToRemove.hashCode();
        hash = 31 * hash + this.nameSuffixesToRemove.hashCode();
        hash = 31 * hash + Boolean.hashCode(this.showAllChannels);
        hash = 31 * hash + Boolean.hashCode(this.showFavoritesCategory);
        hash = 31 * hash + this.channelSorting.hashCode();
        hash = 31 * hash + Boolean.hashCode(this.groupAllByPlaylist);
        hash = 31 * hash + this.buffer.hashCode();
        hash = 31 * hash + Boolean.hashCode(this.preferSoftwareVideo);
        hash = 31 * hash + Boolean.hashCode(this.preferSoftwareAudio);
        hash = 31 * hash + Boolean.hashCode(this.audioPassthrough);
        hash = 31 * hash + Boolean.hashCode(this.preferSurround);
        hash = 31 * hash + Boolean.hashCode(this.tunneling);
        hash = 31 * hash + Boolean.hashCode(this.afrForLiveTv);
        hash = 31 * hash + Boolean.hashCode(this.afrForVod);
        hash = 31 * hash + Boolean.hashCode(this.afr5060Only);
        hash = 31 * hash + Boolean.hashCode(this.afrSwitchResolution);
        hash = 31 * hash + Integer.hashCode(this.afrDelaySec);
        hash = 31 * hash + this.displayMode.hashCode();
        hash = 31 * hash + Integer.hashCode(this.seekForwardSec);
        hash = 31 * hash + Integer.hashCode(this.seekBackSec);
        hash = 31 * hash + Boolean.hashCode(this.subtitlesByDefault);
        hash = 31 * hash + this.preferredAudioLanguage.hashCode();
        hash = 31 * hash + this.externalPlayerPackage.hashCode();
        hash = 31 * hash + Boolean.hashCode(this.autoplayNextEpisode);
        hash = 31 * hash + Boolean.hashCode(this.resumeLastChannel);
        hash = 31 * hash + Boolean.hashCode(this.showBlackScreenOnSwitch);
        hash = 31 * hash + Boolean.hashCode(this.pipOnHome);
        hash = 31 * hash + Integer.hashCode(this.epgPastDays);
        hash = 31 * hash + Integer.hashCode(this.epgUpdateHours);
        hash = 31 * hash + Boolean.hashCode(this.epgUpdateOnStart);
        hash = 31 * hash + Boolean.hashCode(this.epgStoreDescriptions);
        hash = 31 * hash + this.defaultUserAgent.hashCode();
        hash = 31 * hash + this.udpProxy.hashCode();
        hash = 31 * hash + Boolean.hashCode(this.playlistUpdateOnStart);
        hash = 31 * hash + Boolean.hashCode(this.searchHistory);
        hash = 31 * hash + Boolean.hashCode(this.searchFavoritesFirst);
        hash = 31 * hash + Boolean.hashCode(this.searchIncludePast);
        hash = 31 * hash + Boolean.hashCode(this.searchStayOnScreen);
        hash = 31 * hash + this.pinHash.hashCode();
        hash = 31 * hash + this.pinSalt.hashCode();
        hash = 31 * hash + Boolean.hashCode(this.protectSettings);
        hash = 31 * hash + Boolean.hashCode(this.protectPlaylists);
        hash = 31 * hash + this.unlockDuration.hashCode();
        hash = 31 * hash + Integer.hashCode(this.failedPinAttempts);
        // Long.hashCode folds the high and low 32-bit halves with XOR, so the default 0L adds 0
        // after the multiply.
        hash = 31 * hash + Long.hashCode(this.pinLockedUntilMs);
        hash = 31 * hash + this.keymapGuide.hashCode();
        hash = 31 * hash + this.keymapPlayer.hashCode();
        hash = 31 * hash + this.keymapVod.hashCode();
        hash = 31 * hash + Integer.hashCode(this.remindBeforeMin);
        hash = 31 * hash + Integer.hashCode(this.reminderPopupSec);
        hash = 31 * hash + this.reminderAction.hashCode();
        hash = 31 * hash + this.recordingFolderUri.hashCode();
        hash = 31 * hash + Integer.hashCode(this.recordingPaddingBeforeMin);
        hash = 31 * hash + Integer.hashCode(this.recordingPaddingAfterMin);
        hash = 31 * hash + Integer.hashCode(this.downloadKeepDays);
        hash = 31 * hash + Integer.hashCode(this.downloadMinFreeMb);
        hash = 31 * hash + this.downloadDir.hashCode();
        hash = 31 * hash + this.downloadDirLabel.hashCode();
        hash = 31 * hash + Integer.hashCode(this.recentChannelCount);
        hash = 31 * hash + Boolean.hashCode(this.homeWatchNext);
        hash = 31 * hash + Boolean.hashCode(this.homeRowContinue);
        hash = 31 * hash + Boolean.hashCode(this.homeRowRecentlyAdded);
        hash = 31 * hash + Boolean.hashCode(this.homeRowFavoriteChannels);
        hash = 31 * hash + Boolean.hashCode(this.newEpisodeAlerts);
        hash = 31 * hash + Boolean.hashCode(this.confirmExit);
        hash = 31 * hash + Boolean.hashCode(this.autoStartOnBoot);
        hash = 31 * hash + this.lastChannelRef.hashCode();
        hash = 31 * hash + Boolean.hashCode(this.onboardingDone);
        return hash;
    }

    /**
     * Builds one long string of name=value pairs in field order, starting with the "AppSettings("
     * prefix.
     */
    @Override
    public String toString() {
        // Strings print raw with no quotes, and a null prints as null; pinHash and pinSalt appear
        // in the output like any other field.
        return "AppSettings(version=" + this.version
                + ", guideDensity=" + this.guideDensity
                + ", guidePreview=" + this.guidePreview
                + ", panelTimeoutSec=" + this.panelTimeoutSec
                + ", showChannelNumbers=" + this.showChannelNumbers
                + ", showLogos=" + this.showLogos
                + ", twoLineNames=" + this.twoLineNames
                + ", dimPastProgrammes=" + this.dimPastProgrammes
                + ", clock=" + this.clock
                + ", namePrefixesToRemove=" + this.namePrefixesToRemove
                + ", nameSuffixesToRemove=" + this.nameSuffixesToRemove
                + ", showAllChannels=" + this.showAllChannels
                + ", showFavoritesCategory=" + this.showFavoritesCategory
                + ", channelSorting=" + this.channelSorting
                + ", groupAllByPlaylist=" + this.groupAllByPlaylist
                + ", buffer=" + this.buffer
                + ", preferSoftwareVideo=" + this.preferSoftwareVideo
                + ", preferSoftwareAudio=" + this.preferSoftwareAudio
                + ", audioPassthrough=" + this.audioPassthrough
                + ", preferSurround=" + this.preferSurround
                + ", tunneling=" + this.tunneling
                + ", afrForLiveTv=" + this.afrForLiveTv
                + ", afrForVod=" + this.afrForVod
                + ", afr5060Only=" + this.afr5060Only
                + ", afrSwitchResolution=" + this.afrSwitchResolution
                + ", afrDelaySec=" + this.afrDelaySec
                + ", displayMode=" + this.displayMode
                + ", seekForwardSec=" + this.seekForwardSec
                + ", seekBackSec=" + this.seekBackSec
                + ", subtitlesByDefault=" + this.subtitlesByDefault
                + ", preferredAudioLanguage=" + this.preferredAudioLanguage
                + ", externalPlayerPackage=" + this.externalPlayerPackage
                + ", autoplayNextEpisode=" + this.autoplayNextEpisode
                + ", resumeLastChannel=" + this.resumeLastChannel
                + ", showBlackScreenOnSwitch=" + this.showBlackScreenOnSwitch
                + ", pipOnHome=" + this.pipOnHome
                + ", epgPastDays=" + this.epgPastDays
                + ", epgUpdateHours=" + this.epgUpdateHours
                + ", epgUpdateOnStart=" + this.epgUpdateOnStart
                + ", epgStoreDescriptions=" + this.epgStoreDescriptions
                + ", defaultUserAgent=" + this.defaultUserAgent
                + ", udpProxy=" + this.udpProxy
                + ", playlistUpdateOnStart=" + this.playlistUpdateOnStart
                + ", searchHistory=" + this.searchHistory
                + ", searchFavoritesFirst=" + this.searchFavoritesFirst
                + ", searchIncludePast=" + this.searchIncludePast
                + ", searchStayOnScreen=" + this.searchStayOnScreen
                + ", pinHash=" + this.pinHash
                + ", pinSalt=" + this.pinSalt
                + ", protectSettings=" + this.protectSettings
                + ", protectPlaylists=" + this.protectPlaylists
                + ", unlockDuration=" + this.unlockDuration
                + ", failedPinAttempts=" + this.failedPinAttempts
                + ", pinLockedUntilMs=" + this.pinLockedUntilMs
                + ", keymapGuide=" + this.keymapGuide
                + ", keymapPlayer=" + this.keymapPlayer
                + ", keymapVod=" + this.keymapVod
                + ", remindBeforeMin=" + this.remindBeforeMin
                + ", reminderPopupSec=" + this.reminderPopupSec
                + ", reminderAction=" + this.reminderAction
                + ", recordingFolderUri=" + this.recordingFolderUri
                + ", recordingPaddingBeforeMin=" + this.recordingPaddingBeforeMin
                + ", recordingPaddingAfterMin=" + this.recordingPaddingAfterMin
                + ", downloadKeepDays=" + this.downloadKeepDays
                + ", downloadMinFreeMb=" + this.downloadMinFreeMb
                + ", downloadDir=" + this.downloadDir
                + ", downloadDirLabel=" + this.downloadDirLabel
                + ", recentChannelCount=" + this.recentChannelCount
                + ", homeWatchNext=" + this.homeWatchNext
                + ", homeRowContinue=" + this.homeRowContinue
                + ", homeRowRecentlyAdded=" + this.homeRowRecentlyAdded
                + ", homeRowFavoriteChannels=" + this.homeRowFavoriteChannels
                + ", newEpisodeAlerts=" + this.newEpisodeAlerts
                + ", confirmExit=" + this.confirmExit
                + ", autoStartOnBoot=" + this.autoStartOnBoot
                + ", lastChannelRef=" + this.lastChannelRef
                + ", onboardingDone=" + this.onboardingDone
                + ")";
    }

    static {
        // The provider for byte 16 is built first and used for slot 1; each later non-null slot
        // gets its own SerializerProvider, with bytes rising from 17 to 21 in field order, and all
        // six share one mode.
        SerializerProvider tag = new SerializerProvider((byte) 16);
        // This one mode value is passed to Await.lazy for all six non-null slots.
        LazyMode mode = LazyMode.PUBLICATION;
        // One entry per field; only enum-typed fields carry a lazily created serializer
        childSerializers = new LazySerializer[]{
                null,
                Await.lazy(mode, tag),
                null,
                null,
                null,
                null,
                null,
                null,
                Await.lazy(mode, new SerializerProvider((byte) 17)),
                null,
                null,
                null,
                null,
                null,
                null,
                Await.lazy(mode, new SerializerProvider((byte) 18)),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                Await.lazy(mode, new SerializerProvider((byte) 19)),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                Await.lazy(mode, new SerializerProvider((byte) 20)),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                Await.lazy(mode, new SerializerProvider((byte) 21)),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        };
    }

    /**
     * Takes three masks ahead of the field values: field i takes its argument only when bit i mod
     * 32 of mask i / 32 is set, and otherwise gets the value the no-argument constructor uses.
     * Example: mask0 = 0x9, bits 0 and 3, with version = 2, panelTimeoutSec = 12 and masks 1 and 2
     * at 0, gives version 2, panelTimeoutSec 12 and defaults everywhere else, whatever the other
     * arguments hold.
     */
    public Options(
            int mask0,
            int mask1,
            int mask2,
            int version,
            ThemeMode guideDensity,
            boolean guidePreview,
            int panelTimeoutSec,
            boolean showChannelNumbers,
            boolean showLogos,
            boolean twoLineNames,
            boolean dimPastProgrammes,
            ChannelSort clock,
            String namePrefixesToRemove,
            String nameSuffixesToRemove,
            boolean showAllChannels,
            boolean showFavoritesCategory,
            String channelSorting,
            boolean groupAllByPlaylist,
            FontSize buffer,
            boolean preferSoftwareVideo,
            boolean preferSoftwareAudio,
            boolean audioPassthrough,
            boolean preferSurround,
            boolean tunneling,
            boolean afrForLiveTv,
            boolean afrForVod,
            boolean afr5060Only,
            boolean afrSwitchResolution,
            int afrDelaySec,
            ImageFit displayMode,
            int seekForwardSec,
            int seekBackSec,
            boolean subtitlesByDefault,
            String preferredAudioLanguage,
            String externalPlayerPackage,
            boolean autoplayNextEpisode,
            boolean resumeLastChannel,
            boolean showBlackScreenOnSwitch,
            boolean pipOnHome,
            int epgPastDays,
            int epgUpdateHours,
            boolean epgUpdateOnStart,
            boolean epgStoreDescriptions,
            String defaultUserAgent,
            String udpProxy,
            boolean playlistUpdateOnStart,
            boolean searchHistory,
            boolean searchFavoritesFirst,
            boolean searchIncludePast,
            boolean searchStayOnScreen,
            String pinHash,
            String pinSalt,
            boolean protectSettings,
            boolean protectPlaylists,
            ScheduleType unlockDuration,
            int failedPinAttempts,
            long pinLockedUntilMs,
            String keymapGuide,
            String keymapPlayer,
            String keymapVod,
            int remindBeforeMin,
            int reminderPopupSec,
            NetworkType reminderAction,
            String recordingFolderUri,
            int recordingPaddingBeforeMin,
            int recordingPaddingAfterMin,
            int downloadKeepDays,
            int downloadMinFreeMb,
            String downloadDir,
            String downloadDirLabel,
            int recentChannelCount,
            boolean homeWatchNext,
            boolean homeRowContinue,
            boolean homeRowRecentlyAdded,
            boolean homeRowFavoriteChannels,
            boolean newEpisodeAlerts,
            boolean confirmExit,
            boolean autoStartOnBoot,
            String lastChannelRef,
            boolean onboardingDone
    ) {
        // Bit 0x1 of mask0 belongs to version alone, which is why guideDensity starts at 0x2 in
        // both this constructor and copy.
        if ((mask0 & 1) == 0) {
            this.version = 1;
        } else {
            this.version = version;
        }
        // Each line below applies the same test: a clear bit gives the default and ignores the
        // argument, and a set bit stores the argument as passed.
        this.guideDensity = (mask0 & 2) == 0 ? ThemeMode.NORMAL : guideDensity;
        this.guidePreview = (mask0 & 4) == 0 ? true : guidePreview;
        this.panelTimeoutSec = (mask0 & 8) == 0 ? 6 : panelTimeoutSec;
        this.showChannelNumbers = (mask0 & 0x10) == 0 ? true : showChannelNumbers;
        this.showLogos = (mask0 & 0x20) == 0 ? true : showLogos;
        this.twoLineNames = (mask0 & 0x40) == 0 ? false : twoLineNames;
        this.dimPastProgrammes = (mask0 & 0x80) == 0 ? true : dimPastProgrammes;
        this.clock = (mask0 & 0x100) == 0 ? ChannelSort.TOP_RIGHT : clock;
        // With the bit clear the field becomes an empty string, even if the argument is null; with
        // the bit set a null argument is stored as is and later breaks hashCode.
        if ((mask0 & 0x200) == 0) {
            this.namePrefixesToRemove = "";
        } else {
            this.namePrefixesToRemove = namePrefixesToRemove;
        }
        if ((mask0 & 0x400) == 0) {
            this.nameSuffixesToRemove = "";
        } else {
            this.nameSuffixesToRemove = nameSuffixesToRemove;
        }
        this.showAllChannels = (mask0 & 0x800) == 0 ? true : showAllChannels;
        this.showFavoritesCategory = (mask0 & 0x1000) == 0 ? true : showFavoritesCategory;
        // The only String field with a non-empty default.
        this.channelSorting = (mask0 & 0x2000) == 0 ? "DEFAULT" : channelSorting;
        this.groupAllByPlaylist = (mask0 & 0x4000) == 0 ? false : groupAllByPlaylist;
        this.buffer = (mask0 & 0x8000) == 0 ? FontSize.MEDIUM : buffer;
        this.preferSoftwareVideo = (mask0 & 0x10000) == 0 ? false : preferSoftwareVideo;
        this.preferSoftwareAudio = (mask0 & 0x20000) == 0 ? false : preferSoftwareAudio;
        this.audioPassthrough = (mask0 & 0x40000) == 0 ? false : audioPassthrough;
        this.preferSurround = (mask0 & 0x80000) == 0 ? false : preferSurround;
        this.tunneling = (mask0 & 0x100000) == 0 ? false : tunneling;
        this.afrForLiveTv = (mask0 & 0x200000) == 0 ? false : afrForLiveTv;
        this.afrForVod = (mask0 & 0x400000) == 0 ? false : afrForVod;
        this.afr5060Only = (mask0 & 0x800000) == 0 ? false : afr5060Only;
        this.afrSwitchResolution = (mask0 & 0x1000000) == 0 ? false : afrSwitchResolution;
        this.afrDelaySec = (mask0 & 0x2000000) == 0 ? 0 : afrDelaySec;
        this.displayMode = (mask0 & 0x4000000) == 0 ? ImageFit.FIT : displayMode;
        this.seekForwardSec = (mask0 & 0x8000000) == 0 ? 30 : seekForwardSec;
        this.seekBackSec = (mask0 & 0x10000000) == 0 ? 10 : seekBackSec;
        this.subtitlesByDefault = (mask0 & 0x20000000) == 0 ? false : subtitlesByDefault;
        if ((mask0 & 0x40000000) == 0) {
            this.preferredAudioLanguage = "";
        } else {
            this.preferredAudioLanguage = preferredAudioLanguage;
        }
        // 0x80000000 is the sign bit, so this keeps the argument exactly when mask0 is negative.
        if ((mask0 & 0x80000000) == 0) {
            this.externalPlayerPackage = "";
        } else {
            this.externalPlayerPackage = externalPlayerPackage;
        }
        // mask1 starts again at bit 0x1 with autoplayNextEpisode, the 33rd field.
        this.autoplayNextEpisode = (mask1 & 1) == 0 ? true : autoplayNextEpisode;
        this.resumeLastChannel = (mask1 & 2) == 0 ? true : resumeLastChannel;
        this.showBlackScreenOnSwitch = (mask1 & 4) == 0 ? false : showBlackScreenOnSwitch;
        this.pipOnHome = (mask1 & 8) == 0 ? false : pipOnHome;
        this.epgPastDays = (mask1 & 0x10) == 0 ? 3 : epgPastDays;
        this.epgUpdateHours = (mask1 & 0x20) == 0 ? 24 : epgUpdateHours;
        this.epgUpdateOnStart = (mask1 & 0x40) == 0 ? false : epgUpdateOnStart;
        this.epgStoreDescriptions = (mask1 & 0x80) == 0 ? true : epgStoreDescriptions;
        if ((mask1 & 0x100) == 0) {
            this.defaultUserAgent = "";
        } else {
            this.defaultUserAgent = defaultUserAgent;
        }
        if ((mask1 & 0x200) == 0) {
            this.udpProxy = "";
        } else {
            this.udpProxy = udpProxy;
        }
        this.playlistUpdateOnStart = (mask1 & 0x400) == 0 ? false : playlistUpdateOnStart;
        this.searchHistory = (mask1 & 0x800) == 0 ? true : searchHistory;
        this.searchFavoritesFirst = (mask1 & 0x1000) == 0 ? true : searchFavoritesFirst;
        this.searchIncludePast = (mask1 & 0x2000) == 0 ? false : searchIncludePast;
        this.searchStayOnScreen = (mask1 & 0x4000) == 0 ? false : searchStayOnScreen;
        if ((mask1 & 0x8000) == 0) {
            this.pinHash = "";
        } else {
            this.pinHash = pinHash;
        }
        if ((mask1 & 0x10000) == 0) {
            this.pinSalt = "";
        } else {
            this.pinSalt = pinSalt;
        }
        this.protectSettings = (mask1 & 0x20000) == 0 ? false : protectSettings;
        // Unlike protectSettings on the line above, this defaults to true when the bit is clear.
        this.protectPlaylists = (mask1 & 0x40000) == 0 ? true : protectPlaylists;
        this.unlockDuration = (mask1 & 0x80000) == 0 ? ScheduleType.MIN_30 : unlockDuration;
        this.failedPinAttempts = (mask1 & 0x100000) == 0 ? 0 : failedPinAttempts;
        // The only long default, 0L.
        this.pinLockedUntilMs = (mask1 & 0x200000) == 0 ? 0L : pinLockedUntilMs;
        if ((mask1 & 0x400000) == 0) {
            this.keymapGuide = "";
        } else {
            this.keymapGuide = keymapGuide;
        }
        if ((mask1 & 0x800000) == 0) {
            this.keymapPlayer = "";
        } else {
            this.keymapPlayer = keymapPlayer;
        }
        if ((mask1 & 0x1000000) == 0) {
            this.keymapVod = "";
        } else {
            this.keymapVod = keymapVod;
        }
        this.remindBeforeMin = (mask1 & 0x2000000) == 0 ? 1 : remindBeforeMin;
        this.reminderPopupSec = (mask1 & 0x4000000) == 0 ? 15 : reminderPopupSec;
        this.reminderAction = (mask1 & 0x8000000) == 0 ? NetworkType.WATCH : reminderAction;
        if ((mask1 & 0x10000000) == 0) {
            this.recordingFolderUri = "";
        } else {
            this.recordingFolderUri = recordingFolderUri;
        }
        this.recordingPaddingBeforeMin = (mask1 & 0x20000000) == 0 ? 0 : recordingPaddingBeforeMin;
        this.recordingPaddingAfterMin = (mask1 & 0x40000000) == 0 ? 0 : recordingPaddingAfterMin;
        // Sign bit of mask1: a negative mask1 keeps the argument.
        this.downloadKeepDays = (mask1 & 0x80000000) == 0 ? 30 : downloadKeepDays;
        // mask2 covers the last thirteen fields, bits 0x1 through 0x1000.
        this.downloadMinFreeMb = (mask2 & 1) == 0 ? 1024 : downloadMinFreeMb;
        if ((mask2 & 2) == 0) {
            this.downloadDir = "";
        } else {
            this.downloadDir = downloadDir;
        }
        if ((mask2 & 4) == 0) {
            this.downloadDirLabel = "";
        } else {
            this.downloadDirLabel = downloadDirLabel;
        }
        this.recentChannelCount = (mask2 & 8) == 0 ? 20 : recentChannelCount;
        this.homeWatchNext = (mask2 & 0x10) == 0 ? true : homeWatchNext;
        this.homeRowContinue = (mask2 & 0x20) == 0 ? false : homeRowContinue;
        this.homeRowRecentlyAdded = (mask2 & 0x40) == 0 ? false : homeRowRecentlyAdded;
        this.homeRowFavoriteChannels = (mask2 & 0x80) == 0 ? false : homeRowFavoriteChannels;
        this.newEpisodeAlerts = (mask2 & 0x100) == 0 ? true : newEpisodeAlerts;
        this.confirmExit = (mask2 & 0x200) == 0 ? true : confirmExit;
        this.autoStartOnBoot = (mask2 & 0x400) == 0 ? false : autoStartOnBoot;
        // This constructor takes lastChannelRef from bit 0x800, although copy ignores that bit.
        if ((mask2 & 0x800) == 0) {
            this.lastChannelRef = "";
        } else {
            this.lastChannelRef = lastChannelRef;
        }
        // Defaults to false here, while copy gives true when flags2 lacks 0x1000.
        this.onboardingDone = (mask2 & 0x1000) == 0 ? false : onboardingDone;
    }

    /** KeyMapper reads the key maps under these names. */
    public final String getGuideKeyMap() {
        // Returns the stored field unchanged; after withKeyMap(SortOrder.GUIDE, m) it returns m.
        return keymapGuide;
    }

    /**
     * Returns the stored field unchanged; after withKeyMap(SortOrder.PLAYER, m) it returns m.
     */
    public final String getPlayerKeyMap() {
        return keymapPlayer;
    }

    /**
     * Returns the stored field unchanged; after withKeyMap(SortOrder.VOD, m) it returns m.
     */
    public final String getVodKeyMap() {
        return keymapVod;
    }

    /** The channel order setting ("DEFAULT", "MANUAL", ...), which the guide calls its source. */
    public final String getSource() {
        // Returns the stored field unchanged; for a default instance that is "DEFAULT".
        return channelSorting;
    }

    /** The User-Agent sent with HTTP requests. */
    public final String getUserAgent() {
        // Returns the stored field unchanged, with no fallback applied here; for a default
        // instance it is empty.
        return defaultUserAgent;
    }

    /** A copy whose key map for screen (GUIDE, PLAYER or VOD) is keyMap; fields 54 to 56 are the three maps. */
    public final AppSettings withKeyMap(SortOrder screen, String keyMap) {
        // Each of these three lines picks keyMap only for its own screen and otherwise keeps the
        // current map; if screen matches none of the three, all three keep their current values
        // and the copy matches this instance field by field.
        String guide = screen == SortOrder.GUIDE ? keyMap : keymapGuide;
        String player = screen == SortOrder.PLAYER ? keyMap : keymapPlayer;
        String vod = screen == SortOrder.VOD ? keyMap : keymapVod;
        // The null, false and 0 arguments are never read: flags0 and flags2 are -1, so every bit
        // is set and source values win, and flags1 has every bit set but the three key-map bits.
        // Example: screen PLAYER with keyMap m passes guide = keymapGuide, player = m and vod =
        // keymapVod, which copy takes from the arguments. The cast is to AppSettings because copy
        // builds that type.
        return (AppSettings) copy(this,
                null, false, 0, false, false, false, false, null, null, null, false, false, null, false,
                null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false,
                null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false,
                false, false, null, null, false, false, null, 0, 0L, guide, player, vod, 0, 0, null, null, 0,
                0, 0, 0, null, null, 0, false, false, false, false, false, false, false,
                -1, ~(0x400000 | 0x800000 | 0x1000000), -1);
    }
}
