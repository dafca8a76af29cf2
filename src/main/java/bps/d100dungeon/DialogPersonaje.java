/*
 * Builds a starting character by rolling Dado.D6 twice, independently: once on the race table
 * (TipoTabla.RZ) and once on the path table (TipoTabla.SD). Both entries are shown side by side in
 * one full-screen dialog. This dialog never reads the fragment tag, so both rolls are always
 * fresh.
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

public class DialogPersonaje extends DialogFragment {

    /**
     * Keys read from the two entries. The race entry needs "raza" and the path entry needs
     * "senda", and both must carry "modificador_atributo_inicial" and "bono_habilidad".
     */
    private final String JSON_RAZA = "raza";
    private final String JSON_SENDA = "senda";
    private final String JSON_MOD_ATRIBUTO_INICIAL = "modificador_atributo_inicial";
    private final String JSON_BONO_HABILIDAD = "bono_habilidad";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View dlgLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_personaje, null);

        // There is no tag check here, so each time the dialog is created both race and path are
        // rolled again.
        int valorDado = Dado.lanzarDato(Dado.D6);
        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.RZ, getActivity());

        TextView razaT = dlgLayout.findViewById(R.id.idRaza);
        TextView valorDadoT = dlgLayout.findViewById(R.id.idRazaValorDado);
        TextView razaModAtribInicialT = dlgLayout.findViewById(R.id.idRazaModAtribInicial);
        TextView razaBonoHabilidadT = dlgLayout.findViewById(R.id.idRazaBonoHabilidad);

        int valorDadoSenda = Dado.lanzarDato(Dado.D6);
        // This second lookup is independent of the first; a race roll of 2 and a path roll of 5
        // select unrelated rows.
        JSONObject valorTablaSenda = GestorTablas.getValorTabla(valorDadoSenda, TipoTabla.SD, getActivity());

        TextView sendaT = dlgLayout.findViewById(R.id.idCodigo);
        TextView valorDadoS = dlgLayout.findViewById(R.id.idValorDado);
        TextView sendaModAtribInicialT = dlgLayout.findViewById(R.id.idPuerta);
        TextView sendaBonoHabilidadT = dlgLayout.findViewById(R.id.idSendaBonoHabilidad);

        // All reads share one try block in this order. A missing "raza" or "senda" key therefore
        // also leaves both roll numbers and all modifiers unset, while a missing key later on
        // blanks only the fields after it.
        try{
            razaT.setText(valorTabla.getString(JSON_RAZA));
            sendaT.setText(valorTablaSenda.getString(JSON_SENDA));

            valorDadoT.setText(String.valueOf(valorDado));
            valorDadoS.setText(String.valueOf(valorDadoSenda));

            razaModAtribInicialT.setText(valorTabla.getString(JSON_MOD_ATRIBUTO_INICIAL));
            sendaModAtribInicialT.setText(valorTablaSenda.getString(JSON_MOD_ATRIBUTO_INICIAL));

            razaBonoHabilidadT.setText(valorTabla.getString(JSON_BONO_HABILIDAD));
            sendaBonoHabilidadT.setText(valorTablaSenda.getString(JSON_BONO_HABILIDAD));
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
