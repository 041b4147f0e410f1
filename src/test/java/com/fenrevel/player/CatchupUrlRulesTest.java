/*
 * Builds archive addresses for one hour-long programme through buildArchiveUrl and compares them
 * as exact strings, one case per catch-up type. FLUSSONIC rewrites the stream's file name, SHIFT
 * and APPEND add query parameters, DEFAULT fills the source template's fields, and XTREAM builds a
 * timeshift path from the panel.
 */
package com.fenrevel.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.ArchiveInfo;
import unnamed.CatchupType;
import unnamed.PlaylistResolverTypesKt;
import unnamed.XtreamArchive;

/** The archive address of a programme for each catch-up type an M3U playlist names, and for Xtream panels. */
public class CatchupUrlRulesTest {
    // 2026-12-16 10:00:00 UTC, an hour long, asked at 12:00:00.
    private static final long START = 1_797_415_200L;
    private static final long END = START + 3600;
    private static final long NOW = START + 7200;

    /**
     * Every case uses the same start, end, now and 3600-second duration; only XTREAM passes a
     * panel, and the others pass null and 0.
     */
    private static String url(CatchupType type, String stream, String source) {
        return PlaylistResolverTypesKt.buildArchiveUrl(new ArchiveInfo(type, stream, source, START, END, NOW, 3600, null, 0));
    }

    @Test
    public void eachTypeBuildsItsArchiveAddress() {
        assertEquals("http://h/ch/index-" + START + "-3600.m3u8?t=1",
                url(CatchupType.FLUSSONIC, "http://h/ch/index.m3u8?t=1", null));
        // A path ending in mpegts takes the archive-<start>-<duration>.ts form, while the
        // index.m3u8 case above keeps its extension and its query.
        assertEquals("http://h/ch/archive-" + START + "-3600.ts", url(CatchupType.FLUSSONIC, "http://h/ch/mpegts", null));
        assertEquals("http://h/ch.ts?a=1&utc=" + START + "&lutc=" + NOW, url(CatchupType.SHIFT, "http://h/ch.ts?a=1", null));
        assertEquals("http://h/ch.m3u8?start=" + START + "&d=3600",
                url(CatchupType.APPEND, "http://h/ch.m3u8", "?start={utc}&d={duration}"));
        assertEquals("http://h/arc/2026/12/16/10/00/ch.ts?end=" + END,
                url(CatchupType.DEFAULT, "http://h/ch.ts", "http://h/arc/{Y}/{m}/{d}/{H}/{M}/ch.ts?end=${end}"));
        XtreamArchive panel = new XtreamArchive("http://h:8080", "u", "p", "42", null);
        String xtream = PlaylistResolverTypesKt.buildArchiveUrl(new ArchiveInfo(CatchupType.XTREAM, "", null, START, END, NOW, 3600, panel, 0));
        // Only the head up to /60/ and the tail ending in /42.ts are fixed; whatever lies between
        // them is not compared.
        assertEquals("http://h:8080/timeshift/u/p/60/", xtream.substring(0, xtream.indexOf("/60/") + 4));
        assertEquals(true, xtream.endsWith("/42.ts"));
    }
}
