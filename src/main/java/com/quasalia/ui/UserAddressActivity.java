package com.quasalia.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.ShippingAddress;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 收货地址页面：省份和城市用两个下拉框选
 */
public class UserAddressActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    Spinner fieldSpinner;
    Spinner secondSpinner;
    private EditText[] inputs;
    private String[] provinces;
    private String pendingCity;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_address);
        fieldSpinner = (Spinner) findViewById(R.id.address_province);
        secondSpinner = (Spinner) findViewById(R.id.address_city);
        inputs = new EditText[]{(EditText) findViewById(R.id.address_name), (EditText) findViewById(R.id.address_phone),
                (EditText) findViewById(R.id.address_telephone), (EditText) findViewById(R.id.address_street)};
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.user_address);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(this);
        findViewById(R.id.address_save).setOnClickListener(this);
        fieldSpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void initData() {
        provinces = getResources().getStringArray(R.array.address_provinces);
        fieldSpinner.setAdapter(new AddressFieldSpinnerAdapter(this, this, android.R.layout.simple_spinner_item, provinces, provinces));
        ShippingAddress address = AppSettings.getInstance(this).getShippingAddress();
        if (address != null) {
            String[] values = {address.getName(), address.getPhone(), address.getTelphone(), address.getStreet()};
            for (int i = 0; i < inputs.length; i++) {
                inputs[i].setText(values[i]);
            }
            pendingCity = address.getCity();
            fieldSpinner.setSelection(Math.max(0, Arrays.asList(provinces).indexOf(address.getProvince())));
        }
    }

    /**
     * 选了省份后换上该省的城市
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String[] cities = getResources().getStringArray(R.array.address_cities)[position].split(" ");
        secondSpinner.setAdapter(new AddressSecondSpinnerAdapter(this, this, android.R.layout.simple_spinner_item, cities, cities));
        if (pendingCity != null) {
            secondSpinner.setSelection(Math.max(0, Arrays.asList(cities).indexOf(pendingCity)));
            pendingCity = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTopBarBack) {
            finish();
            return;
        }
        ArrayList<String> addressParts = new ArrayList<String>();
        for (EditText input : inputs) {
            addressParts.add(input.getText().toString().trim());
        }
        if (!StringUtils.isValid(addressParts.get(0)) || !StringUtils.isValid(addressParts.get(1)) || !StringUtils.isValid(addressParts.get(3))) {
            ToastHelper.getInstance(this).showShort(getString(R.string.address_incomplete));
            return;
        }
        String province = (String) fieldSpinner.getSelectedItem();
        String city = (String) secondSpinner.getSelectedItem();
        RequestParams params = new RequestParams();
        params.put("Name", addressParts.get(0));
        params.put("Phone", addressParts.get(1));
        params.put("Telphone", addressParts.get(2));
        params.put("Street", addressParts.get(3));
        params.put("Province", province);
        params.put("City", city);
        HttpClientManager.getInstance().postWithTokenIfPresent(this, ApiUrls.getInstance().getAddressUpdateUrl(), params,
                AppSettings.getInstance(this).getToken(), new AddressUpdateHandler(this, addressParts, province, city));
    }
}
