/*
 * Suspend lambda with two behaviours chosen by kind. Kind 0 probes a stream URL over HTTP and
 * returns a ProbeResult that describes the outcome. Kind 1 checks a PIN and either returns an
 * error message or shows a confirmation dialog. invoke has create build a fresh instance with the
 * same first and second values, then runs invokeSuspend on that instance. For kind 0 the
 * XmltvDownloader comes from the constructor and create copies it; for kind 1 the invoke argument,
 * the PIN, becomes receiver.
 */
package unnamed;

import com.fenrevel.player.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StreamProbeTask extends SuspendLambda implements Function2<Object, Object, Object>, SuspendFunction2 {
    /**
     * Chooses the branch in invoke, create and invokeSuspend. The downloader constructor sets 0
     * and the activity constructor sets 1.
     */
    public final byte kind;
    /**
     * Kind 0: the URL to probe; kind 1: the BaseActivity.
     */
    public final Object first;
    /**
     * Kind 0: the User-Agent, which may be null; kind 1: the Function2 callback handed to
     * DeferredAction.
     */
    public final Object second;
    /**
     * Kind 0: the XmltvDownloader whose client is reused; kind 1: the PIN string stored by create.
     */
    public Object receiver;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                // For kind 0, create ignores the scope argument and uses only the continuation.
                return ((StreamProbeTask) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            default:
                return ((StreamProbeTask) create((Continuation) obj2, (String) obj)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        byte b = this.kind;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (b) {
            case 0:
                return new StreamProbeTask((XmltvDownloader) this.receiver, (String) obj3, (String) obj2, continuation);
            default: {
                StreamProbeTask task = new StreamProbeTask((BaseActivity) obj3, (Function2) obj2, continuation);
                // The activity constructor leaves receiver unset, so the PIN from invoke is stored
                // here before invokeSuspend reads it.
                task.receiver = obj;
                return task;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.kind;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (b) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                // newBuilder gives a separate client with its own timeouts, and the downloader's
                // client stays unchanged.
                OkHttpClient.Builder builder = ((OkHttpClient) ((XmltvDownloader) this.receiver).client).newBuilder();
                // The call as a whole is capped at 10 s. Any single read that stalls for 8 s also
                // fails.
                builder.callTimeout(10L, TimeUnit.SECONDS);
                builder.readTimeout(8L, TimeUnit.SECONDS);
                OkHttpClient httpClient2 = builder.build();
                long nanoTime = System.nanoTime();
                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url((String) obj3);
                    String str2 = (String) obj2;
                    // A null second value falls back to a fixed default User-Agent.
                    requestBuilder.header("User-Agent", str2 == null ? "STREAMPLAYER/1.0" : str2);
                    // Asks only for the first 65,536 bytes, the size of the buffer below. Even
                    // when a server ignores Range, just one read is made.
                    requestBuilder.header("Range", "bytes=0-65535");
                    Request request = requestBuilder.build();
                    Response response = httpClient2.newCall(request).execute();
                    ProbeResult result;
                    try {
                        int code = response.code();
                        String contentType = response.header("Content-Type");
                        if (!response.isSuccessful()) {
                            // 401 and 403 are labelled AUTH and every other failing status HTTP. A
                            // 404, for example, gives category HTTP and detail "HTTP 404".
                            String category = code != 401 && code != 403 ? "HTTP" : "AUTH";
                            result = new ProbeResult(false, Integer.valueOf(code), contentType, null, 0, category, "HTTP " + code);
                        } else {
                            byte[] bArr = new byte[65536];
                            // One read may return fewer bytes than the server sent, so
                            // classification uses only what this first read delivered. End of
                            // stream (-1) is clamped to 0.
                            int read = response.body().byteStream().read(bArr);
                            if (read < 0) {
                                read = 0;
                            }
                            // Elapsed milliseconds up to the first read; 250,000,000 ns becomes
                            // 250 ms.
                            long nanoTime2 = (System.nanoTime() - nanoTime) / 1000000L;
                            // At most the first 16 bytes are decoded for the text signatures
                            // below.
                            String str3 = new String(bArr, 0, Math.min(read, 16), StandardCharsets.UTF_8);
                            // Sniff the container format from the first bytes of the stream.
                            String format;
                            // The checks run in order, so an HLS header wins over every later
                            // test.
                            if (str3.startsWith("#EXTM3U")) {
                                format = "HLS playlist";
                            } else if (read > 0 && bArr[0] == 71) {
                                // 71 is the MPEG-TS sync byte (0x47).
                                format = "MPEG-TS";
                            } else if (read >= 8 && new HashSet<>(Arrays.asList("ftyp", "styp", "moof")).contains(new String(bArr, 4, 4, StandardCharsets.US_ASCII))) {
                                // The MP4 test reads bytes 4 to 7 as an ASCII box type, which
                                // needs at least 8 bytes.
                                format = "MP4";
                            } else if (str3.contains("<MPD") || str3.startsWith("<?xml")) {
                                // Matches an MPD tag within the first 16 characters, or an XML
                                // declaration at the start.
                                format = "XML/DASH";
                            } else if (read == 0) {
                                // Reached only when nothing was read, since every earlier test
                                // needs data.
                                format = "empty response";
                            } else if (contentType == null) {
                                // Data that no test recognises is labelled with the Content-Type
                                // header, or "data" when that header is absent.
                                format = "data";
                            } else {
                                format = contentType;
                            }
                            // Success and the OK status both need at least one byte. The format
                            // label takes the slot where failures put their detail text.
                            result = new ProbeResult(read > 0, Integer.valueOf(code), contentType, Long.valueOf(nanoTime2), read, read > 0 ? "OK" : "EMPTY", format);
                        }
                    } catch (Throwable th) {
                        // On any failure while handling the response, the response is closed and
                        // the error rethrown. An I/O error from the body read therefore reaches
                        // the catch clauses below.
                        CloseableKt.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                    return result;
                } catch (UnknownHostException e) {
                    // These narrower exception types have to be caught before the general
                    // Exception clause, or that clause would take them.
                    return new ProbeResult(false, null, null, null, 0, "DNS", "Server address could not be resolved");
                } catch (SocketTimeoutException e2) {
                    return new ProbeResult(false, null, null, null, 0, "TIMEOUT", "No response within 10 s");
                } catch (SSLException e3) {
                    return new ProbeResult(false, null, null, null, 0, "TLS", "Secure connection failed");
                } catch (Exception e4) {
                    RegexPattern regexPattern = MessageSanitizer.PATTERN;
                    // A null message falls back to the exception's simple class name, which
                    // MessageSanitizer then cleans before it is reported.
                    String message = e4.getMessage();
                    if (message == null) {
                        message = e4.getClass().getSimpleName();
                    }
                    return new ProbeResult(false, null, null, null, 0, "NETWORK", MessageSanitizer.sanitize(message));
                }
            }
            default: {
                BaseActivity baseActivity = (BaseActivity) obj3;
                String pin = (String) this.receiver;
                ResultKt.throwOnFailure(obj);
                String error;
                // Only the length is checked: "123" returns the error and shows no dialog.
                if (pin.length() < 4) {
                    error = "Use at least 4 digits";
                } else {
                    String string = baseActivity.getString(R.string.pin_confirm);
                    string.getClass();
                    Function2 function2 = (Function2) obj2;
                    // The dialog receives a DeferredAction carrying the PIN, the activity and the
                    // callback. The callback is not called here.
                    Dialogs.showConfirm(baseActivity, string, new DeferredAction(pin, baseActivity, function2, null, (byte) 7));
                    error = null;
                }
                // null means the PIN passed the length check and the confirmation was shown.
                return error;
            }
        }
    }

    public StreamProbeTask(XmltvDownloader xmltvDownloader, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.receiver = xmltvDownloader;
        this.first = str;
        this.second = str2;
    }

    /**
     * receiver stays null until create stores the PIN.
     */
    public StreamProbeTask(BaseActivity activity, Function2 function2, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.first = activity;
        this.second = function2;
    }
}
