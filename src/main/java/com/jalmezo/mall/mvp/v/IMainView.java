/*
 * Callbacks a presenter uses to push test data, an upload result id, version update data and
 * download progress to the main view.
 */
package com.jalmezo.mall.mvp.v;

import com.jalmezo.mall.bean.Test;
import com.jalmezo.mall.bean.response.NetUpdate;

public interface IMainView extends IView {
    void updateData(Test test);
    void showUploadResult(String id);

    void updateVersionSuccess(NetUpdate data);
    /**
     * Arguments come progress first, then total.
     */
    void updateApkProgress(long progress, long total);
}
