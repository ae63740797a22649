/*
 * Binds a VerificationPhoneActivity to its layout with ButterKnife. It finds the phone and code
 * EditText fields under a root view by id and binds both the code-request view and the Next button
 * as fields and as click targets. Their debounced listeners forward to the activity's onMenuClick,
 * and the two views are kept here so unbind can detach them. unbind clears all four fields and
 * both listeners, and throws IllegalStateException if called a second time.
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

public class VerificationPhoneActivity_ViewBinding implements Unbinder {
    private VerificationPhoneActivity target;

    private View view2131558778;

    private View view2131558657;

    @UiThread
    public VerificationPhoneActivity_ViewBinding(VerificationPhoneActivity target) {
        // Uses the decor view as root, so this needs the activity's content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationPhoneActivity_ViewBinding(final VerificationPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", EditText.class);
        target.userCode = Utils.findRequiredViewAsType(source, R.id.userCode, "field 'userCode'", EditText.class);
        // The view is fetched once untyped and then cast, because it fills a field and also
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onMenuClick'");
        target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", TextView.class);
        view2131558778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        // The Next button follows the same field-plus-listener pattern, and a view that is not a
        // TextView fails the cast at bind time.
        view = Utils.findRequiredView(source, R.id.bindPhoneBtn, "field 'bindPhoneBtn' and method 'onMenuClick'");
        target.bindPhoneBtn = Utils.castView(view, R.id.bindPhoneBtn, "field 'bindPhoneBtn'", TextView.class);
        view2131558657 = view;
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
        VerificationPhoneActivity target = this.target;
        // A null target marks an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userPhone = null;
        target.userCode = null;
        target.getCodeTv = null;
        target.bindPhoneBtn = null;

        // Listeners are removed before the view references are dropped, so neither view can call
        // onMenuClick on the released activity.
        view2131558778.setOnClickListener(null);
        view2131558778 = null;
        view2131558657.setOnClickListener(null);
        view2131558657 = null;
    }
}
