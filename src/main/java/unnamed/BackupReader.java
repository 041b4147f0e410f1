/*
 * Turns a backup stream into a checked BackupSource, and offers the key helpers used around it.
 * readBackup reads the whole stream as text and decodes it with the json holder built in the
 * constructor. It then rejects a wrong format tag, a version above 2, duplicate playlist keys or
 * profile ids, or more than six profiles. It also rejects assignments, channel mappings or watch
 * entries that name a playlist key the backup lacks. deriveKey and the prefix remappers are static
 * and share no state with the reader.
 */
package unnamed;

import com.fenrevel.core.database.FenreVelDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackupReader {
    public final FenreVelDatabase database;
    public final AppComponents components;
    public final SessionRef session;
    public final ActiveProfileManager profileManager;
    public final JsonHolder json;

    public BackupReader(FenreVelDatabase database, AppComponents components, SessionRef serviceCallback, ActiveProfileManager activeProfileManager) {
        this.database = database;
        this.components = components;
        this.session = serviceCallback;
        this.profileManager = activeProfileManager;
        // The decoder is built once here and reused by every readBackup call.
        this.json = s43.b(new DownloadQueryHandler((byte) 4));
    }

    // Derives a 256-bit AES key from the password with PBKDF2.
    public static SecretKeySpec deriveKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // 60,000 PBKDF2 iterations with HMAC-SHA1 give 256 bits, wrapped as an AES key; the same
        // password and salt always give the same key, so decryption needs the salt used when
        // encrypting.
        return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(Objects.requireNonNull(password.toCharArray()), salt, 60000, 256)).getEncoded(),
                "AES");
    }

    // Replaces a numeric prefix before ':' with its mapped int key, if one exists.
    public static String remapLongPrefix(String value, Map map) {
        // Example: with map {12L→3}, "12:abc" becomes "3:abc"; a non-numeric prefix such as
        // "x:abc", or an id missing from the map, leaves the value unchanged.
        Long id = NumberParsing.parseLongOrNull(StringSplitting.before(value, ':', value));
        if (id != null) {
            Integer mapped = (Integer) map.get(id);
            if (mapped != null) {
                value = mapped.intValue() + ":" + StringSplitting.after(value, ':', value);
            }
        }
        return value;
    }

    // Replaces a numeric prefix before ':' with its mapped long key, if one exists.
    public static String remapIntPrefix(String value, HashMap map) {
        // The mirror of remapLongPrefix: with map {3→12L}, "3:abc" becomes "12:abc"; unparsable or
        // unmapped prefixes are returned as given.
        Integer id = NumberParsing.parseIntOrNull(StringSplitting.before(value, ':', value));
        if (id != null) {
            Long mapped = (Long) map.get(id);
            if (mapped != null) {
                value = StringUtil.concatLong(mapped, ":", StringSplitting.after(value, ':', value));
            }
        }
        return value;
    }

    // The restore's name for remapIntPrefix: backed-up playlist index -> new playlist id.
    public static String remapPlaylistIds(String value, HashMap map) {
        return remapIntPrefix(value, map);
    }

    // The export's name for remapLongPrefix: playlist id -> its index in the backup.
    public final String remapPlaylistKey(String value, Map map) {
        return remapLongPrefix(value, map);
    }

    public final BackupSource readBackup(InputStream input) throws IOException, BackupException {
        InputStreamReader inputStreamReader = new InputStreamReader(input, hr.a);
        String text;
        try {
            // The whole stream is read into memory before decoding, and a read failure is rethrown
            // unchanged rather than turned into a BackupException.
            text = g20.u0(inputStreamReader);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                g3.C(inputStreamReader, e);
            }
        }
        inputStreamReader.close();
        BackupSource backupSource;
        try {
            // Any decoding failure, such as malformed JSON or missing required fields, becomes one
            // generic BackupException, and the original cause is dropped.
            backupSource = (BackupSource) this.json.decodeFromString((kotlinx.serialization.DeserializationStrategy) BackupSource.Companion.serializer(), text);
        } catch (Exception e) {
            throw new BackupException("This file is not an FENREVEL backup or it is damaged");
        }
        String format = backupSource.format;
        List<Playlist> playlists = backupSource.playlists;
        List profiles = backupSource.profiles;
        // The format tag is checked before the version, so a foreign file is never reported as
        // coming from a newer version.
        if (!g61.c(format, "fenrevel-backup")) {
            throw new BackupException("This file is not an FENREVEL backup");
        }
        // Any version up to 2 is accepted; only a higher number is refused.
        if (backupSource.version > 2) {
            throw new BackupException("This backup was made by a newer version of FENREVEL");
        }
        ArrayList playlistKeys = new ArrayList(ListUtils.sizeOrDefault(playlists, 10));
        Iterator<Playlist> playlistIterator = playlists.iterator();
        while (playlistIterator.hasNext()) {
            playlistKeys.add(Integer.valueOf(playlistIterator.next().key));
        }
        // Keys go into a set, and a smaller set means a repeat: keys [1, 2, 2] give a set of 2
        // against 3 playlists. The checks below reuse this set for every reference.
        Set keySet = CollectionUtils.toSet(playlistKeys);
        if (keySet.size() != playlists.size()) {
            throw new BackupException("The backup is inconsistent (duplicate playlists)");
        }
        List assignments = backupSource.assignments;
        if (assignments == null || !assignments.isEmpty()) {
            Iterator assignmentIterator = assignments.iterator();
            while (assignmentIterator.hasNext()) {
                // Each assignment must name a playlist key present in this backup; one dangling
                // key rejects the whole file.
                if (!keySet.contains(((PlaylistEpgKeys) assignmentIterator.next()).playlistKey)) {
                    throw new BackupException("The backup is inconsistent");
                }
            }
        }
        List channelMappings = backupSource.channelMappings;
        if (channelMappings == null || !channelMappings.isEmpty()) {
            Iterator mappingIterator = channelMappings.iterator();
            while (mappingIterator.hasNext()) {
                // Channel mappings are held to the same rule through their key field.
                if (!keySet.contains(((ChannelMapping) mappingIterator.next()).key)) {
                    throw new BackupException("The backup is inconsistent");
                }
            }
        }
        ArrayList profileIds = new ArrayList(ListUtils.sizeOrDefault(profiles, 10));
        Iterator profileIterator = profiles.iterator();
        while (profileIterator.hasNext()) {
            profileIds.add(Integer.valueOf(((ProfileEntry) profileIterator.next()).id));
        }
        // Profile ids must be unique and there may be at most six, so seven distinct profiles
        // still fail.
        if (CollectionUtils.toSet(profileIds).size() != profiles.size() || profiles.size() > 6) {
            throw new BackupException("The backup is inconsistent (profiles)");
        }
        List watchEntries = backupSource.watchEntries;
        if (watchEntries == null || !watchEntries.isEmpty()) {
            Iterator watchIterator = watchEntries.iterator();
            while (watchIterator.hasNext()) {
                // Watch entries are checked last, against the same playlist key set.
                if (!keySet.contains(((WatchEntry) watchIterator.next()).playlistKey)) {
                    throw new BackupException("The backup is inconsistent");
                }
            }
        }
        return backupSource;
    }
}
