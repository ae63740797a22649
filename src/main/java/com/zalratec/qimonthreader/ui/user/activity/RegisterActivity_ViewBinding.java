/*
 * Binds a RegisterActivity to its layout with ButterKnife: it finds four EditText inputs and the
 * code-request TextView under a root view by id and stores them in the activity's fields. It also
 * attaches debounced click listeners to the code-request view and the register button, and both
 * forward to the activity's onMenuClick. The two clickable views are kept in fields so that unbind
 * can detach their listeners. unbind nulls every binding and works once; a second call throws
 * IllegalStateException.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view2131558758;

    private View view2131558757;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.userTelEd = Utils.findRequiredViewAsType(source, R.id.userTelEd, "field 'userTelEd'", EditText.class);
        target.userNameEd = Utils.findRequiredViewAsType(source, R.id.userNameEd, "field 'userNameEd'", EditText.class);
        target.userPasEd = Utils.findRequiredViewAsType(source, R.id.userPasEd, "field 'userPasEd'", EditText.class);
        target.userCodeEd = Utils.findRequiredViewAsType(source, R.id.userCodeEd, "field 'userCodeEd'", EditText.class);
        // One lookup serves both the field and the click target, so the view is fetched untyped
        // here and cast to TextView on the next line.
        view = Utils.findRequiredView(source, R.id.userCodeGet, "field 'userCodeGet' and method 'onMenuClick'");
        target.userCodeGet = Utils.castView(view, R.id.userCodeGet, "field 'userCodeGet'", TextView.class);
        view2131558757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        // The register button is only a click target: it is not stored in the activity, just kept
        // here so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onMenuClick'");
        view2131558758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // The null target doubles as the "already unbound" flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userTelEd = null;
        target.userNameEd = null;
        target.userPasEd = null;
        target.userCodeEd = null;
        target.userCodeGet = null;

        // Listeners are cleared before the references are dropped, so the views stop calling into
        // the released activity.
        view2131558757.setOnClickListener(null);
        view2131558757 = null;
        view2131558758.setOnClickListener(null);
        view2131558758 = null;
    }
}
