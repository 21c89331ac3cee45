// Stand-in for the UMeng social-share SDK (com.umeng.socialize): open() shows a plain board of the
// platforms and custom buttons (each custom button with the drawable its icon name gives); share()
// reports onStart then onResult. Nothing leaves the machine.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        displayList.addAll(Arrays.asList(list));
        return this;
    }

    /** showWord names a string resource; the name itself is shown when there is none. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        int id = activity.getResources().getIdentifier(showWord, "string", activity.getPackageName());
        SnsPlatform button = new SnsPlatform(id != 0 ? activity.getString(id) : showWord, keyword);
        // grayIcon is neither stored nor used here. UMeng takes it as the name of a second
        // drawable for the button.
        button.mIcon = icon;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        final int n = displayList.size();
        String[] items = new String[n + buttons.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = i < n ? displayList.get(i).getShowWord() : buttons.get(i - n).mShowWord;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                int icon = position < n ? 0 : activity.getResources().getIdentifier(buttons.get(position - n).mIcon, "drawable", activity.getPackageName());
                item.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                item.setCompoundDrawablePadding(16);
                return item;
            }
        };
        new AlertDialog.Builder(activity).setTitle("分享到").setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which >= n) {
                    if (boardListener != null) boardListener.onclick(buttons.get(which - n), null);
                } else if (boardListener != null) {
                    SHARE_MEDIA m = displayList.get(which);
                    boardListener.onclick(new SnsPlatform(m.getShowWord(), m.name()), m);
                } else {
                    setPlatform(displayList.get(which)).share();
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    public void share() {
        // With no callback set, this stub does nothing, whereas UMeng still performs the share.
        if (callback == null) return;
        callback.onStart(platform);
        if (platform == null || media == null) {
            callback.onError(platform, new Throwable("没有分享平台或内容"));
        } else {
            // This stub reports onResult right after onStart and never calls onCancel. UMeng
            // reports only once the platform returns, and calls onCancel when the user backs out.
            callback.onResult(platform);
        }
    }
}
