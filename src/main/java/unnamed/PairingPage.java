/*
 * Form page whose content is sent to the TV. Construction draws a random four-character token from
 * SecureRandom, which also serves as the page path, and creates a main-looper handler. renderForm
 * builds the HTML form from the title, the fields and an optional error. PORTS and CANDIDATE_PORTS
 * are the same list of five ports.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class PairingPage {
    public static final List PORTS = ArrayUtils.asList(new Integer[] { 8686, 8687, 8688, 8689, 8690 });
    public static final List CANDIDATE_PORTS = PORTS;
    public final TaggedFunction callback;
    public String pairingCode;
    public final Handler handler;
    public final List fields;
    public final String title;
    public final String token;
    // The page's URL path: the token.
    public final String path;
    public PhoneEntryServer pairingTask;

    public PairingPage(String title, List fields, TaggedFunction callback) {
        super();
        this.title = title;
        this.fields = fields;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
        // Four characters from an alphabet without look-alike letters and digits.
        Random random = new SecureRandom();
        IntRange range = new IntRange(1, 4);
        ArrayList chars = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            IntIterator intIterator = (IntIterator) iterator;
            if (!intIterator.hasNext()) {
                break;
            }

            intIterator.nextInt();
            // The 31-character alphabet gives 31^4 = 923,521 possible tokens; each character is
            // drawn independently, so repeated characters can occur.
            chars.add(Character.valueOf("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt("abcdefghjkmnpqrstuvwxyz23456789".length()))));
        }

        this.token = CollectionUtils.joinToString(chars, "", null, null, null, 62);
        this.path = this.token;
    }

    public final String renderForm(String error) {
        FieldRenderer fieldRenderer = new FieldRenderer((byte) 0);
        // Each field becomes HTML through FieldRenderer, one field per line.
        String fieldsHtml = CollectionUtils.joinToString(fields, "\n", null, null, fieldRenderer, 30);
        // Title and error pass through HtmlEscaper, while fieldsHtml goes in as FieldRenderer
        // returns it; a null error adds no error paragraph.
        return TextJoin.concat3(TextJoin.concat5("<h1>", HtmlEscaper.escape(title),
                "</h1><p>Fill in what you need, then send it to the TV. You'll check it there before anything is saved.</p>\n",
                error != null ? TextJoin.surround("<p class=\"err\">", HtmlEscaper.escape(error), "</p>") : "",
                "\n<form method=\"post\">"), fieldsHtml,
                "<button type=\"submit\">Send to TV</button></form>");
    }
}
