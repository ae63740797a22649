/*
 * Attaches the ed_Signature field of EditSignatureDialog to the matching view inside a given root,
 * and clears it again on unbind.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class EditSignatureDialog_ViewBinding implements Unbinder {
    private EditSignatureDialog target;

    @UiThread
    public EditSignatureDialog_ViewBinding(EditSignatureDialog target, View source) {
        this.target = target;

        // Throws if the root has no view with this id or that view is not an EditText.
        target.ed_Signature = Utils.findRequiredViewAsType(source, R.id.ed_Signature, "field 'ed_Signature'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSignatureDialog target = this.target;
        // Clearing target below makes a second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_Signature = null;
    }
}
