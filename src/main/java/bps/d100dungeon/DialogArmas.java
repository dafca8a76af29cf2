/*
 * Shows a full-screen dialog with the row picked by a d100 roll from the table that GestorTablas
 * returns for TipoTabla.AM. The roll comes from the fragment tag when one is given, otherwise from
 * Dado, and five string fields of the row are copied into the inflated layout under a single close
 * button.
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

public class DialogArmas extends DialogFragment{

    /**
     * JSON_DANNO's key is "dano"; each key must exist in the row or getString throws.
     */
    private final String JSON_TIPO = "tipo";
    private final String JSON_ARMA = "arma";
    private final String JSON_MANOS = "manos";
    private final String JSON_COSTE = "coste";
    private final String JSON_COSTE_REP = "coste_reparacion";
    private final String JSON_DANNO = "dano";
    
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_armas, null);
        // El tag trae una tirada fija; si no hay, se lanza el dado
        int dadoInicial;
        String str = getTag();
        // Null or empty tag rolls the die; a numeric tag such as "12" fixes the lookup at 12, and
        // a non-numeric tag makes parseInt throw.
        if(str == null || "".equals(str)){
            dadoInicial = Dado.lanzarDato(Dado.D100);
        }else{
            dadoInicial = Integer.parseInt(str);
        }
        JSONObject objValor = GestorTablas.getValorTabla(dadoInicial, TipoTabla.AM, getActivity());
        // The variable names tell which field each id shows: idRaza gets tipo, idDescripcion gets
        // arma, idModificaorEncuentro gets coste.
        TextView tipo = dialog.findViewById(R.id.idRaza);
        TextView valDado = dialog.findViewById(R.id.idRazaValorDado);
        TextView arma = dialog.findViewById(R.id.idDescripcion);
        TextView danno = dialog.findViewById(R.id.idDano);
        TextView coste = dialog.findViewById(R.id.idModificaorEncuentro);
        TextView costeRep = dialog.findViewById(R.id.idCosteReparacion);
        // Set outside the try so the roll stays visible even if the row lacks a key.
        valDado.setText(String.valueOf(dadoInicial));
        try {
            // Fields are filled in this order, so a missing "dano" also leaves arma, coste and
            // coste_reparacion at their layout defaults.
            tipo.setText(objValor.getString(JSON_TIPO));
            danno.setText(objValor.getString(JSON_DANNO));
            arma.setText(objValor.getString(JSON_ARMA));
            coste.setText(objValor.getString(JSON_COSTE));
            costeRep.setText(objValor.getString(JSON_COSTE_REP));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }
        builder
            .setView(dialog)
            .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        return builder.create();

    }


}
