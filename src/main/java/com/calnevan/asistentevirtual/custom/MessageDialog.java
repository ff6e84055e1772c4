/*
 * Shows a title and message with one accept button; back and outside touches do not close it.
 * Title and message travel in the arguments bundle, so they survive recreation, while the click
 * listener is a plain field set through setOnClickAceptarListener. ButterKnife fills the annotated
 * view fields through the generated binding class.
 */
package com.calnevan.asistentevirtual.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevan.asistentevirtual.R;

public class MessageDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument bundle keys, shared by newInstance and onCreateView.
     */
    public static final String TITLE = "TITLE";
    public static final String MESSAGE = "MESSAGE";
    @BindView(R.id.tv_titulo)
    TextView tvTitulo;
    @BindView(R.id.tv_mensaje)
    TextView tvMensaje;
    @BindView(R.id.btn_aceptar)
    Button btnAceptar;
    /**
     * Optional; when null, pressing accept only closes the dialog.
     */
    private View.OnClickListener listener;

    public MessageDialog() {
    }

    public static MessageDialog newInstance(String titulo, String mensaje) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, titulo);
        // Stored as a CharSequence and read back with getCharSequence, so the put and get types
        // match.
        bundle.putCharSequence(MESSAGE, mensaje);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        super.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (super.getDialog().getWindow() != null) {
            super.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.setCancelable(false);

        // Must run before the views are used: it fills tvTitulo, tvMensaje and btnAceptar and
        // throws if one of those ids is missing from the layout.
        ButterKnife.bind(this, view);
        btnAceptar.setOnClickListener(this);

        if (getArguments() != null) {
            String titulo = getArguments().getString(TITLE);
            CharSequence mensaje = getArguments().getCharSequence(MESSAGE);
            tvTitulo.setText(titulo);
            tvMensaje.setText(mensaje);
        }
        return view;
    }

    public void show(FragmentManager fm) {
        super.show(fm, "MessageDialog");
    }

    public void setOnClickAceptarListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, then the listener receives the pressed button's view.
        this.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
