/*
 * Fetches media over HTTP with OkHttp. open sends one blocking request, checks the status, works
 * out how many bytes to expect and skips ahead to the wanted position. read then hands out the
 * body, stopping at the expected count, and close ends the transfer and releases the response.
 * open has to come before read. getUri and getResponseHeaders describe the current response and
 * give null or an empty map when there is none. Transfer events reach the BaseDataSource listeners
 * in this order: initializing, started, transferred, ended.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads an HTTP(S) URI through an OkHttp call factory, sending the user agent and the factory's
 * request properties, then the spec's own headers and range.
 */
public final class it1 extends BaseDataSource implements a10 {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final vp0 requestProperties;
    private DataSpec dataSpec;
    private Response response;
    private InputStream stream;
    private long bytesToRead;
    private long bytesRead;
    /**
     * Set only once a successful response has started its transfer, so close sends transferEnded
     * only for transfers that began.
     */
    private boolean opened;

    public it1(Call.Factory callFactory, String userAgent, vp0 requestProperties) {
        // True marks this source as a network source for the transfer listeners.
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.requestProperties = requestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        this.dataSpec = dataSpec;
        // Resets the counters so an instance that is opened again starts from zero.
        bytesRead = 0;
        bytesToRead = 0;
        transferInitializing(dataSpec);
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        // Builder.header replaces any earlier value for the same name. The spec's own headers
        // therefore override the factory properties, and Range, User-Agent and Accept-Encoding
        // override both.
        for (Object entry : requestProperties.snapshot().entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            builder.header((String) header.getKey(), (String) header.getValue());
        }
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Gives null when nothing needs restricting (position 0, length unset). For position 100
        // and length 50 it gives bytes=100-149.
        String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
        if (range != null) {
            builder.header("Range", range);
        }
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        // When gzip is not allowed, asks for the raw bytes so that lengths and positions match the
        // resource itself.
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.header("Accept-Encoding", "identity");
        }
        RequestBody body = null;
        if (dataSpec.httpBody != null) {
            body = RequestBody.create(dataSpec.httpBody);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            body = RequestBody.create(new byte[0]);
        }
        builder.method(dataSpec.getHttpMethodString(), body);
        ResponseBody responseBody;
        try {
            response = callFactory.newCall(builder.build()).execute();
            responseBody = response.body();
            stream = responseBody.byteStream();
        } catch (IOException e) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
        }
        int code = response.code();
        if (!response.isSuccessful()) {
            Map<String, List<String>> headers = response.headers().toMultimap();
            byte[] errorBody;
            try {
                // The error body is only extra detail for the exception; if reading it fails, it
                // becomes empty.
                errorBody = responseBody.bytes();
            } catch (IOException e) {
                errorBody = new byte[0];
            }
            // Releases the connection before throwing, since close may never be called after a
            // failed open.
            closeConnection();
            throw new HttpDataSource.InvalidResponseCodeException(code, response.message(), null, headers, dataSpec, errorBody);
        }
        // A server that ignores the range answers 200 with the whole body: skip to the position.
        long skip = code == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            long contentLength = responseBody.contentLength();
            // With no requested length, the server's length less the bytes to skip: content length
            // 1000 with position 200 on a 200 answer gives 800. An unknown length stays unset.
            bytesToRead = contentLength != -1 ? contentLength - skip : C.LENGTH_UNSET;
        }
        // Set before skipping. A failed skip only closes the connection, so a later close still
        // reports transferEnded.
        opened = true;
        transferStarted(dataSpec);
        try {
            while (skip > 0) {
                long skipped = stream.skip(skip);
                // A skip of zero or less means the body ended before the requested position.
                if (skipped <= 0) {
                    throw new HttpDataSource.HttpDataSourceException(dataSpec,
                            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
                }
                skip -= skipped;
            }
        } catch (IOException e) {
            closeConnection();
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSource.HttpDataSourceException {
        // A zero-length request returns 0 without touching the stream.
        if (length == 0) {
            return 0;
        }
        if (bytesToRead != C.LENGTH_UNSET) {
            long remaining = bytesToRead - bytesRead;
            if (remaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            // Caps the request at the bytes still expected. With an unset length, reading goes on
            // until the stream returns -1.
            length = (int) Math.min(length, remaining);
        }
        int read;
        try {
            read = stream.read(buffer, offset, length);
        } catch (IOException e) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_READ);
        }
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        // The URL of the request that produced the response, which may differ from the spec's URI
        // after redirects.
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            transferEnded();
        }
        closeConnection();
    }

    private void closeConnection() {
        if (response != null) {
            response.close();
            response = null;
        }
        // Closing the response also closes its body stream, so only the reference is dropped here.
        stream = null;
    }
}
