/*
 * Shows one path-table entry (TipoTabla.SD) for a roll passed in the fragment tag or a fresh
 * Dado.D6 roll. The entry's path name, starting attribute modifier and skill bonus fill the
 * layout. It reads the same table and keys as the path half of DialogPersonaje.
 */
package bps.d100dungeon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import bps.d100dungeon.utils.Dado;
import bps.d100dungeon.utils.GestorTablas;
import bps.d100dungeon.utils.TipoTabla;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogSenda extends DialogFragment{

    private final String JSON_RAZA = "raza";
    private final String JSON_SENDA = "senda";
    private final String JSON_MOD_ATRIBUTO_INICIAL = "modificador_atributo_inicial";
    private final String JSON_BONO_HABILIDAD = "bono_habilidad";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                                                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View dlgLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_senda, null);

        int valorDado;
        String tagDlg = getTag();
        // Es posible que la tirada de dados ya se haya realizado en otra pantalla y se pasa por el TAG
        if(tagDlg == null || "".equals(tagDlg)){
            valorDado = Dado.lanzarDato(Dado.D6);
        }else{
            valorDado = Integer.parseInt(tagDlg);
        }

        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.SD, getActivity());

        // The path name goes to the view with id idCodigo and the modifier to idPuerta; these are
        // the ids the layout dialog_senda must define.
        TextView senda = dlgLayout.findViewById(R.id.idCodigo);
        TextView valorDadoT = dlgLayout.findViewById(R.id.idValorDado);
        TextView sendaModAtribInicial = dlgLayout.findViewById(R.id.idPuerta);
        TextView sendaBonoHabilidad = dlgLayout.findViewById(R.id.idSendaBonoHabilidad);

        // The roll number is written after "senda" is read, so an entry lacking that key shows no
        // roll; a missing later key blanks only the fields after it.
        try{
            senda.setText(valorTabla.getString(JSON_SENDA));
            valorDadoT.setText(String.valueOf(valorDado));
            sendaModAtribInicial.setText(valorTabla.getString(JSON_MOD_ATRIBUTO_INICIAL));
            sendaBonoHabilidad.setText(valorTabla.getString(JSON_BONO_HABILIDAD));
        } catch (JSONException e){
            e.printStackTrace();
            Log.e("onCreateDialog", "Error al extraes información del json.", e);
        }

        builder.setView(dlgLayout)
                .setPositiveButton(R.string.btnCerrar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }
}
