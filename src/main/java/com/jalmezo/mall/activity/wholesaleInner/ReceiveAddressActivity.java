/*
 * Loads the user's saved delivery addresses through AddressService, shows them as tappable rows,
 * and returns the ticked address to the caller. initAddressData fills the shared addresses field
 * and then rebuilds the rows through initRadios. Each row's position i is its tag, and it is the
 * only link back to addresses, so the rows and the list must stay in the same order. The add and
 * edit screens are started for a result, and an OK result from either one reloads the list. The
 * right title action finds the ticked row and finishes with that item as JSON.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.bean.response.NetAddressItem;
import com.jalmezo.mall.bean.response.NetAreaItem;
import com.jalmezo.mall.http.api.addressapi.AddressService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.view.DrawTextView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressActivity extends BaseActivity {

    /**
     * Request codes checked in onActivityResult; both lead to the same reload.
     */
    public static final int REQUEST_ADD_ADDRESS = 1;
    public static final int REQUEST_EDIT_ADDRESS = 2;
    /**
     * Kept index-aligned with the children of linear_outter; cleared and refilled in place on each
     * successful load.
     */
    private List<NetAddressItem> addresses = new ArrayList<>();

    @Override
    public int getChildId() {
        return R.layout.activity_receive_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
        initAddressData();
        initAddAddress();
    }

    private void initAddressData() {
        // Failure and cancel are empty, so a failed load leaves the previous list and rows on
        // screen.
        AddressService.getAddressList(new ListCallback<NetAddressItem>() {
            @Override
            public void listOnSuccess(List<NetAddressItem> addressItems) {
                addresses.clear();
                addresses.addAll(addressItems);

                //获取之前选中的地址的 id 判断当前的地址里面有没有这个地址
                String beforeAddress = getIntent().getStringExtra("addressId");
                boolean hasAddress = false;
                if (beforeAddress != null) {
                    for (int i = 0; i < addresses.size(); i++) {
                        if (addresses.get(i).getId().equals(beforeAddress)) {
                            hasAddress = true;
                            break;
                        }
                    }
                }

                // When the caller passed no "addressId", or that id is no longer in the list,
                // RESULT_OK is set without data. If the user then backs out, the caller gets OK
                // with no "receive" extra.
                if (!hasAddress) {
                    setResult(RESULT_OK);
                }

                initRadios();
            }

            @Override
            public void listOnFailure(String message) {

            }

            @Override
            public void listCancel() {
            }
        });

    }

    private void initAddAddress() {
        LinearLayout layout_add_new_address = (LinearLayout) findViewById(R.id.layout_add_new_address);
        layout_add_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceiveAddressActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, REQUEST_ADD_ADDRESS);
            }
        });
    }

    private void initRadios() {
        final LinearLayout linear_outter = (LinearLayout) findViewById(R.id.linear_outter);
        // Clearing first stops a reload after add or edit from stacking a second copy of every
        // row.
        linear_outter.removeAllViews();
        for (int i = 0; i < addresses.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_address, null);
            final CheckBox checkAddress = (CheckBox) v.findViewById(R.id.check_address);
            final DrawTextView edit_address = (DrawTextView) v.findViewById(R.id.edit_address);

            // The checkbox is not clickable, so a tap lands on the row listener, which controls
            // selection.
            checkAddress.setTag(i);
            checkAddress.setClickable(false);
            v.setTag(i);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    // Unchecks the box in every row and then checks this one, so a tap always
                    // leaves exactly one box ticked.
                    for (int i = 0; i < linear_outter.getChildCount(); i++) {
                        View view = linear_outter.getChildAt(i);
                        CheckBox check = (CheckBox) view.findViewById(R.id.check_address);
                        check.setChecked(false);
                    }
                    CheckBox box = (CheckBox) v.findViewById(R.id.check_address);
                    box.setChecked(true);
                }
            });

            edit_address.setTag(i);
            edit_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    final NetAddressItem item = addresses.get(pos);
                    Intent intent = new Intent(ReceiveAddressActivity.this, EditAddressActivity.class);
                    intent.putExtra("receiver", item.getName());
                    intent.putExtra("contact", item.getMobile());
                    intent.putExtra("address", item.getAddress());
                    // getArea is split on single spaces and indexes 0 to 2 are read, so it must
                    // hold at least three parts (province, city, district). The province, city and
                    // district ids must parse as integers, or the click throws.
                    String[] areas = item.getArea().split(" ");

                    NetAreaItem province = new NetAreaItem();
                    province.setId(Integer.parseInt(item.getProvince()));
                    province.setTitle(areas[0]);
                    Gson gson = new Gson();
                    intent.putExtra("province", gson.toJson(province));

                    NetAreaItem city = new NetAreaItem();
                    city.setId(Integer.parseInt(item.getCity()));
                    city.setTitle(areas[1]);
                    intent.putExtra("city", gson.toJson(city));

                    NetAreaItem area = new NetAreaItem();
                    area.setId(Integer.parseInt(item.getDistrict()));
                    area.setTitle(areas[2]);
                    intent.putExtra("area", gson.toJson(area));


                    intent.putExtra("zipcode", item.getZipcode());
                    // The default flag is stored as a string, and only "1" counts as true.
                    intent.putExtra("default", item.getIs_default().equals("1"));

                    intent.putExtra("id", item.getId());

                    startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
                }
            });

            NetAddressItem item = addresses.get(i);
            TextView txt_name = (TextView) v.findViewById(R.id.txt_name);
            txt_name.setText(item.getName());

            TextView txt_phone = (TextView) v.findViewById(R.id.txt_phone);
            txt_phone.setText(item.getMobile());

            TextView txt_address = (TextView) v.findViewById(R.id.txt_address);
            // Area and street are joined with no separator before the ";" and zipcode. For
            // example, area "A B C", address "St 5" and zipcode "100" give "A B CSt 5;100".
            txt_address.setText(item.getArea() + item.getAddress() + ";" + item.getZipcode());

            linear_outter.addView(v);

            // Rows start with the default address checked. If several items are "1", several start
            // checked until the user taps a row.
            if (item.getIs_default().equals("1")) {
                checkAddress.setChecked(true);
            }
        }
    }

    @Override
    protected void titleClickRight(View v) {
        // -1 means no row is checked.
        int selectedPos = -1;
        final LinearLayout linear_outter = (LinearLayout) findViewById(R.id.linear_outter);
        // The first checked row wins, and its child index doubles as the index into addresses.
        for (int i = 0; i < linear_outter.getChildCount(); i++) {
            View view = linear_outter.getChildAt(i);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_address);
            if (checkBox.isChecked()) {
                selectedPos = i;
                break;
            }
        }

        if (selectedPos == -1) {
            ToastUtil.shorts("请选择地址！");
        } else {
            NetAddressItem item = addresses.get(selectedPos);
            Intent data = new Intent();
            // The chosen item is serialized whole with Gson under the "receive" key.
            data.putExtra("receive", new Gson().toJson(item));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void titleClickLeft(View v) {
        // The left arrow takes the same path as the system back button, so any result set during
        // loading stays in place.
        onBackPressed();
    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);

        titleBean.setTitle("选择收货地址");
        titleBean.setShowRightTxt(true);
        titleBean.setRightTxt("确定");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen calls AddressService directly.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads the list; a cancelled add or edit leaves the rows and
        // selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_ADDRESS:
                    initAddressData();
                    break;
                case REQUEST_EDIT_ADDRESS:
                    initAddressData();
                    break;
                default:
                    break;
            }
        }
    }
}
