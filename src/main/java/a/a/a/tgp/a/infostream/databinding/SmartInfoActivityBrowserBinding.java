/*
 * Inflates or wraps the browser screen layout and finds its back button, title text and web view
 * once, keeping them in final fields so callers need no repeated findViewById calls. Both inflate
 * overloads lead into bind, which checks each child in order and throws on the first one absent,
 * so a returned instance has every field non-null.
 */
package a.a.a.tgp.a.infostream.databinding;

import a.a.a.tgp.a.infostream.R;
import a.a.a.tgp.a.infostream.browser.CustomWebView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SmartInfoActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CustomWebView webview;

  private SmartInfoActivityBrowserBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView titleView, @NonNull CustomWebView webview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.titleView = titleView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root; parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.smart_info_activity_browser, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoActivityBrowserBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      ImageView btnBack = (ImageView) rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        missingId = "btnBack";
        break missing;
      }

      TextView titleView = (TextView) rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        missingId = "titleView";
        break missing;
      }

      CustomWebView webview = (CustomWebView) rootView.findViewById(R.id.webview);
      if (webview == null) {
        missingId = "webview";
        break missing;
      }

      return new SmartInfoActivityBrowserBinding((LinearLayout) rootView, btnBack, titleView,
          webview);
    }
    // Reached only through break missing, so the message names the first absent view by its field
    // name, not its resource id, e.g. "Missing required view with ID: titleView" when title_view
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
