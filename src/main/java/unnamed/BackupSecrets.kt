/*
 * Holds the three Int-to-String maps of a backup's secret part and encodes them with a
 * hand-written kotlinx.serialization serializer. serializer() hands out BackupSecretsSerializer.
 * Its descriptor names three optional elements that share one map serializer. serialize writes the
 * elements as indices 0, 1 and 2. deserialize accepts them in any order the decoder reports and
 * keeps an empty map for any element it never sees.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

// The encrypted part of a backup: account credentials and full URLs, keyed by backup id.
data class BackupSecrets(
    val secrets: Map<Int, String> = emptyMap(),
    val urls: Map<Int, String> = emptyMap(),
    val historyUrls: Map<Int, String> = emptyMap(),
) {
    /**
     * Lets callers reach the hand-written serializer under the same serializer() name that
     * generated serializers use.
     */
    companion object {
        fun serializer(): KSerializer<BackupSecrets> = BackupSecretsSerializer
    }
}

private object BackupSecretsSerializer : KSerializer<BackupSecrets> {
    /**
     * One Int-keyed map serializer serves all three elements, so each map is encoded the same way.
     */
    private val mapSerializer = MapSerializer(Int.serializer(), String.serializer())

    /**
     * The indices given here by declaration order (secrets 0, urls 1, historyUrls 2) must match
     * the indices used in serialize and deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("BackupSecrets") {
        element("secrets", mapSerializer.descriptor, isOptional = true)
        element("urls", mapSerializer.descriptor, isOptional = true)
        element("historyUrls", mapSerializer.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BackupSecrets) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, mapSerializer, value.secrets)
            encodeSerializableElement(descriptor, 1, mapSerializer, value.urls)
            encodeSerializableElement(descriptor, 2, mapSerializer, value.historyUrls)
        }
    }

    override fun deserialize(decoder: Decoder): BackupSecrets = decoder.decodeStructure(descriptor) {
        var secrets = emptyMap<Int, String>()
        var urls = emptyMap<Int, String>()
        var historyUrls = emptyMap<Int, String>()
        // Loops until the decoder reports DECODE_DONE. If an element appears twice, the later
        // value overwrites the earlier one. An index other than 0, 1 or 2 fails through error()
        // with an IllegalStateException.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> secrets = decodeSerializableElement(descriptor, 0, mapSerializer)
                1 -> urls = decodeSerializableElement(descriptor, 1, mapSerializer)
                2 -> historyUrls = decodeSerializableElement(descriptor, 2, mapSerializer)
                CompositeDecoder.DECODE_DONE -> break
                else -> error("Unexpected index $index")
            }
        }
        // Input that carries only "urls" yields BackupSecrets(emptyMap(), urls, emptyMap()).
        BackupSecrets(secrets, urls, historyUrls)
    }
}
