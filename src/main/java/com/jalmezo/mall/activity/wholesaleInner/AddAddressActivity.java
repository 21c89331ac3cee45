/*
 * A form for creating a delivery address: receiver name, mobile number, detail address, an
 * optional zipcode, a province/city/area chosen through a popup, and a default-address flag.
 * onCreate wires the area picker, the per-field clear icons and text watchers, a subclass hook for
 * filling in data, and the default toggle. Every text edit and every area selection re-runs
 * checkEnableSave. That method arms the save button only when the three required texts and all
 * three area items are present. save sends everything to AddressService and, on success, returns
 * RESULT_OK and closes the screen.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.bean.event.popup_address.SelectAddressEvent;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.NetAreaItem;
import com.jalmezo.mall.dialog.popup.SelectAddressAreaPopupWindow;
import com.jalmezo.mall.http.api.addressapi.AddressService;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AddAddressActivity extends BaseActivity {

    protected EditText  edit_contact;
    protected EditText  edit_receive;
    /**
     * Receiver and mobile are required for saving; zipcode is sent but never checked.
     */
    protected EditText  edit_detail_address;
    protected EditText  edit_detail_zipcode;
    protected TextView drawtxt_select_area;
    /**
     * These stay null until a SelectAddressEvent arrives; checkEnableSave refuses to arm saving
     * while any of them is null.
     */
    protected NetAreaItem province;
    protected NetAreaItem city;
    protected NetAreaItem area;

    @Override
    public int getChildId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initDelText must run before initEditData so that an overriding initEditData finds the
        // EditText fields assigned, and any setText it makes passes through the watchers and
        // re-checks the save button.
        configActionBar();
        initArea();
        initDelText();
        initEditData();
        initDefaultAddress();
    }

    //默认地址图标，点击切换选中状态
    private void initDefaultAddress() {
        // Only the selected state of the icon is kept; save reads it back to send is_default as
        // "1" or "0".
        TableRow row_default_address = (TableRow) findViewById(R.id.row_default_address);
        final ImageView img_default_address = (ImageView) findViewById(R.id.img_default_address);
        row_default_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_default_address.setSelected(!img_default_address.isSelected());
            }
        });
    }

    /**
     * Empty hook that subclasses can use to pre-fill the form; it runs after the EditText fields
     * and watchers are set up.
     */
    protected void initEditData() {}

    /**
     * 编辑框内容的清除
     */
    private void initDelText() {
        // These field assignments are what checkEnableSave and save read, so both must not run
        // before this method.
        edit_receive = (EditText) findViewById(R.id.edit_receive);
        edit_contact = (EditText) findViewById(R.id.edit_contact);
        edit_detail_address = (EditText) findViewById(R.id.edit_detail_address);
        edit_detail_zipcode = (EditText) findViewById(R.id.edit_detail_zipcode);

        final ImageView img_del_receive = (ImageView) findViewById(R.id.img_del_receive);
        final ImageView img_del_contact_tel = (ImageView) findViewById(R.id.img_del_contact_tel);
        final ImageView img_del_detail_address = (ImageView) findViewById(R.id.img_del_detail_address);
        final ImageView img_del_detail_zipcode = (ImageView) findViewById(R.id.img_del_detail_zipcode);

        edit_receive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text; for example, deleting the
                // last character leaves length 0, which hides it.
                if(s.toString().length()>0){
                    img_del_receive.setVisibility(View.VISIBLE);
                }else{
                    img_del_receive.setVisibility(View.GONE);
                }
                // Each edit re-evaluates the save button, so clearing a required field disables
                // saving at once.
                checkEnableSave();

            }
        });

        edit_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>0){
                    img_del_contact_tel.setVisibility(View.VISIBLE);
                }else{
                    img_del_contact_tel.setVisibility(View.GONE);
                }
                checkEnableSave();
            }
        });

        edit_detail_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>0){
                    img_del_detail_address.setVisibility(View.VISIBLE);
                }else{
                    img_del_detail_address.setVisibility(View.GONE);
                }

                checkEnableSave();
            }
        });

        edit_detail_zipcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>0){
                    img_del_detail_zipcode.setVisibility(View.VISIBLE);
                }else{
                    img_del_detail_zipcode.setVisibility(View.GONE);
                }
                // Zipcode is not part of the save condition, but re-checking here keeps the button
                // state current after any edit.
                checkEnableSave();
            }
        });

        img_del_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the field's afterTextChanged, which hides the icon and
                // re-runs checkEnableSave, so clearing a required field disables save.
                edit_receive.setText("");
                img_del_receive.setVisibility(View.GONE);
            }
        });

        img_del_contact_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_contact.setText("");
                img_del_contact_tel.setVisibility(View.GONE);
            }
        });

        img_del_detail_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_detail_address.setText("");
                img_del_detail_address.setVisibility(View.GONE);
            }
        });

        img_del_detail_zipcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_detail_zipcode.setText("");
                img_del_detail_zipcode.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The button is looked up again on every call. Example: receiver "abc", mobile "123" and
     * detail address filled, but no area picked yet (area null), gives a disabled button with no
     * listener. Once a SelectAddressEvent supplies all three items, the button is enabled and
     * wired to save.
     */
    protected void checkEnableSave() {
        Button btn_save_address = (Button) findViewById(R.id.btn_save_address);

        String receive = edit_receive.getText().toString();
        String contact = edit_contact.getText().toString();
        String detail_address = edit_detail_address.getText().toString();

        if(receive.length()>0&&contact.length()>0&&detail_address.length()>0&&province!=null&&city!=null&&area!=null){
            btn_save_address.setEnabled(true);
            // A fresh listener replaces the previous one on each passing check; the null listener
            // below ensures a disabled button cannot reach save.
            btn_save_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }else{
            btn_save_address.setEnabled(false);
            btn_save_address.setOnClickListener(null);
        }
    }

    protected void save() {
        // The request map is sent with opt set to "update"; all values are strings, including the
        // ids and the default flag.
        Map<String, String> params = new HashMap<>();
        params.put("opt", "update");

        params.put("name", edit_receive.getText().toString());
        params.put("mobile", edit_contact.getText().toString());
        params.put("address", edit_detail_address.getText().toString());
        params.put("zipcode", edit_detail_zipcode.getText().toString());
        // These dereference province, city and area. The button only calls save after
        // checkEnableSave found all three non-null, so any other caller must ensure the same.
        params.put("province", province.getId()+"");
        params.put("city", city.getId()+"");
        params.put("district", area.getId()+"");
        params.put("is_default", ((ImageView) findViewById(R.id.img_default_address)).isSelected()?"1":"0");

        // Both outcomes show the message; only success returns RESULT_OK and closes the screen.
        AddressService.createUpdateAddress(params, new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult msgResult) {
                ToastUtil.longs(msgResult.getMsg());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void commitOnFailure(String message) {
                ToastUtil.longs(message);
            }
        });
    }

    private void initArea() {
        drawtxt_select_area = (TextView) findViewById(R.id.drawtxt_select_area);
        drawtxt_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is handed to the popup and is null on the first open; the
                // choice comes back through SelectAddressEvent to onEvent.
                SelectAddressAreaPopupWindow popupWindow = new SelectAddressAreaPopupWindow(AddAddressActivity.this,
                        province, city, area);
                popupWindow.show(drawtxt_select_area);
            }
        });
    }


    @Override
    protected void titleClickRight(View v) {}

    @Override
    protected void titleClickLeft(View v) {
        onBackPressed();
    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("新增地址");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Subscribe
    public void onEvent(SelectAddressEvent event){
        // The label shows the event's address text, and the three stored items are replaced before
        // the save condition is checked again.
        drawtxt_select_area.setText(event.getAddressStr());
        province = event.getProvince();
        city = event.getCity();
        area = event.getArea();

        checkEnableSave();
    }

}
