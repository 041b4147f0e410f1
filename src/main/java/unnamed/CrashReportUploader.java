/*
 * Runs one of three coroutine bodies, chosen by variant. Variant 0 uploads saved crash report
 * files and deletes them. Variant 1 POSTs a JSON string to the host and port of an HttpResponse
 * and returns the response text. Any other variant rewrites a stored settings string through a
 * Transformer. create builds a fresh instance of the same variant for each call, carrying over the
 * stored arguments, and invoke runs create and then invokeSuspend. Any throwable from a body is
 * rethrown unchanged through rethrowUnchecked.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.KSerializer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class CrashReportUploader extends SuspendLambda implements SuspendFunction2 {
  /**
   * Selects the body in create, invoke and invokeSuspend. The five-argument constructor always
   * sets it to 1.
   */
  public final byte variant;
  public final Object context;
  public final Object settings;
  /**
   * Holds the HttpResponse for variant 1; for the other variants it holds the receiver passed to
   * create.
   */
  public Object target;

  public CrashReportUploader(HttpResponse httpResponse, String path, String body, SearchRepository searchRepository, Continuation continuation) {
    super(2, continuation);
    this.variant = 1;
    this.target = httpResponse;
    this.context = path;
    this.settings = body;
    this.client = searchRepository;
  }

  public final Object client;

  @Override
  public final Object invoke(Object receiver, Object completion) {
    switch (this.variant) {
      case 0: {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        // Variants 0 and 2 return Unit whatever invokeSuspend yields, while variant 1 returns that
        // result, which is the response text.
        CrashReportUploader uploader = (CrashReportUploader) create((Continuation) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        uploader.invokeSuspend(unit);
        return unit;
      }
      case 1: {
        CoroutineScope coroutineScope2 = (CoroutineScope) receiver;
        return ((CrashReportUploader) create((Continuation) completion, coroutineScope2)).invokeSuspend(Unit.INSTANCE);
      }
      default: {
        ParamsHolder prefs = (ParamsHolder) receiver;
        CrashReportUploader uploader = (CrashReportUploader) create((Continuation) completion, prefs);
        Unit unit2 = Unit.INSTANCE;
        uploader.invokeSuspend(unit2);
        return unit2;
      }
    }
  }

  @Override
  public final Continuation create(Continuation continuation, Object obj) {
    int kind = this.variant;
    Object obj2 = this.settings;
    Object obj3 = this.context;
    switch (kind) {
      case 0: {
        Context applicationContext = (Context) obj3;
        // Variants 0 and 2 keep the new receiver in target, because their constructor does not
        // take it.
        CrashReportUploader uploader = new CrashReportUploader(applicationContext, (HttpClient) obj2, (Settings) this.client, continuation, (byte) 0);
        uploader.target = obj;
        return uploader;
      }
      case 1:
        return new CrashReportUploader((HttpResponse) this.target, (String) obj3, (String) obj2, (SearchRepository) this.client, continuation);
      default: {
        CrashReportUploader uploader = new CrashReportUploader((ActionHolder) obj3, (Transformer) obj2, (AppComponents) this.client, continuation, (byte) 2);
        uploader.target = obj;
        return uploader;
      }
    }
  }

  public CrashReportUploader(Object obj, Object obj2, Object obj3, Continuation continuation, byte variant) {
    super(2, continuation);
    this.variant = variant;
    this.context = obj;
    this.settings = obj2;
    this.client = obj3;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    try {
      Unit unit = Unit.INSTANCE;
      switch (this.variant) {
        case 0: {
          ResultKt.throwOnFailure(obj);
          // Only files accepted by CrashFileFilter in filesDir/crashes are considered. listFiles
          // returns null when that directory is missing, and the code below turns that into an
          // empty list.
          File[] listFiles = new File(((Context) this.context).getApplicationContext().getFilesDir(), "crashes").listFiles(new CrashFileFilter((byte) 0));
          List list;
          if (listFiles != null) {
            NameComparator comparator = new NameComparator((byte) 4);
            if (listFiles.length != 0) {
              // The array is copied and sorted with NameComparator so that dropLast and takeLast
              // below work on a fixed order.
              listFiles = (File[]) Arrays.copyOf(listFiles, listFiles.length);
              if (listFiles.length > 1) {
                Arrays.sort(listFiles, comparator);
              }
            }
            list = Arrays.asList(listFiles);
            list.getClass();
          } else {
            list = null;
          }
          if (list == null) {
            list = EmptyList.INSTANCE;
          }
          if (!list.isEmpty()) {
            OkHttpClient.Builder httpClientBuilder = ((OkHttpClient) this.settings).newBuilder();
            httpClientBuilder.callTimeout(15L, TimeUnit.SECONDS);
            OkHttpClient httpClient = httpClientBuilder.build();
            // Only the last 50 files in sorted order are kept; the others are deleted without
            // being sent. Up to 20 of those 50 are then uploaded per run. For example, with 73
            // files, 23 are deleted and up to 20 of the remaining 50 are sent.
            Iterator it = CollectionUtils.dropLast(50, list).iterator();
            while (it.hasNext()) {
              ((File) it.next()).delete();
            }
            for (File file : (List<File>) CollectionUtils.limit(CollectionUtils.takeLast(50, list), 20)) {
              Settings endpoints = (Settings) this.client;
              Object result;
              try {
                Request.Builder request = new Request.Builder();
                // Each report is POSTed as its UTF-8 text, typed as an octet stream, to the
                // report_crash endpoint with the apikey header and a bearer Authorization header.
                request.url(endpoints.getEndpoint("report_crash"));
                request.header("apikey", "YOUR_SUPABASE_PUBLISHABLE_KEY");
                request.header("Authorization", "Bearer " + "YOUR_SUPABASE_PUBLISHABLE_KEY");
                request.method("POST", RequestBody.create(FilesKt.readText(file, Charsets.UTF_8), MediaType.get("application/octet-stream")));
                Response response = httpClient.newCall(request.build()).execute();
                int code;
                // If reading the code fails, closeFinally closes the response and keeps the
                // original error. On success, the response is closed before the status is used.
                try {
                  code = response.code();
                } catch (Throwable readError) {
                  CloseableKt.closeFinally(response, readError);
                  throw readError;
                }
                response.close();
                result = new Integer(code);
              } catch (Throwable failure) {
                result = ResultKt.createFailure(failure);
              }

              Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
              // A transport failure logs the message and ends the run, leaving this file and all
              // later ones for the next attempt.
              if (error != null) {
                Log.i("IwCrash", "crash report not sent: " + error.getMessage());
                return unit;
              }
              int iIntValue = ((Number) result).intValue();
              // Server errors keep the remaining reports for a later attempt.
              if (500 <= iIntValue && iIntValue < 600) {
                return unit;
              }
              // Any status outside 200..299 that is not a 5xx, such as 404, is only logged. The
              // file is still deleted below, so it is not retried.
              if (200 > iIntValue || iIntValue >= 300) {
                Log.i("IwCrash", "crash report refused: HTTP " + iIntValue);
              }
              file.delete();
            }
          }
          return unit;
        }
        case 1: {
          ResultKt.throwOnFailure(obj);
          Request.Builder request = new Request.Builder();
          HttpResponse httpResponse = (HttpResponse) this.target;
          Object host = httpResponse.host;
          Object port = httpResponse.port;
          String path = (String) this.context;
          // The URL is plain http, built from the response's host and port followed by path. The
          // body is sent with the SearchRepository.JSON media type.
          request.url("http://" + host + ":" + port + path);
          request.method("POST", RequestBody.create((String) this.settings, SearchRepository.JSON));
          OkHttpClient httpClient = ((SearchRepository) this.client).client;
          httpClient.getClass();
          Response response = httpClient.newCall(request.build()).execute();
          String text;
          try {
            int code = response.code();
            // A 409 raises BusyException, and any other unsuccessful code raises
            // IllegalStateException naming the code and path. In both cases the catch below closes
            // the response before rethrowing.
            if (code == 409) {
              throw new BusyException("busy");
            }
            if (!response.isSuccessful()) {
              throw new IllegalStateException("HTTP " + code + " on " + path);
            }
            text = response.body().string();
          } catch (Throwable failure) {
            CloseableKt.closeFinally(response, failure);
            throw failure;
          }
          response.close();
          return text;
        }
        default: {
          ParamsHolder holder = (ParamsHolder) this.target;
          ResultKt.throwOnFailure(obj);
          ActionHolder actionHolder = (ActionHolder) this.context;
          Transformer transformer = (Transformer) this.settings;
          AppComponents components = (AppComponents) this.client;
          PreferenceKey key = (PreferenceKey) components.database;
          // Reads the current value under the preference key held in components.database. The
          // decoded settings pass through transformer, and the result is kept in
          // actionHolder.value.
          Object stored = holder.values.get(key);
          if (stored instanceof byte[]) {
            byte[] bytes = (byte[]) stored;
            stored = Arrays.copyOf(bytes, bytes.length);
          }
          actionHolder.value = transformer.invoke(components.decodeSettings((String) stored));
          // The transformed settings are encoded with the AppSettings serializer and written back
          // under the same key, replacing the old value.
          String strEncode = ((JsonCodec) components.state).encode((KSerializer) AppSettings.Companion.serializer(), actionHolder.value);
          holder.put(key, strEncode);
          return unit;
        }
      }
    } catch (Throwable th4) {
      throw rethrowUnchecked(th4);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
    // The cast to T is erased at runtime, so no check takes place and the original throwable is
    // thrown as it is.
    throw (T) exception;
  }
}
