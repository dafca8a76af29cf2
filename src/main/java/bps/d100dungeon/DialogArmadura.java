/*
 * Shows a full-screen dialog with the table row chosen by a d100 roll. onCreateDialog takes the
 * roll from the fragment tag or rolls it, fetches the row from GestorTablas with TipoTabla.AD,
 * copies five string fields of that row into the inflated layout and adds a close button.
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

public class DialogArmadura extends DialogFragment{
    
    /**
     * Keys read from the JSON row; getString throws JSONException when a key is absent, which
     * stops the filling at that field.
     */
    private final String JSON_ESPACIO = "espacio";
    private final String JSON_ARMADURA = "armadura";
    private final String JSON_VALORAE = "valor_ae";
    private final String JSON_COSTE = "coste";
    private final String JSON_COSTE_REP = "coste_reparacion";
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The light, no-action-bar, full-screen device theme makes the dialog cover the whole
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();        
        View dialog = inflater.inflate(R.layout.dialog_armaduras, null);
        // El tag trae una tirada fija; si no hay, se lanza el dado
        int dadoInicial;
        String str = getTag();
        // A null or empty tag means a random roll; any other tag must be a decimal integer or
        // Integer.parseInt throws NumberFormatException, so a tag of "57" always looks up 57.
        if(str == null || "".equals(str)){
            dadoInicial = Dado.lanzarDato(Dado.D100);
        }else{
            dadoInicial = Integer.parseInt(str);
        }
        JSONObject objValor = GestorTablas.getValorTabla(dadoInicial, TipoTabla.AD, getActivity());
        // Ids do not match the field names: idRaza shows espacio, idDescripcion shows valor_ae,
        // idArma shows armadura and idModificaorEncuentro shows coste.
        TextView espacio = dialog.findViewById(R.id.idRaza);
        TextView valDado = dialog.findViewById(R.id.idRazaValorDado);
        TextView valorAe = dialog.findViewById(R.id.idDescripcion);
        TextView armadura = dialog.findViewById(R.id.idArma);
        TextView coste = dialog.findViewById(R.id.idModificaorEncuentro);
        TextView costeRep = dialog.findViewById(R.id.idCosteReparacion);
        // The roll is written before the try, so it is shown even when reading the row fails.
        valDado.setText(String.valueOf(dadoInicial));
        try {
            espacio.setText(objValor.getString(JSON_ESPACIO));
            armadura.setText(objValor.getString(JSON_ARMADURA));
            valorAe.setText(objValor.getString(JSON_VALORAE));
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
                        // Closing only dismisses; no result goes back to the caller.
                        dialog.dismiss();
                    }
                });
        return builder.create();
        
    }
    
    
}
