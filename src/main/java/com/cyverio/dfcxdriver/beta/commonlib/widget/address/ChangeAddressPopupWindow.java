/*
 * Reads the asset once into a nested ordered map and drives three NumberPickers from it in a
 * cascade. showProvinces fills the provinces and calls showCities, which fills the cities of the
 * selected province and calls showDistricts. Each level resets the next to its first entry, so a
 * change higher up never leaves a stale choice below. The pickers hold names as displayed values,
 * selected reads them back, and confirm reports all three. setLocationAddress may add entries to
 * the map.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget.address;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Province / city / district picker sliding up from the bottom. The places come from the asset
 * address.json ([{"name", "city": [{"name", "area": [..]}]}]); setLocationAddress preselects the
 * driver's located place, adding it when the list lacks it.
 */
public class ChangeAddressPopupWindow extends PopupWindow {

    private static final String ADDRESS_ASSET = "address.json";

    public interface OnAddressSelectedListener {
        void onAddressSelected(String province, String city, String district);
    }

    /**
     * province -> city -> districts, in file order
     */
    private final Map<String, Map<String, List<String>>> mAddress = new LinkedHashMap<>();
    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private final NumberPicker mDistrictPicker;
    private OnAddressSelectedListener mListener;

    public ChangeAddressPopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The map must be filled before showProvinces reads it at the end of the constructor.
        loadAddress(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setTextColor(0xFF999999);
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setTextColor(0xFF3F7CF0);
        confirm.setGravity(Gravity.END);
        // Equal weights split the bar in half: cancel on the left, and confirm pushed right by its
        // END gravity.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(activity);
        mProvincePicker = addPicker(pickers);
        mCityPicker = addPicker(pickers);
        mDistrictPicker = addPicker(pickers);
        root.addView(pickers);

        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city, and through it the district, to the first entry.
                showCities(0);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new city resets the district to its first entry.
                showDistricts(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty map the pickers show one blank entry, so nothing is reported; the
                // popup closes either way.
                if (mListener != null && !mAddress.isEmpty()) {
                    mListener.onAddressSelected(selected(mProvincePicker), selected(mCityPicker), selected(mDistrictPicker));
                }
                dismiss();
            }
        });

        setContentView(root);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The first fill of all three pickers, each at its first entry.
        showProvinces(0);
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        // Stops the picker's text field from taking focus, so scrolling never raises the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at the first and last names instead of wrapping around.
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void loadAddress(Activity activity) {
        // try-with-resources closes the asset stream even when parsing fails.
        try (InputStream in = activity.getAssets().open(ADDRESS_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The whole file is gathered as bytes and decoded as UTF-8 at once, so characters
            // split across 4096-byte reads stay intact.
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                JSONArray cities = province.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    JSONArray areas = city.getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) {
                        // Districts enter only through put, so a province or city with an empty
                        // area list never enters the map.
                        put(province.getString("name"), city.getString("name"), areas.getString(k));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // Any read or parse failure discards what was loaded so far; the pickers then show a
            // single blank entry.
            mAddress.clear();
        }
    }

    /**
     * Creates the province and city levels on first sight and keeps file order through
     * LinkedHashMap. A repeated district is ignored: adding the same one twice leaves one.
     */
    private void put(String province, String city, String district) {
        Map<String, List<String>> cities = mAddress.get(province);
        if (cities == null) {
            cities = new LinkedHashMap<>();
            mAddress.put(province, cities);
        }
        List<String> districts = cities.get(city);
        if (districts == null) {
            districts = new ArrayList<>();
            cities.put(city, districts);
        }
        if (!districts.contains(district)) {
            districts.add(district);
        }
    }

    /**
     * Preselects the place; empty parts (no location yet) leave the selection as it is.
     */
    public void setLocationAddress(String province, String city, String district) {
        if (isEmpty(province) || isEmpty(city)) {
            return;
        }
        // With no district the city name stands in as the district, so the located place always
        // has an entry. After put, every lookup below finds its index and never returns -1.
        put(province, city, isEmpty(district) ? city : district);
        List<String> provinces = new ArrayList<>(mAddress.keySet());
        List<String> cities = new ArrayList<>(mAddress.get(province).keySet());
        List<String> districts = mAddress.get(province).get(city);
        // Each show resets the level below to 0, so the calls run top-down and each later call
        // then overrides that reset with the located index.
        showProvinces(provinces.indexOf(province));
        showCities(cities.indexOf(city));
        showDistricts(districts.indexOf(isEmpty(district) ? city : district));
    }

    public void setAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    private void showProvinces(int index) {
        setValues(mProvincePicker, new ArrayList<>(mAddress.keySet()), index);
        showCities(0);
    }

    private void showCities(int index) {
        // Looks up by the name now displayed, so this must run after the province picker is set.
        Map<String, List<String>> cities = mAddress.get(selected(mProvincePicker));
        setValues(mCityPicker, cities == null ? new ArrayList<String>() : new ArrayList<>(cities.keySet()), index);
        showDistricts(0);
    }

    private void showDistricts(int index) {
        Map<String, List<String>> cities = mAddress.get(selected(mProvincePicker));
        List<String> districts = cities == null ? null : cities.get(selected(mCityPicker));
        setValues(mDistrictPicker, districts == null ? new ArrayList<String>() : districts, index);
    }

    private void setValues(NumberPicker picker, List<String> values, int index) {
        // Values are cleared before the range shrinks, as the picker requires.
        picker.setDisplayedValues(null);
        // An empty list still gets one blank value, so selected never indexes past the array and
        // returns "" here.
        if (values.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            return;
        }
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // An index of -1 falls back to the first entry.
        picker.setValue(Math.max(0, index));
    }

    private String selected(NumberPicker picker) {
        String[] values = picker.getDisplayedValues();
        // Values start at index 0 and the minimum is 0, so getValue indexes them directly.
        return values == null ? "" : values[picker.getValue()];
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
