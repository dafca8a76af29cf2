/*
 * Shows a full-screen dialog for an attack: a d10 roll picks a row of the TipoTabla.ATAQUE table
 * and a separate d6 roll is combined with that row's damage modifier. The d10 comes from the
 * fragment tag or from Dado, while the d6 is rolled anew each time the dialog is built. When the
 * modifier text parses as an integer the d6 line shows the sum, otherwise just the d6 value.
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

public class DialogAtaque extends DialogFragment{

    private final String JSON_LOCALIZACION = "localizacion";
    private final String JSON_MOD_DANO =  "modificador_dano";


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.dialog_ataque, null);
        // El tag trae una tirada fija; si no hay, se lanza el dado
        int dadoInicial;
        String str = getTag();
        if(str == null || "".equals(str)){
            // Unlike the other dialogs the default roll here is a d10; a numeric tag replaces it.
            dadoInicial = Dado.lanzarDato(Dado.D10);
        }else{
            dadoInicial = Integer.parseInt(str);
        }
        // Rolled even when the tag fixes the d10, so the damage part varies between openings.
        int res = Dado.lanzarDato(Dado.D6);
        JSONObject objValor = GestorTablas.getValorTabla(dadoInicial, TipoTabla.ATAQUE, getActivity());
        TextView localizacion = dialog.findViewById(R.id.idRaza);
        TextView valDado = dialog.findViewById(R.id.idRazaValorDado);
        TextView modDano = dialog.findViewById(R.id.idModDano);
        // idRazaModAtribInicial holds the d6-plus-modifier line, idModDano the raw modifier text.
        TextView modAtribInicial = dialog.findViewById(R.id.idRazaModAtribInicial);


        valDado.setText(String.valueOf(dadoInicial));
        try {
            int mod = 0;
            boolean addRes = false;
            // Si el modificador no es numérico solo se muestra la tirada
            try { mod = Integer.parseInt(objValor.getString(JSON_MOD_DANO)); addRes = true; }catch (Exception e){addRes = false;}
            localizacion.setText(objValor.getString(JSON_LOCALIZACION));
            modDano.setText(objValor.getString(JSON_MOD_DANO));
            // Sign and absolute value are written separately: res 5 and mod -2 give "5 - 2 = 3",
            // res 4 and mod 3 give "4 + 3 = 7", and mod 0 gives "4 + 0 = 4".
            if(addRes) modAtribInicial.setText(String.valueOf(res) + ((mod>=0) ? " + " : " - ") + Math.abs(mod) + " = " + (mod+res));
            else modAtribInicial.setText(String.valueOf(res));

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
