/*
 * Handles the server reply to an address update: the body is parsed as a Result, and when rt is 1
 * a success toast is shown, a ShippingAddress built from the submitted values is saved in
 * AppSettings and the activity is finished; any other rt shows the server's msg as a toast. A
 * null, invalid or unparsable body does nothing, and a failed request is only logged.
 */
package com.quasalia.ui;

import com.quasalia.entity.Result;
import com.quasalia.entity.ShippingAddress;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.apache.http.Header;

class AddressUpdateHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final UserAddressActivity activity;
    /**
     * Raw list of submitted values in a fixed order (name, phone, telephone, street); it needs at
     * least four String entries, or get(3) or the casts throw.
     */
    final ArrayList addressParts;
    final String province;
    final String city;

    AddressUpdateHandler(UserAddressActivity activity, ArrayList addressParts, String province, String city) {
        this.activity = activity;
        this.addressParts = addressParts;
        this.province = province;
        this.city = city;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        String data = new String(bytes);
        Logger.d("onSuccess:" + data);
        if (StringUtils.isValid(data)) {
            Result result = JsonUtils.deserialize(data, Result.class);
            if (result != null) {
                int rt = result.getRt();
                String msg = result.getMsg();
                if (rt == 1) {
                    ToastHelper.getInstance(activity).showShort("修改成功");
                    ShippingAddress shippingAddress = new ShippingAddress();
                    shippingAddress.setName((String) addressParts.get(0));
                    shippingAddress.setPhone((String) addressParts.get(1));
                    shippingAddress.setTelphone((String) addressParts.get(2));
                    shippingAddress.setStreet((String) addressParts.get(3));
                    // Only province and city come from the constructor arguments; the other fields
                    // are read from addressParts.
                    shippingAddress.setProvince(province);
                    shippingAddress.setCity(city);
                    AppSettings.getInstance(activity).setShippingAddress(shippingAddress);
                    activity.finish();
                } else {
                    ToastHelper.getInstance(activity).showShort(msg);
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        StringUtils.logBytes("onFailure:", bytes);
    }
}
