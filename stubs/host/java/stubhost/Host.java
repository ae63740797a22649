// The start: stands in for a phone. Runs the app in Robolectric (its host here) from the manifest's
// launcher activity, with the server stand-in, and takes typed commands on standard input.
package stubhost;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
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
    public static class Session {
        private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
        private final Deque<Integer> requestCodes = new ArrayDeque<>();
        private int toasts;

        @Test
        public void run() throws Exception {
            ReaderServer server = ReaderServer.start(Integer.getInteger("server.port", 0));
            ApiUrl.URL_DOMAIN = server.url();
            RetrofitManager.routeHost(ApiUrl.URL_WECHAT_HOST, server.url());
            System.out.println("[host] server stand-in at " + server.url());
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch, -1);
            settle(300);
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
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

        private void command(String line) throws Exception {
            String[] w = line.split(" ", 3);
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "show": break;
                case "tap": tap(arg); break;
                case "type": ((EditText) find(arg)).setText(w.length > 2 ? w[2] : ""); break;
                case "scroll": scroll(find(arg), Integer.parseInt(w[2])); break;
                case "item": item(find(arg), Integer.parseInt(w[2])); break;
                case "back": back(); break;
                case "allow": case "deny": permissions(w[0].equals("allow")); break;
                case "js": js(arg, w.length > 2 ? w[2] : ""); break;
                case "wait": settle(Integer.parseInt(arg)); break;
                case "shot": shot(arg); break;
                default: System.out.println("[host] commands: show, tap ID, type ID TEXT, scroll ID N, item ID N, back, allow, deny, js NAME CALL, wait MS, shot FILE, quit");
            }
        }

        private Activity top() {
            return stack.isEmpty() ? null : (Activity) stack.peek().get();
        }

        private void open(Intent intent, int requestCode) throws ClassNotFoundException {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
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

        /** Runs the main looper (with time passing) until the app is idle, starting and closing activities as asked. */
        private void settle(long ms) throws Exception {
            long quietEnd = System.currentTimeMillis() + Math.min(ms, 300);
            long fakeLeft = ms;
            while (true) {
                long step = Math.max(Math.min(fakeLeft, 16), 0);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                fakeLeft -= step;
                boolean changed = false;
                Activity top = top();
                if (top != null) {
                    ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                    if (next != null) {
                        open(next.intent, next.requestCode);
                        changed = true;
                    } else if (top.isFinishing() || top.isDestroyed()) {
                        close();
                        changed = true;
                    }
                }
                if (changed) quietEnd = System.currentTimeMillis() + 300;
                if (fakeLeft <= 0 && System.currentTimeMillis() > quietEnd) return;
                Thread.sleep(10);
            }
        }

        private void close() {
            ActivityController<?> c = stack.pop();
            int requestCode = requestCodes.pop();
            Activity done = (Activity) c.get();
            if (!done.isDestroyed()) c.pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("[host] the app has closed");
                return;
            }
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
            for (View v : views) {
                if (v.isShown() && (v.getContext() == top() || !(unwrap(v) instanceof Activity) || unwrap(v) == top())) shown.add(0, v);
            }
            return shown;
        }

        private Object unwrap(View v) {
            android.content.Context c = v.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            return c;
        }

        private String idName(View v) {
            if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
            try {
                return v.getResources().getResourceEntryName(v.getId());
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

        private View find(View v, String key) {
            if (!v.isShown()) return null;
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
                Activity a = top();
                int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
                if (id == 0 || !shadowOf(a).clickMenuItem(id)) throw notAView;
                return;
            }
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        }

        private void scroll(View v, int n) {
            if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(n);
            else if (v instanceof AdapterView) ((AdapterView<?>) v).setSelection(n);
            else if (v instanceof android.support.v4.view.ViewPager) ((android.support.v4.view.ViewPager) v).setCurrentItem(n);
            else v.scrollTo(0, n);
        }

        private void item(View v, int n) {
            if (v instanceof RecyclerView) {
                RecyclerView r = (RecyclerView) v;
                r.scrollToPosition(n);
                r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                r.layout(0, 0, 1080, 1920);
                r.findViewHolderForAdapterPosition(n).itemView.performClick();
            } else {
                AdapterView<?> a = (AdapterView<?>) v;
                View child = a.getChildAt(n - a.getFirstVisiblePosition());
                a.performItemClick(child, n, a.getItemIdAtPosition(n));
            }
        }

        private void back() throws Exception {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                d.onBackPressed();
                return;
            }
            top().onBackPressed();
        }

        private void permissions(boolean allow) {
            Activity a = top();
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r == null) {
                System.out.println("[host] no permission asked");
                return;
            }
            int[] results = new int[r.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (allow) shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        }

        /** What a page's script would call on a JavaScript bridge: js NAME method(arg, ...). */
        private void js(String name, String call) throws Exception {
            Object bridge = null;
            for (View root : windows()) {
                bridge = bridge(root, name);
                if (bridge != null) break;
            }
            if (bridge == null) throw new IllegalArgumentException("no bridge " + name);
            String method = call.substring(0, call.indexOf('(')).trim();
            List<String> args = splitArgs(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')));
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
            for (View w : windows()) {
                w.draw(new Canvas(b));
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
            boolean row = v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView || v.getParent() instanceof android.support.v4.view.ViewPager;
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
