/*
 * Shows one supply-table entry (TipoTabla.SM) in a full-screen dialog. A roll taken from the
 * fragment tag, or a fresh Dado.D100 roll, selects the entry. Its name, description and cost then
 * fill the layout.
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

public class DialogSuministros extends DialogFragment {

    /**
     * Keys of the supply entry, each read with getString, so all three must be present for the
     * dialog to be fully filled.
     */
    private final String JSON_SUMINISTRO = "suministro";
    private final String JSON_DESCRIPCION = "descripcion";
    private final String JSON_COSTE = "coste";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                                            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        View dlgLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_suministros, null);

        int valorDado;
        String tagDlg = getTag();
        // Es posible que la tirada de dados ya se haya realizado en otra pantalla y se pasa por el TAG
        if(tagDlg == null || "".equals(tagDlg)){
            valorDado = Dado.lanzarDato(Dado.D100);
        }else{
            valorDado = Integer.parseInt(tagDlg);
        }

        JSONObject valorTabla = GestorTablas.getValorTabla(valorDado, TipoTabla.SM, getActivity());

        TextView suministroT = dlgLayout.findViewById(R.id.idRaza);
        TextView valorDadoT = dlgLayout.findViewById(R.id.idRazaValorDado);
        TextView descripcion = dlgLayout.findViewById(R.id.idDescripcion);
        TextView coste = dlgLayout.findViewById(R.id.idCoste);

        // Set before the try block, so the roll number is shown even if a key is missing.
        valorDadoT.setText(String.valueOf(valorDado));

        // Reads stop at the first missing key; for example, without "descripcion" the cost stays
        // blank as well.
        try{
            suministroT.setText(valorTabla.getString(JSON_SUMINISTRO));
            descripcion.setText(valorTabla.getString(JSON_DESCRIPCION));
            coste.setText(valorTabla.getString(JSON_COSTE));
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
