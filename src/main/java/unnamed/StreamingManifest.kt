package unnamed

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.ParserException
import org.xmlpull.v1.XmlPullParser

/** Parses a manifest read from [uri]. */
interface ManifestParser {
    fun parse(uri: Uri, inputStream: SourceInputStream): StreamingManifest
}

/** An XML streaming manifest: its base URI and its root element, attributes, text and children kept. */
class StreamingManifest(@JvmField val baseUri: String, @JvmField val root: Element) {
    class Element(
        @JvmField val name: String,
        @JvmField val attributes: Map<String, String>,
        @JvmField val text: String,
        @JvmField val children: List<Element>,
    )
}

/** Reads the element tree of a manifest from a pull parser placed before its root element. */
class ManifestElementParser(private val baseUri: String) {
    fun parse(parser: XmlPullParser): Any {
        var event = parser.eventType
        while (event != XmlPullParser.START_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) throw ContentParseException.forMalformedManifest("No root element", null)
            event = parser.next()
        }
        return StreamingManifest(baseUri, readElement(parser))
    }

    private fun readElement(parser: XmlPullParser): StreamingManifest.Element {
        val name = parser.name
        val attributes = LinkedHashMap<String, String>()
        for (i in 0 until parser.attributeCount) attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
        val text = StringBuilder()
        val children = ArrayList<StreamingManifest.Element>()
        while (true) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> children.add(readElement(parser))
                XmlPullParser.TEXT, XmlPullParser.CDSECT -> text.append(parser.text)
                XmlPullParser.END_TAG -> return StreamingManifest.Element(name, attributes, text.toString().trim(), children)
                XmlPullParser.END_DOCUMENT -> throw ContentParseException.forMalformedManifest("Unclosed element $name", null)
            }
        }
    }
}

/** A manifest that could not be read. */
class ContentParseException(message: String?, cause: Throwable?) :
    ParserException(message, cause, true, C.DATA_TYPE_MANIFEST) {
    companion object {
        @JvmStatic
        fun forMalformedManifest(message: String?, cause: Throwable?) = ContentParseException(message, cause)
    }
}
