/*
 * Connects the view fields and the onMenuClick handler of ReadReChargeDialog to the views of its
 * content. The constructors look up five display views and the two payment options as fields. They
 * hook those two options, the auto-buy row and the buy button to onMenuClick, keeping the four
 * clickable views here. unbind uses them to remove the listeners after nulling every field in the
 * dialog.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class ReadReChargeDialog_ViewBinding implements Unbinder {
    private ReadReChargeDialog target;

    private View selectGoldView;
    private View selectBookCardView;
    private View autoBuyLlView;
    private View buyContentView;

    @UiThread
    public ReadReChargeDialog_ViewBinding(ReadReChargeDialog target) {
        // Uses the decor view of the window as the search root, so it must run after
        // setContentView has added the layout of the dialog.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadReChargeDialog_ViewBinding(final ReadReChargeDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has a
        // different type.
        target.MenuNameTv = Utils.findRequiredViewAsType(source, R.id.MenuNameTv, "field 'MenuNameTv'", TextView.class);
        target.realPayTv = Utils.findRequiredViewAsType(source, R.id.realPayTv, "field 'realPayTv'", TextView.class);
        target.goldNumTv = Utils.findRequiredViewAsType(source, R.id.goldNumTv, "field 'goldNumTv'", TextView.class);
        target.bookCardNumTv = Utils.findRequiredViewAsType(source, R.id.bookCardNumTv, "field 'bookCardNumTv'", TextView.class);
        target.finalPayTv = Utils.findRequiredViewAsType(source, R.id.finalPayTv, "field 'finalPayTv'", TextView.class);
        // selectGoldTv is both a field and a click target, so it is found once, cast for the
        // field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.selectGoldTv, "field 'selectGoldTv' and method 'onMenuClick'");
        target.selectGoldTv = Utils.castView(view, R.id.selectGoldTv, "field 'selectGoldTv'", TextView.class);
        selectGoldView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
        // previous one, so a quick double tap does not run onMenuClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectBookCardTv, "field 'selectBookCardTv' and method 'onMenuClick'");
        target.selectBookCardTv = Utils.castView(view, R.id.selectBookCardTv, "field 'selectBookCardTv'", TextView.class);
        selectBookCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        target.autoBuyIv = Utils.findRequiredViewAsType(source, R.id.autoBuyIv, "field 'autoBuyIv'", ImageView.class);
        // autoBuyLl and buyContentTV have no field in the dialog; they are looked up only to
        // receive clicks.
        view = Utils.findRequiredView(source, R.id.autoBuyLl, "method 'onMenuClick'");
        autoBuyLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buyContentTV, "method 'onMenuClick'");
        buyContentView = view;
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
        ReadReChargeDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.MenuNameTv = null;
        target.realPayTv = null;
        target.goldNumTv = null;
        target.bookCardNumTv = null;
        target.finalPayTv = null;
        target.selectGoldTv = null;
        target.selectBookCardTv = null;
        target.autoBuyIv = null;

        // Removing the listeners stops later clicks from reaching onMenuClick on a dialog whose
        // view fields are now null.
        selectGoldView.setOnClickListener(null);
        selectGoldView = null;
        selectBookCardView.setOnClickListener(null);
        selectBookCardView = null;
        autoBuyLlView.setOnClickListener(null);
        autoBuyLlView = null;
        buyContentView.setOnClickListener(null);
        buyContentView = null;
    }
}
