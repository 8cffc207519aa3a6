/*
 * Lets the user type a place name, search it through the geo service and pick a result. Answers
 * come back to onSearchResult, which replaces the list. A tap on a row runs addAddress, which
 * turns the place into an Address, loads its weather and finishes with a result telling the caller
 * the address list changed.
 */
package com.elralio.app.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.base.AppBaseActivity;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.location.SearchAddress;
import com.elralio.weathersdk.models.search.ResultSearch;


import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.FetchCallback;
import unnamed.GeoService;
import unnamed.GeocoderHelper;
import unnamed.SearchResultListener;
import unnamed.ToastHelper;
import unnamed.WeatherLocationLoader;

/**
 * Adds a place: lists the places that the weather server finds for the typed name; the one picked
 * is saved as an address with its weather, and the home screen is told that the list changed.
 */
public class SearchLocationActivity extends AppBaseActivity implements SearchResultListener {
    public EditText edtSearch;
    public ResultAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        edtSearch = findViewById(R.id.edt_search);
        RecyclerView rvResults = findViewById(R.id.rv_search_result);
        rvResults.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter(this);
        // The row position indexes the adapter's current list, so it refers to the results on
        // screen at the time of the tap.
        adapter.setOnItemClickListener((view, position) -> addAddress(adapter.getItems().get(position)));
        rvResults.setAdapter(adapter);
        // Any editor action triggers this, since actionId and event are not checked; returning
        // true consumes the action.
        edtSearch.setOnEditorActionListener((view, actionId, event) -> {
            String query = edtSearch.getText().toString().trim();
            if (query.isEmpty()) {
                // A blank query clears the list instead of searching.
                adapter.setItems(new ArrayList<SearchAddress>());
            } else {
                // This activity is also the result listener, so the answer arrives in
                // onSearchResult or onSearchError.
                GeocoderHelper.getInstance().getGeoService().searchPlaces(this, query, this);
            }
            return true;
        });
    }

    @Override
    public void onSearchResult(String tag, ResultSearch resultSearch) {
        // The tag is ignored, and every answer replaces the whole list.
        adapter.setItems(resultSearch.getAddresses());
    }

    @Override
    public void onSearchError(String tag, String type) {
        // Every error type shows the same toast.
        ToastHelper.show(R.string.network_not_found);
    }

    public void addAddress(SearchAddress place) {
        GeoService geoService = GeocoderHelper.getInstance().getGeoService();
        // The picked place's name and coordinates go to the geo service, and the Address read from
        // it next supplies the id and coordinates for the weather load.
        geoService.searchAddress(place.getAddressName(), "", place.getLatitude(), place.getLongitude(), false);
        Address address = geoService.getAddress();
        // The loading indicator stays shown until a callback below hides it.
        showLoading();
        new WeatherLocationLoader(this, new FetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                hideLoading();
                // The caller receives RESULT_OK with KEY_ADDRESS_LIST_BE_CHANGED set to true.
                setResult(RESULT_OK, new Intent().putExtra("KEY_ADDRESS_LIST_BE_CHANGED", true));
                finish();
            }

            @Override
            public void onFailure(String errMsg, long addressId) {
                // the place is saved all the same; the home list loads its weather later
                onSuccess(null, addressId);
            }
        }).loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    public static class ResultAdapter extends BaseRecyclerAdapter<SearchAddress, ResultHolder> {
        public ResultAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_address_dialog;
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ResultHolder(context, inflateView(parent, viewType), listener);
        }
    }

    public static class ResultHolder extends BaseViewHolder<SearchAddress> {
        public ResultHolder(Context context, View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(context, itemView, listener, null);
        }

        /**
         * The item layout's root is cast to TextView, so that layout must be a TextView; it shows
         * the place name.
         */
        @Override
        public void bind(SearchAddress item) {
            ((TextView) itemView).setText(item.getAddressName());
        }
    }
}
