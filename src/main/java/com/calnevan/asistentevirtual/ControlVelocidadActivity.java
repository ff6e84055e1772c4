/*
 * onCreate reads the rutaId extra and the saved order, looks the route up in Realm and fills the
 * two text views; the Realm instance opens and closes inside the try block, so nothing is held
 * once onCreate returns.
 */
package com.calnevan.asistentevirtual;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calnevan.asistentevirtual.configuracion.AsistenteVirtual;
import com.calnevan.asistentevirtual.model.Punto;
import com.calnevan.asistentevirtual.model.Ruta;

import io.realm.Realm;

/**
 * Speed control for the stored route given by the rutaId extra: its description and the speed
 * limit of its point at the order kept in the preferences.
 */
public class ControlVelocidadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_velocidad);
        TextView tvDescripcion = findViewById(R.id.tv_descripcion);
        TextView tvVelocidadMaxima = findViewById(R.id.tv_velocidad_maxima);

        // A missing extra gives 0, and when no stored route has that id both views keep the text
        // the layout gave them.
        long rutaId = getIntent().getLongExtra("rutaId", 0);
        int orden = AsistenteVirtual.getInstance().getPreferences().getOrden();
        try (Realm realm = Realm.getDefaultInstance()) {
            Ruta ruta = realm.where(Ruta.class).equalTo("rutaId", rutaId).findFirst();
            if (ruta == null) return;
            tvDescripcion.setText(ruta.getDescripcion());
            if (ruta.getPuntos() == null) return;
            for (Punto punto : ruta.getPuntos()) {
                // There is no break, so if several points share the order the last one in the list
                // sets the limit; if none matches, the limit view keeps its layout text.
                if (punto.getOrden() == orden) {
                    tvVelocidadMaxima.setText(punto.getVelocidadMaximaToString());
                }
            }
        }
    }
}
