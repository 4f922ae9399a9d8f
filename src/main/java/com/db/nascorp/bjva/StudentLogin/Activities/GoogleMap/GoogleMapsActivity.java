/*
 * Shows the live position of a vehicle on a map for the logged-in user by polling on a timer.
 * onCreate loads the credentials and ids from the LoginDetails preferences and shows a blocking
 * progress dialog. Once the map is ready, a Timer runs getLatLongURL on the UI thread, first at
 * once and then periodically. Each tick asks the tracking service for a URL, vehicle id, type
 * code, HTTP method and legends, then dispatches on the type code to one of four fetchers. Each
 * fetcher queries that URL, finds the entry whose id matches vehicleId and redraws the marker and
 * trail. The fetchers share vehicleId, mMethods, the dialog, the map and the growing list of
 * points.
 */
package com.db.nascorp.bjva.StudentLogin.Activities.GoogleMap;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap.Legends;
import com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap.LocationData;
import com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap.MapLocation;
import com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap.MapLocationBWS_School;
import com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap.MapLocationDataResponse;
import com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap.TrackDriverLocation;
import com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap.VehicleData;
import com.db.nascorp.bjva.Utils.MySharedPefrences;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own map-ready and marker-click listener; the Retrofit callbacks below write to
 * these fields and draw on mMap from the main thread.
 */
public class GoogleMapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Null until onMapReady; every drawing branch checks it before use.
     */
    private GoogleMap mMap;

    /**
     * mUsername and mPassword are sent with each tracking request; vehicleId, mType and mMethods
     * are overwritten from every accepted tracking response and then read by the fetchers.
     */
    private String mUsername, mPassword, vehicleId, mType, mMethods;
    /**
     * Read from preferences with default 0 and passed unchanged to trackDriverLocation.
     */
    private int sid = 0, pid = 0;
    /**
     * Last matched position from the C, D and E fetchers; the U fetcher uses locals of the same
     * names instead of these fields.
     */
    private double mLongitude, mLatitude;
    private ProgressDialog dialog;
    /**
     * Set by the first back press and reset by a 2000 ms handler, so leaving needs two presses
     * within two seconds.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Holds every matched point for the activity's lifetime; each redraw passes the whole list to
     * one new polyline because mMap.clear() has removed the previous one.
     */
    private final List<LatLng> mLatLngList = new ArrayList<>();
    /**
     * Latest bus marker, compared in onMarkerClick and replaced on every redraw.
     */
    private Marker myMarker;
    /**
     * Tells the type U fetcher where the data array sits in the response and which keys hold the
     * device id, latitude and longitude.
     */
    private Legends mLegends;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Period in milliseconds read by scheduleAtFixedRate in onMapReady; 10000 means one poll every
     * ten seconds. The tracking response may later overwrite the field.
     */
    private long mRefreshRate = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_google_maps);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, and polling starts only there, so no
        // request goes out before a map exists.
        mapFragment.getMapAsync(this);

        //Show Please_wait
        dialog = new ProgressDialog(this);
        // Only the first polling cycle can dismiss it; on later ticks isShowing() is already
        // false.
        dialog.setMessage(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        // The user cannot cancel the dialog. Any login service response, a failure callback or
        // the no-connection branch dismisses it.
        dialog.show();

        //Get Login Details from Shared Preferences
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        // Empty strings and 0 are the defaults when nothing was saved, and they are sent as they
        // are.
        mUsername = mSharedPreferences.getString("Username", "");
        mPassword = mSharedPreferences.getString("Password", "");
        sid = mSharedPreferences.getInt("sid", 0);
        pid = mSharedPreferences.getInt("pid", 0);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Assigned before the timer starts, so the fetchers' mMap null checks pass once responses
        // arrive.
        mMap = googleMap;
        mMap.setOnMarkerClickListener(this);
        ///GetLatLong Method Calling
        mTimer = new Timer();
        // A TimerTask runs on the Timer's own background thread. runOnUiThread moves the work to
        // the main thread because getLatLongURL touches the dialog and shows toasts.
        mTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> getLatLongURL());
            }
        };
        // Initial delay 0 sends the first request as soon as the map is ready; with the default
        // period, ticks follow at 10 s, 20 s and so on. Fixed-rate scheduling may run delayed
        // ticks close together to catch up.
        mTimer.scheduleAtFixedRate(mTask, 0, mRefreshRate);
    }

    @Override
    protected void onDestroy() {
        // Null when the map never became ready, because the timer is created only in onMapReady.
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Second press inside the window: the stored credentials go to
        // MySharedPefrences.mGetLoginDetails, and the default back behaviour runs only if that
        // call throws.
        if (doubleBackToExitPressedOnce) {
            try {
                MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
            } catch (Exception e) {
                super.onBackPressed();
                e.printStackTrace();
            }
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.backpresstoexit), Toast.LENGTH_SHORT).show();

        // When the window closes, the positions go on being fetched; onDestroy cancels the timer.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            doubleBackToExitPressedOnce = false;
        }, 2000);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker equality limits the toast to the current bus marker.
        if (marker.equals(myMarker)) {
            Toast.makeText(this, "GPS Location", Toast.LENGTH_SHORT).show();
        }
        // Return false to indicate that we have not consumed the event and that we wish
        // for the default behavior to occur (which is for the camera to move such that the
        // marker is centered and for the marker's info window to open, if it has one).
        return false;
    }

    /**
     * Runs once per tick: checks connectivity, calls the tracking service with the stored
     * credentials and ids, and picks the position fetcher from its response. A tick therefore
     * makes two requests when a URL comes back.
     */
    private void getLatLongURL() {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class)
                        .trackDriverLocation(mUsername, mPassword, sid, pid)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {

                                TrackDriverLocation mTrackDriverLocation = null;
                                // Dismissed on any response, even one with no body, so the
                                // blocking dialog never outlives the first answer.
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                if (response.body() != null) {
                                    Log.e("Track Driver Data", response.body().toString());

                                    // Status is read as a string, so both the string "1" and the
                                    // number 1 pass; any other value shows the server's err text.
                                    if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                        try {
                                            // A Gson mapping error leaves mTrackDriverLocation
                                            // null, and the next check then skips the position
                                            // request for this tick.
                                            mTrackDriverLocation = new Gson().fromJson(response.body(), TrackDriverLocation.class);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (mTrackDriverLocation != null && mTrackDriverLocation.getData() != null && mTrackDriverLocation.getData().getUrl() != null) {
                                            Log.e("Tracking URL : ", mTrackDriverLocation.getData().getUrl() + "Vehicle ID : " + mTrackDriverLocation.getData().getVehicleId());
                                            vehicleId = mTrackDriverLocation.getData().getVehicleId();
                                            try {
                                                // A refresh rate that is not a number keeps the
                                                // previous value.
                                                mRefreshRate = Long.parseLong(mTrackDriverLocation.getData().getRefreshRate());
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            mType = mTrackDriverLocation.getData().getType();
                                            mLegends = mTrackDriverLocation.getData().getLegends();
                                            mMethods = mTrackDriverLocation.getData().getMethod();

                                            // The type code selects the response format: C, D, E
                                            // and U each have a fetcher. Any other code, or a null
                                            // type, skips the position request.
                                            if (mType != null) {
                                                if (mType.equalsIgnoreCase("C")) {
                                                    getLatLongForTracking(mTrackDriverLocation.getData().getUrl());
                                                } else if (mType.equalsIgnoreCase("D")) {
                                                    getLatLongForTrackingForBalliaSchool(mTrackDriverLocation.getData().getUrl());
                                                } else if (mType.equalsIgnoreCase("E")) {
                                                    // An empty URL skips the request for type E.
                                                    if (mTrackDriverLocation.getData().getUrl() != null && !mTrackDriverLocation.getData().getUrl().equalsIgnoreCase(""))
                                                        getLatLongTrackingForBellwetherSchool(mTrackDriverLocation.getData().getUrl());
                                                } else if (mType.equalsIgnoreCase("U")) {
                                                    String getUrl = mTrackDriverLocation.getData().getUrl();
                                                    if (getUrl != null) {
                                                        // Type U needs a query part, and a URL with no "?"
                                                        // is never fetched. "P?a=1" splits into ["P",
                                                        // "a=1"], while "P?" gives ["P"] because split drops
                                                        // trailing empty strings, so the parameter becomes
                                                        // "". The full URL is passed as well for GET
                                                        // requests.
                                                        if (mTrackDriverLocation.getData().getUrl().contains("?")) {
                                                            String[] mArray = getUrl.split("\\?");
                                                            if (mArray.length > 0) {
                                                                getLatLongTrackingForCCS(mArray[0], mArray.length > 1 ? mArray[1] : "", mLegends, getUrl);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        Toast.makeText(GoogleMapsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline: dismisses the dialog and shows both a toast and
            // AndroidUtils.errorDialogShow. The timer keeps running, so the next tick tries again.
            if (dialog.isShowing())
                dialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Type C fetcher: splits the URL into host and path, builds a Retrofit instance for the host,
     * and draws each entry whose device unique id equals vehicleId.
     */
    private void getLatLongForTracking(String Url) {
        try {
            // Splits at the first ".com" with limit 2: a value of the form A.comB gives [A, B],
            // and baseUrl + ".com" rebuilds the host. Without ".com" the array has one element,
            // mArray[1] throws, and the catch below only logs it.
            String[] mArray = Url.split("\\.com", 2);
            String baseUrl = mArray[0];
            String parameterUrl = mArray[1];
            if (baseUrl != null && parameterUrl != null) {
                Api.getRetrofitInstanceForGoogleMap(baseUrl + ".com")
                        .create(ApiInterface.class)
                        .getLatLongForTracking(parameterUrl)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                                MapLocation mMapLocation;
                                // The dialog is dismissed only when a body arrives; an empty body
                                // leaves the map unchanged and shows nothing.
                                if (response.body() != null) {
                                    if (dialog.isShowing())
                                        dialog.dismiss();
                                    mMapLocation = new Gson().fromJson(response.body(), MapLocation.class);
                                    // Type C marks success with a boolean "successful" field;
                                    // false shows the no-data toast.
                                    if (response.body() != null && response.body().get("successful").getAsBoolean()) {
                                        if (mMapLocation != null && mMapLocation.getObject() != null && mMapLocation.getObject().size() > 0) {
                                            for (LocationData mData : mMapLocation.getObject()) {
                                                // Each matching entry clears and redraws the map. If
                                                // several entries match, all are added to the trail
                                                // and the last one keeps the marker.
                                                if (mData.getDeviceUniqueId().equalsIgnoreCase(vehicleId)) {
                                                    mLatitude = mData.getLatitude();
                                                    mLongitude = mData.getLongitude();
                                                    if (mMap != null) {
                                                        // clear() drops both the marker and the polyline, so
                                                        // both are rebuilt from the current point and the
                                                        // full list.
                                                        mMap.clear();
                                                        LatLng mLatLng = new LatLng(mLatitude, mLongitude);
                                                        mLatLngList.add(mLatLng);
                                                        myMarker = mMap.addMarker(new MarkerOptions().position(mLatLng).title(getResources().getString(R.string.driver_potion)));
                                                        myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(mLatLng));
                                                        // The immediate moveCamera centres the map, then
                                                        // animateCamera zooms to level 16 on the same point.
                                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16));
                                                        mMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.blue)).clickable(true).addAll(mLatLngList));
                                                        Log.e("LatLongList - :", mLatLngList.toString());
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error_LatLong", "Error in get Lat long !!");
        }
    }


    /**
     * Type D fetcher: requests the URL as given on the default Retrofit instance. Success is a
     * boolean "status", entries come from getResponse and are matched by getVehicle, and
     * coordinates arrive as strings parsed with Double.parseDouble.
     */
    private void getLatLongForTrackingForBalliaSchool(@NotNull String Url) {
        if (Url != null && Url != null) {
            try {
                Api.getRetrofitInstance().create(ApiInterface.class)
                        .getLatLongForTracking(Url)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                                MapLocation mMapLocation;
                                if (response.body() != null) {
                                    if (dialog.isShowing())
                                        dialog.dismiss();
                                    mMapLocation = new Gson().fromJson(response.body(), MapLocation.class);
                                    if (response.body() != null && response.body().get("status").getAsBoolean()) {
                                        if (mMapLocation != null && mMapLocation.getResponse() != null && mMapLocation.getResponse().size() > 0) {
                                            for (MapLocationDataResponse mData : mMapLocation.getResponse()) {
                                                if (mData.getVehicle().equalsIgnoreCase(vehicleId)) {
                                                    // A coordinate string that is not a number makes
                                                    // parseDouble throw inside the callback, outside the
                                                    // try around enqueue.
                                                    mLatitude = Double.parseDouble(mData.getLatitude());
                                                    mLongitude = Double.parseDouble(mData.getLongitude());
                                                    if (mMap != null) {
                                                        mMap.clear();
                                                        LatLng mLatLng = new LatLng(mLatitude, mLongitude);
                                                        mLatLngList.add(mLatLng);
                                                        myMarker = mMap.addMarker(new MarkerOptions().position(mLatLng).title(getResources().getString(R.string.driver_potion)));
                                                        myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(mLatLng));
                                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16));
                                                        mMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.blue)).clickable(true).addAll(mLatLngList));
                                                        Log.e("LatLongList - :", mLatLngList.toString());
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error_LatLong", "Error in get Lat long !!");
            }
        }
    }


    /**
     * Type E fetcher: checks no status flag. Entries come from root.getVehicleData and are matched
     * on getImeino against vehicleId, and the string coordinates are parsed with
     * Double.parseDouble.
     */
    private void getLatLongTrackingForBellwetherSchool(@NotNull String Url) {
        if (Url != null) {
            try {
                Api.getRetrofitInstance().create(ApiInterface.class)
                        .getLatLongForTracking(Url)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                                MapLocationBWS_School mMapLocation;
                                if (response.body() != null) {
                                    if (dialog.isShowing())
                                        dialog.dismiss();
                                    mMapLocation = new Gson().fromJson(response.body(), MapLocationBWS_School.class);
                                    if (response.body() != null) {
                                        // Each link of the chain is null-checked, so a response
                                        // without root or vehicle data draws nothing and shows no
                                        // message.
                                        if (mMapLocation != null && mMapLocation.getRoot() != null && mMapLocation.getRoot().getVehicleData() != null && mMapLocation.getRoot().getVehicleData().size() > 0) {
                                            for (VehicleData mData : mMapLocation.getRoot().getVehicleData()) {
                                                if (mData.getImeino().equalsIgnoreCase(vehicleId)) {
                                                    mLatitude = Double.parseDouble(mData.getLatitude());
                                                    mLongitude = Double.parseDouble(mData.getLongitude());
                                                    if (mMap != null) {
                                                        mMap.clear();
                                                        LatLng mLatLng = new LatLng(mLatitude, mLongitude);
                                                        mLatLngList.add(mLatLng);
                                                        myMarker = mMap.addMarker(new MarkerOptions().position(mLatLng).title(getResources().getString(R.string.driver_potion)));
                                                        myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(mLatLng));
                                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16));
                                                        mMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.blue)).clickable(true).addAll(mLatLngList));
                                                        Log.e("LatLongList - :", mLatLngList.toString());
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error_LatLong", "Error in get Lat long !!");
            }
        }
    }


    /**
     * Sends a POST to url_path and reads the response body line by line, disconnecting in finally.
     * An IOException while reading is printed and the method returns an empty string. Any earlier
     * failure, such as a malformed URL, is rethrown as a RuntimeException carrying only the
     * message.
     */
    public static String fetchPostCallData(String url_path, String params) {
        try {
            String url = url_path;
            System.out.println("call received on fetchPostCallData url [" + url + "]  " + " param [" + params + "]");
            URL object = new URL(url);

            HttpURLConnection con = (HttpURLConnection) object.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);

            try {
                InputStream in = new BufferedInputStream(con.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                return "";
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                con.disconnect();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        return "";
    }

    /**
     * Walks the dotted path recursively: objects down to the last segment, then the array under
     * it. For path ["a","b","c"], index 0 takes object "a", index 1 takes object "b", and index 2
     * equals length - 1, so it returns array "c". A missing key or a wrong type throws
     * JSONException to the caller.
     */
    private static JSONArray getDataArray(JSONObject originalJsonObject, String[] path, int startIndex) throws Exception {
        if (path.length == startIndex + 1) {
            return originalJsonObject.getJSONArray(path[startIndex]);
        } else {
            return getDataArray(originalJsonObject.getJSONObject(path[startIndex]), path, startIndex + 1);
        }
    }

    /**
     * Type U fetcher: sends GET or POST as mMethods says and reads the answer generically through
     * the legends rather than through a fixed entity class.
     */
    private void getLatLongTrackingForCCS(String mUrl, String mParameter, Legends mLegends, String fullUrl) {
        try {
            // Needs a non-empty method and legends; otherwise nothing is requested this tick.
            if (mUrl != null && mMethods != null && !mMethods.equalsIgnoreCase("") && mLegends != null) {
                Map<String, String> mParameterMap = new HashMap<>();
                // Parses the query into pairs: "a=1&b" gives {a=1, b=""}. A repeated key keeps its
                // last value, and "a=1=2" stores only "1". An empty query yields one pair with an
                // empty key and value, because "".split returns [""].
                String[] mArray = mParameter.split("&");
                if (mArray.length > 0) {
                    for (int i = 0; i < mArray.length; i++) {
                        String[] mArrayDetails = mArray[i].split("=");
                        if (mArrayDetails.length > 0) {
                            mParameterMap.put(mArrayDetails[0], mArrayDetails.length > 1 ? mArrayDetails[1] : "");
                        }
                    }
                }

                Call<JsonObject> call = null;
                ApiInterface apiService = Api.getRetrofitInstance().create(ApiInterface.class);
                // GET sends fullUrl with its query intact. POST sends the part before "?" and
                // hands the parsed pairs to getLatLongForTrackingViaPOST.
                if (mMethods.equalsIgnoreCase("GET")) {
                    call = apiService.getLatLongForTracking(fullUrl);
                } else if (mMethods.equalsIgnoreCase("POST")) {
                    call = apiService.getLatLongForTrackingViaPOST(mUrl, mParameterMap);
                }
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing())
                                dialog.dismiss();

                            // This mLegends is the parameter, which shadows the field of the same
                            // name; the only caller passes the field.
                            if (response.body() != null && mLegends != null) {
                                JsonObject mainJSON = response.body();
                                String mData = mLegends.getDataField();
                                String mLatLegends = mLegends.getLatitude();
                                String mLongLegends = mLegends.getLongitude();
                                String mVehicleID = mLegends.getDeviceIdField();
                                // The data field is a dot-separated path, for example "x.y" for an
                                // array y inside object x.
                                String[] path = mData.split("\\.");
                                try {
                                    // The Gson tree is written to a string and reparsed with
                                    // org.json so getDataArray can walk it by key names.
                                    JSONArray dataArray = getDataArray(new JSONObject(mainJSON.toString()), path, 0);
                                    if (dataArray.length() > 0) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject mObject = dataArray.getJSONObject(i);

                                            // Keys come from the legends. getDouble also accepts
                                            // numeric strings. A missing or unconvertible key
                                            // throws to the catch below, which ends processing of
                                            // the remaining elements for this tick.
                                            String mVehicleIDFromServer = mObject.getString(mVehicleID);
                                            Double mLatitude = mObject.getDouble(mLatLegends);
                                            Double mLongitude = mObject.getDouble(mLongLegends);

                                            // Ids match without regard to case, and the redraw
                                            // repeats the sequence used by the other fetchers.
                                            if (mVehicleIDFromServer.equalsIgnoreCase(vehicleId) && mMap != null) {
                                                mMap.clear();
                                                LatLng mLatLng = new LatLng(mLatitude, mLongitude);
                                                mLatLngList.add(mLatLng);
                                                myMarker = mMap.addMarker(new MarkerOptions().position(mLatLng).title(getResources().getString(R.string.driver_potion)));
                                                myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                mMap.moveCamera(CameraUpdateFactory.newLatLng(mLatLng));
                                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16));
                                                mMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.blue)).clickable(true).addAll(mLatLngList));
                                                Log.e("LatLongList - :", mLatLngList.toString());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                        Log.e("Exception_1111", t.getMessage());
                        if (dialog.isShowing())
                            dialog.dismiss();
                        // The "1111" suffix ties this toast to the Exception_1111 log line above
                        // it.
                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong) + "1111", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures before the enqueue, such as a null mParameter; errors inside the
            // callbacks happen later and are not caught here.
            e.printStackTrace();
            Log.e("Error_LatLong", "Error in get Lat long !!");
        }
    }
}
