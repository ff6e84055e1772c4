/*
 * Shows a list of Realm route records in a RecyclerView, one row per route with its description, a
 * formatted version and a load button. The list starts null and shows no rows until updateData
 * supplies results. Pressing a row's button opens the speed-control screen for that route and
 * closes the hosting activity.
 */
package com.calnevan.asistentevirtual.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.asistentevirtual.ControlVelocidadActivity;
import com.calnevan.asistentevirtual.R;
import com.calnevan.asistentevirtual.model.Ruta;

import io.realm.RealmResults;

public class RutaAdapter extends RecyclerView.Adapter<RutaAdapter.ViewHolder> {

    /**
     * Null until updateData is first called; getItemCount treats null as an empty list.
     */
    private RealmResults<Ruta> lista;
    /**
     * Kept as an Activity rather than a plain Context because loading a route must call finish on
     * it.
     */
    private Activity context;

    public RutaAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ruta, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so the click lambda loads the route bound to this row when it was
        // bound.
        final Ruta ruta = lista.get(position);
        holder.tvDescripcion.setText(ruta.getDescripcion());
        holder.tvVersion.setText(context.getString(R.string.prompt_version, ruta.getVersion()));
        holder.btnCargar.setOnClickListener(v -> btnCargar(ruta));
    }

    @Override
    public int getItemCount() {
        return lista != null ? lista.size() : 0;
    }

    public void updateData(RealmResults<Ruta> lista) {
        this.lista = lista;
        // Rebinds every row, since a whole new result set may replace the old one.
        notifyDataSetChanged();
    }

    private void btnCargar(Ruta ruta) {
        Intent intent = new Intent(context, ControlVelocidadActivity.class);
        // The receiving activity reads the route under the "rutaId" key, so both sides must use
        // the same key.
        intent.putExtra("rutaId", ruta.getRutaId());
        context.startActivity(intent);
        // Finishing the host after starting the new screen means pressing back does not return to
        // the route list.
        context.finish();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDescripcion, tvVersion;
        private Button btnCargar;

        private ViewHolder(View view) {
            super(view);
            tvDescripcion = view.findViewById(R.id.tv_descripcion);
            tvVersion = view.findViewById(R.id.tv_version);
            btnCargar = view.findViewById(R.id.btn_cargar);
        }
    }
}
