/*
 * Shows a title and an HTML-formatted message with accept and cancel buttons, reports the choice
 * to a listener, then closes. newInstance keeps the text and listener in plain fields rather than
 * arguments, and setRetainInstance preserves those fields across configuration changes.
 * setAcceptButton can be chained after newInstance and before show to change the accept button's
 * label and icon; cargarDatos applies them when the view is built.
 */
package com.calnevan.asistentevirtual.custom;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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

import com.calnevan.asistentevirtual.R;
import com.calnevan.asistentevirtual.util.AppUtil;

public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvTitulo, tvMensaje;
    private Button btnOk;
    private ConfirmDialogListener listener;
    private String mTitulo;
    private String mMensaje;
    private String textOk;
    private Drawable drawableOk;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public ConfirmDialog() {
    }

    /**
     * The listener may be null; either button then just closes the dialog.
     */
    public static ConfirmDialog newInstance(String titulo, String mensaje, ConfirmDialogListener listener) {
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.mTitulo = titulo;
        fragment.mMensaje = mensaje;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        tvTitulo = view.findViewById(R.id.tv_titulo);
        tvMensaje = view.findViewById(R.id.tv_mensaje);
        btnOk = view.findViewById(R.id.btn_aceptar);
        Button btnCancelar = view.findViewById(R.id.btn_cancelar);

        btnOk.setOnClickListener(this);
        btnCancelar.setOnClickListener(this);

        cargarDatos();
        return view;
    }

    private void cargarDatos() {
        CharSequence spanned;
        // From Android N on, fromHtml takes a mode flag, and FROM_HTML_MODE_LEGACY gives the same
        // result as the one-argument form used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = AppUtil.trimHtml(Html.fromHtml(mMensaje, Html.FROM_HTML_MODE_LEGACY));
        } else {
            spanned = AppUtil.trimHtml(Html.fromHtml(mMensaje));
        }
        tvTitulo.setText(mTitulo);
        tvMensaje.setText(spanned);
        // Layout defaults stay in place unless setAcceptButton supplied a value.
        if (textOk != null) {
            btnOk.setText(textOk);
        }
        if (drawableOk != null) {
            // The icon goes on the left of the button text at its own intrinsic size.
            btnOk.setCompoundDrawablesWithIntrinsicBounds(drawableOk, null, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss, so it still receives a live dialog; a click from any
        // other view only closes it.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.btn_aceptar:
                    listener.onConfirmDialogPositive(this);
                    break;
                case R.id.btn_cancelar:
                    listener.onConfirmDialogNegative(this);
                    break;
            }
        }
        this.dismiss();
    }

    /**
     * Returns this so it can be chained between newInstance and show.
     */
    public ConfirmDialog setAcceptButton(String text, Drawable drawable) {
        textOk = text;
        drawableOk = drawable;
        return this;
    }

    public void show(FragmentManager fm) {
        super.show(fm, "ConfirmDialog");
    }

    /**
     * Both callbacks receive the dialog, so one listener can tell several confirm dialogs apart.
     */
    public interface ConfirmDialogListener {
        void onConfirmDialogPositive(ConfirmDialog dialog);

        void onConfirmDialogNegative(ConfirmDialog dialog);
    }
}
