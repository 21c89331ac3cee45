/*
 * Lets the user edit or delete an existing shipping address, reusing the add-address form of its
 * parent class. The caller passes the current values as intent extras under the D_ keys, and
 * initEditData copies them into the form. save posts an update that carries the address id. The
 * delete link asks for confirmation before removing the address. Either request closes the screen
 * with RESULT_OK on success, and on failure it shows a toast and leaves the screen open.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.NetAreaItem;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.addressapi.AddressService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.view.DrawTextView;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends AddAddressActivity{
    /**
     * Intent extra keys a caller must fill: receiver, address, contact and zipcode are plain
     * strings, province, city and area hold JSON of NetAreaItem, id is the address id as a string,
     * and default is a boolean.
     */
    public static final String D_RECEIVER = "receiver";
    public static final String D_ADDRESS = "address";
    public static final String D_CONTACT = "contact";
    public static final String D_ZIPCODE = "zipcode";
    public static final String D_PROVINCE = "province";
    public static final String D_CITY = "city";
    public static final String D_AREA = "area";
    public static final String D_ID = "id";
    public static final String D_DEFAULT = "default";

    @Override
    protected void initEditData(){
        super.initEditData();
        initTitle();
        initEdit();
        initSelect();
        checkEnableSave();
        initDelAddress();
        initDefault();
    }

    // 是否是默认收货地址
    private void initDefault(){
        // The selected state of this image is the default flag itself; save reads it back to send
        // is_default.
        ImageView img_default_address = (ImageView) findViewById(R.id.img_default_address);
        img_default_address.setSelected(getIntent().getBooleanExtra(D_DEFAULT, false));
    }

    private void initDelAddress(){
        // The delete link is shown only on this edit screen; a tap opens a confirmation, and
        // deleteAddress runs only from its positive button.
        DrawTextView drawtxt_del_address = (DrawTextView) findViewById(R.id.drawtxt_del_address);
        drawtxt_del_address.setVisibility(View.VISIBLE);
        drawtxt_del_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new HintDialog(EditAddressActivity.this).setMessage("确认要删除该地址吗？").setPositiveName("确定").setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAddress();
                    }
                }).setNegativeListener(null).show();
            }
        });

    }

    @Override
    protected void save(){
        // Sends every field, changed or not, with opt set to update; area ids are sent as text, so
        // province id 5 goes out as "5".
        Map<String, String> params = new HashMap<String, String>();
        params.put("opt", "update");
        params.put("name", edit_receive.getText().toString());
        params.put("mobile", edit_contact.getText().toString());
        params.put("address", edit_detail_address.getText().toString());
        params.put("zipcode", edit_detail_zipcode.getText().toString());
        params.put("province", province.getId() + "");
        params.put("city", city.getId() + "");
        params.put("district", area.getId() + "");
        // is_default is "1" when the default image is selected, otherwise "0".
        params.put("is_default", ((ImageView) findViewById(R.id.img_default_address)).isSelected() ? "1" : "0");
        // 编辑地址需传id
        String id = getIntent().getStringExtra("id");
        params.put("id",id);

        AddressService.createUpdateAddress(params, new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult simpleResult) {
                // On success the server message is shown, and RESULT_OK tells the caller the
                // address changed before this screen closes.
                ToastUtil.longs(simpleResult.getMsg());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void commitOnFailure(String message) {
                // The screen stays open with the user's edits, so the save can be tried again.
                ToastUtil.longs(message);
            }
        });

    }

    private void deleteAddress(){
        // Uses the same id extra as save; the success toast reads getInfo from SimpleResult, while
        // save reads getMsg from MsgResult.
        String id = getIntent().getStringExtra("id");
        AddressService.removeAddress(id, new CommitCallback() {
            @Override
            public void commitOnSuccess(SimpleResult simpleResult) {
                ToastUtil.longs(simpleResult.getInfo());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void commitOnFailure(String message) {
                ToastUtil.longs(message);
            }
        });
    }


    private void initSelect(){
        Gson gson = new Gson();
        // Each of the three extras must hold valid JSON, as the titles below are read without a
        // null check; the label joins the titles with spaces, so titles A, B and C show as "A B
        // C".
        province = gson.fromJson(getIntent().getStringExtra(D_PROVINCE), NetAreaItem.class);
        city = gson.fromJson(getIntent().getStringExtra(D_CITY), NetAreaItem.class);
        area = gson.fromJson(getIntent().getStringExtra(D_AREA), NetAreaItem.class);
        drawtxt_select_area.setText(province.getTitle() + " " + city.getTitle() + " " + area.getTitle());
    }


    private void initEdit(){
        // A missing extra yields null, which leaves the field empty.
        edit_receive.setText(getIntent().getStringExtra(D_RECEIVER));
        edit_contact.setText(getIntent().getStringExtra(D_CONTACT));
        edit_detail_address.setText(getIntent().getStringExtra(D_ADDRESS));
        edit_detail_zipcode.setText(getIntent().getStringExtra(D_ZIPCODE));
    }

    private void initTitle(){
        setTitle("编辑地址");
    }

}
