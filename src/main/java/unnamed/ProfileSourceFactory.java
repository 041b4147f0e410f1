/*
 * Builds the source object for a stored playlist account record. createSource branches on the
 * ordinal of the record's playlist type. It returns an M3U parser over either an HTTP-fetched
 * source or a content/file source, an Xtream provider, or a Stalker portal provider. The last two
 * need credentials decrypted through the session repository, and fail with InvalidConfigException
 * when those are absent or of the wrong kind. Any Throwable raised on the way leaves through
 * sneakyThrow as it is.
 */
package unnamed;

import android.content.ContentResolver;

public final class ProfileSourceFactory {
   public final HttpClient httpClient;
   public final SessionRef repository;
   public final ContentResolver resolver;

   public ProfileSourceFactory(HttpClient httpClient, SessionRef repository, ContentResolver resolver) {
      this.httpClient = httpClient;
      this.repository = repository;
      this.resolver = resolver;
   }

   public final ResultCallbacks create(AccountRecord config, String epgUrl) {
      return createSource(config, epgUrl);
   }

   public final ResultCallbacks createSource(AccountRecord config, String epgUrl) {
      try {
         String accountId = config.accountId;
         String url = config.url;
         String xmltv = config.endpoint;
         // The configured EPG address wins; otherwise the given one, unless blank.
         label: {
            if (xmltv != null) {
               if (StringHelpers.isBlank(xmltv)) {
                  xmltv = null;
               }
               if (xmltv != null) {
                  break label;
               }
            }
            // For example, a blank endpoint together with a set epgUrl gives epgUrl, and both
            // blank or null gives null. Only the M3U branch uses the result.
            if (epgUrl != null && !StringHelpers.isBlank(epgUrl)) {
               xmltv = epgUrl;
            } else {
               xmltv = null;
            }
         }

         // valueOf throws on an unknown type name, and that exception leaves through the catch
         // below.
         int ordinal = PlaylistType.valueOf(config.playlistType).ordinal();
         HttpClient httpClient = this.httpClient;
         // Ordinal 0 takes the M3U path at the bottom, 1 takes Xtream and 2 takes the Stalker
         // portal; any other ordinal reaches Default.unreachable.
         if (ordinal != 0) {
            SessionRef repository = this.repository;
            if (ordinal != 1) {
               if (ordinal == 2) {
                  String portalUrl = config.url;
                  // The decrypted credentials must be a StalkerDevice; any other type is handled
                  // like missing credentials.
                  PlaylistRequest creds = repository.decryptCredentials(accountId);
                  StalkerDevice cfg;
                  if (creds instanceof StalkerDevice) {
                     cfg = (StalkerDevice) creds;
                  } else {
                     cfg = null;
                  }
                  if (cfg == null) {
                     throw new InvalidConfigException("Portal details need to be re-entered", null);
                  }
                  long sourceId = config.id;
                  return new StalkerProvider(httpClient, portalUrl, cfg, sourceId);
               }
               Default.unreachable();
               return null;
            }
            String line = config.url;
            // Here the credentials must be XtreamCredentials, and any other type or null needs
            // them re-entered.
            PlaylistRequest creds = repository.decryptCredentials(accountId);
            XtreamCredentials xtreamCredentials;
            if (creds instanceof XtreamCredentials) {
               xtreamCredentials = (XtreamCredentials) creds;
            } else {
               xtreamCredentials = null;
            }
            if (xtreamCredentials == null) {
               throw new InvalidConfigException("Credentials need to be re-entered", null);
            }
            long sourceId = config.id;
            String outputFormat = config.outputFormat;
            // A null output format falls back to "ts" for live streams.
            String liveStreamFormat = outputFormat == null ? "ts" : outputFormat;
            // XtreamProvider's fifth argument is the User-Agent of its requests: the playlist's own,
            // or none (OkHttp's default) when the playlist sets none.
            return new XtreamProvider(httpClient, line, xtreamCredentials, sourceId, config.userAgent != null ? config.userAgent : "", liveStreamFormat);
         }

         long sourceId = config.id;
         PlaylistSource source;
         // Addresses starting with "content:" or "file:" go to BackupIoTask, which receives this
         // factory and the record. Anything else is fetched through the HTTP client, together with
         // the resolved EPG address.
         if (!StringChecks.startsWith(url, "content:", false) && !StringChecks.startsWith(url, "file:", false)) {
            source = new PreferenceCoroutine(httpClient, url, xmltv, null, (byte) 0);
         } else {
            source = new BackupIoTask(this, config, null, (byte) 2);
         }
         Object options;
         // An options name that fails to resolve is captured as a ResultFailure and replaced by
         // TV_AND_VOD, so a bad stored value does not fail this branch.
         try {
            options = PlaylistOptions.valueOf(config.optionsName);
         } catch (Throwable e) {
            options = new ResultFailure(e);
         }
         PlaylistOptions playlistOptions = (PlaylistOptions) (options instanceof ResultFailure ? PlaylistOptions.TV_AND_VOD : options);
         return new M3uPlaylistParser(sourceId, source, playlistOptions);
      } catch (Throwable thrown) {
         // Any Throwable from above, InvalidConfigException included, leaves unchanged and without
         // wrapping.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked, so the original object is thrown; the return type only lets callers
      // write "throw sneakyThrow(...)".
      throw (T) thrown;
   }
}
