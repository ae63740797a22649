/*
 * Binds a SettingActivity to its layout with ButterKnife. It finds the version TextView and seven
 * menu rows under a root view by id and gives each row a debounced click listener that forwards to
 * the activity's onMenuClick, which switches on the clicked view's id. Each row view is kept in
 * its own field only so that unbind can detach its listener. The ids bound here must match the
 * @OnClick list on onMenuClick; a missing id makes findRequiredView throw while binding. unbind
 * clears all references once and throws IllegalStateException if called again.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view2131558768;

    private View view2131558769;

    private View view2131558770;

    private View view2131558771;

    private View view2131558772;

    private View view2131558773;

    private View view2131558774;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Looks up views from the window's decor view, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a
        // layout change fails at bind time rather than at first use.
        target.versionCode = Utils.findRequiredViewAsType(source, R.id.versionCode, "field 'versionCode'", TextView.class);
        // The rows are not stored in the activity, only looked up as click targets; the error text
        // therefore names just the method.
        view = Utils.findRequiredView(source, R.id.clearRl, "method 'onMenuClick'");
        view2131558768 = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous
        // debounced click has been handled on the main thread, so a double tap on, for example,
        // the clear-cache row starts only one cleanup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.helpCenterRl, "method 'onMenuClick'");
        view2131558769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.getSuggestRl, "method 'onMenuClick'");
        view2131558770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.disclaimerRl, "method 'onMenuClick'");
        view2131558771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.getLoveRl, "method 'onMenuClick'");
        view2131558772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userProtocoleRl, "method 'onMenuClick'");
        view2131558773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        // The logout row is bound last; all seven rows share one handler, so adding a row here
        // also needs a matching case in onMenuClick.
        view = Utils.findRequiredView(source, R.id.userExitRl, "method 'onMenuClick'");
        view2131558774 = view;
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
        SettingActivity target = this.target;
        // A null target means unbind already ran; repeating it is treated as an error, not
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field keeps the activity from holding the view after unbinding.
        target.versionCode = null;

        // Each listener is removed before its reference is dropped, so none of the seven rows can
        // call back into the released activity.
        view2131558768.setOnClickListener(null);
        view2131558768 = null;
        view2131558769.setOnClickListener(null);
        view2131558769 = null;
        view2131558770.setOnClickListener(null);
        view2131558770 = null;
        view2131558771.setOnClickListener(null);
        view2131558771 = null;
        view2131558772.setOnClickListener(null);
        view2131558772 = null;
        view2131558773.setOnClickListener(null);
        view2131558773 = null;
        view2131558774.setOnClickListener(null);
        view2131558774 = null;
    }
}
