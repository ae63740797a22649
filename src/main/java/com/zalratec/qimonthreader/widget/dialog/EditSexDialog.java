/*
 * Shows a single-choice dialog for picking one of two sexes, kept as the code 1 or 2, and reports
 * a changed pick through setResult. newInstance puts the current code into the arguments, and
 * onCreate copies it into sex and choseSex. onCreateDialog then preselects the matching row. Each
 * row tap updates choseSex until the submit button compares it with the starting code.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.utils.LogUtils;

public class EditSexDialog extends BaseDialog {
    private int    sex;                                          //选中的性别
    /**
     * Holds -1 until init runs, then the code of the latest tapped row, or the starting code if no
     * row was tapped.
     */
    private int	   choseSex	= -1;

    public static EditSexDialog newInstance(int sex) {
        EditSexDialog dialog = new EditSexDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.myAccount_EditSex);
        // Row index is the code minus one, so code 2 preselects the second row; a code of 0 gives
        // -1, which leaves no row checked.
        builder.setSingleChoiceItems(new String[]{getString(R.string.sex_boy), getString(R.string.sex_girl)}, sex - 1, this);
        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);
        dialog = builder.create();
        return dialog;
    }

    private void init() {
        sex = getArguments().getInt("sex");
        // Starting choseSex at the passed code means submitting without a tap produces no result.
        choseSex = sex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.info("which-->" + which);
        switch (which) {
            case 0: {//选择了男
                choseSex = 1;
                break;
            }
            case 1: {
                choseSex = 2;
                break;
            }
            case AlertDialog.BUTTON_POSITIVE: {//确定
                // Only a pick that differs from the starting code produces a result; the cancel
                // button falls to default and sets nothing.
                if (choseSex != sex) {
                    Intent intent = new Intent();
                    intent.putExtra("sex", choseSex);
                    setResult(Activity.RESULT_OK, intent);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Returns the latest tapped code even when the dialog was cancelled rather than submitted.
     */
    public int getSex() {
        return choseSex;
    }
}
