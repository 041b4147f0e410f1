/*
 * Holds six untyped fields whose meaning is set by whichever constructor built the instance, and
 * the instance methods cast those fields to the types they expect. The default byte variant fills
 * drawable id tables that getTintListForDrawableRes checks; variant 2 sets up a latch and an asset
 * name for openListSource and readTheList; the Context constructor feeds build(), which assembles
 * an image loader; the t03 constructor backs updateMediaPeriodTimelines and
 * addTimelineForMediaPeriodId. An instance built by a different constructor makes those casts or
 * later calls fail. Static helpers build tint color lists and a star rating drawable, and match
 * media period ids against player state.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.common.LogoLoader;
import com.fenrevel.player.ui.nav.NavRail;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.media3.common.util.Util;

public final class ResourceTintHelper {
    /**
     * firstField is final, so every constructor assigns it; depending on the constructor, some of
     * the other fields start out null.
     */
    public final Object firstField;
    public Object fourthField;
    public Object fifthField;
    public Object sixthField;
    public Object secondField;
    public Object thirdField;

    // Variant 2 prepares the public suffix list state; any other value fills the drawable id tables used for tinting.
    public ResourceTintHelper(byte variant) {
        // Variant 2 leaves thirdField and fourthField null until readTheList stores the two byte
        // blocks; the latch starts at one, so a single countDown releases every waiter.
        switch (variant) {
            case 2:
                firstField = new AtomicBoolean(false);
                this.secondField = new CountDownLatch(1);
                sixthField = "PublicSuffixDatabase.list";
                return;
            default:
                // getTintListForDrawableRes consults secondField, fifthField and sixthField by
                // membership; firstField, thirdField and fourthField are not read there.
                firstField = new int[]{
                        R.drawable.abc_textfield_search_default_mtrl_alpha,
                        R.drawable.abc_textfield_default_mtrl_alpha,
                        R.drawable.abc_ab_share_pack_mtrl_alpha
                };
                this.secondField = new int[]{
                        R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                        R.drawable.abc_seekbar_tick_mark_material,
                        R.drawable.abc_ic_menu_share_mtrl_alpha,
                        R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                        R.drawable.abc_ic_menu_cut_mtrl_alpha,
                        R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                        R.drawable.abc_ic_menu_paste_mtrl_am_alpha
                };
                thirdField = new int[]{
                        R.drawable.abc_textfield_activated_mtrl_alpha,
                        R.drawable.abc_textfield_search_activated_mtrl_alpha,
                        R.drawable.abc_cab_background_top_mtrl_alpha,
                        R.drawable.abc_text_cursor_material,
                        R.drawable.abc_text_select_handle_left_mtrl,
                        R.drawable.abc_text_select_handle_middle_mtrl,
                        R.drawable.abc_text_select_handle_right_mtrl
                };
                fourthField = new int[]{
                        R.drawable.abc_popup_background_mtrl_mult,
                        R.drawable.abc_cab_background_internal_bg,
                        R.drawable.abc_menu_hardkey_panel_mtrl_mult
                };
                fifthField = new int[]{
                        R.drawable.abc_tab_indicator_material,
                        R.drawable.abc_textfield_search_material
                };
                sixthField = new int[]{
                        R.drawable.abc_btn_check_material,
                        R.drawable.abc_btn_radio_material,
                        R.drawable.abc_btn_check_material_anim,
                        R.drawable.abc_btn_radio_material_anim
                };
                return;
        }
    }

    public ResourceTintHelper(b73 builder) {
        k50 holder = r90.a;
        int threadCount = Runtime.getRuntime().availableProcessors();
        // Leaves one processor free, caps at four and never goes below one: 8 processors give
        // min(7, 4) = 4, 2 give 1, and 1 gives max(1, 0) = 1.
        int cores = Math.max(1, Math.min(threadCount - 1, 4));
        fy coroutineDispatcher = holder.V(cores);
        // The dispatcher's own executor is reused when it is a kj0 whose W returns one; otherwise
        // it is wrapped in q90. The same fallback is applied to holder for thirdField.
        kj0 handler = (coroutineDispatcher instanceof kj0) ? (kj0) coroutineDispatcher : null;
        Executor executor = (handler != null) ? handler.W() : null;
        if (executor == null) {
            executor = new q90(coroutineDispatcher);
        }
        this.firstField = executor;
        secondField = holder;
        Executor appExecutor = holder.W();
        if (appExecutor == null) {
            appExecutor = new q90(holder);
        }
        this.thirdField = appExecutor;
        fourthField = new ew2((byte) 4);
        fifthField = new og1((byte) 23);
        sixthField = new b73((byte) 18);
    }

    public ResourceTintHelper(FrameLayout container, NavRail rail, OverlayBinding leftContainer, LogoLoader logoLoader, PlayerView playerView, FrameLayout loadingIcon) {
        this.firstField = container;
        this.thirdField = rail;
        this.fourthField = leftContainer;
        this.fifthField = logoLoader;
        this.sixthField = playerView;
        this.secondField = loadingIcon;
    }

    /**
     * Leaves thirdField, fourthField and fifthField null so build() creates defaults for them;
     * they are public and may be set before build is called.
     */
    public ResourceTintHelper(Context context) {
        firstField = context.getApplicationContext();
        secondField = o31.o;
        thirdField = null;
        fourthField = null;
        fifthField = null;
        sixthField = new ml0();
    }

    public ResourceTintHelper(ai1 codec, MediaFormat format, up0 frameReleaseControl, Surface surface, MediaCrypto mediaCrypto, vp0 mediaCodecVideoRenderer) {
        this.firstField = codec;
        this.secondField = format;
        this.thirdField = frameReleaseControl;
        this.fourthField = surface;
        this.fifthField = mediaCrypto;
        this.sixthField = mediaCodecVideoRenderer;
    }

    /**
     * fourthField, fifthField and sixthField start null; updateMediaPeriodTimelines reads them as
     * pj1 ids, and addTimelineForMediaPeriodId ignores the null ones.
     */
    public ResourceTintHelper(t03 period) {
        this.firstField = period;
        d41 builder = f41.i;
        this.secondField = db2.l;
        this.thirdField = ib2.n;
    }

    /**
     * Linear scan; an empty array gives false.
     */
    public static boolean arrayContains(int[] ids, int values) {
        for (int current : ids) {
            if (current == values) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList picks the first entry whose state set matches, so the order of the four pairs
     * decides priority; the middle two blend colorControlHighlight over baseColor through ot.b,
     * and the last pair carries baseColor unchanged.
     */
    public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
        int[][] states = new int[4][];
        int[] colors = new int[4];
        int colorControlHighlight = f03.c(context, R.attr.colorControlHighlight);
        int disabledColor = f03.b(context, R.attr.colorButtonNormal);
        states[0] = f03.b;
        colors[0] = disabledColor;
        states[1] = f03.d;
        colors[1] = ot.b(colorControlHighlight, baseColor);

        states[2] = f03.c;
        colors[2] = ot.b(colorControlHighlight, baseColor);
        states[3] = f03.f;
        colors[3] = baseColor;
        return new ColorStateList(states, colors);
    }

    public static LayerDrawable createRatingBarDrawable(xc2 resourceManager, Context context, int resource) {
        // Both star drawables are normalized to square bitmaps of this pixel size.
        int size = context.getResources().getDimensionPixelSize(resource);
        Drawable staticDrawable = resourceManager.d(context, R.drawable.abc_star_black_48dp);
        Drawable halfDrawable = resourceManager.d(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable staticBitmapDrawable;
        BitmapDrawable tiledBitmapDrawable;

        // A BitmapDrawable that is already exactly size by size is reused; anything else is drawn
        // into a new ARGB_8888 bitmap, so for size 48 a 64-pixel star is drawn into 48 by 48
        // bounds.
        if (staticDrawable instanceof BitmapDrawable && staticDrawable.getIntrinsicWidth() == size && staticDrawable.getIntrinsicHeight() == size) {
            staticBitmapDrawable = (BitmapDrawable) staticDrawable;
            tiledBitmapDrawable = new BitmapDrawable(staticBitmapDrawable.getBitmap());
        } else {
            Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(target);
            staticDrawable.setBounds(0, 0, size, size);
            staticDrawable.draw(bitmapCanvas);
            // In this branch the static and tiled drawables share one bitmap.
            staticBitmapDrawable = new BitmapDrawable(target);
            tiledBitmapDrawable = new BitmapDrawable(target);
        }
        // Repeating along x makes the top layer show one star per size pixels of width, e.g. five
        // stars across 240 pixels at size 48.
        tiledBitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable halfBitmapDrawable;
        if (halfDrawable instanceof BitmapDrawable && halfDrawable.getIntrinsicWidth() == size && halfDrawable.getIntrinsicHeight() == size) {
            halfBitmapDrawable = (BitmapDrawable) halfDrawable;
        } else {
            Bitmap target2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(target2);
            halfDrawable.setBounds(0, 0, size, size);
            halfDrawable.draw(bitmapCanvas);
            halfBitmapDrawable = new BitmapDrawable(target2);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{staticBitmapDrawable, halfBitmapDrawable, tiledBitmapDrawable});
        // Layers 0, 1 and 2 get the background, secondaryProgress and progress ids that a progress
        // bar looks up.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * Returns the first queued id that isRouteMatch accepts against the player's current period
     * and ad state; only with an empty queue is currentMediaPeriod tried instead. A non-empty
     * queue with no match gives null even if currentMediaPeriod would match.
     */
    public static pj1 findCurrentMediaPeriodInQueue(dy1 player, f41 mediaPeriodQueue, pj1 currentMediaPeriod, t03 period) {
        qk0 _player = (qk0) player;
        v03 _timeline = _player.m();
        int _currentPeriodIndex = _player.j();
        // An empty timeline gives a null uid, which no id's uid equals, so nothing matches in that
        // case.
        Object _currentPeriodUid = !_timeline.p() ? _timeline.l(_currentPeriodIndex) : null;
        // -1 when z() is true or the timeline is empty; otherwise b gets the k() position
        // converted from milliseconds to microseconds minus period.e, read after f has filled
        // period: k() = 2000 and period.e = 500000 give 1500000.
        int _nextAdGroupIndex = (_player.z() || _timeline.p()) ? -1 : _timeline.f(_currentPeriodIndex, period, false).b(Util.msToUs(_player.k()) - period.e);
        for (int i = 0; i < mediaPeriodQueue.size(); i++) {
            pj1 mediaPeriodId = (pj1) mediaPeriodQueue.get(i);
            // z() is passed as isPlayingAd, and g() and h() as the ad group and ad indices.
            if (isRouteMatch(mediaPeriodId, _currentPeriodUid, _player.z(), _player.g(), _player.h(), _nextAdGroupIndex)) {
                return mediaPeriodId;
            }
        }
        if (mediaPeriodQueue.isEmpty() && currentMediaPeriod != null && isRouteMatch(currentMediaPeriod, _currentPeriodUid, _player.z(), _player.g(), _player.h(), _nextAdGroupIndex)) {
            return currentMediaPeriod;
        }
        return null;
    }

    /**
     * Requires the same period uid, then accepts one of two cases: while an ad plays, the id's b
     * and c equal adGroupIndex and adIndexInAdGroup; otherwise the id's b is -1 and its e equals
     * nextAdGroupIndex. Example: not playing, b = -1, e = 2 and nextAdGroupIndex = 2 give true,
     * while e = 3 gives false.
     */
    public static boolean isRouteMatch(pj1 mediaPeriodId, Object periodUid, boolean isPlayingAd, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        Object _periodUid = mediaPeriodId.a;
        int _adGroupIndex = mediaPeriodId.b;
        // mediaPeriodId.a must be non-null, since equals is called on it.
        if (!_periodUid.equals(periodUid)) {
            return false;
        }
        if ((!isPlayingAd || _adGroupIndex != adGroupIndex || mediaPeriodId.c != adIndexInAdGroup)
                && (isPlayingAd || _adGroupIndex != -1 || mediaPeriodId.e != nextAdGroupIndex)) {
            return false;
        }
        return true;
    }

    /**
     * Needs an instance from the Context constructor: firstField, secondField and sixthField are
     * cast to Context, o31 and ml0.
     */
    public c82 build() {
        Context _applicationContext = (Context) firstField;
        o31 _options = (o31) secondField;
        ml0 _parameters = (ml0) sixthField;

        // The new o31 copies fields a through m of the stored options and replaces only the last
        // argument with extras built from the ml0's a.
        nl0 extras = new nl0(g20.G0(_parameters.a));
        ym0 bitmapPool = _options.a;
        dy scale = _options.b;
        dy precision = _options.c;
        dy diskCache = _options.d;
        zl memoryCachePolicy = _options.e;
        zl diskCachePolicy = _options.f;
        zl networkCachePolicy = _options.g;
        nt0 placeholder = _options.h;
        nt0 error = _options.i;
        nt0 fallback = _options.j;
        jp2 targetContext = _options.k;
        jh2 uiContext = _options.l;
        n12 logger = _options.m;
        o31 mergedOptions = new o31(bitmapPool, scale, precision, diskCache, memoryCachePolicy, diskCachePolicy, networkCachePolicy, placeholder, error, fallback, targetContext, uiContext, logger, extras);

        ag eventListenerInitializer = new ag((byte) 10);
        wy2 eventListener = new wy2(eventListenerInitializer);
        // Each null slot among thirdField, fourthField and fifthField gets a default; a non-null
        // value already in the field is used as is.
        wy2 decoderFactory = (wy2) thirdField;
        if (decoderFactory == null) {
            ba decoderFactoryInitializer = new ba(this, (byte) 12);
            decoderFactory = new wy2(decoderFactoryInitializer);
        }
        wy2 fetcherFactory = (wy2) fourthField;
        if (fetcherFactory == null) {
            ag fetcherFactoryInitializer = new ag((byte) 11);
            fetcherFactory = new wy2(fetcherFactoryInitializer);
        }
        yu transformations = (yu) fifthField;
        if (transformations == null) {
            // The default transformations use ag0.h for all five lists.
            ag0 emptyList = ag0.h;
            transformations = new yu(emptyList, emptyList, emptyList, emptyList, emptyList);
        }
        z72 realImageLoader = new z72(_applicationContext, mergedOptions, eventListener, decoderFactory, fetcherFactory, transformations);
        c82 imageLoader = new c82(realImageLoader);
        return imageLoader;
    }

    /**
     * Null ids are ignored. When timeline.b returns something other than -1 for the id's uid, the
     * new timeline is recorded; otherwise the timeline stored earlier in thirdField for that id is
     * kept, and the id is dropped if there is none.
     */
    public void addTimelineForMediaPeriodId(h8 output, pj1 mediaPeriod, v03 timeline) {
        if (mediaPeriod != null) {
            if (timeline.b(mediaPeriod.a) != -1) {
                output.h(mediaPeriod, timeline);
                return;
            }
            v03 _storedTimeline = (v03) ((ib2) thirdField).get(mediaPeriod);
            if (_storedTimeline != null) {
                output.h(mediaPeriod, _storedTimeline);
            }
        }
    }

    /**
     * Specific ids are checked before the array tables, and null comes back when nothing matches.
     * Reaching the arrayContains calls needs an instance from the default byte constructor, since
     * they cast fields to int[].
     */
    public ColorStateList getTintListForDrawableRes(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return g3.U(context, R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return g3.U(context, R.color.abc_tint_switch_track);
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            // When the theme's switch thumb list has states, its color for the first state set and
            // its default color fill the first and last entries; otherwise both are resolved from
            // the attribute. The middle entry is colorControlActivated either way.
            int[][] states = new int[3][];
            int[] states1 = new int[3];
            ColorStateList thumb = f03.d(context, R.attr.colorSwitchThumbNormal);
            if (thumb != null && thumb.isStateful()) {
                states[0] = f03.b;
                states1[0] = thumb.getColorForState(states[0], 0);
                states[1] = f03.e;
                states1[1] = f03.c(context, R.attr.colorControlActivated);
                states[2] = f03.f;
                states1[2] = thumb.getDefaultColor();
            } else {
                states[0] = f03.b;
                states1[0] = f03.b(context, R.attr.colorSwitchThumbNormal);
                states[1] = f03.e;
                states1[1] = f03.c(context, R.attr.colorControlActivated);
                states[2] = f03.f;
                states1[2] = f03.c(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, states1);
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonColorStateList(context, f03.c(context, R.attr.colorButtonNormal));
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            // Borderless buttons pass 0 as baseColor, so the last entry is 0 and the middle two
            // blend the highlight over 0.
            return createButtonColorStateList(context, 0);
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonColorStateList(context, f03.c(context, R.attr.colorAccent));
        }
        if (resId == R.drawable.abc_spinner_mtrl_am_alpha || resId == R.drawable.abc_spinner_textfield_background_material) {
            return g3.U(context, R.color.abc_tint_spinner);
        }
        if (arrayContains((int[]) secondField, resId)) {
            return f03.d(context, R.attr.colorControlNormal);
        }
        if (arrayContains((int[]) fifthField, resId)) {
            return g3.U(context, R.color.abc_tint_default);
        }
        if (arrayContains((int[]) sixthField, resId)) {
            return g3.U(context, R.color.abc_tint_btn_checkable);
        }
        if (resId == R.drawable.abc_seekbar_thumb_material) {
            return g3.U(context, R.color.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * mutate() comes first so the filter does not reach other drawables sharing the same constant
     * state. A null mode falls back to c8.b, and the filter is obtained from xc2.f while holding
     * the c8 class lock.
     */
    public static void setPorterDuffColorFilter(Drawable target, int tintColor, PorterDuff.Mode tintMode) {
        Drawable _drawable = target.mutate();
        if (tintMode == null) {
            tintMode = c8.b;
        }
        PorterDuff.Mode defaultMode = c8.b;

        PorterDuffColorFilter mColorFilter;
        synchronized (c8.class) {
            mColorFilter = xc2.f(tintColor, tintMode);
        }

        _drawable.setColorFilter(mColorFilter);
    }

    /**
     * Rebuilds the id-to-timeline map in thirdField. With a non-empty queue in secondField, every
     * queued id is added, then fourthField unless it is already queued. With an empty queue,
     * fifthField, sixthField and fourthField are added, each skipped when equal to one already
     * added, so no id goes in twice. addTimelineForMediaPeriodId reads the old thirdField while
     * building, which is why the assignment comes last.
     */
    public void updateMediaPeriodTimelines(v03 timeline) {
        h8 builder = new h8(4);
        if (!((f41) secondField).isEmpty()) {
            for (int i = 0; i < ((f41) secondField).size(); i++) {
                addTimelineForMediaPeriodId(builder, (pj1) ((f41) secondField).get(i), timeline);
            }
            if (!((f41) secondField).contains((pj1) fourthField)) {
                addTimelineForMediaPeriodId(builder, (pj1) fourthField, timeline);
            }
        } else {
            addTimelineForMediaPeriodId(builder, (pj1) fifthField, timeline);
            if (!Objects.equals((pj1) sixthField, (pj1) fifthField)) {
                addTimelineForMediaPeriodId(builder, (pj1) sixthField, timeline);
            }
            if (!Objects.equals((pj1) fourthField, (pj1) fifthField) && !Objects.equals((pj1) fourthField, (pj1) sixthField)) {
                addTimelineForMediaPeriodId(builder, (pj1) fourthField, timeline);
            }
        }
        thirdField = builder.d(true);
    }

    /**
     * Needs an instance from variant 2, whose sixthField holds the asset name. The context comes
     * from cx1.a only when it is a ux; without an AssetManager, one of two messages goes to sp0.j,
     * chosen by whether Build.FINGERPRINT is null, and null is returned.
     */
    public o51 openListSource() throws IOException {
        cx1 _platform = cx1.a;
        cx1 _current = cx1.a;
        ux _androidPlatform = _current != null ? (ux) _current : null;
        Context _applicationContext = _androidPlatform != null ? _androidPlatform.b() : null;
        AssetManager _assetManager = _applicationContext != null ? _applicationContext.getAssets() : null;
        if (_assetManager == null) {
            if (Build.FINGERPRINT == null) {
                sp0.j("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
                return null;
            }
            sp0.j("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
            return null;
        }
        // The asset stream goes through nj1.V, and readTheList wraps the result in q72.
        InputStream inputStream = _assetManager.open((String) sixthField);
        return nj1.V(inputStream);
    }

    // Reads the rule and exception byte strings; waiters on the latch are released however this ends.
    public void readTheList() throws IOException {
        // The source holds two blocks, each read as a count from n() followed by m(count); the
        // first is stored in thirdField and the second in fourthField.
        try {
            o51 publicSuffixListInputStream = openListSource();
            // openListSource gives null when no AssetManager is available; that becomes an
            // IOException here, and the latch is still counted down.
            if (publicSuffixListInputStream == null) {
                throw new IOException("Platform applicationContext not initialized");
            }

            q72 bufferedSource = new q72(publicSuffixListInputStream);
            ul publicSuffixListBytes;
            ul publicSuffixExceptionsBytes;

            try {
                int totalBytes = bufferedSource.n();
                publicSuffixListBytes = bufferedSource.m(totalBytes);

                int totalBytes1 = bufferedSource.n();
                publicSuffixExceptionsBytes = bufferedSource.m(totalBytes1);
            } catch (Throwable th) {
                // On a read failure, g3.C receives the source and the throwable before the
                // original throwable propagates.
                try {
                    throw th;
                } finally {
                    g3.C(bufferedSource, th);
                }
            }

            // Reached only after both reads succeed.
            bufferedSource.close();

            // Both fields are stored together under the instance lock, so code that synchronizes
            // on this instance sees either both blocks or neither.
            synchronized (this) {
                thirdField = publicSuffixListBytes;
                fourthField = publicSuffixExceptionsBytes;
            }
        } finally {
            ((CountDownLatch) secondField).countDown();
        }
    }

}
