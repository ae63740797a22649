/*
 * Exposes the public static methods of a class that take a WebView first to page script, through
 * JavaScript prompt calls. The constructor collects those methods by name and argument count and
 * builds a script that defines window[injectedName] with one function per method name.
 * onProgressChanged loads that script once per page load, and onJsPrompt decodes each prompt's
 * JSON, converts the arguments to the parameter types, invokes the method and returns its result
 * to the page as the prompt's value.
 */
package com.zalratec.qimonthreader.widget.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youngmanster.collectionlibrary.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Exposes the public static methods of a class to the page as the object window[injectedName].
 * Each method takes the WebView first; the page passes the other arguments. The object is
 * injected as script once the page has begun loading, and each of its functions calls
 * prompt('{"obj":injectedName,"func":name,"args":[...]}'); onJsPrompt runs the method with that
 * name and argument count and answers with its return value as text.
 */
public class InjectedChromeClient extends WebChromeClient {

    private final String injectedName;
    /**
     * Keyed by name, "_" and the count of arguments after the WebView, e.g. "save_2" for
     * save(WebView, String, int).
     */
    private final Map<String, Method> methods = new HashMap<>();
    private final String injectScript;
    /**
     * Reset when progress drops to 25 or below, so the script is loaded again for each new page.
     */
    private boolean isInjected;

    public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
        this.injectedName = injectedName;
        // The script returns at once when the window object already exists, so loading it twice
        // does not redefine it.
        StringBuilder js = new StringBuilder("javascript:(function(){if(window.").append(injectedName)
                .append(")return;window.").append(injectedName).append("={");
        for (Method method : injectedCls.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            int mod = method.getModifiers();
            // Only public static methods whose first parameter is a WebView are exposed; all
            // others are skipped.
            if (!Modifier.isStatic(mod) || !Modifier.isPublic(mod) || types.length == 0 || types[0] != WebView.class) {
                continue;
            }
            method.setAccessible(true);
            // Methods of the same name with different argument counts stay apart here, while the
            // script has one function per name that forwards any number of arguments.
            methods.put(method.getName() + "_" + (types.length - 1), method);
            js.append('"').append(method.getName()).append("\":function(){return prompt(JSON.stringify({obj:'")
                    .append(injectedName).append("',func:'").append(method.getName())
                    .append("',args:Array.prototype.slice.call(arguments)}));},");
        }
        injectScript = js.append("};})()").toString();
    }

    /**
     * Injects once per page load: progress falls back to 25 or below when a new page starts.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            isInjected = false;
        } else if (!isInjected) {
            view.loadUrl(injectScript);
            isInjected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            // A prompt that is not JSON is left to the default handling, so ordinary page prompts
            // still work.
            call = new JSONObject(message);
        } catch (JSONException e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // Prompts for another object name are also passed on untouched.
        if (!injectedName.equals(call.optString("obj"))) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONArray args = call.optJSONArray("args");
        if (args == null) {
            args = new JSONArray();
        }
        // The argument count the page sent selects the method, so a call with the wrong number of
        // arguments finds none.
        Method method = methods.get(call.optString("func") + "_" + args.length());
        try {
            if (method == null) {
                throw new NoSuchMethodException(call.optString("func") + " with " + args.length() + " arguments");
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            // The WebView fills the first parameter; page arguments fill the rest in order.
            values[0] = view;
            for (int i = 1; i < types.length; i++) {
                values[i] = toType(types[i], args, i - 1);
            }
            Object value = method.invoke(null, values);
            // The return value becomes the prompt's result text; a void or null result gives "".
            result.confirm(value == null ? "" : String.valueOf(value));
        } catch (Exception e) {
            LogUtils.info("js call " + injectedName + "." + call.optString("func") + " failed: " + e);
            // Any failure, including a missing method or a bad argument, cancels the prompt, so
            // prompt returns null in the page.
            result.cancel();
        }
        // True marks the prompt as handled, so no dialog is shown.
        return true;
    }

    /**
     * Reads argument i as the parameter type needs: numbers and booleans through JSONArray's
     * getters, JSON null as a null String, and any other type as the raw JSON value.
     */
    private static Object toType(Class<?> type, JSONArray args, int i) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return args.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return args.getLong(i);
        } else if (type == double.class || type == Double.class) {
            return args.getDouble(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(i);
        } else if (type == String.class) {
            return args.isNull(i) ? null : args.getString(i);
        }
        return args.get(i);
    }
}
