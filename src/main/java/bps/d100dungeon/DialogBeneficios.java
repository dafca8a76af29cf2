/*
 * Shows a full-screen dialog with the "beneficio" and "descripcion" fields of the TipoTabla.BN row
 * selected by a d100 roll. The roll is taken from the fragment tag if it is present and non-empty,
 * otherwise Dado rolls it, and the dialog closes through a single button.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogBeneficios extends DialogFragment{

    private final String JSON_BENEFICIO = "beneficio";
    private final String JSON_DESCRIPCION = "descripcion";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_beneficios, null);
        // El tag trae una tirada fija; si no hay, se lanza el dado
        int dadoInicial;
        String str = getTag();
        // Only null and "" trigger a random roll; a tag like "33" must parse as an int or parseInt
        // throws before any view is filled.
        if(str == null || "".equals(str)){
            dadoInicial = Dado.lanzarDato(Dado.D100);
        }else{
            dadoInicial = Integer.parseInt(str);
        }
        JSONObject objValor = GestorTablas.getValorTabla(dadoInicial, TipoTabla.BN, getActivity());
        // idRaza displays the beneficio text and idDescripcion the description, despite the id
        // names.
        TextView beneficio = dialog.findViewById(R.id.idRaza);
        TextView valDado = dialog.findViewById(R.id.idRazaValorDado);
        TextView desc = dialog.findViewById(R.id.idDescripcion);


        // Written outside the try, so the roll shows even when the row lacks a key.
        valDado.setText(String.valueOf(dadoInicial));
        try {
            // If "beneficio" is missing, the description is not set either, because the exception
            // skips the next line.
            beneficio.setText(objValor.getString(JSON_BENEFICIO));
            desc.setText(objValor.getString(JSON_DESCRIPCION));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }
        builder
                .setView(dialog)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismiss is the only action; nothing is reported to the fragment's
                        // caller.
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
