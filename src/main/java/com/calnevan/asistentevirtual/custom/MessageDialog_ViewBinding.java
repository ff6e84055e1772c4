/*
 * Binds MessageDialog's three view fields to views found by id in the inflated layout, and unbind
 * clears them again. findRequiredViewAsType throws an exception naming the field when a view is
 * absent or has the wrong type.
 */
package com.calnevan.asistentevirtual.custom;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevan.asistentevirtual.R;

public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  @UiThread
  public MessageDialog_ViewBinding(MessageDialog target, View source) {
    this.target = target;

    target.tvTitulo = Utils.findRequiredViewAsType(source, R.id.tv_titulo, "field 'tvTitulo'", TextView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tv_mensaje, "field 'tvMensaje'", TextView.class);
    target.btnAceptar = Utils.findRequiredViewAsType(source, R.id.btn_aceptar, "field 'btnAceptar'", Button.class);
  }

  @Override
  public void unbind() {
    MessageDialog target = this.target;
    // unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail at once.
    this.target = null;

    target.tvTitulo = null;
    target.tvMensaje = null;
    target.btnAceptar = null;
  }
}
