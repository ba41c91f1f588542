/*
 * Keeps the ordered list of draw layers, plus a running status sum of their exponents that decides
 * which draws a refresh matches. A single-thread scheduler ticks every second: it updates the time
 * fields and asks the RefreshCallback to redraw when auto-loading draws match. add and remove keep
 * the list, status, per-type name counters and background slots consistent under the object lock.
 * Env picks where bitmaps and typefaces load from (assets or public Downloads) and whether video
 * URIs resolve to file paths. setRefresh must be called before any refresh reaches the view, and
 * shutdown stops the scheduler.
 */
package com.briravia.zb.open.gles;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.briravia.zb.open.Source;
import com.briravia.zb.open.gles.draw.BaseDraw;
import com.briravia.zb.open.gles.draw.Camera;
import com.briravia.zb.open.gles.draw.Clock;
import com.briravia.zb.open.gles.draw.Video;
import com.briravia.zb.util.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DrawStrategy {
    /**
     * Sum of exponent() over added draws, minus removed ones; each added draw is tagged with the
     * sum right after its addition, and refresh matching compares draws against it.
     */
    private final AtomicInteger status;

    /**
     * Volatile because the timer thread reads it while setRefresh may run on another thread; while
     * null, every refresh does nothing.
     */
    private volatile RefreshCallback callback;

    /**
     * Per-type counters used only to number names, e.g. the second FONT added is named "文字贴纸2";
     * remove never lowers them, so numbers are not reused.
     */
    private final transient Map<DrawEnum, AtomicInteger> count;

    /**
     * One thread runs the timer, posted work and extra scheduled tasks one after another, so none
     * of them overlap.
     */
    private final ScheduledExecutorService executor;

    /**
     * Filled by setNow in this order: hour, minute, second, year, month (Calendar's zero-based
     * month), day of month, day of week.
     */
    private final int[] now;

    private final Screen screen;

    /**
     * In HOOK env this is the device's display size; otherwise it is the same object as screen.
     */
    private final Screen windowScreen;

    private final Context context;

    private final List<BaseDraw> draws;

    /**
     * Bridges draws to the external callback: match asks the draw whether it fits the current
     * status, and apply forwards to callback when one is set.
     */
    private final BaseDraw.RefreshCallback refresh;

    /**
     * Set by the first added Clock; remove never clears it.
     */
    private final AtomicBoolean hasClock;

    /**
     * Toggled by auto(); in HOOK env the timer refreshes only while it is true.
     */
    private final AtomicBoolean hasAuto;

    private final Env env;

    public DrawStrategy(final Context context, Screen screen, Env env) {
        this.status = new AtomicInteger();
        this.now = new int[7];
        this.count = new HashMap<>();
        this.executor = Executors.newScheduledThreadPool(1);
        this.draws = new ArrayList<>();
        this.hasClock = new AtomicBoolean();
        this.hasAuto = new AtomicBoolean();
        this.screen = screen;
        this.context = context;
        this.env = env;
        // Built before init runs, because the first timer tick can start immediately and uses it.
        this.refresh = new BaseDraw.RefreshCallback() {
            @Override
            public void apply() {
                if (DrawStrategy.this.callback != null) {
                    DrawStrategy.this.callback.apply();
                }
            }

            @Override
            public boolean match(BaseDraw draw) {
                return draw.matchExponent(DrawStrategy.this.status.get());
            }
        };
        this.windowScreen = Env.HOOK.equals(env) ? getDefaultScreen(context) : screen;
        this.init();
    }

    /**
     * init update task
     */
    public void init() {
        // Fixed delay of one second, starting at once. With a clock present, each matching
        // auto-loading draw triggers its own apply, so two matching clocks mean two applies per
        // tick; HOOK additionally requires auto. With no clock, HOOK plus auto forces an apply
        // every tick.
        executor.scheduleWithFixedDelay(() -> {
            try {
                if (hasClock.get()) {
                    setNow();
                    if (isHook()) {
                        if (hasAuto.get()) {
                            for (BaseDraw draw : draws) {
                                if (draw.getType().isAutoLoading()) {
                                    if (this.refresh.match(draw)) {
                                        this.refresh.apply();
                                    }
                                }
                            }
                        }
                    } else {
                        for (BaseDraw draw : draws) {
                            if (draw.getType().isAutoLoading()) {
                                if (this.refresh.match(draw)) {
                                    this.refresh.apply();
                                }
                            }
                        }
                    }
                } else {
                    if (isHook() && hasAuto.get()) {
                        refreshForce();
                    }
                }
            } catch (Exception e) {

            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public void auto(boolean auto) {
        // lazySet still becomes visible to the timer thread, at the latest on a later tick.
        this.hasAuto.lazySet(auto);
    }

    public boolean isAuto() {
        return hasAuto.get();
    }

    /**
     * Returns the live array, which the timer overwrites each second, not a copy.
     */
    public int[] getNow() {
        return now;
    }

    /**
     * Uses the device display size as the screen and LOCAL env, so assets are the source.
     */
    public DrawStrategy(final Context context) {
        this(context, getDefaultScreen(context), Env.LOCAL);
    }

    private static Screen getDefaultScreen(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width and height are in pixels, so DefaultScreen's ratio is width divided by height.
        return new DefaultScreen(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public void setRefresh(RefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike refreshForce, this fires only when the given draw matches the current status.
     */
    public void refresh(BaseDraw draw) {
        if (this.refresh != null && this.refresh.match(draw)) {
            this.refresh.apply();
        }
    }

    public void refreshForce() {
        if (this.refresh != null) {
            this.refresh.apply();
        }
    }

    public Screen getScreen() {
        return screen;
    }

    public Context getContext() {
        return context;
    }


    public void setNow() {
        try {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            now[0] = calendar.get(Calendar.HOUR_OF_DAY);
            now[1] = calendar.get(Calendar.MINUTE);
            now[2] = calendar.get(Calendar.SECOND);
            now[3] = calendar.get(Calendar.YEAR);
            now[4] = calendar.get(Calendar.MONTH);
            now[5] = calendar.get(Calendar.DAY_OF_MONTH);
            now[6] = calendar.get(Calendar.DAY_OF_WEEK);
        } catch (Exception ignored) {
        }
    }

    /**
     * Live list that add and remove change under the lock; synGetDraws gives a snapshot copy taken
     * under that lock instead.
     */
    public List<BaseDraw> getDraws() {
        return draws;
    }

    public synchronized List<BaseDraw> synGetDraws() {
        return new ArrayList<>(draws);
    }

    /**
     * 层级上调
     *
     * @param draw draw
     */
    public synchronized void upHierarchy(BaseDraw draw) {
        if (draw != null) {
            int index = draws.indexOf(draw);
            if (index < 0 || index >= draws.size() - 1) {
                return;
            }
            draws.set(index, draws.get(index + 1));
            draws.set(index + 1, draw);
        }
    }

    /**
     * 层级下调
     *
     * @param draw draw
     */
    public synchronized void downHierarchy(BaseDraw draw) {
        if (draw != null) {
            int index = draws.indexOf(draw);
            if (index < 1 || index >= draws.size()) {
                return;
            }
            draws.set(index, draws.get(index - 1));
            draws.set(index - 1, draw);
        }
    }

    public synchronized void remove(BaseDraw draw) {
        // Status drops first so later tags and matches count only the remaining draws; the draw is
        // destroyed after it leaves the list.
        status.addAndGet(-draw.exponent());
        draws.remove(draw);
        draw.destroy();
    }

    public AtomicInteger getStatus() {
        return status;
    }

    /**
     * Decodes through the content resolver. Any failure is rethrown as an unchecked exception with
     * the cause attached as suppressed, while undecodable data yields a null bitmap.
     */
    public Bitmap getBitmapFromUri(Uri path) throws IOException {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }
            return bitmap;
        } catch (Exception e) {
            RuntimeException exception = new RuntimeException("--- getBitmapFromUri --- " + e.getMessage());
            exception.addSuppressed(e);
            throw exception;
        }
    }

    public synchronized void add(BaseDraw draw) {
        // Integer.MAX_VALUE is never below the list size, so the draw is appended.
        add(draw, Integer.MAX_VALUE);
    }


    /**
     * Videos always go to slot 0 and first evict a main-background image there. Cameras are not
     * stored but still add to status. A main background replaces any background at slot 0. Clocks
     * and other draws get numbered names and go in at index, or at the end when index is past the
     * list. index must not be negative.
     */
    public synchronized void add(BaseDraw draw, int index) {
        if (draw instanceof Video) {
            if (!draws.isEmpty()) {
                BaseDraw draw1 = draws.get(0);
                if (draw1.isMainBackground() && DrawEnum.IMAGE.equals(draw1.getType())) {
                    remove(draw1);
                }
            }
            draw.setName("视频背景");
            draws.add(0, draw);
        } else if (draw instanceof Camera) {
            // camera is not kept in the draw list, only counted in status
        } else if (draw instanceof Clock) {
            hasClock.compareAndSet(false, true);
            int exponent = count.computeIfAbsent(draw.getType(), x -> new AtomicInteger(0)).incrementAndGet();
            draw.setName(draw.getType().getName() + exponent);
            if (index < draws.size()) {
                draws.add(index, draw);
            } else {
                draws.add(draw);
            }
        } else if (draw.isMainBackground()) {
            draw.setName("图片背景");
            if (CollectionUtils.isNotEmpty(draws)) {
                if (draws.get(0).isMainBackground()) {
                    remove(draws.get(0));
                }
                if (draws.isEmpty()) {
                    draws.add(draw);
                } else {
                    draws.add(0, draw);
                }
            } else {
                draws.add(draw);
            }
        } else {
            int exponent = count.computeIfAbsent(draw.getType(), x -> new AtomicInteger(0)).incrementAndGet();
            draw.setName(draw.getType().getName() + exponent);
            if (index < draws.size()) {
                draws.add(index, draw);
            } else {
                draws.add(draw);
            }
        }
        // The tag is the status after this addition, e.g. status 1000 plus a draw whose exponent()
        // is 30 tags it 1030.
        draw.setTagValue(status.addAndGet(draw.exponent()));
    }

    /**
     * HOOK reads the file named by localUrl from the public Downloads directory, while LOCAL reads
     * the asset at originUrl. A missing file gives null from decodeFile, and an asset IOException
     * is rethrown unchecked.
     */
    public Bitmap open(Source source) {
        try {
            if (isHook()) {
                return BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + source.localUrl());
            } else {
                return BitmapFactory.decodeStream(context.getAssets().open(source.originUrl()));
            }
        } catch (IOException e) {
            RuntimeException exception = new RuntimeException("open source err" + source.localUrl());
            exception.addSuppressed(e);
            throw exception;
        }
    }

    /**
     * Same two sources as open; any failure, including a missing font file, is rethrown unchecked
     * with the cause suppressed.
     */
    public Typeface openTypeface(Source source) {
        try {
            if (this.isHook()) {
                return Typeface.createFromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), source.localUrl()));
            } else {
                return Typeface.createFromAsset(context.getAssets(), source.originUrl());
            }
        } catch (Exception e) {
            RuntimeException exception = new RuntimeException("open source err" + source.localUrl());
            exception.addSuppressed(e);
            throw exception;
        }
    }


    /**
     * Shares the timer's thread, so posted work waits for a running tick and vice versa.
     */
    public void post(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Stops the timer and drops posted work, once the view that drew these layers is gone.
     */
    public void shutdown() {
        // shutdownNow interrupts a running task; post or schedule calls made afterwards are
        // rejected with RejectedExecutionException.
        executor.shutdownNow();
    }

    public boolean isHook() {
        return Env.HOOK.equals(this.env);
    }

    public void scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        executor.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }

    /**
     * Reads the DATA column of the first row. Returns null when there is no cursor, no row, or any
     * exception, and the cursor is closed in every case where one was opened.
     */
    private String getPath(Uri uri, String selection, String[] selectionArgs) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only HOOK env turns the uri into a file-path uri; LOCAL passes it through unchanged.
     */
    public Uri parserUri(Uri uri) {
        if (this.isHook()) {
            return getVideoUri(uri);
        } else {
            return uri;
        }
    }

    public Uri getVideoUri(Uri uri) {
        String path = null;
        String uriStr;
        // Document URIs are decoded by provider. A media id like "video:42" queries video 42. A
        // downloads id starting with "raw:" already holds the path, "msf:" holds a MediaStore
        // Downloads id, and a bare number is a public downloads id. "primary:Movies/a.mp4" maps
        // under external storage as "Movies/a.mp4".
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Video.Media._ID + "=?";
                path = getPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    return Uri.parse(docId.replaceFirst("raw:", ""));
                } else if (docId.startsWith("msf:")) {
                    String id = docId.replaceFirst("msf:", "");
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Downloads.getContentUri("external"), Long.parseLong(id));
                    path = getPath(contentUri, null, null);
                } else {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    path = getPath(contentUri, null, null);
                }
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                String type = split[0];
                if (split.length >= 2 && "primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory().toString() + "/" + split[1];
                }
            }
        } else if ("content".equals(uri.getScheme())) {
            path = getPath(uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }
        // When no path was found, an empty string is parsed instead of returning null.
        uriStr = path == null ? "" : path;

        return Uri.parse(uriStr);
    }

    public Screen getWindowScreen() {
        return this.windowScreen;
    }

    /**
     * LOCAL loads from assets and keeps URIs; HOOK loads from public Downloads, resolves video
     * URIs to paths, sizes windowScreen from the display and gates timer refreshes on auto.
     */
    public enum Env {
        LOCAL,
        HOOK,
    }

    public interface RefreshCallback {
        void apply();
    }

    public interface Screen {
        float getRatio();

        float getH();

        float getW();
    }


    public static class DefaultScreen implements Screen {
        private final float h;
        private final float w;
        private final float ratio;

        /**
         * The ratio is computed once, e.g. 1080 by 1920 gives 0.5625; a zero height makes float
         * division give infinity or NaN.
         */
        public DefaultScreen(float w, float h) {
            this.h = h;
            this.w = w;
            this.ratio = w / h;
        }

        @Override
        public float getRatio() {
            return ratio;
        }

        @Override
        public float getH() {
            return h;
        }

        @Override
        public float getW() {
            return w;
        }
    }

    /**
     * Delegates to a replaceable screen held in a volatile field so other threads see a swap; any
     * getter called before setScreen throws NullPointerException.
     */
    public static class WrapperScreen implements Screen {
        private volatile Screen screen;

        public Screen getScreen() {
            return screen;
        }

        public void setScreen(Screen screen) {
            this.screen = screen;
        }

        @Override
        public float getRatio() {
            return screen.getRatio();
        }

        @Override
        public float getH() {
            return screen.getH();
        }

        @Override
        public float getW() {
            return screen.getW();
        }
    }
}
