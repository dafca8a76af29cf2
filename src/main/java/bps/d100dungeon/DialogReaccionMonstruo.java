/*
 * Shows the monster-reaction entry (TipoTabla.REACCION_MONSTRUO) for a roll taken from the
 * fragment tag or, when the tag is null or empty, a fresh Dado.D10 roll. Only the entry's "accion"
 * text and the roll number are displayed, and the Close button dismisses the dialog.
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

public class DialogReaccionMonstruo extends DialogFragment {

    private final String JSON_ACCION = "accion";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                                            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View dlgLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_reaccion_monstruo, null);

        int valorDado;
        String tagDlg = getTag();
        // Es posible que la tirada de dados ya se haya realizado en otra pantalla y se pasa por el TAG
        if(tagDlg == null || "".equals(tagDlg)){
            valorDado = Dado.lanzarDato(Dado.D10);
        }else{
            valorDado = Integer.parseInt(tagDlg);
        }

        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.REACCION_MONSTRUO, getActivity());

        TextView accionT = dlgLayout.findViewById(R.id.idRaza);
        TextView valorDadoT = dlgLayout.findViewById(R.id.idRazaValorDado);

        // Written before the JSON read, so the roll stays visible even if the entry has no
        // "accion" key and the catch block only logs.
        valorDadoT.setText(String.valueOf(valorDado));

        try{
            accionT.setText(valorTabla.getString(JSON_ACCION));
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
