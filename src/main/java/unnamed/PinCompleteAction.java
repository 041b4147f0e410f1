/*
 * Acts as a single Action type whose invoke result is picked by the kind byte fixed at
 * construction. Its results include serializer holders, primitive descriptors, an XML pull parser,
 * and reflectively looked-up SQLiteDatabase methods. They also include the main dispatcher, a Unit
 * serial descriptor and an HTTP network client. Repeated calls build new objects for the holder,
 * WireFormat, parser and client kinds, while the descriptor and INSTANCE kinds return shared
 * objects.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Xml;

import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.ByteSerializer;
import kotlinx.serialization.internal.CharArraySerializer;
import kotlinx.serialization.internal.CharSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongArraySerializer;
import kotlinx.serialization.internal.ShortSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class PinCompleteAction implements Action {
    /**
     * Selects the invoke branch. Values 0 to 28 have their own cases, and any other value yields
     * Unit.
     */
    public final byte kind;

    public PinCompleteAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Kinds 12, 13, 23, 24 and any unlisted value all return Unit.INSTANCE.
        switch (kind) {
            case 0:
                return new ArrayListSerializer(ChannelHistorySerializer.INSTANCE);
            case 1:
                return new ArrayListSerializer(WatchLaterSerializer.INSTANCE);
            case 2:
                return new ArrayListSerializer(PinSerializer.INSTANCE);
            case 3:
                return new ArrayListSerializer(BHistorySerializer.INSTANCE);
            case 4:
                // Kinds 4, 5 and 6 each build an identical WireFormat pairing the int and string
                // codecs.
                return new WireFormat(IntSerializer.INSTANCE, StringSerializer.INSTANCE);
            case 5:
                return new WireFormat(IntSerializer.INSTANCE, StringSerializer.INSTANCE);
            case 6:
                return new WireFormat(IntSerializer.INSTANCE, StringSerializer.INSTANCE);
            case 7:
                XmlPullParser parser = Xml.newPullParser();
                parser.getClass();
                return parser;
            case 8: {
                Method tryGetSession;
                try {
                    // getThreadSession is looked up as a declared method and made accessible. Any
                    // reflective failure yields null instead of an exception, so callers of kind 8
                    // must handle null.
                    tryGetSession = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    tryGetSession.setAccessible(true);
                } catch (Throwable e) {
                    tryGetSession = null;
                }
                return tryGetSession;
            }
            case 9: {
                Method tryGetMethod;
                try {
                    // Starts from the method held by DatabaseWrapper.beginTransactionMethod. It
                    // then looks up beginTransaction(int, SQLiteTransactionListener, int,
                    // CancellationSignal) on that method's return type. A missing first method or
                    // any reflective failure gives null.
                    Method beginMethodRef = (Method) DatabaseWrapper.beginTransactionMethod.getValue();
                    if (beginMethodRef == null) {
                        tryGetMethod = null;
                    } else {
                        Class<?> ownerClass = beginMethodRef.getReturnType();
                        if (ownerClass == null) {
                            tryGetMethod = null;
                        } else {
                            Class<?>[] paramTypes = new Class<?>[4];
                            paramTypes[0] = int.class;
                            paramTypes[1] = SQLiteTransactionListener.class;
                            paramTypes[2] = int.class;
                            paramTypes[3] = CancellationSignal.class;
                            tryGetMethod = (Method) ownerClass.getDeclaredMethod("beginTransaction", paramTypes);
                        }
                    }
                } catch (Throwable e) {
                    tryGetMethod = null;
                }
                return tryGetMethod;
            }
            case 10:
                return Dispatchers.getMain();
            case 11:
                return (ClassSerializer)LazyHolder.INSTANCE.getValue();
            case 12:
                return unit;
            case 13:
                return unit;
            case 14:
                return BooleanSerializer.INSTANCE.getDescriptor();
            case 15:
                return FloatSerializer.INSTANCE.getDescriptor();
            case 16:
                return ShortSerializer.INSTANCE.getDescriptor();
            case 17:
                return MapSerializer.descriptor;
            case 18:
                return ListSerializer.descriptor;
            case 19:
                return ByteSerializer.INSTANCE;
            case 20:
                return DoubleSerializer.INSTANCE;
            case 21:
                return new ArrayListSerializer(CharSerializer.INSTANCE);
            case 22:
                return new ArrayListSerializer(ByteArraySerializer.INSTANCE);
            case 23:
                return unit;
            case 24:
                return unit;
            case 25:
                return new WireFormat(StringSerializer.INSTANCE, CharArraySerializer.INSTANCE);
            case 26:
                return new WireFormat(StringSerializer.INSTANCE,
                    new WireFormat(StringSerializer.INSTANCE, LongArraySerializer.INSTANCE));
            case 27: {
                TextStyle kSerialKind = TextStyle.footerStyle;
                SerialDescriptor[] empty = new SerialDescriptor[0];
                SerialDescriptor result = null;
                // A blank name or a kind equal to headerStyle goes to Preconditions.fail.
                // Otherwise a descriptor named kotlin.Unit is built with the registry's element
                // count and an empty type-parameter list.
                if (StringUtils.isBlank("kotlin.Unit")) {
                    Preconditions.fail("Blank serial names are prohibited");
                } else if (kSerialKind == TextStyle.headerStyle) {
                    Preconditions.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                } else {
                    NamedRegistry registry = new NamedRegistry("kotlin.Unit");
                    result = new SerialDescriptorImpl("kotlin.Unit", kSerialKind, registry.names.size(), ByteUtils.asList(empty), registry);
                }
                return result;
            }
            case 28:
                // Each kind-28 call creates a new HttpClient from freshly constructed options and
                // wraps it as a network client.
                HttpClient client = new HttpClient(new okhttp3.OkHttpClient.Builder());
                return new CallFactoryNetworkClient(client);
            default:
                return unit;
        }
    }

    /**
     * owner is ignored; only kind is stored.
     */
    public PinCompleteAction(Object owner, byte kind) {
        this.kind = kind;
    }
}
