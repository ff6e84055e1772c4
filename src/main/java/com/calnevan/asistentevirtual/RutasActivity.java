/*
 * Lists routes from the local Realm store and refreshes them from the server. onCreate opens a
 * Realm for the activity, binds the adapter, shows the stored routes at once and then queues the
 * API request. A successful reply is stored on the UI thread through guardarRutas, which redraws
 * the list. mRealm lives from onCreate to onDestroy and serves both the query and the write
 * transaction, so both run on the thread that opened it.
 */
package com.calnevan.asistentevirtual;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.asistentevirtual.adapter.RutaAdapter;
import com.calnevan.asistentevirtual.configuracion.AsistenteVirtual;
import com.calnevan.asistentevirtual.data.ObjectResponse;
import com.calnevan.asistentevirtual.model.Ruta;
import com.calnevan.asistentevirtual.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's start: lists the stored routes, then those the server sends, once stored.
 */
public class RutasActivity extends FragmentActivity {

    private static final String TAG = "RutasActivity";
    private Realm mRealm;
    private RutaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rutas);
        mRealm = Realm.getDefaultInstance();

        RecyclerView rvRutas = findViewById(R.id.rv_rutas);
        rvRutas.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RutaAdapter(this);
        rvRutas.setAdapter(mAdapter);
        // Stored routes are shown before the request, so the list has content even when the server
        // cannot be reached; consultarRutas only logs failures.
        mostrarRutas();
        consultarRutas();
    }

    private void mostrarRutas() {
        mAdapter.updateData(mRealm.where(Ruta.class).findAll());
    }

    private void consultarRutas() {
        AsistenteVirtual.getInstance().getCalnevanApi().consultarRutas(new HashMap())
                .enqueue(new Callback<ObjectResponse<ArrayList<Ruta>>>() {
                    @Override
                    public void onResponse(@NonNull Call<ObjectResponse<ArrayList<Ruta>>> call,
                                           @NonNull Response<ObjectResponse<ArrayList<Ruta>>> response) {
                        // Only a 2xx reply whose body and data are both present gets stored;
                        // anything else, including an error status, is logged with its code.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            // The callback may come on a background thread.
                            runOnUiThread(() -> guardarRutas(response.body().getData()));
                        } else {
                            Log.e(TAG, "consultarRutas: HTTP " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ObjectResponse<ArrayList<Ruta>>> call, @NonNull Throwable t) {
                        Log.e(TAG, "consultarRutas: " + t.getMessage());
                    }
                });
    }

    private void guardarRutas(ArrayList<Ruta> rutas) {
        // The reply can arrive after the activity was destroyed and mRealm closed, and writing
        // then would use a closed Realm, so the data is dropped.
        if (isDestroyed()) return;
        mRealm.executeTransaction(realm -> {
            for (Ruta ruta : rutas) {
                // Bounds are computed before the copy, so the stored points carry them;
                // copyToRealmOrUpdate replaces a route with the same primary key instead of adding
                // a second one.
                ruta.calcularRadiosPuntos();
                realm.copyToRealmOrUpdate(ruta);
            }
        });
        mostrarRutas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }
}
