/*
 * Makes JavaScript interfaces behave by API level. The constructors call removeSearchBoxBridge,
 * and on API 17 and above adding and removing go straight to WebView. Below API 17,
 * addJavascriptInterface only records the object. removeJavascriptInterface rebuilds one
 * javascript: URL from every recorded object, through buildInjectionScript and
 * appendInterfaceScript, and loads it. Stubs for added objects therefore reach the page only when
 * a removal call is made.
 */
package com.dorvezo.biaobai.view.safewebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * On API 17 and above, adding and removing interfaces is passed to the platform. Below that,
 * interfaces are kept in javascriptInterfaces and exposed as window.<name> stubs built by
 * buildInjectionScript, and each stub call goes out through prompt() as a JSON string prefixed
 * with promptPrefix.
 */
public class SafeWebView extends WebView {

	/**
	 * argPrefix, objKey, funcKey and argsKey spell the stub parameter names (arg0, arg1, ...) and
	 * the three keys of the JSON object each stub passes to prompt.
	 */
	private final String argPrefix = "arg";
	private final String objKey = "obj";
	private final String funcKey = "func";
	private final String argsKey = "args";
	private final String promptPrefix = "MyApp:";
	/**
	 * These are the methods every object inherits from Object, and no stub is written for a method
	 * with any of these names.
	 */
	private final String[] excludedMethodNames = { "getClass", "hashCode",
			"notify", "notifyAll", "equals", "toString", "wait" };
	/**
	 * Maps each name to its object and is the only input to buildInjectionScript; being a HashMap,
	 * it gives the stubs no fixed order in the script.
	 */
	private HashMap<String, Object> javascriptInterfaces = new HashMap<String, Object>();
	private String injectionScript = null;

	public SafeWebView(Context context) {
		super(context);
		removeSearchBoxBridge();
	}

	public SafeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		removeSearchBoxBridge();
	}

	public SafeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		removeSearchBoxBridge();
	}

	@SuppressLint("NewApi")
	private boolean removeSearchBoxBridge() {
		try {
			// The built-in bridges are only removed on API 11 to 16. Any exception is swallowed and
			// reported as false.
			if (Build.VERSION.SDK_INT >= 11 && !isAtLeastApi17()) {
				String[] methods = { "searchBoxJavaBridge_", "accessibility",
						"accessibilityTraversal" };
				for (String method : methods) {
					super.removeJavascriptInterface(method);
				}
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void removeJavascriptInterface(String name) {
		if (isAtLeastApi17()) {
			super.removeJavascriptInterface(name);
			return;
		}
		// Because injectionScript is cleared first, the else branch runs: the script is rebuilt
		// from the remaining entries and loaded, which also brings in any interfaces added since
		// the last load.
		String method = name;
		javascriptInterfaces.remove(method);
		injectionScript = null;
		if (!TextUtils.isEmpty(injectionScript)) {
			injectScript();
		} else {
			injectionScript = buildInjectionScript();
			injectScript();
		}
	}

	@SuppressLint({"NewApi", "JavascriptInterface"})
	@Override
	public void addJavascriptInterface(Object object, String name) {
		if (isAtLeastApi17()) {
			super.addJavascriptInterface(object, name);
			return;
		}
		// Below API 17, an empty name or a null object is ignored, and a repeated name replaces
		// the earlier object. Nothing is injected here; loading happens only in
		// removeJavascriptInterface.
		if ((!TextUtils.isEmpty(name)) && object != null) {
			if (javascriptInterfaces != null) {
				javascriptInterfaces.put(name, object);
			}
		}
	}

	private static boolean isAtLeastApi17() {
		return Build.VERSION.SDK_INT >= 17;
	}

	/**
	 * Loading a javascript: URL runs the script in the current page instead of navigating away.
	 */
	private void injectScript() {
		loadUrl(injectionScript);
	}

	/**
	 * Returns null when nothing is registered; otherwise all interfaces go into one self-invoking
	 * function, which is closed even if appending throws. For example, app bound to a class whose
	 * only public method besides Object's is String get(int) yields, spacing aside,
	 * javascript:(function JsAddJavascriptInterface_(){if(typeof(window.app)!='undefined'){}else
	 * {window.app={get:function(arg0) {return
	 * prompt('MyApp:'+JSON.stringify({obj:'app',func:'get',args:[arg0]}));}, };}})()
	 */
	private String buildInjectionScript() {
		if (javascriptInterfaces.size() == 0) {
			injectionScript = null;
		} else {
			Iterator<Map.Entry<String, Object>> mapIterator = javascriptInterfaces
					.entrySet().iterator();
			StringBuilder script = new StringBuilder();
			script.append("javascript:(function JsAddJavascriptInterface_(){");
			try {
				while (mapIterator.hasNext()) {
					Map.Entry<String, Object> objectEntry = mapIterator.next();
					appendInterfaceScript(objectEntry.getKey(),
							objectEntry.getValue(), script);
				}
			} catch (Exception e) {
				e.toString();
			}
			injectionScript = script.append("})()").toString();
		}
		return injectionScript;
	}

	private void appendInterfaceScript(String name, Object object,
			StringBuilder script) {
		if ((TextUtils.isEmpty(name)) || object == null || script == null) {
			return;
		}
		Class<?> interfaceClass = object.getClass();
		// An existing window.<name> is left as it is, because the if branch is empty and the stub
		// object is defined only in the else branch.
		script.append("if(typeof(window.").append(name).append(")!='undefined'){");
		script.append("}else {");
		script.append("    window.").append(name).append("={");
		// getMethods lists public methods including inherited ones, so superclass methods also get
		// stubs unless their names are excluded.
		for (Method method : interfaceClass.getMethods()) {
			String methodName = method.getName();
			boolean isExcludedMethod = false;
			for (String excludedMethodName : excludedMethodNames) {
				if (excludedMethodName.equals(methodName)) {
					isExcludedMethod = true;
					break;
				}
			}
			if (!isExcludedMethod) {
				script.append("        ").append(methodName)
						.append(":function(");
				Class<?>[] argTypes = method.getParameterTypes();
				int argCount = argTypes.length;
				if (argCount > 0) {
					int lastArgIndex = argCount - 1;
					for (int argIndex = 0; argIndex < lastArgIndex; argIndex++) {
						script.append(argPrefix)
								.append(argIndex).append(",");
					}
					script.append(argPrefix).append(argCount - 1);
				}
				script.append(") {");
				// A method with a return value hands the page whatever prompt returns; for a void
				// method the result is dropped.
				if (method.getReturnType() != void.class) {
					script.append("            return prompt('")
							.append(promptPrefix).append("'+");
				} else {
					script.append("            prompt('")
							.append(promptPrefix).append("'+");
				}
				script.append("JSON.stringify({");
				script.append(objKey).append(":'").append(name)
						.append("',");
				script.append(funcKey).append(":'")
						.append(methodName).append("',");
				script.append(argsKey).append(":[");
				if (argCount > 0) {
					int lastArgIndex = argCount - 1;
					for (int argIndex = 0; argIndex < lastArgIndex; argIndex++) {
						script.append(argPrefix)
								.append(argIndex).append(",");
					}
					script.append(argPrefix).append(lastArgIndex);
				}
				script.append("]})");
				script.append(");");
				script.append("        }, ");
			}
		}
		script.append("    };");
		script.append("}");
	}
}
