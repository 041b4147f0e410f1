/*
 * Reads an M3U playlist line by line: the constructor requires the #EXTM3U header, and each
 * nextEntry call then returns one ParsedEntry per accepted stream URL. Directive lines (#EXTINF,
 * #EXTGRP, #EXTVLCOPT, #KODIPROP) fill pending fields that the next non-'#' line uses and then
 * clears, so state carries across calls and lines. Problems that do not stop parsing are stored in
 * issues with their line numbers, while a missing header raises PlaylistParseException. Once input
 * runs out, finished is set and every later nextEntry call returns null at once.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class M3uParser {
    public final BufferedReader reader;
    /**
     * Counts physical lines read from the reader, blank ones included, so issue positions match
     * the file; lines taken from pushedLine do not advance it.
     */
    public int lineNumber;
    public boolean finished;

    public PlaylistContext header;

    /**
     * The latest #EXTINF line not yet paired with a URL; a second #EXTINF before a URL replaces it
     * and records an issue.
     */
    public String pendingInfo;
    public String pendingGroup;
    /**
     * Header values from option lines apply only to the next URL line and are cleared after it,
     * even when that URL is rejected.
     */
    public String userAgent;
    public String referrer;
    /**
     * When non-null, nextEntry uses this line before reading from the reader, and clears it so it
     * is used only once.
     */
    public String pushedLine;

    /**
     * Number of entries returned so far, which becomes the index of the next entry; rejected URL
     * lines do not advance it.
     */
    public int entryCount;

    public final ArrayList<ParseIssue> issues;

    public M3uParser(ParserConfig config, BufferedReader reader) {
        try {
            this.reader = reader;
            this.header = new PlaylistContext(EmptyMap.EMPTY);
            this.issues = new ArrayList<>();
            String line;
            while (true) {
                // Leading blank lines are skipped, so the first non-blank line must carry the
                // header; an input with no such line is reported as empty.
                line = reader.readLine();
                if (line == null) {
                    finished = true;
                    throw new PlaylistParseException("Playlist is empty");
                }
                int count = ++lineNumber;
                if (count == 1) {
                    // The byte order mark is stripped only from the first physical line, so a
                    // BOM-prefixed header still matches.
                    line = StringUtils.removePrefix(line, "\uFEFF");
                }
                String trimmed = StringUtils.trim(line).toString();
                if (trimmed.length() == 0) {
                    continue;
                }
                line = trimmed;
                if (StringSearch.startsWith(line, "#EXTM3U", true)) {
                    break;
                }
                throw new PlaylistParseException("Input does not start with #EXTM3U");
            }
            Set extensions = ParserConfig.extensions;
            // Skipping the seven characters of "#EXTM3U" leaves only the header attributes, e.g. `
            // x-tvg-url="a"` from `#EXTM3U x-tvg-url="a"`.
            String rest = line.substring(7);
            this.header = new PlaylistContext(M3uAttributes.parseAttributes(rest));
        } catch (Throwable thrown) {
            // Any failure, including an IOException from readLine, reaches the caller as its
            // original type rather than wrapped.
            throw rethrow(thrown);
        }
    }

    public final ParsedEntry nextEntry() {
        try {
            if (finished) {
                return null;
            }
            while (true) {
                String line;
                if (pushedLine == null) {
                    line = reader.readLine();
                    if (line == null) {
                        finished = true;
                        if (pendingInfo != null) {
                            // A trailing #EXTINF with no URL after it is reported as an issue and
                            // produces no entry.
                            issues.add(new ParseIssue("Last #EXTINF has no URL", lineNumber));
                        }
                        return null;
                    }
                    lineNumber++;
                    // Trimming means indented directives are still recognised by the prefix checks
                    // below.
                    line = StringUtils.trim(line).toString();
                } else {
                    line = pushedLine;
                    pushedLine = null;
                }
                if (line.length() == 0) {
                    continue;
                }
                if (StringSearch.startsWith(line, "#EXTINF", true)) {
                    if (pendingInfo != null) {
                        issues.add(new ParseIssue("#EXTINF without URL; previous entry skipped", lineNumber));
                    }
                    pendingInfo = line;
                } else if (StringSearch.startsWith(line, "#EXTGRP:", true)) {
                    pendingGroup = StringUtils.trim(line.substring(8)).toString();
                } else if (StringSearch.startsWith(line, "#EXTVLCOPT:", true)) {
                    String value = StringUtils.trim(line.substring(11)).toString();
                    Set extensions = ParserConfig.extensions;
                    // Both referrer spellings are accepted; the "http-referer" check runs last, so
                    // it wins when one option line holds both.
                    String option = M3uAttributes.extractOption(value, "http-user-agent");
                    if (option != null) {
                        userAgent = option;
                    }
                    option = M3uAttributes.extractOption(value, "http-referrer");
                    if (option != null) {
                        referrer = option;
                    }
                    option = M3uAttributes.extractOption(value, "http-referer");
                    if (option != null) {
                        referrer = option;
                    }
                } else if (StringSearch.startsWith(line, "#KODIPROP:", true)) {
                    String value = StringUtils.trim(line.substring(10)).toString();
                    // Only the two inputstream header properties are examined; any other #KODIPROP
                    // value is ignored. The text after the first '=' is parsed as a header list.
                    if (StringSearch.startsWith(value, "inputstream.adaptive.stream_headers=", true)
                            || StringSearch.startsWith(value, "inputstream.adaptive.manifest_headers=", true)) {
                        Set extensions = ParserConfig.extensions;
                        Map headers = M3uAttributes.parseHeaders(StringUtils.substringAfter(value, '=', value));
                        String option = (String) headers.get("user-agent");
                        if (option != null) {
                            userAgent = option;
                        }
                        option = (String) headers.get("referer");
                        if (option != null) {
                            referrer = option;
                        }
                    }
                } else if (!StringSearch.startsWith(line, "#", false)) {
                    // Pending state is copied into locals because the fields are cleared below
                    // before the entry is returned.
                    String info = pendingInfo;
                    String group = pendingGroup;
                    String agent = userAgent;
                    String referer = referrer;
                    int entryIndex = entryCount;
                    int lineNo = lineNumber;
                    Set extensions = ParserConfig.extensions;
                    // Header options may follow the URL after a '|'
                    int pipeIndex = StringUtils.indexOf(line, '|', 0, 6);
                    String url;
                    // Requiring pipeIndex > 0 means a leading '|' is not taken as a separator.
                    // Headers after the pipe override those from option lines for this entry only.
                    if (pipeIndex > 0) {
                        url = line.substring(0, pipeIndex);
                        Map headers = M3uAttributes.parseHeaders(line.substring(pipeIndex + 1));
                        String option = (String) headers.get("user-agent");
                        if (option != null) {
                            agent = option;
                        }
                        option = (String) headers.get("referer");
                        if (option != null) {
                            referer = option;
                        }
                    } else {
                        url = line;
                    }
                    // The scheme is the text before "://", empty when there is none.
                    String scheme = StringUtils.substringBefore(url, "://", "").toLowerCase(Locale.ROOT);
                    boolean validScheme = false;
                    // A scheme counts only when non-empty and made of letters, digits, '+', '-' or
                    // '.'; "http" passes, while "my stream" fails on the space.
                    if (scheme.length() > 0) {
                        validScheme = true;
                        for (int index = 0; index < scheme.length(); index++) {
                            char charAt = scheme.charAt(index);
                            if (!Character.isLetterOrDigit(charAt) && charAt != '+' && charAt != '-' && charAt != '.') {
                                validScheme = false;
                                break;
                            }
                        }
                    }
                    ParsedEntry entry;
                    // Besides URLs with a scheme, absolute paths and content: or file: prefixes
                    // are accepted. A rejected line is logged with at most 80 characters of its
                    // text and yields no entry.
                    if (!validScheme && !StringSearch.startsWith(url, "/", false) && !StringSearch.startsWith(url, "content:", true) && !StringSearch.startsWith(url, "file:", true)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        issues.add(new ParseIssue(stringBuilder.append("Not a stream URL: ").append(StringUtils.truncate(url, 80)).toString(), lineNo));
                        entry = null;
                    } else {
                        int duration = -1;
                        Map map;
                        String title;
                        if (info != null) {
                            // Everything after the first ':' of the #EXTINF line holds the
                            // duration, the attributes and, after a comma, the title.
                            String infoValue = StringUtils.substringAfter(info, ':', "");
                            int length = infoValue.length();
                            // Find the first comma outside of quotes; it separates attributes from the title
                            int commaIndex = -1;
                            // Toggling on each quote keeps commas inside values such as
                            // group-title="A, B" from being taken as the title separator.
                            int inQuotes = 0;
                            for (int index = 0; index < length; index++) {
                                char charAt = infoValue.charAt(index);
                                if (charAt == '"') {
                                    inQuotes ^= 1;
                                } else if (charAt == ',' && inQuotes == 0) {
                                    commaIndex = index;
                                    break;
                                }
                            }
                            String attributes;
                            if (commaIndex >= 0) {
                                attributes = infoValue.substring(0, commaIndex);
                            } else {
                                attributes = infoValue;
                            }
                            if (commaIndex >= 0) {
                                title = StringUtils.trim(infoValue.substring(commaIndex + 1)).toString();
                            } else {
                                title = "";
                            }
                            // The duration is the first token up to a separator: "-1 tvg-id=x"
                            // gives -1, "12.5" fails as an integer and is truncated from the
                            // double to 12, and text that parses as neither leaves duration at -1.
                            String durationText = StringUtils.trimStart(attributes).toString();
                            int durationLength = durationText.length();
                            for (int index = 0; index < durationLength; index++) {
                                if (DataUtils.isSeparator(durationText.charAt(index))) {
                                    durationText = durationText.substring(0, index);
                                    break;
                                }
                            }
                            Integer intOrNull = IntegerParser.parseOrNull(durationText);
                            if (intOrNull != null) {
                                duration = intOrNull.intValue();
                            } else {
                                Double doubleOrNull = DoubleParser.parseOrNull(durationText);
                                Integer converted;
                                if (doubleOrNull != null) {
                                    converted = Integer.valueOf((int) doubleOrNull.doubleValue());
                                } else {
                                    converted = null;
                                }
                                if (converted != null) {
                                    duration = converted.intValue();
                                }
                            }
                            // The duration token is removed before attribute parsing whether or
                            // not it parsed, so only the key=value text remains.
                            map = M3uAttributes.parseAttributes(StringUtils.removePrefix(StringUtils.trimStart(attributes).toString(), durationText));
                        } else {
                            map = EmptyMap.EMPTY;
                            title = "";
                        }
                        if (title.length() == 0) {
                            title = (String) map.get("tvg-name");
                            if (title == null) {
                                String lastSegment = StringUtils.substringAfterLast(url, '/', url);
                                title = StringUtils.substringBefore(lastSegment, '?', lastSegment);
                                if (title.length() == 0) {
                                    title = url;
                                }
                            }
                        }
                        // A non-blank group-title attribute wins; otherwise a non-blank #EXTGRP
                        // value is used, and if both are blank or absent the group is null.
                        String groupTitle = (String) map.get("group-title");
                        if (groupTitle != null) {
                            if (StringUtils.isBlank(groupTitle)) {
                                groupTitle = null;
                            }
                            if (groupTitle == null) {
                                groupTitle = group != null && !StringUtils.isBlank(group) ? group : null;
                            }
                        } else {
                            groupTitle = group != null && !StringUtils.isBlank(group) ? group : null;
                        }
                        String typeName = (String) map.get("tvg-type");
                        ContentType contentType = null;
                        if (typeName != null) {
                            // tvg-type is matched in lower case, and unknown values fall through
                            // to the URL-based guess below.
                            switch (typeName.toLowerCase(Locale.ROOT)) {
                                case "episode":
                                case "series":
                                    contentType = ContentType.SERIES_EPISODE;
                                    break;
                                case "movies":
                                case "vod":
                                case "movie":
                                    contentType = ContentType.MOVIE;
                                    break;
                                case "live":
                                    contentType = ContentType.LIVE;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (contentType == null) {
                            // Guess the type from the URL path
                            String path = StringUtils.substringBefore(url, '?', url);
                            path = StringUtils.substringBefore(path, '#', path).toLowerCase(Locale.ROOT);
                            if (StringUtils.contains(path, "/movie/")) {
                                contentType = ContentType.MOVIE;
                            } else if (StringUtils.contains(path, "/series/")) {
                                contentType = ContentType.SERIES_EPISODE;
                            } else {
                                String fileName = StringUtils.substringAfterLast(path, '/', path);
                                String extension = StringUtils.substringAfterLast(fileName, '.', "");
                                if (ParserConfig.extensions.contains(extension)) {
                                    contentType = ContentType.MOVIE;
                                } else {
                                    contentType = ContentType.LIVE;
                                }
                            }
                        }
                        entry = new ParsedEntry(title, url, map, duration, groupTitle, agent, referer, contentType, entryIndex);
                    }
                    // Clearing after every URL line, accepted or not, keeps directives from
                    // applying to a later entry.
                    pendingInfo = null;
                    pendingGroup = null;
                    userAgent = null;
                    referrer = null;
                    // A rejected URL leaves entry null, so the loop goes on to the next line
                    // instead of returning.
                    if (entry != null) {
                        entryCount++;
                        return entry;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as is. The method never
        // returns; its return type lets callers write throw rethrow(...) so the compiler treats
        // that path as ending.
        throw (T) thrown;
    }
}
