/*
 * Builds a simple message dialog from a layout holding a title, a message and up to two buttons,
 * with chainable setters that each return the same dialog. Setting a button's name or listener
 * also reveals the button row and that button. The plain listener setters close the dialog before
 * running the caller's handler. Once a message is set, a one-shot layout listener picks its
 * alignment from the measured text width. Showing and dismissing post a ChangeForegroundAlphaEvent
 * on the default EventBus, and the dialog shows only while DiffDevService reports the app in the
 * foreground.
 */
package com.jalmezo.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmezo.libs.AppUtils;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.event.dialog_activity.ChangeForegroundAlphaEvent;
import com.jalmezo.mall.service.DiffDevService;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 普通的提示框，用于提示用户
 */

@SuppressWarnings({"ConstantConditions", "unused"})
public class HintDialog extends Dialog {

    private TextView txtTitle;
    private TextView txtMessage;
    private Button btnPositive;
    private Button btnNegative;
    private LinearLayout linear_btns;
    private String message = "";

    // 布局完成后按文字宽度决定消息居中还是左对齐
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Detaches itself first, so the check runs for one layout pass only, after the view's
            // real width is known.
            txtMessage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            TextPaint mTextPaint = txtMessage.getPaint();
            // Matches the paint's size to the view's current text size so the measured width fits
            // what is drawn; the float result is truncated to whole pixels.
            mTextPaint.setTextSize(txtMessage.getTextSize());
            int mTextViewWidth = (int) (mTextPaint.measureText(message));
            txtMessage.setText(message);

            // Example: in a 480 px wide message view, one line measuring 300 px is centred, while
            // 600 px, or any text containing a newline, starts at the leading edge.
            if (mTextViewWidth > txtMessage.getWidth() || message.contains("\n")) {
                txtMessage.setGravity(Gravity.START);
            } else {
                txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    };
    private Context context;

    // Inflates and wires the views before the context field is stored, so initView must use its
    // parameter; show() later reads the stored field.
    public HintDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);
        initView(context);
        this.context = context;
    }

    private HintDialog initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null);
        txtTitle = view.findViewById(R.id.txt_dialog_title);
        txtMessage = view.findViewById(R.id.txt_dialog_msg);
        btnPositive = view.findViewById(R.id.btn_dialog_sure);
        btnNegative = view.findViewById(R.id.btn_dialog_cancel);
        linear_btns = view.findViewById(R.id.linear_btns);
        // Minimum width is two thirds of the screen, dividing first: a 1080 px screen gives 1080 /
        // 3 * 2 = 720 px, and integer division drops any remainder before the multiply.
        txtMessage.setMinWidth(AppUtils.getScreenWidth() / 3 * 2);
        setContentView(view);
        return this;
    }

    // Calls with a String resolve to this overload, which fills the layout's title view rather
    // than the window title and returns the dialog for chaining.
    public HintDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    // Keeps the text in the field the layout listener measures, then registers that listener so
    // the alignment is worked out on the next layout pass.
    public HintDialog setMessage(String message) {
        txtMessage.setText(message);
        this.message = message;
        ViewTreeObserver vto2 = txtMessage.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(layoutListener);
        return this;
    }

    public HintDialog setPositiveName(String positiveName) {
        btnPositive.setText(positiveName);
        linear_btns.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        return this;
    }

    public HintDialog setNegativeName(String negativeName) {
        btnNegative.setText(negativeName);
        linear_btns.setVisibility(View.VISIBLE);
        btnNegative.setVisibility(View.VISIBLE);
        return this;
    }

    // Wraps the handler so the dialog is dismissed before the caller's code runs; a null handler
    // leaves a button that only closes the dialog.
    public HintDialog setPositiveListener(final View.OnClickListener onClickListener) {
        linear_btns.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(view);
            }
        });
        return this;
    }

    // Installs the handler as is, so tapping the button leaves the dialog open and closing it is
    // up to the caller.
    public HintDialog setPositiveListenerNoDismiss(final View.OnClickListener onClickListener) {
        linear_btns.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setOnClickListener(onClickListener);
        return this;
    }

    public HintDialog setNegativeListener(final View.OnClickListener onClickListener) {
        linear_btns.setVisibility(View.VISIBLE);
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(v);
            }
        });
        return this;
    }

    // A dialog already on screen skips the dimming event; in either case super.show() runs only
    // while DiffDevService reports the app in the foreground, so a call from the background does
    // nothing.
    @Override
    public void show() {
        if (!isShowing()) {
            if (DiffDevService.isForeground(context)) {
                EventBus.getDefault().post(new ChangeForegroundAlphaEvent(false));
            }

        }
        if (DiffDevService.isForeground(context)) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Asks listeners to restore the foreground alpha after each dismissal, including those
        // made by the wrapped button handlers.
        super.dismiss();
        EventBus.getDefault().post(new ChangeForegroundAlphaEvent(true));
    }

    // Chainable wrapper around setCancelable so it fits in the setter chain.
    public HintDialog setCancel(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
