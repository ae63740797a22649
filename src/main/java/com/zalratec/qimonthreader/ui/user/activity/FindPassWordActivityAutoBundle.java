/*
 * Carries mobile and code between Intent extras and FindPassWordActivity's fields under the keys
 * "mobile" and "code". IntentBuilder packs both strings into a Bundle for launching, bind reads
 * them back into the activity, and pack writes the fields out. bind and pack treat both values as
 * required.
 */
package com.zalratec.qimonthreader.ui.user.activity;

public final class FindPassWordActivityAutoBundle {

    public static final class IntentBuilder {
        private final android.os.Bundle bundle;

        /**
         * Values are stored as given, so null is accepted here; only pack rejects null fields.
         */
        public IntentBuilder(String mobile, String code) {
            bundle = new android.os.Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("code", code);
        }

        public android.content.Intent build(android.content.Context context) {
            final android.content.Intent intent = new android.content.Intent(context, FindPassWordActivity.class);
            intent.putExtras(bundle);
            return intent;
        }

        /**
         * Adds the extras to an existing intent without setting FindPassWordActivity as its
         * target.
         */
        public android.content.Intent build(android.content.Intent intent) {
            intent.putExtras(bundle);
            return intent;
        }
    }

    public static IntentBuilder createIntentBuilder(String mobile, String code) {
        return new IntentBuilder(mobile, code);
    }

    public static void bind(FindPassWordActivity target, android.content.Intent intent) {
        // An intent with no extras leaves both fields untouched, without throwing.
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(FindPassWordActivity target, android.os.Bundle bundle) {
        // Only the key's presence is checked: a key stored with a null value passes and sets the
        // field to null.
        if (!bundle.containsKey("mobile")) {
            throw new IllegalStateException("mobile is required, but not found in the bundle.");
        }
        target.mobile = bundle.getString("mobile");
        if (!bundle.containsKey("code")) {
            throw new IllegalStateException("code is required, but not found in the bundle.");
        }
        target.code = bundle.getString("code");
    }

    public static void pack(FindPassWordActivity target, android.os.Bundle bundle) {
        // Checks run in order. If code is null, mobile has already been written to the bundle when
        // the exception is thrown.
        if (target.mobile == null) {
            throw new IllegalStateException("mobile must not be null.");
        }
        bundle.putString("mobile", target.mobile);
        if (target.code == null) {
            throw new IllegalStateException("code must not be null.");
        }
        bundle.putString("code", target.code);
    }
}
