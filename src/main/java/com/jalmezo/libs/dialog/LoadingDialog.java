/*
 * A progress dialog that uses its LoadModel to replace the indeterminate drawable of a ProgressBar
 * inside the dialog's view.
 */
package com.jalmezo.libs.dialog;

import android.view.View;
import android.widget.ProgressBar;

import com.jalmezo.libs.AppUtils;
import com.jalmezo.libs.dialog.model.LoadModel;

/**
 * 进度窗口
 */
public class LoadingDialog extends BaseDialog<LoadModel> {

    @Override
    protected void initData(LoadModel model, View parentView) {
        if (model != null) {
            int drawableId = model.getDrawableId();
            int progressbarId = model.getProgressbarId();
            // A zero id means unset, so a null model or either id missing leaves the ProgressBar
            // as the layout defines it.
            if (drawableId != 0 && progressbarId != 0) {
                ProgressBar progressBar = (ProgressBar) parentView.findViewById(progressbarId);
                progressBar.setIndeterminateDrawable(AppUtils.getResources().getDrawable(drawableId));
            }
        }
    }

}
