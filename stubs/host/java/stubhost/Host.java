// The start: stands in for a phone. Runs the app in Robolectric (its host here) from the manifest's
// launcher activity, with the server stand-in, and takes typed commands on standard input.
package stubhost;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.youngmanster.collectionlibrary.network.RetrofitManager;
import com.zalratec.qimonthreader.api.ApiUrl;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.ReaderServer;

import static org.robolectric.Shadows.shadowOf;

public class Host {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        for (Failure f : JUnitCore.runClasses(Session.class).getFailures()) {
            System.out.println("[host] stopped: " + f.getTrace());
        }
        System.exit(0);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        private final Field position = field(ViewPager.LayoutParams.class, "position");
        private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
        private final Deque<Integer> requestCodes = new ArrayDeque<>();
        private int toasts;
        private int services;
        private MediaStore media;
        private final java.util.Set<String> refused = new java.util.HashSet<>();
        private ShadowActivity.PermissionsRequest answered;
        private final Field lastUrl = field(org.robolectric.shadows.ShadowWebView.class, "lastUrl");

        @Test
        public void run() throws Exception {
            // The phone's storage: a path without "_", as on a device (the welcome screen reads the
            // channel as the second "_" part of a saved picture's path; Robolectric's own folder has one).
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Files.createTempDirectory("qimonth"));
            ReaderServer server = ReaderServer.start(Integer.getInteger("server.port", 0));
            ApiUrl.URL_DOMAIN = server.url();
            RetrofitManager.routeHost(ApiUrl.URL_WECHAT_HOST, server.url());
            System.out.println("[host] server stand-in at " + server.url());
            media = Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
            start();
            settle(300);
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                if (line.equals("quit")) break;
                try {
                    command(line);
                } catch (Throwable e) {
                    System.out.println("[host] " + line + ": " + e);
                }
                settle(300);
                print();
            }
            server.stop();
        }

        /** The launcher icon: opens the app's launcher screen when the app is not running. */
        private void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            if (stack.isEmpty()) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        }

        private void command(String line) throws Exception {
            String[] w = line.split(" ", 3);
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "show": break;
                case "tap": tap(arg); break;
                case "type": ((EditText) find(arg)).setText(w.length > 2 ? w[2] : ""); break;
                case "scroll": scroll(find(arg), Integer.parseInt(w[2])); break;
                case "item": item(find(arg), Integer.parseInt(w[2])); break;
                case "drag": drag((RecyclerView) find(arg), Integer.parseInt(w[2].split(" ")[0]), Integer.parseInt(w[2].split(" ")[1])); break;
                case "pull": pull(find(arg)); break;
                case "link": link(arg); break;
                case "key": key(arg); break;
                case "start": start(); break;
                case "back": back(); break;
                case "allow": case "deny": permissions(w[0].equals("allow")); break;
                case "js": js(arg, w.length > 2 ? w[2] : ""); break;
                case "wait": settle(Integer.parseInt(arg)); break;
                case "shot": shot(arg); break;
                default: System.out.println("[host] commands: show, tap ID, type ID TEXT, scroll ID N, item ID N, drag ID FROM TO, pull ID, link URL, key NAME, back, allow, deny, js NAME CALL, wait MS, shot FILE, start, quit");
            }
        }

        private Activity top() {
            return stack.isEmpty() ? null : (Activity) stack.peek().get();
        }

        private void open(Intent intent, int requestCode) throws Exception {
            // A permission request opens no screen and gets no answer here. On a phone the system
            // shows its permission screen as soon as the app asks. Robolectric still records the
            // request, print lists it, and only the allow or deny command answers it.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
            if (picture(intent)) return;
            // An implicit intent, or one naming another package's component, is only printed and
            // dropped, and the app gets no result. On a phone the system would resolve it to
            // another app, or the start call would throw ActivityNotFoundException when nothing
            // matches.
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("[host] handed to the system: " + intent);
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.push(requestCode);
        }

        /** The phone's camera and gallery: each answers with a new picture, the camera in the file the app names. */
        private boolean picture(Intent intent) throws Exception {
            // The camera and the gallery answer at once, with no screen, with a 480 by 360 JPEG in
            // one flat colour: one colour for the camera, another for the gallery. On a phone the
            // user takes or chooses a real picture and may cancel, which gives RESULT_CANCELED;
            // this code never sends that result.
            boolean camera = android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
            if (!camera && !Intent.ACTION_PICK.equals(intent.getAction())) return false;
            Uri output = camera ? intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT) : null;
            // With no EXTRA_OUTPUT, the camera here still writes a full picture into the DCIM
            // folder and answers with an empty intent. A phone's camera in that case returns only
            // a small thumbnail bitmap in the result's "data" extra.
            File file = output == null ? new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg")
                    : "file".equals(output.getScheme()) ? new File(output.getPath()) : media.file(output);
            file.getParentFile().mkdirs();
            Bitmap b = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
            b.eraseColor(camera ? Color.rgb(70, 130, 180) : Color.rgb(60, 160, 110));
            try (FileOutputStream out = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            System.out.println("[host] the " + (camera ? "camera" : "gallery") + " gives " + file);
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, camera ? new Intent() : new Intent().setData(media.scan(file.getPath())));
            return true;
        }

        /** Runs the main looper (with time passing) until the app is idle, starting and closing activities as asked. */
        private void settle(long ms) throws Exception {
            long quietEnd = System.currentTimeMillis() + Math.min(ms, 300);
            long fakeLeft = ms;
            while (true) {
                long step = Math.max(Math.min(fakeLeft, 16), 0);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                fakeLeft -= step;
                boolean changed = loadPages();
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (service != null) { // the system runs each service the app starts
                    // Each started service gets a fresh instance that is built, created and given
                    // one start command, with the start id counting up across all services. On
                    // Android a service that is already running is not created again: a second
                    // start only calls onStartCommand on the same instance. The instances built
                    // here are never destroyed.
                    Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service).create().startCommand(0, ++services);
                    changed = true;
                }
                Activity top = top();
                if (top != null) {
                    ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                    if (next != null) {
                        open(next.intent, next.requestCode);
                        changed = true;
                    }
                }
                for (ActivityController<?> c : new ArrayList<>(stack)) {
                    Activity a = (Activity) c.get();
                    if (a.isFinishing() || a.isDestroyed()) {
                        close(c);
                        changed = true;
                    }
                }
                if (changed) quietEnd = System.currentTimeMillis() + 300;
                if (fakeLeft <= 0 && System.currentTimeMillis() > quietEnd) return;
                Thread.sleep(10);
            }
        }

        /** Robolectric's web view shows nothing: report each load it is asked for as loaded, once (a page's script runs only by "js"). */
        private boolean loadPages() throws Exception {
            List<WebView> found = new ArrayList<>();
            for (View root : windows()) webViews(root, found);
            boolean changed = false;
            for (WebView w : found) {
                String url = shadowOf(w).getLastLoadedUrl();
                if (url == null) continue;
                lastUrl.set(shadowOf(w), null); // reported: a later load, a reload of the same address too, is a new one
                if (url.startsWith("javascript:")) continue;
                if (shadowOf(w).getWebViewClient() != null) {
                    shadowOf(w).getWebViewClient().onPageStarted(w, url, null);
                    // onPageStarted and onPageFinished run back to back, with nothing fetched and
                    // no error callback, and progress jumps straight to 100. A phone fetches the
                    // address, may report load errors, and calls onProgressChanged several times
                    // on the way.
                    shadowOf(w).getWebViewClient().onPageFinished(w, url);
                }
                if (shadowOf(w).getWebChromeClient() != null) shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
                changed = true;
            }
            return changed;
        }

        private void webViews(View v, List<WebView> out) {
            if (v instanceof WebView) out.add((WebView) v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
            }
        }

        private void close(ActivityController<?> c) {
            boolean wasTop = stack.peek() == c;
            int at = new ArrayList<>(stack).indexOf(c);
            List<Integer> codes = new ArrayList<>(requestCodes);
            int requestCode = codes.remove(at);
            stack.remove(c);
            requestCodes.clear();
            requestCodes.addAll(codes);
            Activity done = (Activity) c.get();
            if (!done.isDestroyed()) {
                if (wasTop) c.pause().stop();
                c.destroy();
            }
            if (stack.isEmpty()) {
                System.out.println("[host] the app has closed");
                return;
            }
            if (!wasTop) return;
            if (requestCode >= 0) {
                shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            stack.peek().restart().resume();
        }

        private List<View> windows() throws Exception {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field f = global.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> views = new ArrayList<>((List<View>) f.get(instance));
            List<View> shown = new ArrayList<>();
            Activity a = top();
            if (a == null) return shown;
            // The top screen's windows: its own, its dialogs (its token) and popups on either (their window's token).
            java.util.Set<Object> tokens = new java.util.HashSet<>();
            tokens.add(a.getWindow().getAttributes().token);
            for (View v : views) {
                Object token = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
                if (v.isShown() && token != null && tokens.contains(token)) {
                    shown.add(0, v);
                    tokens.add(v.getWindowToken());
                }
            }
            return shown;
        }

        private String idName(View v) {
            return idName(v.getContext(), v.getId());
        }

        private String idName(android.content.Context c, int id) {
            if (id == View.NO_ID || id <= 0) return null;
            try {
                return c.getResources().getResourceEntryName(id);
            } catch (Exception e) {
                return null;
            }
        }

        private View find(String key) throws Exception {
            for (View root : windows()) {
                View v = find(root, key);
                if (v != null) return v;
            }
            throw new IllegalArgumentException("no view " + key);
        }

        private View find(View v, String key) throws Exception {
            if (!v.isShown() || offPage(v)) return null;
            if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View found = find(g.getChildAt(i), key);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private void tap(String key) throws Exception {
            View v = null;
            try {
                v = find(key);
            } catch (IllegalArgumentException notAView) {
                MenuItem item = menuItem(key);
                if (item == null) throw notAView;
                top().onOptionsItemSelected(item);
                return;
            }
            if (!v.isClickable() && v.getClass().getName().startsWith("com.zalratec")) { // the app's own touch views (the reader's page): a finger tap at the centre
                finger(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, 0, 0);
                return;
            }
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        }

        /** The top screen's options menu item with this id name or title, as the app builds it. */
        private MenuItem menuItem(String key) {
            Activity a = top();
            MenuBuilder menu = new MenuBuilder(a);
            if (!a.onCreateOptionsMenu(menu)) return null;
            a.onPrepareOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem m = menu.getItem(i);
                if (key.equals(idName(a, m.getItemId())) || (m.getTitle() != null && key.contentEquals(m.getTitle()))) return m;
            }
            return null;
        }

        private void scroll(View v, int n) throws Exception {
            if (v instanceof RecyclerView || v instanceof AdapterView) { // row n onto the screen; past the rows there, on to the last while further pages come
                int before;
                do {
                    before = rows(v);
                    show(v, Math.min(n, before - 1));
                    settle(300);
                } while (n >= before && rows(v) > before);
            }
            else if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(n, false);
            else if (v instanceof android.widget.ScrollView || v instanceof android.support.v4.widget.NestedScrollView) v.scrollTo(0, n);
            else { // any other view (the reader's page): N finger swipes, leftwards for N > 0, rightwards for N < 0
                float y = v.getHeight() / 2f, from = v.getWidth() * (n > 0 ? 0.8f : 0.2f), to = v.getWidth() * (n > 0 ? 0.2f : 0.8f);
                for (int i = 0; i < Math.abs(n); i++) {
                    finger(v, from, y, to - from, 0, 0);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
        }

        private void item(View v, int n) throws Exception {
            if (v instanceof ViewPager) {
                ViewPager p = (ViewPager) v;
                p.setCurrentItem(n, false);
                page(p, n).performClick();
            } else { // a finger down and up on the row where the screen shows it
                scroll(v, n);
                android.graphics.Rect shown = new android.graphics.Rect();
                if (!row(v, n).getGlobalVisibleRect(shown)) throw new IllegalStateException("row " + n + " is not on the screen");
                finger(v.getRootView(), shown.exactCenterX(), shown.exactCenterY(), 0, 0, 0);
            }
        }

        private int rows(View v) {
            return v instanceof RecyclerView ? ((RecyclerView) v).getAdapter().getItemCount() : ((AdapterView<?>) v).getCount();
        }

        /** The list lays out row n, and the scroll views around it bring the row onto the screen. */
        private void show(View v, int n) {
            if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(n);
            else ((AdapterView<?>) v).setSelection(n);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = row(v, n);
            row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        }

        /** Row n of a list as the list has laid it out. */
        private View row(View v, int n) {
            View row;
            if (v instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) v).findViewHolderForAdapterPosition(n);
                row = holder == null ? null : holder.itemView;
            } else {
                row = ((AdapterView<?>) v).getChildAt(n - ((AdapterView<?>) v).getFirstVisiblePosition());
            }
            if (row == null) throw new IllegalArgumentException("no row " + n);
            return row;
        }

        private static Field field(Class<?> c, String name) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A long press on row from, dragged to where row to is, and let go (the list as it is laid out on the screen). */
        private void drag(RecyclerView r, int from, int to) {
            View a = row(r, from), b = row(r, to);
            float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f, dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
            // A finger lets go a little past the target's middle, so the row is seen to cross it.
            finger(r, x, y, dx + Math.signum(dx) * a.getWidth() * 0.3f, dy + Math.signum(dy) * a.getHeight() * 0.3f, android.view.ViewConfiguration.getLongPressTimeout() + 100);
        }

        /** A finger pulling down from the top of the list's refresh layout. */
        private void pull(View v) throws Exception {
            while (!(v instanceof android.support.v4.widget.SwipeRefreshLayout)) v = (View) v.getParent();
            android.support.v4.widget.SwipeRefreshLayout layout = (android.support.v4.widget.SwipeRefreshLayout) v;
            finger(layout, layout.getWidth() / 2f, 10, 0, layout.getHeight() * 0.8f, 0);
            if (!layout.isRefreshing()) return;
            // The spinner moves into place by a view animation whose end the screen's drawing reports
            // to it (and it to the app); Robolectric draws nothing, so report it here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof android.widget.ImageView) end.invoke(layout.getChildAt(i));
            }
        }

        /**
         * A finger: down at (x, y), held for hold ms, moved by (dx, dy) in steps and lifted. Each
         * event is handed to the view and the app's time runs on between them.
         */
        private void finger(View v, float x, float y, float dx, float dy, long hold) {
            long t = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            if (hold > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
            int steps = dx == 0 && dy == 0 ? 0 : 10;
            for (int i = 1; i <= steps; i++) {
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis() + 50, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }

        /** A tap on a link in the shown page: the page's web view client decides, else the web view opens it. */
        private void link(String url) throws Exception {
            WebView view = shownWebView();
            if (view == null) throw new IllegalArgumentException("no page shown");
            if (shadowOf(view).getWebViewClient() == null || !shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) view.loadUrl(url);
        }

        /** A hardware key (volume_down, volume_up, menu, ...) pressed and let go on the top screen. */
        private void key(String name) {
            int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase(java.util.Locale.ROOT));
            if (code == android.view.KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + name);
            // The key goes straight to the activity's dispatchKeyEvent as a single down and up
            // with no repeat. On a phone the event passes through the window first, and system
            // keys such as volume change the volume when the app does not consume them.
            top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        }

        /** A pager's page that is not the one shown (the pager keeps its neighbours laid out beside it). */
        private boolean offPage(View v) throws Exception {
            return v.getParent() instanceof ViewPager && v.getLayoutParams() instanceof ViewPager.LayoutParams
                    && !((ViewPager.LayoutParams) v.getLayoutParams()).isDecor && position.getInt(v.getLayoutParams()) != ((ViewPager) v.getParent()).getCurrentItem();
        }

        /** The page view a ViewPager shows at position n (its layout params keep the position). */
        private View page(ViewPager p, int n) throws Exception {
            for (int i = 0; i < p.getChildCount(); i++) {
                View c = p.getChildAt(i);
                if (c.getLayoutParams() instanceof ViewPager.LayoutParams && position.getInt(c.getLayoutParams()) == n) return c;
            }
            throw new IllegalArgumentException("no page " + n);
        }

        private void back() throws Exception {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a dialog on the screen shown now takes the back key, not one left on a screen below.
            if (d != null && d.isShowing() && windows().contains(d.getWindow().getDecorView())) {
                d.onBackPressed();
                return;
            }
            top().onBackPressed();
        }

        private void permissions(boolean allow) throws Exception {
            Activity a = top();
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r == null || r == answered) {
                System.out.println("[host] no permission asked");
                return;
            }
            int[] results = new int[r.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                // After a first refusal the app may ask again (and explain why); a second refusal is final.
                if (!allow) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(r.requestedPermissions[i], refused.add(r.requestedPermissions[i]));
            }
            if (allow) shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
            answered = r;
            // As the system's permission screen answers: the activity may ask again afterwards.
            Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            dispatch.setAccessible(true);
            dispatch.invoke(a, r.requestCode, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        }

        /** What a page's script would call on a JavaScript bridge: js NAME method(arg, ...). */
        private void js(String name, String call) throws Exception {
            Object bridge = null;
            for (View root : windows()) {
                bridge = bridge(root, name);
                if (bridge != null) break;
            }
            String method = call.substring(0, call.indexOf('(')).trim();
            List<String> args = splitArgs(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')));
            if (bridge == null) {
                prompt(name, method, args);
                return;
            }
            for (Method m : bridge.getClass().getMethods()) {
                if (!m.getName().equals(method) || m.getParameterCount() != args.size()) continue;
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    String a = args.get(i);
                    values[i] = t == int.class ? Integer.valueOf(a) : t == long.class ? Long.valueOf(a)
                            : t == boolean.class ? Boolean.valueOf(a) : t == double.class ? Double.valueOf(a) : a;
                }
                m.invoke(bridge, values);
                return;
            }
            throw new IllegalArgumentException("no method " + method);
        }

        /** A bridge injected by script: the page's call reaches the web view's WebChromeClient.onJsPrompt as a JSON message. */
        private void prompt(String name, String method, List<String> args) throws Exception {
            WebView view = shownWebView();
            if (view == null || shadowOf(view).getWebChromeClient() == null) throw new IllegalArgumentException("no bridge " + name);
            String message = new org.json.JSONObject().put("obj", name).put("func", method).put("args", new org.json.JSONArray(args)).toString();
            android.webkit.JsPromptResult result = new android.webkit.JsPromptResult(r -> { });
            if (!shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", result)) {
                throw new IllegalArgumentException("no bridge " + name);
            }
        }

        /** The web view on the top screen's windows, or null. */
        private WebView shownWebView() throws Exception {
            for (View root : windows()) {
                WebView view = webView(root);
                if (view != null) return view;
            }
            return null;
        }

        private WebView webView(View v) {
            if (v instanceof WebView) return (WebView) v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    WebView w = webView(((ViewGroup) v).getChildAt(i));
                    if (w != null) return w;
                }
            }
            return null;
        }

        private Object bridge(View v, String name) {
            if (v instanceof WebView) {
                Object o = shadowOf((WebView) v).getJavascriptInterface(name);
                if (o != null) return o;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    Object o = bridge(((ViewGroup) v).getChildAt(i), name);
                    if (o != null) return o;
                }
            }
            return null;
        }

        private List<String> splitArgs(String s) {
            List<String> out = new ArrayList<>();
            StringBuilder cur = new StringBuilder();
            char quote = 0;
            int depth = 0;
            for (char c : s.toCharArray()) {
                if (quote != 0) {
                    if (c == quote) quote = 0; else cur.append(c);
                } else if ((c == '\'' || c == '"') && depth == 0) {
                    quote = c;
                } else if (c == ',' && depth == 0) {
                    out.add(cur.toString().trim());
                    cur.setLength(0);
                } else {
                    if (c == '{' || c == '[') depth++;
                    if (c == '}' || c == ']') depth--;
                    cur.append(c);
                }
            }
            if (cur.toString().trim().length() > 0 || !out.isEmpty()) out.add(cur.toString().trim());
            return out;
        }

        private void shot(String file) throws Exception {
            View root = top().getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View w = windows.get(i);
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
                Canvas c = new Canvas(b);
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                if ((lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL || lp.gravity == Gravity.CENTER) {
                    c.translate((b.getWidth() - w.getWidth()) / 2f, (b.getHeight() - w.getHeight()) / 2f);
                } else if (w != root) {
                    c.translate(lp.x, lp.y);
                }
                w.draw(c);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[host] saved " + file);
        }

        private void print() throws Exception {
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Activity a = top();
            if (a == null) return;
            System.out.println("== " + a.getClass().getSimpleName());
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r != null && r != answered) System.out.println("[host] asks for permissions " + String.join(", ", r.requestedPermissions) + " (allow / deny)");
            MenuBuilder menu = new MenuBuilder(a);
            if (a.onCreateOptionsMenu(menu) && menu.size() > 0) {
                a.onPrepareOptionsMenu(menu);
                StringBuilder line = new StringBuilder("  menu:");
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem m = menu.getItem(i);
                    if (m.isVisible()) line.append(' ').append(idName(a, m.getItemId())).append(" \"").append(m.getTitle()).append('"');
                }
                System.out.println(line);
            }
            for (View root : windows()) {
                if (root != a.getWindow().getDecorView()) System.out.println("-- window " + root.getClass().getSimpleName());
                print(root, "  ");
            }
        }

        private void print(View v, String indent) {
            if (!v.isShown()) return;
            String id = idName(v);
            String text = null;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "(" + t.getHint() + ")" : "";
                if (text.length() > 80) text = text.substring(0, 80) + "...";
            }
            if (v instanceof WebView) text = "page " + ((WebView) v).getUrl();
            if (v instanceof android.support.v4.widget.SwipeRefreshLayout && ((android.support.v4.widget.SwipeRefreshLayout) v).isRefreshing()) text = "refreshing";
            boolean row = v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView || v.getParent() instanceof ViewPager;
            boolean line = row || id != null || (text != null && !text.isEmpty());
            if (line) {
                System.out.println(indent + (row ? "[" + ((ViewGroup) v.getParent()).indexOfChild(v) + "] " : "") + (id != null ? id + " " : "") + v.getClass().getSimpleName() + (text != null && !text.isEmpty() ? " \"" + text.replace('\n', ' ') + "\"" : ""));
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), line ? indent + "  " : indent);
            }
        }
    }
}
