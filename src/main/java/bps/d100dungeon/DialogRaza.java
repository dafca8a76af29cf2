/*
 * Shows one race-table entry (TipoTabla.RZ) for a roll passed in the fragment tag or, without one,
 * a fresh Dado.D6 roll. The entry's name, starting attribute modifier and skill bonus are copied
 * into the layout. The Close button only dismisses the dialog.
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

public class DialogRaza extends DialogFragment {

    private final String JSON_RAZA = "raza";
    private final String JSON_MOD_ATRIBUTO_INICIAL = "modificador_atributo_inicial";
    private final String JSON_BONO_HABILIDAD = "bono_habilidad";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                                            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View dlgLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_raza, null);

        int valorDado;
        String tagDlg = getTag();
        // Es posible que la tirada de dados ya se haya realizado en otra pantalla y se pasa por el TAG
        if(tagDlg == null || "".equals(tagDlg)){
            // A D6 roll, the same one DialogPersonaje makes on this table.
            valorDado = Dado.lanzarDato(Dado.D6);
        }else{
            valorDado = Integer.parseInt(tagDlg);
        }

        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.RZ, getActivity());

        TextView razaT = dlgLayout.findViewById(R.id.idRaza);
        TextView valorDadoT = dlgLayout.findViewById(R.id.idRazaValorDado);
        TextView razaModAtribInicialT = dlgLayout.findViewById(R.id.idRazaModAtribInicial);
        TextView razaBonoHabilidadT = dlgLayout.findViewById(R.id.idRazaBonoHabilidad);

        try{
            // The roll number is set after "raza" is read, so an entry lacking that key shows no
            // roll either; a missing later key blanks only the fields after it.
            razaT.setText(valorTabla.getString(JSON_RAZA));
            valorDadoT.setText(String.valueOf(valorDado));
            razaModAtribInicialT.setText(valorTabla.getString(JSON_MOD_ATRIBUTO_INICIAL));
            razaBonoHabilidadT.setText(valorTabla.getString(JSON_BONO_HABILIDAD));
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
