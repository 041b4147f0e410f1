/*
 * Acts as one multi-role helper: the kind byte set by each constructor decides what primary and
 * secondary hold, and every method casts those two fields to the types its own role expects, so a
 * method called on an instance built for a different kind fails with a ClassCastException. The
 * roles cover app-update checks, download and install, keystore-backed credential encryption,
 * database opening behind an in-process and a file lock, emoji handling for text fields, bitmap
 * decode options, media playback helpers and action-mode callbacks. Some roles cooperate through
 * other instances. openDatabase drives a kind-26 instance whose lockFile stores an open
 * FileChannel in secondary, and openDatabase's finally closes it. setEmojiEnabled and
 * wrapInputConnection reach a kind-21 instance through a ProtoWriter's owner.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

public class SessionRef implements DatabaseDriver, EmojiCallback, StreamPair, PlaylistParserFactory, PlaylistParser {
    /**
     * Order matters: applyStyle reads position 0 as the indeterminate drawable and position 1 as
     * the progress drawable.
     */
    public static final int[] SEEKBAR_DRAWABLE_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    // kind selects the role of this instance; primary and secondary hold that role's state
    public byte kind;
    public Object primary;
    public Object secondary;

    // the credential vault (kind 14)
    public SessionRef() {
        this((byte) 14);
    }

    /**
     * Only kinds 8, 14, 23 and 25 get state here; for any other kind both fields stay null until a
     * caller or a lazy method fills them, as applySpan does with primary and roundCornersDrawable
     * does with secondary.
     */
    public SessionRef(byte b) {
        this.kind = b;
        switch (b) {
            case 8:
                this.primary = ByteBuffer.allocateDirect(500);
                return;
            case 14:
                // Alias of the keystore entry that getOrCreateKey looks up; under a different
                // alias no entry is found, a fresh key is generated, and strings encrypted earlier
                // no longer decrypt, so decryptCredentials returns null for them.
                this.primary = "fenrevel.credentials.v1";
                // encryptCredentials and decryptCredentials cast this value to Json, so
                // createCodec must return a Json instance.
                this.secondary = CommonUtil.createCodec(new DownloadQueryHandler((byte) 16));
                return;
            case 23: {
                // The DataOutputStream writes into this byte stream, so serializeRecord can clear
                // all earlier output by resetting primary; 512 is only the starting capacity and
                // the stream grows as needed.
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.primary = stream;
                this.secondary = new DataOutputStream(stream);
                return;
            }
            case 25:
                // setSettings reads this map of keys to key lists, and secondary holds the current
                // settings, starting from Settings.EMPTY.
                this.primary = new HashMap<>();
                this.secondary = Settings.EMPTY;
                return;
            default:
                return;
        }
    }

    /**
     * The wrapped driver does the actual opening while the opener supplies path resolution,
     * initialization state and callbacks; the getClass call throws a NullPointerException for a
     * null driver before anything is stored.
     */
    public SessionRef(DatabaseOpener manager, DatabaseDriver database) {
        this.kind = 10;
        database.getClass();
        this.secondary = manager;
        this.primary = database;
    }

    /**
     * The delegated constructor puts the string array in primary under kind 20, and only then is
     * the manager placed in secondary.
     */
    public SessionRef(SyncManager manager, String[] strings) {
        this(strings, (byte) 20);
        this.secondary = manager;
    }

    /**
     * setEmojiEnabled and wrapInputConnection expect a ProtoWriter whose owner is a SessionRef
     * holding an EmojiTextWatcher in secondary and the EditText in primary, the layout kind 21
     * builds.
     */
    public SessionRef(EditText editText, byte b) {
        this.kind = b;
        switch (b) {
            case 21: {
                this.primary = editText;
                EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
                this.secondary = watcher;
                editText.addTextChangedListener(watcher);
                // The check runs twice: the outer test skips locking once the shared factory
                // exists, and the inner test under the lock keeps two threads from each building
                // one; a failed class lookup is ignored and the factory is still published.
                if (EditableFactory.instance == null) {
                    Object lock;
                    lock = EditableFactory.lock;
                    synchronized (lock) {
                        if (EditableFactory.instance == null) {
                            EditableFactory factory = new EditableFactory();
                            try {
                                // Passing false loads the class without running its static
                                // initializers.
                                EditableFactory.watcherClass = Class.forName(
                                        "android.text.DynamicLayout$ChangeWatcher", false,
                                        EditableFactory.class.getClassLoader());
                            } catch (Throwable th) {
                            }
                            EditableFactory.instance = factory;
                        }
                    }
                }
                // Each kind-21 EditText receives the same shared factory instance.
                editText.setEditableFactory(EditableFactory.instance);
                return;
            }
            default:
                this.primary = editText;
                this.secondary = new ProtoWriter(editText);
                return;
        }
    }

    public SessionRef(String string) {
        this.kind = 26;
        // Kind 26 guards a database file: for a path ending "app.db" the lock file is
        // "app.db.lck", and lockFile later opens it and keeps its channel in secondary.
        this.primary = string.concat(".lck");
    }

    public SessionRef(String string, String string2) {
        this.kind = 13;
        string.getClass();
        string2.getClass();
        // Both strings go through splitCommaList, so " b, ,a" becomes the non-empty trimmed parts
        // "b" and "a", ordered by that method's comparator.
        this.primary = SessionRef.splitCommaList(string);
        this.secondary = SessionRef.splitCommaList(string2);
    }

    public SessionRef(Object object, byte b) {
        this.kind = b;
        this.primary = object;
    }

    public SessionRef(Object object, Object object2, byte b) {
        this.kind = b;
        this.primary = object;
        this.secondary = object2;
    }

    public SessionRef(FlagSet flagSet, SparseArray sparseArray) {
        this.kind = 1;
        this.primary = flagSet;
        SparseBooleanArray sparseBooleanArray;
        // The result has room for every key stored in flags, whatever its boolean value, since
        // SparseBooleanArray counts both true and false mappings.
        SparseArray events = new SparseArray<>((sparseBooleanArray = flagSet.flags).size());
        for (int i = 0; i < sparseBooleanArray.size(); ++i) {
            CursorUtil.checkIndex(i, sparseBooleanArray.size());
            int key = sparseBooleanArray.keyAt(i);
            EventTimeInfo eventTime = (EventTimeInfo) sparseArray.get(key);
            // A key present in the flags but absent from sparseArray makes this call throw a
            // NullPointerException, so callers must supply an event time for each flag key.
            eventTime.getClass();
            events.append(key, eventTime);
        }
        this.secondary = events;
    }

    /**
     * Kind 15 keeps the crypto info together with a reusable pattern object created once with zero
     * counts.
     */
    public SessionRef(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 15;
        this.primary = cryptoInfo;
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Both ends are built from the same connection's streams; asBody and getWriter hand them out
     * unchanged.
     */
    public SessionRef(StreamSession session) {
        this.kind = 24;
        Connection connection = (Connection) session.connection;
        long noLimit = -1L;
        this.primary = new SourceStream(session, connection.getStreams().asBody(), noLimit, true);
        this.secondary = new SinkStream(session, connection.getStreams().getWriter(), noLimit, true);
    }

    /**
     * The helper depends on the SDK level: 26 and 27 get CompatHelper, 28 and above get
     * CompatProvider with true, and anything below 26, or any level with forceFallback set, gets
     * CompatProvider with false. For example, SDK 30 with forceFallback set falls through to the
     * last branch.
     */
    public SessionRef(OwnerView owner) {
        this.kind = 2;
        this.primary = owner;
        int sdk = Build.VERSION.SDK_INT;
        Object helper;
        if (sdk >= 26) {
            if (!DeviceQuirks.forceFallback) {
                helper = sdk != 26 && sdk != 27 ? new CompatProvider((byte) 1, true) : new CompatHelper((byte) 24);
                this.secondary = helper;
                return;
            }
        } else {
            boolean forceFallback = DeviceQuirks.forceFallback;
        }
        helper = new CompatProvider((byte) 1, false);
        this.secondary = helper;
    }

    public SessionRef(Context context) {
        this.kind = 16;
        // A null context is kept as null; otherwise only the application context is stored, so the
        // instance does not hold a shorter-lived context such as an Activity.
        this.primary = context == null ? null : context.getApplicationContext();
    }

    /**
     * Kind 6 backs downloadFile: the given client is only a template, and a separate client is
     * built from its builder with 15 s connect and 30 s read timeouts and a write timeout of 0,
     * which OkHttp treats as no timeout.
     */
    public SessionRef(Context context, HttpClient httpClient) {
        this.kind = 6;
        httpClient.getClass();
        this.primary = context.getApplicationContext();
        okhttp3.OkHttpClient.Builder newBuilder = httpClient.newBuilder();
        TimeUnit.SECONDS.getClass();
        newBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        newBuilder.readTimeout(30L, TimeUnit.SECONDS);
        newBuilder.writeTimeout(0L, TimeUnit.SECONDS);
        this.secondary = new HttpClient(newBuilder);
    }

    /**
     * The handler is kept only when a listener exists; with a null listener the handler is
     * dropped, so notifyListener posts nothing, and with a non-null listener a null handler throws
     * at once.
     */
    public SessionRef(Handler handler, PlaybackListener listener) {
        this.kind = 7;
        if (listener != null) {
            handler.getClass();
        } else {
            handler = null;
        }
        this.primary = handler;
        this.secondary = listener;
    }

    public SessionRef(SessionCallback callback) {
        this.kind = 19;
        this.secondary = callback;
    }

    /**
     * Kind 17 pairs the provider with a holder whose factory is preset to CompatHelper with kind
     * 0.
     */
    public SessionRef(SourceProvider provider) {
        this.kind = 17;
        FactoryHolder holder = new FactoryHolder();
        holder.factory = new CompatHelper((byte) 0);
        this.secondary = holder;
        this.primary = provider;
    }

    /**
     * Used by prepareActionMode and finishActionMode: secondary is the activity delegate and
     * primary wraps the platform callback.
     */
    public SessionRef(ActivityDelegate delegate, ActionModeCallbackWrapper networkClient) {
        this.kind = 3;
        this.secondary = delegate;
        this.primary = networkClient;
    }

    /**
     * The flag starts false and createExtractor sets it once the extension class is found missing,
     * so later calls skip the lookup.
     */
    public SessionRef(ExtensionLoader loader) {
        this.kind = 18;
        this.primary = loader;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Runs the checks in a fixed order, and each refusal deletes the file through refuseUpdate:
     * the archive must parse, carry this app's package name, be strictly newer than the installed
     * build, match the announced release version, and have a non-empty signer set equal to the
     * installed one. For example, installed 41, archive 42 and release 42 pass the version checks,
     * while archive 42 with release 43 is refused.
     */
    public UpdateCheck validateApk(File file, UpdateInfo updateInfo) {
        Context context = (Context) this.primary;
        PackageManager packageManager = context.getPackageManager();
        int flags;
        // The flag value differs by SDK level, matching where getSignerHashes later looks for
        // signatures: signingInfo on 28 and above, the older signatures field below.
        if (Build.VERSION.SDK_INT >= 28) {
            flags = 134217728;
        } else {
            flags = 64;
        }
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), flags);
        if (packageArchiveInfo == null) {
            return SessionRef.refuseUpdate(file, "not an app file");
        }
        if (!AppUtils.areEqual(packageArchiveInfo.packageName, context.getPackageName())) {
            return SessionRef.refuseUpdate(file, "another app");
        }
        // A failure to read the installed package is captured as a Failure value, mapped to null,
        // and reported as "own version unknown" instead of propagating.
        Object result;
        try {
            result = packageManager.getPackageInfo(context.getPackageName(), flags);
        } catch (Throwable th) {
            result = new Failure(th);
        }
        PackageInfo installed = (PackageInfo) (result instanceof Failure ? null : result);
        if (installed == null) {
            return SessionRef.refuseUpdate(file, "own version unknown");
        }
        int sdk = Build.VERSION.SDK_INT;
        // On SDK 28 and above the long version code is compared, otherwise the int versionCode;
        // equal versions are refused as well as older ones.
        if ((sdk >= 28 ? packageArchiveInfo.getLongVersionCode() : packageArchiveInfo.versionCode)
                <= (sdk >= 28 ? installed.getLongVersionCode() : installed.versionCode)) {
            return SessionRef.refuseUpdate(file, "not newer");
        }
        // Even a newer archive is refused unless its version equals the one the release announced.
        if ((sdk >= 28 ? packageArchiveInfo.getLongVersionCode() : packageArchiveInfo.versionCode) != updateInfo.versionCode) {
            return SessionRef.refuseUpdate(file, "version differs from the release");
        }
        Set set = SessionRef.getSignerHashes(packageArchiveInfo);
        // Checked separately because two empty signer sets would compare equal at the next check
        // and let an unsigned archive through.
        if (set.isEmpty()) {
            return SessionRef.refuseUpdate(file, "signed by someone else");
        }
        if (!set.equals(SessionRef.getSignerHashes(installed))) {
            return SessionRef.refuseUpdate(file, "signed by someone else");
        }
        return new AcceptedUpdate(file);
    }

    /**
     * Kind 0 rebuilds a seek bar's styled drawables with rounded corners; every other kind treats
     * primary as an EditText and reads one boolean from the text-view attributes to switch emoji
     * handling.
     */
    public void applyStyle(AttributeSet attributeSet, int i) {
        byte kind = this.kind;
        boolean defaultEnabled = true;
        switch (kind) {
            case 0: {
                AbsSeekBar seekBar = (AbsSeekBar) this.primary;
                PortBinder attributes = PortBinder.obtain(seekBar.getContext(), attributeSet, SEEKBAR_DRAWABLE_ATTRS, i);
                Drawable drawable = attributes.getDrawable(0);
                if (drawable != null) {
                    // An AnimationDrawable is rebuilt frame by frame because roundCornersDrawable
                    // leaves that type unchanged; each frame keeps its duration, and the one-shot
                    // setting is copied.
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable frames = (AnimationDrawable) drawable;
                        int numberOfFrames = frames.getNumberOfFrames();
                        AnimationDrawable animationDrawable = new AnimationDrawable();
                        animationDrawable.setOneShot(frames.isOneShot());
                        for (int i5 = 0; i5 < numberOfFrames; i5++) {
                            Drawable frame = this.roundCornersDrawable(frames.getFrame(i5), true);
                            // 10000 is the top drawable level, so a clipped frame shows in full.
                            frame.setLevel(10000);
                            animationDrawable.addFrame(frame, frames.getDuration(i5));
                        }
                        animationDrawable.setLevel(10000);
                        drawable = animationDrawable;
                    }
                    seekBar.setIndeterminateDrawable(drawable);
                }
                // Both attributes are read before recycle, which must come last because the
                // attribute holder cannot be used afterwards.
                Drawable progressDrawable = attributes.getDrawable(1);
                if (progressDrawable != null) {
                    seekBar.setProgressDrawable(this.roundCornersDrawable(progressDrawable, false));
                }
                attributes.recycle();
                return;
            }
            default: {
                // An absent attribute counts as enabled; the array is recycled in finally so a
                // read failure still releases it.
                TypedArray array = ((EditText) this.primary).getContext().obtainStyledAttributes(attributeSet, StyleableIds.TEXT_VIEW_ATTRS, i, 0);
                boolean enabled;
                try {
                    enabled = array.hasValue(14) ? array.getBoolean(14, true) : defaultEnabled;
                } finally {
                    array.recycle();
                }
                this.setEmojiEnabled(enabled);
                return;
            }
        }
    }

    /**
     * Derives decode options from a request: the requested bitmap config falls back to ARGB_8888
     * when transformations are present and the config is not one they support, or when a hardware
     * config is not allowed now. RGB_565 stays allowed only if it was requested, no
     * transformations exist and the config is not ALPHA_8. For example, a HARDWARE request aimed
     * at an attached view that is not hardware accelerated ends up with ARGB_8888 in the extras.
     */
    public DecodeOptions buildRequestOptions(Scope qVar, TargetSize size) {
        Context context = qVar.context;
        Scale scale = qVar.scale;
        Precision precision = qVar.precision;
        FileStore fileStore = qVar.fileSystem;
        CachePolicy memoryCachePolicy = qVar.memoryCachePolicy;
        CachePolicy diskCachePolicy = qVar.diskCachePolicy;
        CachePolicy networkCachePolicy = qVar.networkCachePolicy;
        ExtraKey configKey = ImageRequestUtil.BITMAP_CONFIG;
        Bitmap.Config config = (Bitmap.Config) DelayKt.getExtra(qVar, configKey);
        ExtraKey rgb565Key = ImageRequestUtil.ALLOW_RGB565;
        boolean allowRgb565 = (Boolean) DelayKt.getExtra(qVar, rgb565Key);
        ExtraKey transformationsKey = RequestKeys.TRANSFORMATIONS;
        // This is 0 only when the transformation list is non-empty and the requested config is
        // missing from the supported set.
        int validForTransformations = !((List) DelayKt.getExtra(qVar, transformationsKey)).isEmpty()
                && !ByteUtils.contains(SupportedConfigs.TRANSFORMATION_CONFIGS, (Bitmap.Config) DelayKt.getExtra(qVar, configKey)) ? 0 : 1;
        int hardwareAllowed;
        // A hardware config is rejected either by the request and target rules in
        // allowsHardwareConfig or by the service refusing hardware bitmaps for this size on the
        // main thread.
        if (DelayKt.isHardware((Bitmap.Config) DelayKt.getExtra(qVar, configKey))
                && (!SessionRef.allowsHardwareConfig(qVar, (Bitmap.Config) DelayKt.getExtra(qVar, configKey))
                        || !((HardwareBitmapService) this.secondary).allowHardwareMainThread(size))) {
            hardwareAllowed = 0;
        } else {
            hardwareAllowed = 1;
        }
        if (validForTransformations == 0 || hardwareAllowed == 0) {
            config = Bitmap.Config.ARGB_8888;
        }
        boolean rgb565;
        // Transformations need full color, so any non-empty transformation list disables RGB_565.
        if (allowRgb565 && ((List) DelayKt.getExtra(qVar, transformationsKey)).isEmpty() && config != Bitmap.Config.ALPHA_8) {
            rgb565 = true;
        } else {
            rgb565 = false;
        }
        Map defaults = qVar.defaults.extras.values;
        Map overrides = qVar.extras.values;
        defaults.getClass();
        overrides.getClass();
        // Defaults go in first and putAll then lets the request's own extras override them, while
        // LinkedHashMap keeps insertion order.
        AbstractMap merged = new LinkedHashMap<>(defaults);
        merged.putAll(overrides);
        Map extras = new LinkedHashMap<>(merged);
        // Config and RGB_565 entries are written only when they differ from what the request
        // already resolves to, and a null config removes the key instead of storing null.
        if (config != (Bitmap.Config) DelayKt.getExtra(qVar, configKey)) {
            if (config != null) {
                extras.put(configKey, config);
            } else {
                extras.remove(configKey);
            }
        }
        if (rgb565 != ((Boolean) DelayKt.getExtra(qVar, rgb565Key)).booleanValue()) {
            extras.put(rgb565Key, rgb565);
        }
        Extras requestExtras = new Extras(BuildersKt.toImmutableMap(extras));
        return new DecodeOptions(context, size, scale, precision, null, fileStore, memoryCachePolicy, diskCachePolicy, networkCachePolicy, requestExtras);
    }

    /**
     * Recursively rounds the corners of progress drawables: each layer of a LayerDrawable is
     * processed, with the progress and secondary-progress layers clipped, a BitmapDrawable becomes
     * a rounded ShapeDrawable with 5-pixel radii painted by its bitmap, and any other drawable is
     * returned unchanged.
     */
    public Drawable roundCornersDrawable(Drawable drawable, boolean z) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable source = (LayerDrawable) drawable;
            int numberOfLayers = source.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i3 = 0; i3 < numberOfLayers; i3++) {
                int id = source.getId(i3);
                // Only layers whose id marks them as progress get a ClipDrawable, so the seek
                // bar's level reveals them gradually while background layers stay whole.
                drawableArr[i3] = roundCornersDrawable(source.getDrawable(i3), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
            // The LayerDrawable constructor takes only the drawables, so ids, gravity, size and
            // insets are copied afterwards; without the ids the seek bar could not find its
            // progress layers.
            for (int i = 0; i < numberOfLayers; i++) {
                layerDrawable.setId(i, source.getId(i));
                layerDrawable.setLayerGravity(i, source.getLayerGravity(i));
                layerDrawable.setLayerWidth(i, source.getLayerWidth(i));
                layerDrawable.setLayerHeight(i, source.getLayerHeight(i));
                layerDrawable.setLayerInsetLeft(i, source.getLayerInsetLeft(i));
                layerDrawable.setLayerInsetRight(i, source.getLayerInsetRight(i));
                layerDrawable.setLayerInsetTop(i, source.getLayerInsetTop(i));
                layerDrawable.setLayerInsetBottom(i, source.getLayerInsetBottom(i));
                layerDrawable.setLayerInsetStart(i, source.getLayerInsetStart(i));
                layerDrawable.setLayerInsetEnd(i, source.getLayerInsetEnd(i));
            }
            drawable = layerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is recorded in secondary; later bitmaps do not replace
            // it.
            if ((Bitmap) this.secondary == null) {
                this.secondary = bitmap;
            }
            float[] radii = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
            RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            // The shader repeats the bitmap horizontally and stretches its edge pixels vertically,
            // and the original paint's color filter is carried over so tinting survives.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if (z) {
                drawable = new ClipDrawable(shapeDrawable, 3, 1);
            } else {
                drawable = shapeDrawable;
            }
        }
        return drawable;
    }

    @Override
    public DatabaseConnection openDatabase(String string) {
        try {
            string.getClass();
            DatabaseOpener opener = (DatabaseOpener) this.secondary;
            // ":memory:" names an in-memory database and is passed through unchanged; any other
            // name is resolved to an absolute path under the app's database directory.
            if (!string.equals(":memory:")) {
                string = ((DatabaseConfig) opener.config).context.getDatabasePath(string).getAbsolutePath();
                string.getClass();
            }
            // The flag is true only for a file database whose opener is neither initialized nor
            // initializing, so the cross-process file lock is sought just for the first open of
            // that file.
            DatabaseLock databaseLock = new DatabaseLock(string, !opener.initialized && !opener.initializing && !string.equals(":memory:"));
            ReentrantLock lock = databaseLock.lock;
            lock.lock();
            try {
                SessionRef lockFile = databaseLock.lockFile;
                if (lockFile != null) {
                    try {
                        lockFile.lockFile();
                    } catch (Throwable th) {
                        throw new IllegalStateException("Unable to open database '" + string
                                + "'. Was a proper path / name used in Room's database builder?", th);
                    }
                }
                try {
                    // Checked after both locks are taken, so the finally blocks still release them
                    // when this throws.
                    if (opener.initializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    DatabaseConnection connection = ((DatabaseDriver) this.primary).openDatabase(string);
                    // The initializing flag is cleared in finally, so a failing initialize does
                    // not leave every later open reporting recursion.
                    if (!opener.initialized) {
                        try {
                            opener.initializing = true;
                            opener.initialize(connection);
                        } finally {
                            opener.initializing = false;
                        }
                    } else {
                        DatabaseOpener.configureConnection(connection);
                        // Write-ahead logging uses NORMAL synchronous mode, and every other
                        // journal mode uses FULL.
                        if (((DatabaseConfig) opener.config).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                            SqlUtils.execSQL(connection, "PRAGMA synchronous = NORMAL");
                        } else {
                            SqlUtils.execSQL(connection, "PRAGMA synchronous = FULL");
                        }
                        ((OpenCallback) opener.callback).onOpen(connection);
                    }
                    return connection;
                } finally {
                    // releases the file lock whether opening succeeded or not
                    if (lockFile != null) {
                        // Closing the channel releases the lock held on it, and clearing secondary
                        // lets the next lockFile call open a new channel.
                        AbstractInterruptibleChannel channel = (FileChannel) lockFile.secondary;
                        if (channel != null) {
                            try {
                                channel.close();
                            } finally {
                                lockFile.secondary = null;
                            }
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public boolean applySpan(CharSequence charSequence, int i, int i2, EmojiMetadata metadata) {
        // Metadata with bit value 4 set gets no span but still returns true, so processing
        // continues with the next match.
        if ((metadata.flags & 4) > 0) {
            return true;
        }
        // The spannable is created on the first span; a CharSequence that is not Spannable is
        // copied into a SpannableString, so the caller's text object is not modified in that case.
        if ((EmojiSpannable) this.primary == null) {
            this.primary = new EmojiSpannable(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((CompatHelper) this.secondary).getClass();
        EmojiSpanImpl span = new EmojiSpanImpl(metadata);
        ((EmojiSpannable) this.primary).setSpan(span, i, i2, 33);
        return true;
    }

    public boolean isSet(int i) {
        return ((FlagSet) this.primary).flags.get(i);
    }

    @Override
    public boolean isOpen() {
        return ((DatabaseDriver) this.primary).isOpen();
    }

    /**
     * The child parser is wrapped again with the same stream-key list, so filtering carries over
     * to playlists created from this one.
     */
    @Override
    public PlaylistParser createChild(MultivariantPlaylist multivariantPlaylist, MediaPlaylist mediaPlaylist) {
        return new SessionRef(((PlaylistParserFactory) this.primary).createChild(multivariantPlaylist, mediaPlaylist), (List) this.secondary, (byte) 28);
    }

    @Override
    public Object resolveUri(Uri uri, SourceInputStream inputStream) throws ParsingException {
        // With a null or empty key list the full manifest is returned; otherwise copy keeps only
        // the listed streams.
        FilterableManifest manifest = (FilterableManifest) ((PlaylistParser) this.primary).resolveUri(uri, inputStream);
        List streamKeys = (List) this.secondary;
        if (streamKeys != null && !streamKeys.isEmpty()) {
            return (FilterableManifest) manifest.copy(streamKeys);
        }
        return manifest;
    }

    @Override
    public PlaylistParser duplicate() {
        return new SessionRef(((PlaylistParserFactory) this.primary).duplicate(), (List) this.secondary, (byte) 28);
    }

    /**
     * primary and secondary are parallel arrays: the first index whose track type matches selects
     * the sample queue at that index, so types {1, 2} with i = 2 return queue 1.
     */
    public TrackOutput trackOutputFor(int i) {
        int i3 = 0;
        while (true) {
            int[] trackTypes = (int[]) this.primary;
            if (i3 >= trackTypes.length) {
                break;
            }
            if (i == trackTypes[i3]) {
                return ((SampleQueue[]) this.secondary)[i3];
            }
            i3++;
        }
        // An unmatched type is logged and answered with a DummyTrackOutput instead of throwing.
        CommonUtil.logWarning("BaseMediaChunkOutput", "Unmatched track of type: " + i);
        return new DummyTrackOutput();
    }

    /**
     * Reports audio offload capability: anything below SDK 29 or with an unknown sample rate of -1
     * is unsupported. The speed-change answer is queried once and cached in secondary, then the
     * encoding and channel mask must be valid, and the platform query differs by level:
     * direct-playback bits from 33, an offload level on 31 and 32, a plain yes or no on 29 and 30.
     */
    public OffloadSupport getOffloadSupport(TrackFormat format, AudioAttributesHolder attributes) {
        int sampleRate = format.sampleRate;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29 && sampleRate != -1) {
            Context context = (Context) this.primary;
            // A cached value skips the audio-manager query; with no context, false is cached so
            // the question is not asked again.
            Boolean cached = (Boolean) this.secondary;
            boolean fallback = false;
            boolean speedChangeSupported;
            if (cached != null) {
                speedChangeSupported = cached;
            } else {
                Boolean supported;
                if (context != null) {
                    String parameters = SystemUtils.getAudioManager(context).getParameters("offloadVariableRateSupported");
                    // Support counts only on an exact "offloadVariableRateSupported=1" reply; null
                    // or any other text means no.
                    supported = parameters != null && parameters.equals("offloadVariableRateSupported=1");
                    this.secondary = supported;
                } else {
                    supported = Boolean.FALSE;
                    this.secondary = supported;
                }
                speedChangeSupported = supported;
            }
            String mimeType = format.sampleMimeType;
            int encoding = MimeUtils.getEncoding(mimeType, format.codecs);
            // Encoding 0 means no usable encoding, and an encoding newer than the running SDK is
            // treated the same way.
            if (encoding != 0 && sdk >= AudioUtil.minApiForEncoding(encoding)) {
                int channelMask = format.channelMask;
                // An unset mask of -1 is derived from the channel count, and a derived mask of 0
                // means the count has no mapping, which is unsupported.
                if (channelMask == -1) {
                    channelMask = AudioUtil.channelMaskFor(format.channelCount);
                }
                if (channelMask == 0) {
                    return OffloadSupport.UNSUPPORTED;
                }
                AudioFormat audioFormat;
                try {
                    audioFormat = new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build();
                } catch (IllegalArgumentException e) {
                    return OffloadSupport.UNSUPPORTED;
                }
                if (sdk >= 33) {
                    int directPlaybackSupport = AudioManager.getDirectPlaybackSupport(audioFormat, attributes.getPlatformAttributes());
                    // The low bit must be set for any support, and gapless playback needs both low
                    // bits, so a value of 1 is supported without gapless and 3 is gapless.
                    if ((directPlaybackSupport & 1) == 0) {
                        return OffloadSupport.UNSUPPORTED;
                    }
                    boolean gapless = (directPlaybackSupport & 3) == 3 ? true : fallback;
                    OffloadSupportBuilder builder = new OffloadSupportBuilder();
                    builder.formatSupported = true;
                    builder.gaplessSupported = gapless;
                    builder.speedChangeSupported = speedChangeSupported;
                    return builder.build();
                }
                if (sdk >= 31) {
                    int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.getPlatformAttributes());
                    if (playbackOffloadSupport == 0) {
                        return OffloadSupport.UNSUPPORTED;
                    }
                    OffloadSupportBuilder builder = new OffloadSupportBuilder();
                    boolean gapless = sdk > 32 && playbackOffloadSupport == 2 ? true : fallback;
                    builder.formatSupported = true;
                    builder.gaplessSupported = gapless;
                    builder.speedChangeSupported = speedChangeSupported;
                    return builder.build();
                }
                // Below 31 the platform only answers yes or no, so gapless support is left at the
                // builder's default.
                if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, attributes.getPlatformAttributes())) {
                    return OffloadSupport.UNSUPPORTED;
                }
                OffloadSupportBuilder builder = new OffloadSupportBuilder();
                builder.formatSupported = true;
                builder.speedChangeSupported = speedChangeSupported;
                return builder.build();
            }
            return OffloadSupport.UNSUPPORTED;
        }
        return OffloadSupport.UNSUPPORTED;
    }

    @Override
    public StreamSource asBody() {
        return (SourceStream) this.primary;
    }

    @Override
    public StreamSink getWriter() {
        return (SinkStream) this.secondary;
    }

    /**
     * Serializes a record as the scheme bytes, a zero byte, the value bytes, a zero byte, the
     * duration and id as 8-byte big-endian longs, then the raw data; writeBytes keeps only the low
     * byte of each character.
     */
    public byte[] serializeRecord(EventRecord record) {
        DataOutputStream dataOutputStream = (DataOutputStream) this.secondary;
        ByteArrayOutputStream byteArray = (ByteArrayOutputStream) this.primary;
        // The buffer is shared across calls, so it is reset first; toByteArray returns a copy, so
        // arrays returned earlier are unaffected by later resets.
        byteArray.reset();
        try {
            dataOutputStream.writeBytes(record.scheme);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeBytes(record.value);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(record.duration);
            dataOutputStream.writeLong(record.id);
            dataOutputStream.write(record.data);
            dataOutputStream.flush();
            return byteArray.toByteArray();
        } catch (IOException e) {
            SequenceUtilsKt.propagate(e);
            return null;
        }
    }

    /**
     * For each entry with a null key, the old and new settings reduced to that entry's key list
     * must be equal, otherwise the method throws and secondary keeps the old settings; only after
     * every entry passes are the new settings stored.
     */
    public void setSettings(Settings settings) {
        for (Iterator iterator = new HashMap<>((HashMap) this.primary).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                List keys = (List) entry.getValue();
                if (!SessionRef.retainKeys(settings, keys).equals(SessionRef.retainKeys((Settings) this.secondary, keys))) {
                    throw null;
                }
                continue;
            }
            SequenceUtilsKt.unreachable();
            return;
        }
        this.secondary = settings;
    }

    /**
     * Starts from the target view's context when the target is a view, else the request context,
     * and unwraps ContextWrapper layers until one is an ActivityHost; it returns null once a
     * context is neither.
     */
    public static ServiceHandlerHolder findActivityHost(Scope q) {
        RequestTarget target = q.target;
        Context context;
        if (target instanceof ViewTarget) {
            context = ((ViewTarget) target).getView().getContext();
        } else {
            context = q.context;
        }
        for (; !(context instanceof ActivityHost); context = ((ContextWrapper) context).getBaseContext()) {
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
        }
        return ((ActivityHost) context).getHolder();
    }

    /**
     * A non-hardware config is always allowed. A hardware config additionally needs the
     * ALLOW_HARDWARE extra and either a target that is not a view, a view not yet attached, or an
     * attached hardware-accelerated view; an attached view without acceleration gives false.
     */
    public static boolean allowsHardwareConfig(Scope q, Bitmap.Config config) {
        if (DelayKt.isHardware(config)) {
            if ((Boolean) DelayKt.getExtra(q, ImageRequestUtil.ALLOW_HARDWARE)) {
                RequestTarget target = q.target;
                if (!(target instanceof ViewTarget)) {
                    return true;
                }
                View view = ((ViewTarget) target).getView();
                if (!view.isAttachedToWindow() || view.isHardwareAccelerated()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Worker-thread counterpart of the hardware check in buildRequestOptions: when a hardware
     * config cannot be used on this thread the options are copied with ARGB_8888, otherwise the
     * same instance is returned.
     */
    public DecodeOptions applyHardwareFallback(DecodeOptions options) {
        Extras extras = options.extras;
        ExtraKey configKey = ImageRequestUtil.BITMAP_CONFIG;
        int changed;
        if (DelayKt.isHardware((Bitmap.Config) DelayKt.getOptionExtra(options, configKey))
                && !((HardwareBitmapService) this.secondary).allowHardwareWorkerThread()) {
            Map map = MapUtils.toMutableMap(extras.values);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (config != null) {
                map.put(configKey, config);
            } else {
                map.remove(configKey);
            }
            extras = new Extras(BuildersKt.toImmutableMap(map));
            changed = 1;
        } else {
            changed = 0;
        }
        if (changed != 0) {
            return new DecodeOptions(options.context, options.size, options.scale, options.precision, options.diskCacheKey,
                    options.fileSystem, options.memoryCachePolicy, options.diskCachePolicy, options.networkCachePolicy, extras);
        }
        return options;
    }

    /**
     * Each element of type 1 replaces secondary with a new reader, so after the loop secondary
     * holds the reader for the last such element, or null if creating it failed.
     */
    public void parseTrackFormats(ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (((StreamElement) arrayList.get(i)).type == 1) {
                StreamElement element = (StreamElement) arrayList.get(i);
                StreamReader reader = null;
                try {
                    // keeps the catch clause valid for the checked exception
                    if (false) {
                        throw (StreamFormatException) null;
                    }
                    reader = element.newReader();
                } catch (StreamFormatException e) {
                }
                this.secondary = reader;
            }
        }
    }

    /**
     * Asks for insets to be reapplied, then forwards to the platform callback with the action mode
     * and menu wrapped; wrapped menus are cached per original menu, so repeated prepare calls
     * reuse one wrapper.
     */
    public boolean prepareActionMode(SupportActionMode actionMode, Menu menu) {
        View view = ((ActivityDelegate) this.secondary).subDecor;
        WeakHashMap animators = ViewCompatUtil.ANIMATORS;
        view.requestApplyInsets();
        ActionModeCallbackWrapper client = (ActionModeCallbackWrapper) this.primary;
        ActionMode.Callback callback = (ActionMode.Callback) client.callback;
        ActionModeWrapper wrapped = client.wrapActionMode(actionMode);
        ArrayMapCompat menus = (ArrayMapCompat) client.menus;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) client.context, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrapped, wrappedMenu);
    }

    /**
     * Tears down in order: the platform callback hears about the destruction first, a pending
     * popup show is removed, the action-mode view fades out, and the delegate's state and insets
     * are reset before onActionModeFinished.
     */
    public void finishActionMode(SupportActionMode actionMode) {
        ActionModeCallbackWrapper client = (ActionModeCallbackWrapper) this.primary;
        ((ActionMode.Callback) client.callback).onDestroyActionMode(client.wrapActionMode(actionMode));
        ActivityDelegate delegate = (ActivityDelegate) this.secondary;
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            ViewAnimator previous = delegate.fadeAnimation;
            // A running fade is cancelled before a new one starts so two animations do not drive
            // the same view's alpha.
            if (previous != null) {
                previous.cancel();
            }
            ViewAnimator animate = ViewCompatUtil.animate(delegate.actionModeView);
            animate.alpha(0.0F);
            delegate.fadeAnimation = animate;
            animate.setListener(new ActionModeFadeListener(this, (byte) 2));
        }
        delegate.actionMode = null;
        View view = delegate.subDecor;
        WeakHashMap animators = ViewCompatUtil.ANIMATORS;
        view.requestApplyInsets();
        delegate.onActionModeFinished();
    }

    /**
     * Turns an update file into a content URI and launches a package-archive VIEW intent,
     * returning false when the path cannot be resolved, no root covers it, or no activity starts.
     * For example, root "up" mapped to /c/updates and the file /c/updates/update-42.apk give the
     * encoded path "up/update-42.apk".
     */
    public boolean installApk(Context context, File file) {
        Context appContext = (Context) this.primary;
        // The authority is the app's package name with ".updates" appended, so the provider must
        // be declared under that authority.
        PathStrategy strategy = ContentFileProvider.getPathStrategy(appContext, appContext.getPackageName() + ".updates");
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            SequenceUtilsKt.reportPathError(file, "Failed to resolve canonical path for ");
            return false;
        }
        // picks the most specific configured root containing the file
        Map.Entry entry = null;
        for (Map.Entry candidate : (Set<Map.Entry>) strategy.roots.entrySet()) {
            String path = ((File) candidate.getValue()).getPath();
            // The "/" suffix stops a root such as /c/up from matching /c/updates/file, and among
            // matching roots the longest path wins.
            if (ContentFileProvider.normalizePath(canonicalPath).startsWith(ContentFileProvider.normalizePath(path).concat("/"))
                    && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                entry = candidate;
            }
        }
        if (entry != null) {
            String path = ((File) entry.getValue()).getPath();
            // A root path that already ends in "/" is stripped without the extra character, so the
            // first letter of the relative path is not lost.
            String relativePath = path.endsWith("/") ? canonicalPath.substring(path.length())
                    : canonicalPath.substring(path.length() + 1);
            String encodedPath = Uri.encode((String) entry.getKey()) + "/" + Uri.encode(relativePath, "/");
            Uri uri = new Uri.Builder().scheme("content").authority(strategy.authority).encodedPath(encodedPath).build();
            Intent intent = new Intent("android.intent.action.VIEW")
                    .setDataAndType(uri, "application/vnd.android.package-archive").addFlags(1);
            return SessionRef.startIntentSafely(context, intent);
        }
        CoroutineErrors.reportFailure(StringHashHelper.join2("Failed to find configured root that contains ", canonicalPath));
        return false;
    }

    public void notifyListener(OutputListener listener) {
        synchronized (listener) {
        }
        Handler handler = (Handler) this.primary;
        // With no handler, which kind 7 sets up when no listener was given, nothing is posted.
        if (handler != null) {
            handler.post(new ListenerRunnable(this, listener, (byte) 1));
        }
    }

    /**
     * Acts only on a change: a pending init callback is removed from the registry under its write
     * lock so the registry no longer holds it, and turning emoji on reprocesses the current text
     * with the registry's load state.
     */
    public void setEmojiEnabled(boolean emojiEnabled) {
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((SessionRef) ((ProtoWriter) this.secondary).owner).secondary;
        if (watcher.enabled != emojiEnabled) {
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.getInstance();
                InitCallback initCallback = watcher.initCallback;
                SystemUtils.requireNonNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.lock;
                ((ReadWriteLock) lock).writeLock().lock();
                try {
                    registry.initCallbacks.remove(initCallback);
                } finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }
            watcher.enabled = emojiEnabled;
            if (emojiEnabled) {
                EmojiTextWatcher.updateText(watcher.editText, EmojiRegistry.getInstance().getLoadState());
            }
        }
    }

    public void dispatchTypefaceResult(TypefaceResult result) {
        CallbackExecutor executor = (CallbackExecutor) this.secondary;
        SyncClient syncClient = (SyncClient) this.primary;
        int code = result.result;
        // Result 0 carries a typeface and is delivered as a success; any other code is passed on
        // as a failure, and both go through the executor.
        if (code == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new TypefaceRetrievedTask(syncClient, typeface, (byte) 5));
            return;
        }
        executor.execute(new TypefaceFailedTask(syncClient, code));
    }

    /**
     * Builds a JSON payload for one of the two supported request types, encrypts it with AES-GCM
     * under the keystore key, and returns the IV and ciphertext as one Base64 string; any other
     * request type goes to unexpectedBranch, and any throwable is rethrown unchecked.
     */
    public String encryptCredentials(PlaylistRequest deviceInfo) {
        try {
            deviceInfo.getClass();
            CredentialPayload credentialPayload;
            if (deviceInfo instanceof XtreamCredentials) {
                XtreamCredentials xtreamDevice = (XtreamCredentials) deviceInfo;
                credentialPayload = new CredentialPayload("xtream", xtreamDevice.username, xtreamDevice.password, null, null, null, null, null, 248);
            } else {
                if (!(deviceInfo instanceof StalkerDevice)) {
                    CoroutineErrors.unexpectedBranch();
                    return null;
                }
                StalkerDevice stalkerDevice = (StalkerDevice) deviceInfo;
                credentialPayload = new CredentialPayload("stalker", null, null, null, stalkerDevice.mac,
                        stalkerDevice.serialNumber, stalkerDevice.deviceId, stalkerDevice.signature, 6);
            }
            byte[] bytes = ((Json) this.secondary).encodeToString((KSerializer) CredentialPayload.Companion.serializer(), credentialPayload).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(1, getOrCreateKey());
            // The IV is generated by the cipher during init and is read back here so decryption
            // can reuse it.
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(bytes);
            // the IV is stored in front of the ciphertext
            return Base64.encodeToString(ByteUtils.concat(iv, encrypted), 2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reverses encryptCredentials: null or empty input returns null, and so does any exception,
     * such as malformed Base64, altered ciphertext or a key that no longer matches, as well as an
     * unknown payload type.
     */
    public PlaylistRequest decryptCredentials(String string) {
        if (string != null && string.length() != 0) {
            try {
                byte[] byteArray = Base64.decode(string, 2);
                // The first 12 bytes are taken as the IV and the tag length is 128 bits, which
                // must agree with what the encrypting cipher produced.
                byte[] iv = ByteUtils.copyOfRange(byteArray, 0, 12);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(2, getOrCreateKey(), new GCMParameterSpec(128, iv));
                Json codec = (Json) this.secondary;
                KSerializer serializer = (KSerializer) CredentialPayload.Companion.serializer();
                // Only the bytes after the IV are decrypted; GCM checks the tag here, so altered
                // data throws and ends in the null result.
                byte[] decrypted = cipher.doFinal(byteArray, 12, byteArray.length - 12);
                Charset charset = StandardCharsets.UTF_8;
                CredentialPayload credentialPayload = (CredentialPayload) codec.decodeFromString(serializer, new String(decrypted, charset));
                String type = credentialPayload.type;
                String empty = "";
                if (AppUtils.areEqual(type, "xtream")) {
                    String username = credentialPayload.username;
                    String password = credentialPayload.password;
                    // Missing fields become empty strings instead of null; the stalker branch does
                    // the same for the MAC address.
                    return new XtreamCredentials(username == null ? "" : username, password != null ? password : empty);
                }
                if (AppUtils.areEqual(type, "stalker")) {
                    String mac = credentialPayload.mac;
                    return new StalkerDevice(mac == null ? "" : mac, credentialPayload.serial,
                            credentialPayload.deviceId, null, credentialPayload.signature);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Takes an exclusive lock on the file named in primary and keeps its channel in secondary; a
     * call while a channel is already held does nothing. Any failure closes the channel, clears
     * secondary and is rethrown as IllegalStateException.
     */
    public void lockFile() throws IOException {
        String path = (String) this.primary;
        if ((FileChannel) this.secondary == null) {
            try {
                File file = new File(path);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // FileOutputStream creates the file or truncates it to zero length, which is
                // harmless because only the lock on it matters.
                FileChannel channel = new FileOutputStream(file).getChannel();
                this.secondary = channel;
                if (channel != null) {
                    // lock blocks until the exclusive lock is granted, so a second opener waits
                    // here rather than failing.
                    channel.lock();
                }
            } catch (Throwable th) {
                AbstractInterruptibleChannel channel = (FileChannel) this.secondary;
                if (channel != null) {
                    channel.close();
                }
                this.secondary = null;
                throw new IllegalStateException(StringHashHelper.join3("Unable to lock file: '", path, "'."), th);
            }
        }
    }

    public EmojiInputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        ProtoWriter writer = (ProtoWriter) this.secondary;
        InputConnection wrapped;
        if (inputConnection == null) {
            wrapped = null;
        } else {
            SessionRef owner = (SessionRef) writer.owner;
            // A connection that is already an EmojiInputConnection is returned as is, so repeated
            // calls do not nest wrappers; a null connection stays null.
            wrapped = !(inputConnection instanceof EmojiInputConnection)
                    ? new EmojiInputConnection(editorInfo, inputConnection, (EditText) owner.primary) : inputConnection;
        }
        return (EmojiInputConnection) wrapped;
    }

    @Override
    public Object getSpannable() {
        return (EmojiSpannable) this.primary;
    }

    /**
     * Downloads url into file, resuming from the bytes already on disk when the server answers
     * 206, and otherwise starting over. It stops with an IOException if more bytes arrive than
     * expectedLength, and with a CancellationException once isActive turns false. Progress is
     * reported as a fraction whenever the whole percentage changes.
     */
    public void downloadFile(String url, File file, long expectedLength, ProgressListener listener, Condition isActive) {
        try {
            long length = file.length();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            if (length > 0L) {
                // resume from what is already on disk
                builder.header("Range", "bytes=" + length + "-");
            }
            HttpRequest request = new HttpRequest(builder);
            HttpClient client = (HttpClient) this.secondary;
            HttpCall call = new HttpCall(client, request);
            HttpResponse response = call.execute();
            try {
                int code = response.code;
                boolean resumed;
                if (code == 206) {
                    resumed = true;
                } else {
                    resumed = false;
                }
                if (!response.isSuccessful) {
                    throw new IOException("HTTP " + code);
                }
                // Any status other than 206 means the server sent the whole file, so a partial
                // file is deleted and writing restarts from zero instead of appending.
                if (!resumed && length > 0L) {
                    file.delete();
                }
                if (!resumed) {
                    length = 0L;
                }
                FileOutputStream output = new FileOutputStream(file, resumed);
                try {
                    InputStream input = response.body.byteStream();
                    try {
                        byte[] buffer = new byte[65536];
                        int lastPercent = -1;
                        boolean finished = false;
                        // isActive is checked before each 64 KiB read, so cancellation takes
                        // effect between chunks.
                        while ((Boolean) isActive.check()) {
                            int read = input.read(buffer);
                            if (read < 0) {
                                finished = true;
                                break;
                            }
                            output.write(buffer, 0, read);
                            length += (long) read;
                            if (length > expectedLength) {
                                throw new IOException("file larger than announced");
                            }
                            // The divisor is at least 1, so an expectedLength of 0 or less cannot
                            // cause a division by zero.
                            long divisor = 1L;
                            if (expectedLength >= 1L) {
                                divisor = expectedLength;
                            }
                            // For example, 455 of 1000 bytes gives 45, and the listener fires
                            // again only when the value reaches 46.
                            int percent = (int) (100L * length / divisor);
                            if (percent != lastPercent) {
                                listener.onProgress((float) length / expectedLength);
                                lastPercent = percent;
                            }
                        }
                        // Leaving the loop without end of stream means isActive turned false, so
                        // the HTTP call is cancelled before the exception is thrown.
                        if (!finished) {
                            call.cancel();
                            throw new CancellationException("download cancelled");
                        }
                    } catch (Throwable th) {
                        // closeFinally closes the stream while keeping the original throwable as
                        // the one that propagates; the same pattern wraps the output file and the
                        // response.
                        try {
                            throw th;
                        } finally {
                            CursorUtil.closeFinally(input, th);
                        }
                    }
                    input.close();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CursorUtil.closeFinally(output, th);
                    }
                }
                output.close();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CursorUtil.closeFinally(response, th);
                }
            }
            response.close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The folder sits under the cache directory, so the system may clear it.
     */
    public File getUpdatesDir() {
        return new File(((Context) this.primary).getCacheDir(), "updates");
    }

    /**
     * The constructor lookup runs under the flag's lock, so only one thread probes the extension
     * class. A missing class is remembered and later calls return null at once, while other lookup
     * errors are wrapped and not remembered. The instance itself is created outside the lock.
     */
    public Extractor createExtractor(Object... args) {
        AtomicBoolean loadFailed;
        loadFailed = (AtomicBoolean) this.secondary;
        Constructor constructor;
        synchronized (loadFailed) {
            if (!((AtomicBoolean) this.secondary).get()) {
                try {
                    constructor = ((ExtensionLoader) this.primary).getConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            } else {
                constructor = null;
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            return (Extractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Number listeners and listeners already of type EmojiKeyListener come back unchanged, null
     * stays null, and any other listener is wrapped once.
     */
    public KeyListener wrapKeyListener(KeyListener listener) {
        if (!(listener instanceof NumberKeyListener)) {
            if (listener instanceof EmojiKeyListener) {
                return listener;
            }
            if (listener == null) {
                return null;
            }
            if (listener instanceof NumberKeyListener) {
                return listener;
            }
            return new EmojiKeyListener(listener);
        }
        return listener;
    }

    /**
     * Synchronized so that two threads finding no key cannot both generate one; an existing secret
     * entry under the alias in primary is returned, otherwise a 256-bit AES key for GCM without
     * padding is generated inside the Android keystore.
     */
    public synchronized SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        KeyStore.SecretKeyEntry secretEntry = null;
        // The Android keystore needs load with a null parameter before entries can be read.
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry((String) this.primary, null);
        if (entry instanceof KeyStore.SecretKeyEntry) {
            secretEntry = (KeyStore.SecretKeyEntry) entry;
        }
        if (secretEntry != null) {
            return secretEntry.getSecretKey();
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        keyGenerator.init(new KeyGenParameterSpec.Builder((String) this.primary, 3).setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding").setKeySize(256).build());
        return keyGenerator.generateKey();
    }

    /**
     * Hashes the file with SHA-256 in 64 KiB chunks and formats the digest bytes with the same
     * formatter and empty separator that getSignerHashes uses; any throwable is rethrown
     * unchecked.
     */
    public static String fileSha256(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            FileInputStream stream = new FileInputStream(file);
            try {
                byte[] buffer = new byte[65536];
                while (true) {
                    int read = stream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    digest.update(buffer, 0, read);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CursorUtil.closeFinally(stream, th);
                }
            }
            stream.close();
            return ByteUtils.joinToString(digest.digest(), "", new DownloadQueryHandler((byte) 3), 30);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Collects a SHA-256 string for each signing certificate. On SDK 28 and above with signingInfo
     * present, multiple signers use the current content signers and a single signer uses its full
     * certificate history, otherwise the older signatures field is used. A null array yields an
     * empty set.
     */
    public static Set getSignerHashes(PackageInfo packageInfo) {
        try {
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= 28 && packageInfo.signingInfo != null) {
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo.hasMultipleSigners()) {
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    signatures = signingInfo.getSigningCertificateHistory();
                }
            } else {
                signatures = packageInfo.signatures;
            }
            if (signatures == null) {
                signatures = new Signature[0];
            }
            ArrayList list = new ArrayList<>(signatures.length);
            for (int i2 = 0; i2 < signatures.length; i2++) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[i2].toByteArray());
                list.add(ByteUtils.joinToString(digest, "", new DownloadQueryHandler((byte) 3), 30));
            }
            return CollectionUtils.toSet(list);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Deletes the rejected file before logging and returning, so a refused update never stays on
     * disk.
     */
    public static RefusedUpdate refuseUpdate(File file, String reason) {
        file.delete();
        Log.w("IwUpdate", "update refused: ".concat(reason));
        return new RefusedUpdate(reason);
    }

    /**
     * Returns a new Settings containing only the listed keys; the input map is copied first so it
     * stays unchanged. For example, values {a: 1, b: 2} with list [a] give {a: 1}.
     */
    public static Settings retainKeys(Settings settings, List list) {
        settings.getClass();
        Map values;
        HashMap hashMap = new HashMap<>(values = settings.values);
        HashSet hashSet = new HashSet<>(list);
        for (String key : (Set<String>) values.keySet()) {
            if (!hashSet.contains(key)) {
                hashMap.remove(key);
            }
        }
        return new Settings(hashMap);
    }

    /**
     * The extra flag is added only for contexts that are not an Activity; a missing handler or a
     * SecurityException yields false instead of throwing.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * For example, versionCode 42 gives "update-42.apk".
     */
    public static String apkFileName(UpdateInfo updateInfo) {
        return "update-" + updateInfo.versionCode + ".apk";
    }

    /**
     * Splits on commas, trims each part and drops the empty ones before sorting, so " b, ,a" keeps
     * "b" and "a"; the order of the result comes from the comparator passed at the end.
     */
    public static List splitCommaList(String string) {
        char[] delimiters = new char[1];
        int i = 0;
        delimiters[0] = ',';
        Iterable iterable = StringUtils.split(string, delimiters);
        ArrayList arrayList = new ArrayList<>(ListUtils.collectionSizeOrDefault(iterable, 10));
        for (String part : (Iterable<String>) iterable) {
            arrayList.add(StringUtils.trim(part).toString());
        }
        ArrayList arrayList2 = new ArrayList<>();
        int size = arrayList.size();
        while (i < size) {
            Object item = arrayList.get(i);
            i++;
            if (((String) item).length() > 0) {
                arrayList2.add(item);
            }
        }
        return CollectionUtils.sortedWith(arrayList2, new OrderComparator((byte) 2));
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged; the declared
        // RuntimeException return value is never produced, and callers write throw sneakyThrow(th)
        // only so the compiler sees the branch end.
        throw (T) thrown;
    }
}
